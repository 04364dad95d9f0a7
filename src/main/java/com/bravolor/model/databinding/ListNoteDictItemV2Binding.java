/*
 * Wraps one inflated list_note_dict_item_v2 tree, with a MaterialCardView root, and exposes
 * sixteen of its child views as final typed fields. inflate builds the tree and delegates to bind.
 * bind resolves each id in a fixed order, builds the object through the private constructor only
 * when nothing is missing, and otherwise throws naming the first missing id.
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

/**
 * Several ids here, such as dict_item_added, item_checkbox and mainLayout, are the same R.id
 * constants that ListHistoryDictItemV2Binding looks up. Each lookup searches only under the root
 * it is given, so the two bindings never pick up each other's views.
 */
public final class ListNoteDictItemV2Binding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is typed by bind's cast, so a non-card root never reaches
   * this field.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView deleteNote;

  @NonNull
  public final LinearLayout deleteNoteLayout;

  @NonNull
  public final ImageView dictItemAdded;

  @NonNull
  public final ImageView dictItemCategoryIcon;

  @NonNull
  public final LinearLayout dictItemCategoryLayout;

  @NonNull
  public final TextView dictItemCategoryTitle;

  @NonNull
  public final TextView dictItemDate;

  @NonNull
  public final ImageView dictItemEdited;

  @NonNull
  public final ImageView dictItemNote;

  @NonNull
  public final TextView dictItemTitle;

  @NonNull
  public final CheckBox itemCheckbox;

  @NonNull
  public final LinearLayout itemCheckboxLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ImageView noteItemFlag;

  @NonNull
  public final TextView noteItemN;

  @NonNull
  public final TextView noteItemTitle;

  /**
   * The constructor does no checking; its non-null guarantee comes entirely from bind, the only
   * caller.
   */
  private ListNoteDictItemV2Binding(@NonNull MaterialCardView rootView,
      @NonNull ImageView deleteNote, @NonNull LinearLayout deleteNoteLayout,
      @NonNull ImageView dictItemAdded, @NonNull ImageView dictItemCategoryIcon,
      @NonNull LinearLayout dictItemCategoryLayout, @NonNull TextView dictItemCategoryTitle,
      @NonNull TextView dictItemDate, @NonNull ImageView dictItemEdited,
      @NonNull ImageView dictItemNote, @NonNull TextView dictItemTitle,
      @NonNull CheckBox itemCheckbox, @NonNull LinearLayout itemCheckboxLayout,
      @NonNull LinearLayout mainLayout, @NonNull ImageView noteItemFlag, @NonNull TextView noteItemN,
      @NonNull TextView noteItemTitle) {
    this.rootView = rootView;
    this.deleteNote = deleteNote;
    this.deleteNoteLayout = deleteNoteLayout;
    this.dictItemAdded = dictItemAdded;
    this.dictItemCategoryIcon = dictItemCategoryIcon;
    this.dictItemCategoryLayout = dictItemCategoryLayout;
    this.dictItemCategoryTitle = dictItemCategoryTitle;
    this.dictItemDate = dictItemDate;
    this.dictItemEdited = dictItemEdited;
    this.dictItemNote = dictItemNote;
    this.dictItemTitle = dictItemTitle;
    this.itemCheckbox = itemCheckbox;
    this.itemCheckboxLayout = itemCheckboxLayout;
    this.mainLayout = mainLayout;
    this.noteItemFlag = noteItemFlag;
    this.noteItemN = noteItemN;
    this.noteItemTitle = noteItemTitle;
  }

  /**
   * Returns the whole card; a caller who inflated detached must add this view, not an inner
   * layout, to its container.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Detached inflate: without a parent, the XML root's layout params are dropped, and the caller
   * supplies params when adding the card.
   */
  @NonNull
  public static ListNoteDictItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater is always told not to attach, so parent only shapes layout params. Attachment
   * happens through addView, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ListNoteDictItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_note_dict_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because binding follows attachment, a missing id throws with the card already added to
    // parent.
    return bind(root);
  }

  /**
   * Each lookup happens before the cast to MaterialCardView, so a wrong root type is detected only
   * after all sixteen ids resolve.
   */
  @NonNull
  public static ListNoteDictItemV2Binding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure message can name the missing view.
    int id;
    // A null from any lookup breaks out of the labeled block with id holding that constant, so
    // construction is skipped and the throw below runs. Order decides what is reported: with
    // delete_note and note_item_title both absent, the message names delete_note.
    missingId: {
      id = R.id.delete_note;
      ImageView deleteNote = ViewBindings.findChildViewById(rootView, id);
      if (deleteNote == null) {
        break missingId;
      }

      id = R.id.delete_note_layout;
      LinearLayout deleteNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteNoteLayout == null) {
        break missingId;
      }

      id = R.id.dict_item_added;
      ImageView dictItemAdded = ViewBindings.findChildViewById(rootView, id);
      if (dictItemAdded == null) {
        break missingId;
      }

      id = R.id.dict_item_category_icon;
      ImageView dictItemCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (dictItemCategoryIcon == null) {
        break missingId;
      }

      id = R.id.dict_item_category_layout;
      LinearLayout dictItemCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (dictItemCategoryLayout == null) {
        break missingId;
      }

      id = R.id.dict_item_category_title;
      TextView dictItemCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (dictItemCategoryTitle == null) {
        break missingId;
      }

      id = R.id.dict_item_date;
      TextView dictItemDate = ViewBindings.findChildViewById(rootView, id);
      if (dictItemDate == null) {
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

      id = R.id.dict_item_title;
      TextView dictItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (dictItemTitle == null) {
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

      id = R.id.note_item_flag;
      ImageView noteItemFlag = ViewBindings.findChildViewById(rootView, id);
      if (noteItemFlag == null) {
        break missingId;
      }

      id = R.id.note_item_n;
      TextView noteItemN = ViewBindings.findChildViewById(rootView, id);
      if (noteItemN == null) {
        break missingId;
      }

      id = R.id.note_item_title;
      TextView noteItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteItemTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned views.
      return new ListNoteDictItemV2Binding((MaterialCardView) rootView, deleteNote,
          deleteNoteLayout, dictItemAdded, dictItemCategoryIcon, dictItemCategoryLayout,
          dictItemCategoryTitle, dictItemDate, dictItemEdited, dictItemNote, dictItemTitle,
          itemCheckbox, itemCheckboxLayout, mainLayout, noteItemFlag, noteItemN, noteItemTitle);
    }
    // Converts the numeric id into a readable package:type/entry name, for example one ending in
    // id/note_item_n when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps every public field of a returned binding
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
