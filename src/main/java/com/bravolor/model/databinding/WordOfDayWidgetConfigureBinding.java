/*
 * Binds the word_of_day_widget_configure layout, giving typed access to its controls, among them a
 * color picker that uses the app's own scroll view class and Material chips. inflate inflates that
 * layout and passes the root to bind. bind looks up fourteen children by id in a fixed order and
 * either builds the binding or throws with the name of the first id it could not find. Every field
 * is final and set once, so the binding mirrors the tree as it stood when bound.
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

import com.bravolor.mainmodel.extension.ColorHorizontalScrollView;
import com.bravolor.model.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class WordOfDayWidgetConfigureBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout there and returned as-is by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final CheckBox checkboxAppName;

  @NonNull
  public final LinearLayout colorPicker;

  /**
   * Declared with ColorHorizontalScrollView from com.bravolor.mainmodel.extension. bind requires
   * the view with this id to be that class, or the assignment throws ClassCastException.
   */
  @NonNull
  public final ColorHorizontalScrollView colorPickerScrollView;

  /**
   * Typed only as View, so the lookup accepts any view class with this id, and callers must cast
   * to use subclass methods.
   */
  @NonNull
  public final View colorPresenter;

  @NonNull
  public final Chip largeTextSize;

  @NonNull
  public final Chip normalTextSize;

  /**
   * The group and its radio buttons are separate lookups. bind checks that each exists somewhere
   * under the root, but not that the buttons sit inside this group; the same holds for the chip
   * group and its chips.
   */
  @NonNull
  public final RadioGroup radioTypeGroup;

  @NonNull
  public final Chip smallTextSize;

  @NonNull
  public final ChipGroup textSizeChipGroup;

  @NonNull
  public final RadioButton typeBookmark;

  @NonNull
  public final RadioButton typeFavorite;

  @NonNull
  public final RadioButton typeRandom;

  @NonNull
  public final RadioButton typeWordOfDay;

  /**
   * Only bind calls this, once all fourteen lookups have succeeded. Parameters follow the lookup
   * order, so a new view needs a parameter, an assignment and a lookup in bind.
   */
  private WordOfDayWidgetConfigureBinding(@NonNull LinearLayout rootView,
      @NonNull Button addButton, @NonNull CheckBox checkboxAppName,
      @NonNull LinearLayout colorPicker,
      @NonNull ColorHorizontalScrollView colorPickerScrollView, @NonNull View colorPresenter,
      @NonNull Chip largeTextSize, @NonNull Chip normalTextSize,
      @NonNull RadioGroup radioTypeGroup, @NonNull Chip smallTextSize,
      @NonNull ChipGroup textSizeChipGroup, @NonNull RadioButton typeBookmark,
      @NonNull RadioButton typeFavorite, @NonNull RadioButton typeRandom,
      @NonNull RadioButton typeWordOfDay) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.checkboxAppName = checkboxAppName;
    this.colorPicker = colorPicker;
    this.colorPickerScrollView = colorPickerScrollView;
    this.colorPresenter = colorPresenter;
    this.largeTextSize = largeTextSize;
    this.normalTextSize = normalTextSize;
    this.radioTypeGroup = radioTypeGroup;
    this.smallTextSize = smallTextSize;
    this.textSizeChipGroup = textSizeChipGroup;
    this.typeBookmark = typeBookmark;
    this.typeFavorite = typeFavorite;
    this.typeRandom = typeRandom;
    this.typeWordOfDay = typeWordOfDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordOfDayWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from a container and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordOfDayWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes the root's LayoutParams. Attaching is done
    // by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.word_of_day_widget_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordOfDayWidgetConfigureBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the last looked-up id is missing.
    int id;
    // Example: if add_button and checkbox_app_name are found but color_picker is not, id is
    // R.id.color_picker on exit and none of the later views are searched.
    missingId: {
      id = R.id.add_button;
      // findChildViewById searches rootView's descendants, not rootView itself, and returns null
      // if rootView is not a ViewGroup. The result is cast to Button at assignment, so a match of
      // another class throws instead of breaking.
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.checkbox_app_name;
      CheckBox checkboxAppName = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAppName == null) {
        break missingId;
      }

      id = R.id.color_picker;
      LinearLayout colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.color_picker_scroll_view;
      ColorHorizontalScrollView colorPickerScrollView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerScrollView == null) {
        break missingId;
      }

      id = R.id.color_presenter;
      View colorPresenter = ViewBindings.findChildViewById(rootView, id);
      if (colorPresenter == null) {
        break missingId;
      }

      id = R.id.large_text_size;
      Chip largeTextSize = ViewBindings.findChildViewById(rootView, id);
      if (largeTextSize == null) {
        break missingId;
      }

      id = R.id.normal_text_size;
      Chip normalTextSize = ViewBindings.findChildViewById(rootView, id);
      if (normalTextSize == null) {
        break missingId;
      }

      id = R.id.radio_type_group;
      RadioGroup radioTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioTypeGroup == null) {
        break missingId;
      }

      id = R.id.small_text_size;
      Chip smallTextSize = ViewBindings.findChildViewById(rootView, id);
      if (smallTextSize == null) {
        break missingId;
      }

      id = R.id.text_size_chip_group;
      ChipGroup textSizeChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (textSizeChipGroup == null) {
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

      id = R.id.type_random;
      RadioButton typeRandom = ViewBindings.findChildViewById(rootView, id);
      if (typeRandom == null) {
        break missingId;
      }

      id = R.id.type_word_of_day;
      RadioButton typeWordOfDay = ViewBindings.findChildViewById(rootView, id);
      if (typeWordOfDay == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view. The cast of rootView happens here, so
      // a root of another class fails only after every child is present.
      return new WordOfDayWidgetConfigureBinding((LinearLayout) rootView, addButton, checkboxAppName,
          colorPicker, colorPickerScrollView, colorPresenter, largeTextSize, normalTextSize,
          radioTypeGroup, smallTextSize, textSizeChipGroup, typeBookmark, typeFavorite, typeRandom,
          typeWordOfDay);
    }
    // getResourceName turns the id into its resource name for the message, and throws
    // Resources.NotFoundException if the id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull contract: callers get a complete
    // binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
