/*
 * Binds the list_single_dict_item_v2 card to one final field per child: text views, image views, a
 * checkbox and several nested LinearLayouts. Callers either inflate the layout through one of the
 * two inflate overloads or hand an existing root to bind. Both paths end in bind, which resolves
 * all fourteen children by id before the private constructor runs. The holder keeps no state
 * beyond these references, so the content and visibility of the views are set by whoever owns the
 * binding.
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

public final class ListSingleDictItemV2Binding implements ViewBinding {
  /**
   * The card passed to bind and returned by getRoot. The cast in bind requires it to be a
   * MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView dictItemAdded;

  @NonNull
  public final ImageView dictItemBookmark;

  @NonNull
  public final ImageView dictItemCategoryIcon;

  @NonNull
  public final LinearLayout dictItemCategoryLayout;

  @NonNull
  public final TextView dictItemCategoryTitle;

  @NonNull
  public final ImageView dictItemEdited;

  @NonNull
  public final ImageView dictItemFavorite;

  @NonNull
  public final ImageView dictItemFlag;

  @NonNull
  public final TextView dictItemN;

  @NonNull
  public final ImageView dictItemNote;

  @NonNull
  public final TextView dictItemTitle;

  @NonNull
  public final CheckBox itemCheckbox;

  /**
   * The checkbox and this LinearLayout are looked up under separate ids, and bind fails if either
   * one is absent from the layout.
   */
  @NonNull
  public final LinearLayout itemCheckboxLayout;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Private, so every instance comes from bind, which has already checked all fourteen views for
   * null. bind passes them by position. Reordering these parameters must therefore be matched
   * there, especially among the six ImageView arguments, which the compiler cannot tell apart.
   */
  private ListSingleDictItemV2Binding(@NonNull MaterialCardView rootView,
      @NonNull ImageView dictItemAdded, @NonNull ImageView dictItemBookmark,
      @NonNull ImageView dictItemCategoryIcon, @NonNull LinearLayout dictItemCategoryLayout,
      @NonNull TextView dictItemCategoryTitle, @NonNull ImageView dictItemEdited,
      @NonNull ImageView dictItemFavorite, @NonNull ImageView dictItemFlag,
      @NonNull TextView dictItemN, @NonNull ImageView dictItemNote, @NonNull TextView dictItemTitle,
      @NonNull CheckBox itemCheckbox, @NonNull LinearLayout itemCheckboxLayout,
      @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.dictItemAdded = dictItemAdded;
    this.dictItemBookmark = dictItemBookmark;
    this.dictItemCategoryIcon = dictItemCategoryIcon;
    this.dictItemCategoryLayout = dictItemCategoryLayout;
    this.dictItemCategoryTitle = dictItemCategoryTitle;
    this.dictItemEdited = dictItemEdited;
    this.dictItemFavorite = dictItemFavorite;
    this.dictItemFlag = dictItemFlag;
    this.dictItemN = dictItemN;
    this.dictItemNote = dictItemNote;
    this.dictItemTitle = dictItemTitle;
    this.itemCheckbox = itemCheckbox;
    this.itemCheckboxLayout = itemCheckboxLayout;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSingleDictItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSingleDictItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters during inflation. The view is
    // attached afterwards, and only if attachToParent is true, in which case parent must not be
    // null.
    View root = inflater.inflate(R.layout.list_single_dict_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSingleDictItemV2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // break missingId leaves this labelled block with id still holding the failing resource and
    // skips the return at its end. This avoids fourteen nested checks, and a full successful pass
    // returns from inside the block.
    missingId: {
      id = R.id.dict_item_added;
      ImageView dictItemAdded = ViewBindings.findChildViewById(rootView, id);
      if (dictItemAdded == null) {
        break missingId;
      }

      id = R.id.dict_item_bookmark;
      ImageView dictItemBookmark = ViewBindings.findChildViewById(rootView, id);
      if (dictItemBookmark == null) {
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

      id = R.id.dict_item_edited;
      ImageView dictItemEdited = ViewBindings.findChildViewById(rootView, id);
      if (dictItemEdited == null) {
        break missingId;
      }

      id = R.id.dict_item_favorite;
      ImageView dictItemFavorite = ViewBindings.findChildViewById(rootView, id);
      if (dictItemFavorite == null) {
        break missingId;
      }

      id = R.id.dict_item_flag;
      ImageView dictItemFlag = ViewBindings.findChildViewById(rootView, id);
      if (dictItemFlag == null) {
        break missingId;
      }

      id = R.id.dict_item_n;
      TextView dictItemN = ViewBindings.findChildViewById(rootView, id);
      if (dictItemN == null) {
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

      // The arguments are positional and several share a type, so their order must match the
      // constructor's parameter list exactly. A swap would still compile but wire the wrong view
      // to a field.
      return new ListSingleDictItemV2Binding((MaterialCardView) rootView, dictItemAdded,
          dictItemBookmark, dictItemCategoryIcon, dictItemCategoryLayout, dictItemCategoryTitle,
          dictItemEdited, dictItemFavorite, dictItemFlag, dictItemN, dictItemNote, dictItemTitle,
          itemCheckbox, itemCheckboxLayout, mainLayout);
    }
    // For example, if dict_item_flag were absent, the first seven lookups would pass, id would
    // hold R.id.dict_item_flag here, and the message would end with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
