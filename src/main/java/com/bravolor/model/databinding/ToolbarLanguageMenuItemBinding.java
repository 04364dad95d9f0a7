/*
 * Wraps the toolbar_language_menu_item layout: a LinearLayout root holding one ImageView and two
 * TextViews. Both inflate overloads end in bind, which resolves lang_direction,
 * toolbar_lang_type_1_short and toolbar_lang_type_2_short in that order. bind throws a
 * NullPointerException naming the first one absent. The resulting object holds final references
 * only, so callers read the three views without repeated lookups.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class ToolbarLanguageMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView langDirection;

  @NonNull
  public final TextView toolbarLangType1Short;

  @NonNull
  public final TextView toolbarLangType2Short;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private ToolbarLanguageMenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView langDirection, @NonNull TextView toolbarLangType1Short,
      @NonNull TextView toolbarLangType2Short) {
    this.rootView = rootView;
    this.langDirection = langDirection;
    this.toolbarLangType1Short = toolbarLangType1Short;
    this.toolbarLangType2Short = toolbarLangType2Short;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLanguageMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLanguageMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params, then adds the view
    // when asked; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_language_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLanguageMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // Falling out of this block means a lookup failed. For example, if only
    // toolbar_lang_type_2_short is missing, the first two lookups succeed, id is set to
    // R.id.toolbar_lang_type_2_short and the exception names it.
    missingId: {
      ImageView langDirection = ViewBindings.findChildViewById(rootView, R.id.lang_direction);
      if (langDirection == null) {
        id = R.id.lang_direction;
        break missingId;
      }
      TextView toolbarLangType1Short = ViewBindings.findChildViewById(rootView,
          R.id.toolbar_lang_type_1_short);
      if (toolbarLangType1Short == null) {
        id = R.id.toolbar_lang_type_1_short;
        break missingId;
      }
      TextView toolbarLangType2Short = ViewBindings.findChildViewById(rootView,
          R.id.toolbar_lang_type_2_short);
      if (toolbarLangType2Short == null) {
        id = R.id.toolbar_lang_type_2_short;
        break missingId;
      }
      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ToolbarLanguageMenuItemBinding((LinearLayout) rootView, langDirection,
          toolbarLangType1Short, toolbarLangType2Short);
    }
    // getResourceName throws Resources.NotFoundException rather than returning null when id is not
    // a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
