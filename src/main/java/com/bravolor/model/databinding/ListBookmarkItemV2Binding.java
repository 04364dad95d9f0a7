/*
 * Wraps a list_bookmark_item_v2 card and holds references to its four children: three TextViews
 * and an ImageView. inflate builds the card, attaches it only when asked, and calls bind. bind
 * finds each child by ID and throws when one is absent, so the fields are never null.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;
import com.google.android.material.card.MaterialCardView;

public final class ListBookmarkItemV2Binding implements ViewBinding {
  /**
   * This is the card returned by getRoot. bind casts the root view to MaterialCardView, so any
   * other root type fails there.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Each field is set once from the matching snake-case ID; for example, bookmarkGroupChildCount
   * comes from R.id.bookmark_group_child_count.
   */
  @NonNull
  public final TextView bookmarkCreateDate;

  @NonNull
  public final TextView bookmarkGroupChildCount;

  @NonNull
  public final ImageView bookmarkGroupIcon;

  @NonNull
  public final TextView bookmarkGroupTitle;

  /**
   * The constructor is private, so bind is the only way to create an instance, and it runs only
   * after all four lookups succeed.
   */
  private ListBookmarkItemV2Binding(@NonNull MaterialCardView rootView,
      @NonNull TextView bookmarkCreateDate, @NonNull TextView bookmarkGroupChildCount,
      @NonNull ImageView bookmarkGroupIcon, @NonNull TextView bookmarkGroupTitle) {
    this.rootView = rootView;
    this.bookmarkCreateDate = bookmarkCreateDate;
    this.bookmarkGroupChildCount = bookmarkGroupChildCount;
    this.bookmarkGroupIcon = bookmarkGroupIcon;
    this.bookmarkGroupTitle = bookmarkGroupTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBookmarkItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBookmarkItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value equal to the new card. With attachToParent true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.list_bookmark_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBookmarkItemV2Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its ID is reported in the exception.
    int id;
    // Every break skips the return and reaches the throw, with id left at the ID that was not
    // found.
    missingId: {
      id = R.id.bookmark_create_date;
      TextView bookmarkCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkCreateDate == null) {
        break missingId;
      }

      id = R.id.bookmark_group_child_count;
      TextView bookmarkGroupChildCount = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkGroupChildCount == null) {
        break missingId;
      }

      id = R.id.bookmark_group_icon;
      ImageView bookmarkGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkGroupIcon == null) {
        break missingId;
      }

      id = R.id.bookmark_group_title;
      TextView bookmarkGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkGroupTitle == null) {
        break missingId;
      }

      return new ListBookmarkItemV2Binding((MaterialCardView) rootView, bookmarkCreateDate,
          bookmarkGroupChildCount, bookmarkGroupIcon, bookmarkGroupTitle);
    }
    // Example: a card that lacks bookmark_group_icon passes the first two lookups, then fails with
    // that ID, and bookmark_group_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
