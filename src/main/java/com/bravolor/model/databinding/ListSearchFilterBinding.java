/*
 * Holds typed references to the views of the list_search_filter layout, so callers can reach the
 * card's title, icons and switch without repeated id lookups. Both inflate overloads create the
 * layout and pass its root to bind. bind resolves each child by id and builds an immutable holder,
 * and it can also be called directly on a view inflated elsewhere. Once built, the fields only
 * point into the view tree and the class keeps no other state.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;
import com.google.android.material.card.MaterialCardView;

public final class ListSearchFilterBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to this type, so the layout's top element
   * must be a MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView filterTitle;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final ImageView tabLock;

  @NonNull
  public final SwitchCompat tabSwitch;

  private ListSearchFilterBinding(@NonNull MaterialCardView rootView, @NonNull TextView filterTitle,
      @NonNull LinearLayout mainLayout, @NonNull ImageView tabIcon, @NonNull ImageView tabLock,
      @NonNull SwitchCompat tabSwitch) {
    this.rootView = rootView;
    this.filterTitle = filterTitle;
    this.mainLayout = mainLayout;
    this.tabIcon = tabIcon;
    this.tabLock = tabLock;
    this.tabSwitch = tabSwitch;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the view comes back unattached and without layout
    // parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // parameters and attaching is done by hand below. If attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.list_search_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSearchFilterBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.filter_title;
      TextView filterTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTitle == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.tab_icon;
      ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.tab_lock;
      ImageView tabLock = ViewBindings.findChildViewById(rootView, id);
      if (tabLock == null) {
        break missingId;
      }

      id = R.id.tab_switch;
      SwitchCompat tabSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tabSwitch == null) {
        break missingId;
      }

      return new ListSearchFilterBinding((MaterialCardView) rootView, filterTitle, mainLayout,
          tabIcon, tabLock, tabSwitch);
    }
    // Reached only through a break, so id holds the first lookup that returned null.
    // getResourceName turns it into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
