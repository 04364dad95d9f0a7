/*
 * Wraps an inflated flashcard list card and holds its thirteen child views as typed fields.
 * inflate inflates list_flashcard_item and passes the result to bind, and bind can also be given a
 * card inflated elsewhere. bind resolves every id in a fixed order and returns an instance only
 * when all are present with the declared types; otherwise it throws, naming the first missing one.
 * The fields are final, so an instance stays tied to the one card it was built from.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;
import com.google.android.material.card.MaterialCardView;

public final class ListFlashcardItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final TextView categoryTitle;

  /**
   * Bound to R.id.checkbox as an ImageView, while the actual CheckBox in this card is
   * itemCheckbox. The bookmark-manager item binds the same id as a CheckBox, so the class depends
   * on the layout being bound.
   */
  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final TextView counter;

  @NonNull
  public final ImageView dictItemAdded;

  @NonNull
  public final ImageView dictItemEdited;

  @NonNull
  public final ImageView dictItemNote;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final CheckBox itemCheckbox;

  @NonNull
  public final LinearLayout itemCheckboxLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView title;

  private ListFlashcardItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView categoryIcon, @NonNull LinearLayout categoryLayout,
      @NonNull TextView categoryTitle, @NonNull ImageView checkbox, @NonNull TextView counter,
      @NonNull ImageView dictItemAdded, @NonNull ImageView dictItemEdited,
      @NonNull ImageView dictItemNote, @NonNull ImageView flag, @NonNull CheckBox itemCheckbox,
      @NonNull LinearLayout itemCheckboxLayout, @NonNull LinearLayout mainLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.categoryLayout = categoryLayout;
    this.categoryTitle = categoryTitle;
    this.checkbox = checkbox;
    this.counter = counter;
    this.dictItemAdded = dictItemAdded;
    this.dictItemEdited = dictItemEdited;
    this.dictItemNote = dictItemNote;
    this.flag = flag;
    this.itemCheckbox = itemCheckbox;
    this.itemCheckboxLayout = itemCheckboxLayout;
    this.mainLayout = mainLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFlashcardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFlashcardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so the inflater returns the card and not the parent; a
    // non-null parent only supplies layout params.
    View root = inflater.inflate(R.layout.list_flashcard_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFlashcardItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first null. For example, a layout without R.id.counter stops after four
    // successful lookups, leaving id equal to R.id.counter for the error message, and nothing is
    // built.
    missingId: {
      id = R.id.category_icon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.category_layout;
      LinearLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.category_title;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.checkbox;
      // Because the variable is an ImageView, a layout whose checkbox view has another class
      // throws ClassCastException here instead of reaching the missing-view error.
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.dict_item_added;
      ImageView dictItemAdded = ViewBindings.findChildViewById(rootView, id);
      if (dictItemAdded == null) {
        break missingId;
      }

      id = R.id.dict_item_edited;
      ImageView dictItemEdited = ViewBindings.findChildViewById(rootView, id);
      if (dictItemEdited == null) {
        break missingId;
      }

      id = R.id.dict_item_note;
      ImageView dictItemNote = ViewBindings.findChildViewById(rootView, id);
      if (dictItemNote == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.item_checkbox;
      CheckBox itemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckbox == null) {
        break missingId;
      }

      id = R.id.item_checkbox_layout;
      LinearLayout itemCheckboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckboxLayout == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All thirteen children were found; the root itself must still be a MaterialCardView or this
      // cast throws.
      return new ListFlashcardItemBinding((MaterialCardView) rootView, categoryIcon, categoryLayout,
          categoryTitle, checkbox, counter, dictItemAdded, dictItemEdited, dictItemNote, flag,
          itemCheckbox, itemCheckboxLayout, mainLayout, title);
    }
    // Converts the id of the missing view into its resource name for the message; the exception is
    // a NullPointerException even though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
