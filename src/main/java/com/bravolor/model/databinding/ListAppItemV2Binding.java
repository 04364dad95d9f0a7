/*
 * Binds the list_app_item_v2 layout, whose root is a MaterialCardView containing a button, an
 * icon, a rating bar and three text views. Callers either inflate the layout through this class or
 * pass an already inflated view to bind, and both routes end in bind. bind resolves the six
 * children in a fixed order and builds the binding only when all are found. The first missing one
 * produces a NullPointerException naming its id, and any later ones are never looked up.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;
import com.google.android.material.card.MaterialCardView;

public final class ListAppItemV2Binding implements ViewBinding {
  /**
   * getRoot returns this typed as MaterialCardView, so callers can use card methods without a
   * cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button appButton;

  @NonNull
  public final TextView appDescription;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final RatingBar appRating;

  @NonNull
  public final TextView appRatingText;

  @NonNull
  public final TextView appTitle;

  /**
   * The fields are final and set only here, so a binding keeps referring to the views it was
   * created with.
   */
  private ListAppItemV2Binding(@NonNull MaterialCardView rootView, @NonNull Button appButton,
      @NonNull TextView appDescription, @NonNull ImageView appIcon, @NonNull RatingBar appRating,
      @NonNull TextView appRatingText, @NonNull TextView appTitle) {
    this.rootView = rootView;
    this.appButton = appButton;
    this.appDescription = appDescription;
    this.appIcon = appIcon;
    this.appRating = appRating;
    this.appRatingText = appRatingText;
    this.appTitle = appTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAppItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAppItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_app_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAppItemV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run as app_button, app_description, app_icon, app_rating, app_rating_text, then
    // app_title. For example, if app_icon and app_title were both missing, only app_icon would be
    // named.
    missingId: {
      id = R.id.app_button;
      Button appButton = ViewBindings.findChildViewById(rootView, id);
      if (appButton == null) {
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

      id = R.id.app_rating;
      // The RatingBar is only located here; its value and the text of appRatingText are left as
      // the layout defines them.
      RatingBar appRating = ViewBindings.findChildViewById(rootView, id);
      if (appRating == null) {
        break missingId;
      }

      id = R.id.app_rating_text;
      TextView appRatingText = ViewBindings.findChildViewById(rootView, id);
      if (appRatingText == null) {
        break missingId;
      }

      id = R.id.app_title;
      TextView appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a MaterialCardView, even
      // when all six children were found.
      return new ListAppItemV2Binding((MaterialCardView) rootView, appButton, appDescription,
          appIcon, appRating, appRatingText, appTitle);
    }
    // The id left by the failed check is turned into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
