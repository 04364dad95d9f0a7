/*
 * Binds the views of the bookmark_child_item_v2 layout, whose root is a MaterialCardView, to typed
 * public fields so callers can reach them without repeated lookups. Both inflate overloads end in
 * bind. bind searches the inflated tree for fourteen required IDs in a fixed order and passes them
 * to the private constructor. If an ID is absent, bind stops at the first one and throws a
 * NullPointerException naming it, so a returned binding has no null field. The fields are final
 * and set once, so a binding stays tied to the view tree it was built from.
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

public final class BookmarkChildItemV2Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(). It is the same object passed to bind, cast to
   * MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView bookmarkChildDelete;

  @NonNull
  public final TextView bookmarkChildTitle;

  @NonNull
  public final ImageView bookmarkItemFlag;

  @NonNull
  public final TextView bookmarkItemN;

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
  public final CheckBox itemCheckbox;

  @NonNull
  public final LinearLayout itemCheckboxLayout;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Private so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private BookmarkChildItemV2Binding(@NonNull MaterialCardView rootView,
      @NonNull ImageView bookmarkChildDelete, @NonNull TextView bookmarkChildTitle,
      @NonNull ImageView bookmarkItemFlag, @NonNull TextView bookmarkItemN,
      @NonNull ImageView dictItemAdded, @NonNull ImageView dictItemCategoryIcon,
      @NonNull LinearLayout dictItemCategoryLayout, @NonNull TextView dictItemCategoryTitle,
      @NonNull TextView dictItemDate, @NonNull ImageView dictItemEdited,
      @NonNull ImageView dictItemNote, @NonNull CheckBox itemCheckbox,
      @NonNull LinearLayout itemCheckboxLayout, @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.bookmarkChildDelete = bookmarkChildDelete;
    this.bookmarkChildTitle = bookmarkChildTitle;
    this.bookmarkItemFlag = bookmarkItemFlag;
    this.bookmarkItemN = bookmarkItemN;
    this.dictItemAdded = dictItemAdded;
    this.dictItemCategoryIcon = dictItemCategoryIcon;
    this.dictItemCategoryLayout = dictItemCategoryLayout;
    this.dictItemCategoryTitle = dictItemCategoryTitle;
    this.dictItemDate = dictItemDate;
    this.dictItemEdited = dictItemEdited;
    this.dictItemNote = dictItemNote;
    this.itemCheckbox = itemCheckbox;
    this.itemCheckboxLayout = itemCheckboxLayout;
    this.mainLayout = mainLayout;
  }

  /**
   * Returns the card passed to bind, narrowed to MaterialCardView so callers need no cast.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout params declared on the root are not
   * applied and the caller attaches the card itself.
   */
  @NonNull
  public static BookmarkChildItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkChildItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the inflater can build layout params for the root.
    // Attachment is done separately below, so bind receives the root rather than the parent that
    // inflate(..., true) would return.
    View root = inflater.inflate(R.layout.bookmark_child_item_v2, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a MaterialCardView containing all fourteen IDs. The cast at the end
   * throws ClassCastException for any other root type.
   */
  @NonNull
  public static BookmarkChildItemV2Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this labeled block leaves
    // id holding the first missing view. For example, if bookmark_child_delete is found but
    // bookmark_child_title is not, id is R.id.bookmark_child_title when control reaches the throw.
    missingId: {
      id = R.id.bookmark_child_delete;
      ImageView bookmarkChildDelete = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkChildDelete == null) {
        break missingId;
      }

      id = R.id.bookmark_child_title;
      TextView bookmarkChildTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkChildTitle == null) {
        break missingId;
      }

      id = R.id.bookmark_item_flag;
      ImageView bookmarkItemFlag = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkItemFlag == null) {
        break missingId;
      }

      id = R.id.bookmark_item_n;
      TextView bookmarkItemN = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkItemN == null) {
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

      // Reached only when all fourteen lookups returned non-null views.
      return new BookmarkChildItemV2Binding((MaterialCardView) rootView, bookmarkChildDelete,
          bookmarkChildTitle, bookmarkItemFlag, bookmarkItemN, dictItemAdded, dictItemCategoryIcon,
          dictItemCategoryLayout, dictItemCategoryTitle, dictItemDate, dictItemEdited,
          dictItemNote, itemCheckbox, itemCheckboxLayout, mainLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. The
    // later IDs are not checked, so only the first absent one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
