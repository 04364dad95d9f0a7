/*
 * Wraps the list_single_category_item_v2 layout, a card with two text views, an icon and a
 * RelativeLayout, in a holder with one final field per child view. The inflate overloads build the
 * view tree and then call bind. bind looks up the four children by id in a fixed order and either
 * returns the holder or throws, naming the first absent id. Nothing is cached, so each bind call
 * does a fresh set of lookups.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;
import com.google.android.material.card.MaterialCardView;

public final class ListSingleCategoryItemV2Binding implements ViewBinding {
  /**
   * The view that was passed to bind. getRoot returns it so the caller can place the whole card in
   * a list or container.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView catAdvancedTitle;

  @NonNull
  public final ImageView catIcon;

  @NonNull
  public final TextView catTitle;

  @NonNull
  public final RelativeLayout mainLayout;

  private ListSingleCategoryItemV2Binding(@NonNull MaterialCardView rootView,
      @NonNull TextView catAdvancedTitle, @NonNull ImageView catIcon, @NonNull TextView catTitle,
      @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.catAdvancedTitle = catAdvancedTitle;
    this.catIcon = catIcon;
    this.catTitle = catTitle;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSingleCategoryItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSingleCategoryItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent here only shapes the layout parameters. The view is added to it afterwards, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.list_single_category_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSingleCategoryItemV2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.cat_advanced_title;
      TextView catAdvancedTitle = ViewBindings.findChildViewById(rootView, id);
      if (catAdvancedTitle == null) {
        break missingId;
      }

      id = R.id.cat_icon;
      ImageView catIcon = ViewBindings.findChildViewById(rootView, id);
      if (catIcon == null) {
        break missingId;
      }

      id = R.id.cat_title;
      TextView catTitle = ViewBindings.findChildViewById(rootView, id);
      if (catTitle == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a MaterialCardView. A root of another type
      // fails here with ClassCastException, and only after all four lookups have succeeded.
      return new ListSingleCategoryItemV2Binding((MaterialCardView) rootView, catAdvancedTitle,
          catIcon, catTitle, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
