/*
 * Binds a dialog layout whose LinearLayout root contains an inner LinearLayout, a FrameLayout and
 * an ImageView. bind finds the three children in that order. It returns a binding with all of them
 * set, or throws a NullPointerException naming the first absent id. The root is cast, not looked
 * up.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class BackupDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout RelativeLayout1;

  @NonNull
  public final FrameLayout backupFrameLayout;

  @NonNull
  public final ImageView closeBtn;

  private BackupDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout RelativeLayout1, @NonNull FrameLayout backupFrameLayout,
      @NonNull ImageView closeBtn) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.backupFrameLayout = backupFrameLayout;
    this.closeBtn = closeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is manual and conditional, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.backup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackupDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: RelativeLayout1,
      // then backup_frame_layout, then close_btn.
      id = R.id.RelativeLayout1;
      LinearLayout RelativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayout1 == null) {
        break missingId;
      }

      id = R.id.backup_frame_layout;
      FrameLayout backupFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (backupFrameLayout == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new BackupDialogBinding((LinearLayout) rootView, RelativeLayout1, backupFrameLayout,
          closeBtn);
    }
    // getResourceName turns the int id into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
