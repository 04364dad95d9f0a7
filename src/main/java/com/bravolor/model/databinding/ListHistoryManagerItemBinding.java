/*
 * Binds the list_history_manager_item layout: a MaterialCardView root plus an ImageView, a
 * LinearLayout and two TextViews found by id. inflate creates the tree and hands it to bind. bind
 * checks the four ids in order and constructs the binding only if every one exists; otherwise it
 * throws with the first missing id's resource name.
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
import com.google.android.material.card.MaterialCardView;

public final class ListHistoryManagerItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView n;

  @NonNull
  public final TextView text;

  /**
   * Only bind calls this, and only after all four lookups are non-null.
   */
  private ListHistoryManagerItemBinding(@NonNull MaterialCardView rootView, @NonNull ImageView icon,
      @NonNull LinearLayout mainLayout, @NonNull TextView n, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.mainLayout = mainLayout;
    this.n = n;
    this.text = text;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHistoryManagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only; the root is attached manually afterwards, so parent
   * must be non-null when attachToParent is true.
   */
  @NonNull
  public static ListHistoryManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_history_manager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHistoryManagerItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure message can name the missing view.
    int id;
    // Same break-out pattern: id keeps the failing constant. Because icon is checked first, it is
    // reported ahead of any later missing view.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.n;
      TextView n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a MaterialCardView, even though all
      // four lookups succeeded.
      return new ListHistoryManagerItemBinding((MaterialCardView) rootView, icon, mainLayout, n,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
