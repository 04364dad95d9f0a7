/*
 * Holds typed references to the four required children of an inflated question_card tree so
 * callers skip repeated id lookups. Both inflate overloads build the view tree and pass it to
 * bind. Bind checks each child in turn and either builds the holder or throws an exception naming
 * the first absent id. The constructor is private, so bind is the only way to get an instance.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class QuestionCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout mainLayout1;

  @NonNull
  public final RecyclerView variantsRecyclerView;

  private QuestionCardBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionTextView,
      @NonNull LinearLayout footerLayout, @NonNull LinearLayout mainLayout1,
      @NonNull RecyclerView variantsRecyclerView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.footerLayout = footerLayout;
    this.mainLayout1 = mainLayout1;
    this.variantsRecyclerView = variantsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container, and it is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater derive layout parameters for the root; attaching is done
    // by the addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.question_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.main_layout_1;
      LinearLayout mainLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout1 == null) {
        break missingId;
      }

      id = R.id.variants_recycler_view;
      RecyclerView variantsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (variantsRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or this fails with a
      // ClassCastException even when every child was found.
      return new QuestionCardBinding((LinearLayout) rootView, descriptionTextView, footerLayout,
          mainLayout1, variantsRecyclerView);
    }
    // Only the first missing id in check order is reported: with footer_layout and
    // variants_recycler_view both absent, the message names footer_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
