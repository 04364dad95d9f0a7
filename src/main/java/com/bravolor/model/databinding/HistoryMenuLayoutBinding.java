/*
 * Binds the history_menu_layout, whose one looked-up child is a SwitchCompat exposed as
 * historyStatus. inflate builds the view tree and forwards it to bind. If that switch is absent,
 * bind throws a NullPointerException naming history_status; otherwise it casts the root to
 * LinearLayout and returns the binding.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class HistoryMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat historyStatus;

  private HistoryMenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat historyStatus) {
    this.rootView = rootView;
    this.historyStatus = historyStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.history_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryMenuLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With a single lookup, reaching the code after this block always means history_status was not
    // found.
    missingId: {
      id = R.id.history_status;
      SwitchCompat historyStatus = ViewBindings.findChildViewById(rootView, id);
      if (historyStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when the switch
      // was found.
      return new HistoryMenuLayoutBinding((LinearLayout) rootView, historyStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
