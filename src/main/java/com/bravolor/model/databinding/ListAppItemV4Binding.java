/*
 * Wraps a list_app_item_v4 card and keeps typed references to its fifteen named children, among
 * them two LinearLayout containers and many ImageViews. Callers obtain it through inflate, which
 * creates the card and forwards it to bind, or by calling bind on a card they already hold. bind
 * finds each child under the root in a fixed order, from active_indicator to pin, and builds the
 * object only when every one is present. The fields never change after that, and getRoot hands
 * back the card.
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

public final class ListAppItemV4Binding implements ViewBinding {
  /**
   * The root is exposed through getRoot rather than as a field. It comes from casting the bound
   * view, so the card layout's root element must be a MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Every public view is final and non-null once bind returns. Each one matches its ID by turning
   * snake case into camel case.
   */
  @NonNull
  public final ImageView activeIndicator;

  @NonNull
  public final TextView appDescription;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appLanguage;

  @NonNull
  public final ImageView appStoreBadge;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final ImageView featuredImageview;

  @NonNull
  public final LinearLayout featuredView;

  @NonNull
  public final ImageView googlePlayBadge;

  @NonNull
  public final ImageView installedImageview;

  @NonNull
  public final LinearLayout installedView;

  /**
   * The digit stays in the name: R.id.language_1_flag becomes language1Flag, and language_2_flag
   * becomes language2Flag.
   */
  @NonNull
  public final ImageView language1Flag;

  @NonNull
  public final ImageView language2Flag;

  @NonNull
  public final TextView number;

  @NonNull
  public final ImageView pin;

  /**
   * Only bind calls this constructor, because it is private, and bind passes the views in field
   * order only after all fifteen lookups succeed.
   */
  private ListAppItemV4Binding(@NonNull MaterialCardView rootView,
      @NonNull ImageView activeIndicator, @NonNull TextView appDescription,
      @NonNull ImageView appIcon, @NonNull TextView appLanguage, @NonNull ImageView appStoreBadge,
      @NonNull TextView appTitle, @NonNull ImageView featuredImageview,
      @NonNull LinearLayout featuredView, @NonNull ImageView googlePlayBadge,
      @NonNull ImageView installedImageview, @NonNull LinearLayout installedView,
      @NonNull ImageView language1Flag, @NonNull ImageView language2Flag, @NonNull TextView number,
      @NonNull ImageView pin) {
    this.rootView = rootView;
    this.activeIndicator = activeIndicator;
    this.appDescription = appDescription;
    this.appIcon = appIcon;
    this.appLanguage = appLanguage;
    this.appStoreBadge = appStoreBadge;
    this.appTitle = appTitle;
    this.featuredImageview = featuredImageview;
    this.featuredView = featuredView;
    this.googlePlayBadge = googlePlayBadge;
    this.installedImageview = installedImageview;
    this.installedView = installedView;
    this.language1Flag = language1Flag;
    this.language2Flag = language2Flag;
    this.number = number;
    this.pin = pin;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAppItemV4Binding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent and without attaching. It suits callers that place
    // the card themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAppItemV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from returning the parent, so the value is always the new card,
    // which bind needs as its root.
    View root = inflater.inflate(R.layout.list_app_item_v4, parent, false);
    if (attachToParent) {
      // This branch runs only when asked, and it calls a method on parent, so attachToParent being
      // true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAppItemV4Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its ID is reported in the exception.
    int id;
    // A break from this block falls through to the code after it. Because id is assigned before
    // each lookup, it always names the child that was not found.
    missingId: {
      id = R.id.active_indicator;
      ImageView activeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activeIndicator == null) {
        break missingId;
      }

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

      id = R.id.app_store_badge;
      ImageView appStoreBadge = ViewBindings.findChildViewById(rootView, id);
      if (appStoreBadge == null) {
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

      // Both language flags are required: the card must contain language_1_flag and
      // language_2_flag, or bind throws.
      id = R.id.language_1_flag;
      ImageView language1Flag = ViewBindings.findChildViewById(rootView, id);
      if (language1Flag == null) {
        break missingId;
      }

      id = R.id.language_2_flag;
      ImageView language2Flag = ViewBindings.findChildViewById(rootView, id);
      if (language2Flag == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.pin;
      ImageView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      return new ListAppItemV4Binding((MaterialCardView) rootView, activeIndicator, appDescription,
          appIcon, appLanguage, appStoreBadge, appTitle, featuredImageview, featuredView,
          googlePlayBadge, installedImageview, installedView, language1Flag, language2Flag, number,
          pin);
    }
    // Example: if language_2_flag is absent, language1Flag has already been found, id equals
    // R.id.language_2_flag, and the exception names that ID; number and pin are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
