/*
 * Binds the page_search_keyboard_button_v2 layout, whose root is a LinearLayout holding a card and
 * a text view. inflate creates the views and bind resolves both children by id, throwing with the
 * name of the first missing id.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;
import com.google.android.material.card.MaterialCardView;

public final class PageSearchKeyboardButtonV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView keyboardCardview;

  @NonNull
  public final TextView keyboardText;

  private PageSearchKeyboardButtonV2Binding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView keyboardCardview, @NonNull TextView keyboardText) {
    this.rootView = rootView;
    this.keyboardCardview = keyboardCardview;
    this.keyboardText = keyboardText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSearchKeyboardButtonV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSearchKeyboardButtonV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the root only takes the parent's layout params; it is
    // added to parent afterwards when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.page_search_keyboard_button_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSearchKeyboardButtonV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // keyboard_cardview is checked before keyboard_text, so if both are missing only
      // keyboard_cardview is named.
      id = R.id.keyboard_cardview;
      MaterialCardView keyboardCardview = ViewBindings.findChildViewById(rootView, id);
      if (keyboardCardview == null) {
        break missingId;
      }

      id = R.id.keyboard_text;
      TextView keyboardText = ViewBindings.findChildViewById(rootView, id);
      if (keyboardText == null) {
        break missingId;
      }

      // The root is cast, not looked up, and must be a LinearLayout.
      return new PageSearchKeyboardButtonV2Binding((LinearLayout) rootView, keyboardCardview,
          keyboardText);
    }
    // Only reached through a break, with id still holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
