/*
 * Wraps the toolbar_bookmark_custom_view layout, a LinearLayout root holding an ImageView and a
 * Spinner. The inflate overloads build the tree and hand it to bind, which looks up the icon first
 * and the spinner second. bind throws for the first view not present, so a binding is created only
 * when both are found.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class ToolbarBookmarkCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bookmarkToolbarDownIcon;

  @NonNull
  public final Spinner bookmarkToolbarSpinner;

  /**
   * Private: only bind calls it, after both child views have been found non-null.
   */
  private ToolbarBookmarkCustomViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bookmarkToolbarDownIcon, @NonNull Spinner bookmarkToolbarSpinner) {
    this.rootView = rootView;
    this.bookmarkToolbarDownIcon = bookmarkToolbarDownIcon;
    this.bookmarkToolbarSpinner = bookmarkToolbarSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBookmarkCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBookmarkCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it after
    // inflating detached.
    View root = inflater.inflate(R.layout.toolbar_bookmark_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBookmarkCustomViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which ID is reported: if both views are absent, only
      // bookmark_toolbar_down_icon appears in the message.
      ImageView bookmarkToolbarDownIcon = ViewBindings.findChildViewById(rootView,
          R.id.bookmark_toolbar_down_icon);
      if (bookmarkToolbarDownIcon == null) {
        id = R.id.bookmark_toolbar_down_icon;
        break missingId;
      }
      Spinner bookmarkToolbarSpinner = ViewBindings.findChildViewById(rootView,
          R.id.bookmark_toolbar_spinner);
      if (bookmarkToolbarSpinner == null) {
        id = R.id.bookmark_toolbar_spinner;
        break missingId;
      }
      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ToolbarBookmarkCustomViewBinding((LinearLayout) rootView, bookmarkToolbarDownIcon,
          bookmarkToolbarSpinner);
    }
    // Converts the numeric ID into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
