/*
 * Wraps one inflated list_history_dict_item_v2 tree, whose root is a MaterialCardView, and holds
 * typed references to seventeen of its child views. Either inflate builds the tree and passes it
 * to bind. bind looks up every required id in a fixed order and calls the private constructor only
 * when all of them are found; otherwise it throws an exception naming the first absent id. All
 * references are final and set once, so a binding stays tied to the tree it was built from, and
 * another tree needs its own bind call.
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
 * Implementing ViewBinding lets code that only knows the interface still reach the card through
 * getRoot.
 */
public final class ListHistoryDictItemV2Binding implements ViewBinding {
  /**
   * Private and typed as MaterialCardView: getRoot is the only accessor, and the cast in bind
   * guarantees the type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView deleteFavorite;

  @NonNull
  public final LinearLayout deleteFavoriteLayout;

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
  public final TextView dictItemN;

  @NonNull
  public final ImageView dictItemNote;

  @NonNull
  public final TextView dictItemTitle;

  @NonNull
  public final TextView dictItemView;

  @NonNull
  public final ImageView dictItemViewIcon;

  @NonNull
  public final ImageView hisItemFlag;

  @NonNull
  public final CheckBox itemCheckbox;

  @NonNull
  public final LinearLayout itemCheckboxLayout;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Private, so bind is the only caller, and it calls this only after every lookup returned
   * non-null; no field can therefore hold null even though the constructor checks nothing.
   */
  private ListHistoryDictItemV2Binding(@NonNull MaterialCardView rootView,
      @NonNull ImageView deleteFavorite, @NonNull LinearLayout deleteFavoriteLayout,
      @NonNull ImageView dictItemAdded, @NonNull ImageView dictItemCategoryIcon,
      @NonNull LinearLayout dictItemCategoryLayout, @NonNull TextView dictItemCategoryTitle,
      @NonNull TextView dictItemDate, @NonNull ImageView dictItemEdited,
      @NonNull TextView dictItemN, @NonNull ImageView dictItemNote, @NonNull TextView dictItemTitle,
      @NonNull TextView dictItemView, @NonNull ImageView dictItemViewIcon,
      @NonNull ImageView hisItemFlag, @NonNull CheckBox itemCheckbox,
      @NonNull LinearLayout itemCheckboxLayout, @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.deleteFavorite = deleteFavorite;
    this.deleteFavoriteLayout = deleteFavoriteLayout;
    this.dictItemAdded = dictItemAdded;
    this.dictItemCategoryIcon = dictItemCategoryIcon;
    this.dictItemCategoryLayout = dictItemCategoryLayout;
    this.dictItemCategoryTitle = dictItemCategoryTitle;
    this.dictItemDate = dictItemDate;
    this.dictItemEdited = dictItemEdited;
    this.dictItemN = dictItemN;
    this.dictItemNote = dictItemNote;
    this.dictItemTitle = dictItemTitle;
    this.dictItemView = dictItemView;
    this.dictItemViewIcon = dictItemViewIcon;
    this.hisItemFlag = hisItemFlag;
    this.itemCheckbox = itemCheckbox;
    this.itemCheckboxLayout = itemCheckboxLayout;
    this.mainLayout = mainLayout;
  }

  /**
   * Returns the card itself, not mainLayout; this is the view a caller must add to a container
   * after a detached inflate.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the XML root's layout params are not resolved against any
   * container; the caller attaches the card later under its own params.
   */
  @NonNull
  public static ListHistoryDictItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater always receives attachToParent false. The parent, when given, only supplies
   * layout params, and the view is then added by hand. When attachToParent is true, parent must be
   * non-null, because addView is called on it.
   */
  @NonNull
  public static ListHistoryDictItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_history_dict_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if an id is missing the exception is thrown with the card
    // already inside parent.
    return bind(root);
  }

  /**
   * rootView must be this layout's root. Lookups run before the MaterialCardView cast, so a wrong
   * root type fails with ClassCastException only after all seventeen ids were found.
   */
  @NonNull
  public static ListHistoryDictItemV2Binding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure message can name the missing view.
    int id;
    // Labeled block: a failed lookup breaks out with id still set to the failing constant,
    // skipping construction and falling through to the throw. Because checks run top to bottom, if
    // both delete_favorite and mainLayout are absent, only delete_favorite is reported.
    missingId: {
      id = R.id.delete_favorite;
      ImageView deleteFavorite = ViewBindings.findChildViewById(rootView, id);
      if (deleteFavorite == null) {
        break missingId;
      }

      id = R.id.delete_favorite_layout;
      LinearLayout deleteFavoriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteFavoriteLayout == null) {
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

      id = R.id.dict_item_view;
      TextView dictItemView = ViewBindings.findChildViewById(rootView, id);
      if (dictItemView == null) {
        break missingId;
      }

      id = R.id.dict_item_view_icon;
      ImageView dictItemViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (dictItemViewIcon == null) {
        break missingId;
      }

      id = R.id.his_item_flag;
      ImageView hisItemFlag = ViewBindings.findChildViewById(rootView, id);
      if (hisItemFlag == null) {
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

      // Reached only when all seventeen lookups succeeded.
      return new ListHistoryDictItemV2Binding((MaterialCardView) rootView, deleteFavorite,
          deleteFavoriteLayout, dictItemAdded, dictItemCategoryIcon, dictItemCategoryLayout,
          dictItemCategoryTitle, dictItemDate, dictItemEdited, dictItemN, dictItemNote,
          dictItemTitle, dictItemView, dictItemViewIcon, hisItemFlag, itemCheckbox,
          itemCheckboxLayout, mainLayout);
    }
    // getResourceName turns the int id into a package:type/entry string, for example one ending in
    // id/dict_item_date when that view is absent, which makes the message readable instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means no caller ever receives a binding with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
