/*
 * Binds the training_widget_configure layout, exposing its add button, app-name checkbox, radio
 * group and four radio buttons as final fields. inflate produces the view tree and bind resolves
 * each child by id, so a caller that already has the view can call bind directly. A holder is
 * built only when all seven children exist and the root is a LinearLayout.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class TrainingWidgetConfigureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final CheckBox checkboxAppName;

  /**
   * The four radio buttons are looked up by their own ids from the root rather than through this
   * group, so each is found anywhere below the root.
   */
  @NonNull
  public final RadioGroup radioTypeGroup;

  @NonNull
  public final RadioButton typeBookmark;

  @NonNull
  public final RadioButton typeFavorite;

  @NonNull
  public final RadioButton typeHistory;

  @NonNull
  public final RadioButton typeRandom;

  private TrainingWidgetConfigureBinding(@NonNull LinearLayout rootView,
      @NonNull Button addButton, @NonNull CheckBox checkboxAppName,
      @NonNull RadioGroup radioTypeGroup, @NonNull RadioButton typeBookmark,
      @NonNull RadioButton typeFavorite, @NonNull RadioButton typeHistory,
      @NonNull RadioButton typeRandom) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.checkboxAppName = checkboxAppName;
    this.radioTypeGroup = radioTypeGroup;
    this.typeBookmark = typeBookmark;
    this.typeFavorite = typeFavorite;
    this.typeHistory = typeHistory;
    this.typeRandom = typeRandom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainingWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainingWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the layout's own root. Attaching, when requested, is
    // done separately on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.training_widget_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainingWidgetConfigureBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Seven lookups run in a fixed order. A null at any of them exits the block with id naming
    // that view, skipping the remaining lookups and the constructor.
    missingId: {
      id = R.id.add_button;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.checkbox_app_name;
      CheckBox checkboxAppName = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAppName == null) {
        break missingId;
      }

      id = R.id.radio_type_group;
      RadioGroup radioTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioTypeGroup == null) {
        break missingId;
      }

      id = R.id.type_bookmark;
      RadioButton typeBookmark = ViewBindings.findChildViewById(rootView, id);
      if (typeBookmark == null) {
        break missingId;
      }

      id = R.id.type_favorite;
      RadioButton typeFavorite = ViewBindings.findChildViewById(rootView, id);
      if (typeFavorite == null) {
        break missingId;
      }

      id = R.id.type_history;
      RadioButton typeHistory = ViewBindings.findChildViewById(rootView, id);
      if (typeHistory == null) {
        break missingId;
      }

      id = R.id.type_random;
      RadioButton typeRandom = ViewBindings.findChildViewById(rootView, id);
      if (typeRandom == null) {
        break missingId;
      }

      // The root is cast last, after every child is found; a root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view exception.
      return new TrainingWidgetConfigureBinding((LinearLayout) rootView, addButton, checkboxAppName,
          radioTypeGroup, typeBookmark, typeFavorite, typeHistory, typeRandom);
    }
    // The message holds the resource name, not the raw number. For example, a layout lacking only
    // type_random fails after six successful lookups and reports the name of R.id.type_random.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
