/*
 * Gives typed access to one quiz_variant_item card: an index label, a listen icon and the variant
 * text, under a MaterialCardView root. inflate builds the card, optionally adds it to a parent,
 * then hands the root to bind. bind checks that all three children exist before constructing, so
 * any instance it returns has every field populated. An item like this may be inflated once per
 * variant, so each call returns a separate binding tied to its own card.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;
import com.google.android.material.card.MaterialCardView;

public final class QuizVariantItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView variantIndexText;

  /**
   * Despite the Text suffix in its name, this field is an ImageView, and bind looks it up as one.
   */
  @NonNull
  public final ImageView variantListenText;

  @NonNull
  public final TextView variantText;

  private QuizVariantItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView variantIndexText, @NonNull ImageView variantListenText,
      @NonNull TextView variantText) {
    this.rootView = rootView;
    this.variantIndexText = variantIndexText;
    this.variantListenText = variantListenText;
    this.variantText = variantText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizVariantItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizVariantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching is deferred to the explicit
    // addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.quiz_variant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizVariantItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten just before each lookup, so on any break it holds the id that failed.
    // Lookups run in the order index, listen, text, and only the first missing view is reported
    // even if several are absent.
    missingId: {
      id = R.id.variant_index_text;
      TextView variantIndexText = ViewBindings.findChildViewById(rootView, id);
      if (variantIndexText == null) {
        break missingId;
      }

      id = R.id.variant_listen_text;
      ImageView variantListenText = ViewBindings.findChildViewById(rootView, id);
      if (variantListenText == null) {
        break missingId;
      }

      id = R.id.variant_text;
      TextView variantText = ViewBindings.findChildViewById(rootView, id);
      if (variantText == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView, so a layout with a different root type fails with a
      // ClassCastException instead of the missing-view error.
      return new QuizVariantItemBinding((MaterialCardView) rootView, variantIndexText,
          variantListenText, variantText);
    }
    // getResourceName turns the numeric id into its readable resource name, so the exception names
    // the view rather than printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
