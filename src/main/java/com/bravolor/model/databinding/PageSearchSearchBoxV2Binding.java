/*
 * Binds the page_search_search_box_v2 layout, with its three image views, a SearchView and an
 * inner LinearLayout, to final fields. It can be used alone through inflate, or on an already
 * inflated view through bind, as PageSearchV2Binding does for its included search box. bind checks
 * children in a fixed order and throws naming the first missing id.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.mainmodel.screen.search.SearchView;
import com.bravolor.model.R;

public final class PageSearchSearchBoxV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mainSearchBoxPasteButton;

  @NonNull
  public final ImageView mainSearchBoxRightButton;

  @NonNull
  public final SearchView mainSearchEditText;

  @NonNull
  public final ImageView mainSearchSettingButton;

  /**
   * A child looked up by id, separate from the root held in rootView.
   */
  @NonNull
  public final LinearLayout mainSearhBoxLayout;

  /**
   * Private; bind is the only caller, after every view was found.
   */
  private PageSearchSearchBoxV2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView mainSearchBoxPasteButton, @NonNull ImageView mainSearchBoxRightButton,
      @NonNull SearchView mainSearchEditText, @NonNull ImageView mainSearchSettingButton,
      @NonNull LinearLayout mainSearhBoxLayout) {
    this.rootView = rootView;
    this.mainSearchBoxPasteButton = mainSearchBoxPasteButton;
    this.mainSearchBoxRightButton = mainSearchBoxRightButton;
    this.mainSearchEditText = mainSearchEditText;
    this.mainSearchSettingButton = mainSearchSettingButton;
    this.mainSearhBoxLayout = mainSearhBoxLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSearchSearchBoxV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSearchSearchBoxV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root takes the parent's layout params; it is added to parent
    // afterwards only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.page_search_search_box_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSearchSearchBoxV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it on the failed view; the paste
      // button is checked first, so it is the one reported when several views are absent.
      id = R.id.main_search_box_paste_button;
      ImageView mainSearchBoxPasteButton = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchBoxPasteButton == null) {
        break missingId;
      }

      id = R.id.main_search_box_right_button;
      ImageView mainSearchBoxRightButton = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchBoxRightButton == null) {
        break missingId;
      }

      id = R.id.main_search_edit_text;
      // The found view must be com.bravolor.mainmodel.screen.search.SearchView, as imported, or the
      // assignment throws ClassCastException.
      SearchView mainSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchEditText == null) {
        break missingId;
      }

      id = R.id.main_search_setting_button;
      ImageView mainSearchSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchSettingButton == null) {
        break missingId;
      }

      id = R.id.main_searh_box_layout;
      LinearLayout mainSearhBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainSearhBoxLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups, so missing children are
      // reported before a wrong root type shows up as ClassCastException.
      return new PageSearchSearchBoxV2Binding((LinearLayout) rootView, mainSearchBoxPasteButton,
          mainSearchBoxRightButton, mainSearchEditText, mainSearchSettingButton,
          mainSearhBoxLayout);
    }
    // Converts the failed id to its resource name for the message; for example, a missing
    // main_search_setting_button ends the message with id/main_search_setting_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
