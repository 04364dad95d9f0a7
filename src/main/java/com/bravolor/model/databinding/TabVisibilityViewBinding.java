/*
 * Wraps the tab_visibility_view layout, a LinearLayout root whose ten required descendants include
 * three buttons, several panels, two text views and a DragListView. The inflate overloads create
 * the tree and pass it to bind, which resolves each ID in field order and stops at the first one
 * not found. Callers then reach each view through final fields; the binding keeps references only
 * and adds no behaviour.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;
import com.woxthebox.draglistview.DragListView;

public final class TabVisibilityViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final DragListView dragListView;

  @NonNull
  public final TextView sd;

  @NonNull
  public final LinearLayout titleTemplate;

  @NonNull
  public final LinearLayout topPanel;

  private TabVisibilityViewBinding(@NonNull LinearLayout rootView, @NonNull TextView alertTitle,
      @NonNull Button button1, @NonNull Button button2, @NonNull Button button3,
      @NonNull LinearLayout buttonPanel, @NonNull LinearLayout contentPanel,
      @NonNull DragListView dragListView, @NonNull TextView sd,
      @NonNull LinearLayout titleTemplate, @NonNull LinearLayout topPanel) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonPanel = buttonPanel;
    this.contentPanel = contentPanel;
    this.dragListView = dragListView;
    this.sd = sd;
    this.titleTemplate = titleTemplate;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabVisibilityViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabVisibilityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so when attachToParent is true the view is added exactly once
    // by addView, and parent must then be non-null.
    View root = inflater.inflate(R.layout.tab_visibility_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabVisibilityViewBinding bind(@NonNull View rootView) {
    // id holds the first ID whose lookup returned null; it is set right before each break and read
    // only on the failure path.
    int id;
    // Breaking out of this labeled block skips the return and reaches the exception, so reaching
    // the return proves all ten lookups succeeded. If button2 is missing, alertTitle and button1
    // have already been found, id becomes R.id.button2, and buttonPanel through topPanel are not
    // searched.
    missingId: {
      TextView alertTitle = ViewBindings.findChildViewById(rootView, R.id.alertTitle);
      if (alertTitle == null) {
        id = R.id.alertTitle;
        break missingId;
      }
      Button button1 = ViewBindings.findChildViewById(rootView, R.id.button1);
      if (button1 == null) {
        id = R.id.button1;
        break missingId;
      }
      Button button2 = ViewBindings.findChildViewById(rootView, R.id.button2);
      if (button2 == null) {
        id = R.id.button2;
        break missingId;
      }
      Button button3 = ViewBindings.findChildViewById(rootView, R.id.button3);
      if (button3 == null) {
        id = R.id.button3;
        break missingId;
      }
      LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, R.id.buttonPanel);
      if (buttonPanel == null) {
        id = R.id.buttonPanel;
        break missingId;
      }
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, R.id.contentPanel);
      if (contentPanel == null) {
        id = R.id.contentPanel;
        break missingId;
      }
      // The result is typed by the assignment, so a view with this ID that is not a DragListView
      // throws ClassCastException here rather than returning null.
      DragListView dragListView = ViewBindings.findChildViewById(rootView, R.id.drag_list_view);
      if (dragListView == null) {
        id = R.id.drag_list_view;
        break missingId;
      }
      TextView sd = ViewBindings.findChildViewById(rootView, R.id.sd);
      if (sd == null) {
        id = R.id.sd;
        break missingId;
      }
      LinearLayout titleTemplate = ViewBindings.findChildViewById(rootView, R.id.title_template);
      if (titleTemplate == null) {
        id = R.id.title_template;
        break missingId;
      }
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, R.id.topPanel);
      if (topPanel == null) {
        id = R.id.topPanel;
        break missingId;
      }
      // Only the root is cast explicitly; it must be a LinearLayout or a ClassCastException is
      // thrown.
      return new TabVisibilityViewBinding((LinearLayout) rootView, alertTitle, button1, button2,
          button3, buttonPanel, contentPanel, dragListView, sd, titleTemplate, topPanel);
    }
    // The name has the form package:type/entry, for example com.bravolor.model:id/sd when sd is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported here at bind time, so no field of a constructed binding is ever
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
