/*
 * Wraps an inflated favorite-dictionary list card and holds its fifteen child views as typed
 * fields: check boxes, icons, texts and the layouts around them. Callers get an instance from
 * inflate, which inflates list_favorite_dict_item_v2 and hands the result to bind, or they call
 * bind directly on a view inflated elsewhere. bind resolves all fifteen ids in a fixed order, so
 * an instance exists only when the layout contains every one of them with a matching type; none of
 * the views is optional. Once built, the fields and the root never change, and getRoot returns the
 * same card that was bound.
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

public final class ListFavoriteDictItemV2Binding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final CheckBox checkboxFavorite;

  @NonNull
  public final LinearLayout checkboxFavoriteLayout;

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
  public final ImageView favItemFlag;

  @NonNull
  public final LinearLayout mainLayout;

  private ListFavoriteDictItemV2Binding(@NonNull MaterialCardView rootView,
      @NonNull CheckBox checkboxFavorite, @NonNull LinearLayout checkboxFavoriteLayout,
      @NonNull ImageView deleteFavorite, @NonNull LinearLayout deleteFavoriteLayout,
      @NonNull ImageView dictItemAdded, @NonNull ImageView dictItemCategoryIcon,
      @NonNull LinearLayout dictItemCategoryLayout, @NonNull TextView dictItemCategoryTitle,
      @NonNull TextView dictItemDate, @NonNull ImageView dictItemEdited, @NonNull TextView dictItemN,
      @NonNull ImageView dictItemNote, @NonNull TextView dictItemTitle,
      @NonNull ImageView favItemFlag, @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.checkboxFavorite = checkboxFavorite;
    this.checkboxFavoriteLayout = checkboxFavoriteLayout;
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
    this.favItemFlag = favItemFlag;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFavoriteDictItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the card gets no layout params from one and stays detached, so the caller
    // must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFavoriteDictItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so it returns the card rather than the parent. The
    // parent, when present, only supplies layout params; attaching happens just below.
    View root = inflater.inflate(R.layout.list_favorite_dict_item_v2, parent, false);
    // A true flag with a null parent fails here with NullPointerException, because addView is
    // called on parent without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFavoriteDictItemV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup jumps to the end of this block, past the return, so only the first
    // missing view is reported. For example, if dict_item_date is absent, the six lookups after it
    // never run and id still holds R.id.dict_item_date when the message is built.
    missingId: {
      id = R.id.checkbox_favorite;
      // findChildViewById is generic, so a view with this id but a different class would fail with
      // ClassCastException at this assignment rather than returning null.
      CheckBox checkboxFavorite = ViewBindings.findChildViewById(rootView, id);
      if (checkboxFavorite == null) {
        break missingId;
      }

      id = R.id.checkbox_favorite_layout;
      LinearLayout checkboxFavoriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxFavoriteLayout == null) {
        break missingId;
      }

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

      id = R.id.fav_item_flag;
      ImageView favItemFlag = ViewBindings.findChildViewById(rootView, id);
      if (favItemFlag == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast also requires the bound root
      // itself to be a MaterialCardView.
      return new ListFavoriteDictItemV2Binding((MaterialCardView) rootView, checkboxFavorite,
          checkboxFavoriteLayout, deleteFavorite, deleteFavoriteLayout, dictItemAdded,
          dictItemCategoryIcon, dictItemCategoryLayout, dictItemCategoryTitle, dictItemDate,
          dictItemEdited, dictItemN, dictItemNote, dictItemTitle, favItemFlag, mainLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the exception
    // names the view the layout lacks instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
