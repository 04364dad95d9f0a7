/*
 * Holds typed references to the child views of the page_training_2 layout, so callers reach each
 * one without repeated id lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up every required child by id in a fixed order and constructs the instance only
 * when all of them are found. Otherwise it throws a NullPointerException naming the first id that
 * was absent. All fields are final and set once by the private constructor, so one instance always
 * describes one inflated tree.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;
import com.google.android.material.card.MaterialCardView;

public final class PageTraining2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView bookmarkSetCardView;

  @NonNull
  public final Button createNewSet;

  @NonNull
  public final MaterialCardView favoriteSetCardView;

  @NonNull
  public final MaterialCardView historySetCardView;

  /**
   * Refers to the same object as the root, because bind casts rootView itself instead of looking
   * up a child, so both names reach one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final MaterialCardView randomSetCardView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView resultImageView;

  @NonNull
  public final LinearLayout resultLayout;

  /**
   * Holds the card view found under id sd; like every other field it is required, so its absence
   * makes bind throw.
   */
  @NonNull
  public final MaterialCardView sd;

  private PageTraining2Binding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView bookmarkSetCardView, @NonNull Button createNewSet,
      @NonNull MaterialCardView favoriteSetCardView, @NonNull MaterialCardView historySetCardView,
      @NonNull RelativeLayout mainLayout, @NonNull MaterialCardView randomSetCardView,
      @NonNull RecyclerView recyclerView, @NonNull ImageView resultImageView,
      @NonNull LinearLayout resultLayout, @NonNull MaterialCardView sd) {
    this.rootView = rootView;
    this.bookmarkSetCardView = bookmarkSetCardView;
    this.createNewSet = createNewSet;
    this.favoriteSetCardView = favoriteSetCardView;
    this.historySetCardView = historySetCardView;
    this.mainLayout = mainLayout;
    this.randomSetCardView = randomSetCardView;
    this.recyclerView = recyclerView;
    this.resultImageView = resultImageView;
    this.resultLayout = resultLayout;
    this.sd = sd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageTraining2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater generates no layout params for the root, so the caller
    // must supply params when it adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageTraining2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the result is the layout's own root and not the
    // parent; a non-null parent still supplies layout params, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.page_training_2, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageTraining2Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, and id still holds
    // the id that failed, so the message names the first missing view in lookup order.
    missingId: {
      id = R.id.bookmark_set_card_view;
      MaterialCardView bookmarkSetCardView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkSetCardView == null) {
        break missingId;
      }

      id = R.id.create_new_set;
      Button createNewSet = ViewBindings.findChildViewById(rootView, id);
      if (createNewSet == null) {
        break missingId;
      }

      id = R.id.favorite_set_card_view;
      MaterialCardView favoriteSetCardView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteSetCardView == null) {
        break missingId;
      }

      id = R.id.history_set_card_view;
      MaterialCardView historySetCardView = ViewBindings.findChildViewById(rootView, id);
      if (historySetCardView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a RelativeLayout fails here
      // with a ClassCastException instead of the missing-view error.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.random_set_card_view;
      MaterialCardView randomSetCardView = ViewBindings.findChildViewById(rootView, id);
      if (randomSetCardView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.result_image_view;
      ImageView resultImageView = ViewBindings.findChildViewById(rootView, id);
      if (resultImageView == null) {
        break missingId;
      }

      id = R.id.result_layout;
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.sd;
      MaterialCardView sd = ViewBindings.findChildViewById(rootView, id);
      if (sd == null) {
        break missingId;
      }

      // Reached only when all nine lookups have returned a view.
      return new PageTraining2Binding((RelativeLayout) rootView, bookmarkSetCardView, createNewSet,
          favoriteSetCardView, historySetCardView, mainLayout, randomSetCardView, recyclerView,
          resultImageView, resultLayout, sd);
    }
    // Turns the numeric id into its full resource name, for example
    // com.bravolor.model:id/create_new_set when the button lookup is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
