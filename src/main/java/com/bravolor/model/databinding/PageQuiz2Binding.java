/*
 * Turns the page_quiz_2 layout into an object whose final fields point straight at its views, so
 * callers look each view up only once. Both inflate overloads end in bind, which fetches every
 * required child by id in a fixed order and either builds the binding or throws naming the first
 * id it could not find. The root RelativeLayout is held twice, privately as rootView behind
 * getRoot and publicly as mainLayout, so both refer to one object.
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

public final class PageQuiz2Binding implements ViewBinding {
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
   * Not looked up by id: bind assigns the root view itself here, so mainLayout and getRoot()
   * return the same RelativeLayout.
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

  @NonNull
  public final MaterialCardView sd;

  /**
   * Private, so instances only come from bind; every field therefore holds a view that was found,
   * and none is null.
   */
  private PageQuiz2Binding(@NonNull RelativeLayout rootView,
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
  public static PageQuiz2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToParent false so the root takes its layout params
   * without being added; the method then adds it itself when asked. With attachToParent true the
   * parent must not be null, since addView is called on it.
   */
  @NonNull
  public static PageQuiz2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_quiz_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageQuiz2Binding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a jump target: each failed lookup breaks out to the throw below, while
    // success returns from inside it, so the code after the block runs only when a view is
    // missing.
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed; with
      // several views absent only the first in this order is reported, bookmark_set_card_view
      // first.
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

      // The cast sits after four lookups, so if an earlier child is missing, that
      // NullPointerException comes before any ClassCastException from a root that is not a
      // RelativeLayout.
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

      return new PageQuiz2Binding((RelativeLayout) rootView, bookmarkSetCardView, createNewSet,
          favoriteSetCardView, historySetCardView, mainLayout, randomSetCardView, recyclerView,
          resultImageView, resultLayout, sd);
    }
    // getResourceName turns the numeric id into its resource name; for example, if only
    // create_new_set is absent, id still holds that id and the message ends with
    // id/create_new_set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
