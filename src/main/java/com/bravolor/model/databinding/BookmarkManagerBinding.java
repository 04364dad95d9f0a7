/*
 * Binds the bookmark_manager layout to typed fields. It is a LinearLayout holding a dialog-style
 * title row, a name EditText, a color box, a RecyclerView and four buttons. inflate optionally
 * attaches the inflated root to a parent and then calls bind. bind looks up fourteen required
 * child IDs in order and hands them to the private constructor. A missing ID ends bind with a
 * NullPointerException naming the first one not found, so no binding exists with a null field.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.mainmodel.custom.DialogTitle;
import com.bravolor.model.R;

public final class BookmarkManagerBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot(), which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DialogTitle alertTitle;

  @NonNull
  public final EditText bookmarkName;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final ImageView colorbox;

  @NonNull
  public final LinearLayout colorboxLayout;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final Button create;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout titleTemplate;

  @NonNull
  public final LinearLayout topPanel;

  /**
   * Only bind calls this, after each view has passed its null check.
   */
  private BookmarkManagerBinding(@NonNull LinearLayout rootView, @NonNull DialogTitle alertTitle,
      @NonNull EditText bookmarkName, @NonNull Button button1, @NonNull Button button2,
      @NonNull Button button3, @NonNull LinearLayout buttonPanel, @NonNull ImageView colorbox,
      @NonNull LinearLayout colorboxLayout, @NonNull LinearLayout contentPanel,
      @NonNull Button create, @NonNull ImageView icon, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout titleTemplate, @NonNull LinearLayout topPanel) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.bookmarkName = bookmarkName;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonPanel = buttonPanel;
    this.colorbox = colorbox;
    this.colorboxLayout = colorboxLayout;
    this.contentPanel = contentPanel;
    this.create = create;
    this.icon = icon;
    this.recyclerView = recyclerView;
    this.titleTemplate = titleTemplate;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater apply the parent's layout params
    // to the root while keeping the root as the return value. addView below then attaches it if
    // asked.
    View root = inflater.inflate(R.layout.bookmark_manager, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it
    // unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. The final cast throws ClassCastException otherwise, and that
   * happens only after all lookups succeed.
   */
  @NonNull
  public static BookmarkManagerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it names the view that failed.
    // Lookups run in field order, so if both button1 and icon are absent, only button1 is
    // reported.
    missingId: {
      id = R.id.alertTitle;
      DialogTitle alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.bookmark_name;
      EditText bookmarkName = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkName == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.buttonPanel;
      LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.colorbox;
      ImageView colorbox = ViewBindings.findChildViewById(rootView, id);
      if (colorbox == null) {
        break missingId;
      }

      id = R.id.colorbox_layout;
      LinearLayout colorboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorboxLayout == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.create;
      Button create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_template;
      LinearLayout titleTemplate = ViewBindings.findChildViewById(rootView, id);
      if (titleTemplate == null) {
        break missingId;
      }

      id = R.id.topPanel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new BookmarkManagerBinding((LinearLayout) rootView, alertTitle, bookmarkName, button1,
          button2, button3, buttonPanel, colorbox, colorboxLayout, contentPanel, create, icon,
          recyclerView, titleTemplate, topPanel);
    }
    // The numeric ID is converted to its full resource name so the message identifies the view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
