/*
 * Holds a list_app_item_v3 card together with direct references to its eleven named child views,
 * so callers do not have to look them up again and again. Both inflate overloads create the card
 * and pass it to bind, or a caller can pass an existing card to bind. bind looks up every child by
 * ID in a fixed order and builds the object only when all of them are found, so a returned binding
 * never has a null field. getRoot returns the card itself.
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

public final class ListAppItemV3Binding implements ViewBinding {
  /**
   * This is the card that getRoot returns. bind casts the root view to MaterialCardView, so the
   * layout root must be one, or bind fails with ClassCastException before anything is built.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Each public field is final and is set once, from the child whose ID matches the field name in
   * snake case; for example, appDescription comes from R.id.app_description.
   */
  @NonNull
  public final TextView appDescription;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appLanguage;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final ImageView featuredImageview;

  @NonNull
  public final LinearLayout featuredView;

  @NonNull
  public final ImageView googlePlayBadge;

  @NonNull
  public final ImageView googlePlayBadgee;

  @NonNull
  public final ImageView installedImageview;

  @NonNull
  public final LinearLayout installedView;

  @NonNull
  public final TextView number;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * checked for null.
   */
  private ListAppItemV3Binding(@NonNull MaterialCardView rootView,
      @NonNull TextView appDescription, @NonNull ImageView appIcon, @NonNull TextView appLanguage,
      @NonNull TextView appTitle, @NonNull ImageView featuredImageview,
      @NonNull LinearLayout featuredView, @NonNull ImageView googlePlayBadge,
      @NonNull ImageView googlePlayBadgee, @NonNull ImageView installedImageview,
      @NonNull LinearLayout installedView, @NonNull TextView number) {
    this.rootView = rootView;
    this.appDescription = appDescription;
    this.appIcon = appIcon;
    this.appLanguage = appLanguage;
    this.appTitle = appTitle;
    this.featuredImageview = featuredImageview;
    this.featuredView = featuredView;
    this.googlePlayBadge = googlePlayBadge;
    this.googlePlayBadgee = googlePlayBadgee;
    this.installedImageview = installedImageview;
    this.installedView = installedView;
    this.number = number;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAppItemV3Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the card is inflated detached, with no parent to supply its
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAppItemV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that its layout params apply, but attach is always false, so inflate
    // returns the card and not the parent. When attachToParent is true, addView does the
    // attaching, and parent must then be non-null.
    View root = inflater.inflate(R.layout.list_app_item_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so when a child is missing, the card has already been added to
    // parent before the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ListAppItemV3Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its ID is reported in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID just tried,
    // and the code after the block builds the error from it. A successful return skips that code.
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

      id = R.id.app_language;
      TextView appLanguage = ViewBindings.findChildViewById(rootView, id);
      if (appLanguage == null) {
        break missingId;
      }

      id = R.id.app_title;
      TextView appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.featured_imageview;
      ImageView featuredImageview = ViewBindings.findChildViewById(rootView, id);
      if (featuredImageview == null) {
        break missingId;
      }

      id = R.id.featured_view;
      LinearLayout featuredView = ViewBindings.findChildViewById(rootView, id);
      if (featuredView == null) {
        break missingId;
      }

      id = R.id.google_play_badge;
      ImageView googlePlayBadge = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayBadge == null) {
        break missingId;
      }

      id = R.id.google_play_badgee;
      ImageView googlePlayBadgee = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayBadgee == null) {
        break missingId;
      }

      id = R.id.installed_imageview;
      ImageView installedImageview = ViewBindings.findChildViewById(rootView, id);
      if (installedImageview == null) {
        break missingId;
      }

      id = R.id.installed_view;
      LinearLayout installedView = ViewBindings.findChildViewById(rootView, id);
      if (installedView == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      return new ListAppItemV3Binding((MaterialCardView) rootView, appDescription, appIcon,
          appLanguage, appTitle, featuredImageview, featuredView, googlePlayBadge, googlePlayBadgee,
          installedImageview, installedView, number);
    }
    // Example: if the card has app_description but no app_icon, id was last set to R.id.app_icon,
    // so the name returned ends in id/app_icon, and the nine later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout edit that drops or renames one of these IDs shows up here at bind time, as an
    // unchecked exception that carries the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
