/*
 * Holds typed references to the button, chip, chip group, card, nested layout and text view of the
 * page_widget layout, plus its LinearLayout root. The inflate overloads create the tree and pass
 * its root to bind. bind finds each required child by id in a fixed order. It constructs the
 * instance only if all six lookups succeed; otherwise it throws a NullPointerException that
 * carries the resource name of the first id not found.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class PageWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addWidget;

  @NonNull
  public final Chip chip4;

  @NonNull
  public final ChipGroup chipGroup;

  /**
   * The same object as the root, cast from rootView in bind, not a separate child view.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final CardView notificationPanel;

  /**
   * A nested LinearLayout inside the root, distinct from mainLayout even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout notificationPermissionView;

  @NonNull
  public final TextView textView3;

  private PageWidgetBinding(@NonNull LinearLayout rootView, @NonNull Button addWidget,
      @NonNull Chip chip4, @NonNull ChipGroup chipGroup, @NonNull LinearLayout mainLayout,
      @NonNull CardView notificationPanel, @NonNull LinearLayout notificationPermissionView,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.addWidget = addWidget;
    this.chip4 = chip4;
    this.chipGroup = chipGroup;
    this.mainLayout = mainLayout;
    this.notificationPanel = notificationPanel;
    this.notificationPermissionView = notificationPermissionView;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the inflated root is returned; a true attachToParent then
    // calls addView on parent, which must not be null.
    View root = inflater.inflate(R.layout.page_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks is add_widget, chip4, chipGroup, notification_panel,
    // notification_permission_view, textView3; a break leaves id at the failing entry.
    missingId: {
      id = R.id.add_widget;
      Button addWidget = ViewBindings.findChildViewById(rootView, id);
      if (addWidget == null) {
        break missingId;
      }

      // The resource entries chip4, chipGroup and textView3 use the same spelling as their fields,
      // so renaming one in the layout means editing both the id constant and this lookup.
      id = R.id.chip4;
      Chip chip4 = ViewBindings.findChildViewById(rootView, id);
      if (chip4 == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.notification_panel;
      CardView notificationPanel = ViewBindings.findChildViewById(rootView, id);
      if (notificationPanel == null) {
        break missingId;
      }

      id = R.id.notification_permission_view;
      LinearLayout notificationPermissionView = ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new PageWidgetBinding((LinearLayout) rootView, addWidget, chip4, chipGroup, mainLayout,
          notificationPanel, notificationPermissionView, textView3);
    }
    // For example, a layout lacking the chip group would produce the message ending in
    // com.bravolor.model:id/chipGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
