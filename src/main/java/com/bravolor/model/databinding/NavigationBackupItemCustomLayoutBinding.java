/*
 * Binds the navigation_backup_item_custom_layout resource, a LinearLayout holding a dot icon and a
 * details text, to typed fields. Both inflate overloads build the row and pass it to bind. bind
 * resolves the two child ids in order and either returns an instance whose fields are non-null or
 * throws a NullPointerException naming the first missing id.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class NavigationBackupItemCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dotIcon;

  @NonNull
  public final TextView navBackupDetails;

  /**
   * Only bind calls this, and only after both lookups have returned non-null.
   */
  private NavigationBackupItemCustomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dotIcon, @NonNull TextView navBackupDetails) {
    this.rootView = rootView;
    this.dotIcon = dotIcon;
    this.navBackupDetails = navBackupDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBackupItemCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationBackupItemCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the row root itself; a parent is only needed
    // for layout params or when attachToParent is true.
    View root = inflater.inflate(R.layout.navigation_backup_item_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If dot_icon is missing, nav_backup_details is never looked up and the message names dot_icon;
   * if only nav_backup_details is missing, id ends as R.id.nav_backup_details.
   */
  @NonNull
  public static NavigationBackupItemCustomLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.dot_icon;
      ImageView dotIcon = ViewBindings.findChildViewById(rootView, id);
      if (dotIcon == null) {
        break missingId;
      }

      id = R.id.nav_backup_details;
      TextView navBackupDetails = ViewBindings.findChildViewById(rootView, id);
      if (navBackupDetails == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new NavigationBackupItemCustomLayoutBinding((LinearLayout) rootView, dotIcon,
          navBackupDetails);
    }
    // id is the first id whose lookup returned null, given as its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
