/*
 * Wraps a list_app_promote_item card and exposes ten of its children as typed fields: TextViews,
 * ImageViews and a Button. Either inflate overload produces the card, attaches it to a parent only
 * on request, and then calls bind. bind checks the children in a fixed order and throws at the
 * first missing one, so a returned binding has every field set. getRoot returns the card for the
 * caller to display or attach.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;
import com.google.android.material.card.MaterialCardView;

public final class ListAppPromoteItemBinding implements ViewBinding {
  /**
   * The card is kept private and returned by getRoot. It is the result of a cast in bind, which
   * fails unless the layout root is a MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * These fields are final and filled from IDs that match their names: appInstallButton from
   * R.id.app_install_button, and halfStar from R.id.half_star.
   */
  @NonNull
  public final TextView appDescription;

  @NonNull
  public final ImageView appIcon;

  /**
   * The install control is typed as Button, so the lookup for app_install_button assigns the found
   * view to a Button local.
   */
  @NonNull
  public final Button appInstallButton;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final ImageView emptyStar;

  @NonNull
  public final ImageView fullStar;

  @NonNull
  public final ImageView googlePlayBadge;

  @NonNull
  public final ImageView googlePlayBadgee;

  @NonNull
  public final ImageView halfStar;

  @NonNull
  public final TextView number;

  /**
   * The constructor is private, so every instance passes through the null checks in bind first.
   */
  private ListAppPromoteItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView appDescription, @NonNull ImageView appIcon,
      @NonNull Button appInstallButton, @NonNull TextView appTitle, @NonNull ImageView emptyStar,
      @NonNull ImageView fullStar, @NonNull ImageView googlePlayBadge,
      @NonNull ImageView googlePlayBadgee, @NonNull ImageView halfStar, @NonNull TextView number) {
    this.rootView = rootView;
    this.appDescription = appDescription;
    this.appIcon = appIcon;
    this.appInstallButton = appInstallButton;
    this.appTitle = appTitle;
    this.emptyStar = emptyStar;
    this.fullStar = fullStar;
    this.googlePlayBadge = googlePlayBadge;
    this.googlePlayBadgee = googlePlayBadgee;
    this.halfStar = halfStar;
    this.number = number;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAppPromoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the card is created detached and no parent can be
    // required.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAppPromoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to inflate for its layout params, but false keeps the returned view as
    // the card. The attach below is separate and needs parent to be non-null.
    View root = inflater.inflate(R.layout.list_app_promote_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is attached before binding, so if bind throws, the card stays in parent.
    return bind(root);
  }

  @NonNull
  public static ListAppPromoteItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its ID is reported in the exception.
    int id;
    // id is updated before each lookup, so when a lookup returns null and breaks out, id
    // identifies exactly that child.
    missingId: {
      id = R.id.app_description;
      TextView appDescription = ViewBindings.findChildViewById(rootView, id);
      if (appDescription == null) {
        break missingId;
      }

      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_install_button;
      Button appInstallButton = ViewBindings.findChildViewById(rootView, id);
      if (appInstallButton == null) {
        break missingId;
      }

      id = R.id.app_title;
      TextView appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.empty_star;
      ImageView emptyStar = ViewBindings.findChildViewById(rootView, id);
      if (emptyStar == null) {
        break missingId;
      }

      id = R.id.full_star;
      ImageView fullStar = ViewBindings.findChildViewById(rootView, id);
      if (fullStar == null) {
        break missingId;
      }

      id = R.id.google_play_badge;
      ImageView googlePlayBadge = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayBadge == null) {
        break missingId;
      }

      // googlePlayBadgee is required in the same way as googlePlayBadge: both IDs must be present
      // in the card.
      id = R.id.google_play_badgee;
      ImageView googlePlayBadgee = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayBadgee == null) {
        break missingId;
      }

      id = R.id.half_star;
      ImageView halfStar = ViewBindings.findChildViewById(rootView, id);
      if (halfStar == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      return new ListAppPromoteItemBinding((MaterialCardView) rootView, appDescription, appIcon,
          appInstallButton, appTitle, emptyStar, fullStar, googlePlayBadge, googlePlayBadgee,
          halfStar, number);
    }
    // Example: if app_title is missing, the three lookups before it succeed, id holds
    // R.id.app_title, the message ends with id/app_title, and empty_star through number are
    // skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
