/*
 * Binds the page_reminder_2 layout's views to final fields along one path: inflate builds the view
 * tree and hands its root to bind, which resolves each required child by id or throws naming the
 * first one missing. mainLayout is not a child but the root itself, the same object getRoot
 * returns.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class PageReminder2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final CardView notificationPanel;

  @NonNull
  public final LinearLayout notificationPermissionView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView resultImageView;

  @NonNull
  public final LinearLayout resultLayout;

  /**
   * Only reached from bind after every lookup succeeded, so all fields are non-null.
   */
  private PageReminder2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLayout, @NonNull CardView notificationPanel,
      @NonNull LinearLayout notificationPermissionView, @NonNull RecyclerView recyclerView,
      @NonNull ImageView resultImageView, @NonNull LinearLayout resultLayout) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.notificationPanel = notificationPanel;
    this.notificationPermissionView = notificationPermissionView;
    this.recyclerView = recyclerView;
    this.resultImageView = resultImageView;
    this.resultLayout = resultLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageReminder2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false to take the parent's layout params, then adds the root to
   * the parent only when asked; a true flag requires a non-null parent.
   */
  @NonNull
  public static PageReminder2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_reminder_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageReminder2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Here the root cast comes before any lookup, so a root that is not a RelativeLayout fails
      // with ClassCastException before any id is checked.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      // Each id is stored before its lookup so a break leaves it naming the failed view; lookups
      // run in this order, notification_panel first.
      id = R.id.notification_panel;
      // The variable's type decides the view's type: a view of another class under this id throws
      // ClassCastException here rather than reaching the null check.
      CardView notificationPanel = ViewBindings.findChildViewById(rootView, id);
      if (notificationPanel == null) {
        break missingId;
      }

      id = R.id.notification_permission_view;
      LinearLayout notificationPermissionView = ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.result_image_view;
      ImageView resultImageView = ViewBindings.findChildViewById(rootView, id);
      if (resultImageView == null) {
        break missingId;
      }

      id = R.id.result_layout;
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      return new PageReminder2Binding((RelativeLayout) rootView, mainLayout, notificationPanel,
          notificationPermissionView, recyclerView, resultImageView, resultLayout);
    }
    // Reached only through a break; the message carries the resource name of id, so a missing
    // result_layout ends it with id/result_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
