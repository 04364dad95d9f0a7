/*
 * Holds typed references to the four required children of an inflated question_card_land tree. It
 * uses the same ids, field types and check order as QuestionCardBinding, so code can treat both
 * holders the same way, field by field. Both inflate overloads build the tree and pass it to bind,
 * which checks each child in turn and either builds the holder or throws naming the first absent
 * id. Bind is the only way to get an instance.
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

public final class QuestionCardLandBinding implements ViewBinding {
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

  private QuestionCardLandBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull LinearLayout footerLayout,
      @NonNull LinearLayout mainLayout1, @NonNull RecyclerView variantsRecyclerView) {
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
  public static QuestionCardLandBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout parameters from a container and is never
    // attached here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionCardLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below rather than to the inflater, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.question_card_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionCardLandBinding bind(@NonNull View rootView) {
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

      // The cast requires the root of the land layout to be a LinearLayout as well, or bind throws
      // ClassCastException here.
      return new QuestionCardLandBinding((LinearLayout) rootView, descriptionTextView, footerLayout,
          mainLayout1, variantsRecyclerView);
    }
    // Only the first missing id is named: with main_layout_1 and variants_recycler_view both
    // absent, the message names main_layout_1, because the checks stop at the earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
