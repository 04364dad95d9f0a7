/*
 * Wraps the inflated toolbar_language_popup_window layout in a holder that exposes its three
 * checkboxes, six text views and three linear layouts as final fields, so callers reach them
 * without repeated lookups. Callers either hand an existing view to bind or let inflate create the
 * view and pass it to bind. Both routes end in the private constructor, which only stores
 * references. The root must be a LinearLayout and must contain every listed id, or bind throws
 * before any holder exists.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class ToolbarLanguagePopupWindowBinding implements ViewBinding {
  /**
   * Kept private; getRoot is the only way out, and it returns the same view that bind received,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox langCheckbox1;

  @NonNull
  public final CheckBox langCheckbox2;

  @NonNull
  public final CheckBox langCheckbox3;

  @NonNull
  public final TextView language11;

  @NonNull
  public final TextView language12;

  @NonNull
  public final TextView language21;

  @NonNull
  public final TextView language22;

  @NonNull
  public final TextView language31;

  @NonNull
  public final TextView language32;

  @NonNull
  public final LinearLayout toolbarLangLayout1;

  @NonNull
  public final LinearLayout toolbarLangLayout2;

  @NonNull
  public final LinearLayout toolbarLangLayout3;

  private ToolbarLanguagePopupWindowBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox langCheckbox1, @NonNull CheckBox langCheckbox2,
      @NonNull CheckBox langCheckbox3, @NonNull TextView language11, @NonNull TextView language12,
      @NonNull TextView language21, @NonNull TextView language22, @NonNull TextView language31,
      @NonNull TextView language32, @NonNull LinearLayout toolbarLangLayout1,
      @NonNull LinearLayout toolbarLangLayout2, @NonNull LinearLayout toolbarLangLayout3) {
    this.rootView = rootView;
    this.langCheckbox1 = langCheckbox1;
    this.langCheckbox2 = langCheckbox2;
    this.langCheckbox3 = langCheckbox3;
    this.language11 = language11;
    this.language12 = language12;
    this.language21 = language21;
    this.language22 = language22;
    this.language31 = language31;
    this.language32 = language32;
    this.toolbarLangLayout1 = toolbarLangLayout1;
    this.toolbarLangLayout2 = toolbarLangLayout2;
    this.toolbarLangLayout3 = toolbarLangLayout3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLanguagePopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLanguagePopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so this call returns the layout's own root rather
    // than parent; parent, when given, still supplies layout parameters during inflation.
    View root = inflater.inflate(R.layout.toolbar_language_popup_window, parent, false);
    if (attachToParent) {
      // Attaching here instead of through inflate keeps root pointing at the layout root, which is
      // what bind needs; parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLanguagePopupWindowBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // The labeled block replaces a chain of nested ifs. Any null lookup breaks out to the throw
    // below with id still holding the id that failed, and full success returns from inside the
    // block. For example, if lang_checkbox_1 is found but lang_checkbox_2 is not, the second check
    // breaks with id equal to R.id.lang_checkbox_2, and the message names that resource.
    missingId: {
      id = R.id.lang_checkbox_1;
      CheckBox langCheckbox1 = ViewBindings.findChildViewById(rootView, id);
      if (langCheckbox1 == null) {
        break missingId;
      }

      id = R.id.lang_checkbox_2;
      CheckBox langCheckbox2 = ViewBindings.findChildViewById(rootView, id);
      if (langCheckbox2 == null) {
        break missingId;
      }

      id = R.id.lang_checkbox_3;
      CheckBox langCheckbox3 = ViewBindings.findChildViewById(rootView, id);
      if (langCheckbox3 == null) {
        break missingId;
      }

      id = R.id.language_1_1;
      TextView language11 = ViewBindings.findChildViewById(rootView, id);
      if (language11 == null) {
        break missingId;
      }

      id = R.id.language_1_2;
      TextView language12 = ViewBindings.findChildViewById(rootView, id);
      if (language12 == null) {
        break missingId;
      }

      id = R.id.language_2_1;
      TextView language21 = ViewBindings.findChildViewById(rootView, id);
      if (language21 == null) {
        break missingId;
      }

      id = R.id.language_2_2;
      TextView language22 = ViewBindings.findChildViewById(rootView, id);
      if (language22 == null) {
        break missingId;
      }

      id = R.id.language_3_1;
      TextView language31 = ViewBindings.findChildViewById(rootView, id);
      if (language31 == null) {
        break missingId;
      }

      id = R.id.language_3_2;
      TextView language32 = ViewBindings.findChildViewById(rootView, id);
      if (language32 == null) {
        break missingId;
      }

      id = R.id.toolbar_lang_layout_1;
      LinearLayout toolbarLangLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLangLayout1 == null) {
        break missingId;
      }

      id = R.id.toolbar_lang_layout_2;
      LinearLayout toolbarLangLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLangLayout2 == null) {
        break missingId;
      }

      id = R.id.toolbar_lang_layout_3;
      LinearLayout toolbarLangLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLangLayout3 == null) {
        break missingId;
      }

      // The cast runs only after all twelve children were found; a root that is not a LinearLayout
      // throws ClassCastException here instead of the missing-view exception.
      return new ToolbarLanguagePopupWindowBinding((LinearLayout) rootView, langCheckbox1,
          langCheckbox2, langCheckbox3, language11, language12, language21, language22, language31,
          language32, toolbarLangLayout1, toolbarLangLayout2, toolbarLangLayout3);
    }
    // getResourceName turns the numeric id into its resource name for the message. The lookups run
    // in a fixed order, so only the first missing view is reported even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
