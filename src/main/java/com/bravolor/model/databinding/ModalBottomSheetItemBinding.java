/*
 * Binds the modal_bottom_sheet_item layout, a card with an icon, title, description and rating, to
 * typed fields. Either inflate overload creates the card and passes it to bind. bind resolves five
 * child ids in order and builds an instance only if all are present; otherwise it throws a
 * NullPointerException naming the first missing id. The root is kept as the card view itself.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;
import com.google.android.material.card.MaterialCardView;

public final class ModalBottomSheetItemBinding implements ViewBinding {
  /**
   * The card passed to bind, cast to MaterialCardView, and returned unchanged by getRoot.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Declared as RatingBar, so a view of another class under app_rating makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final RatingBar appRating;

  @NonNull
  public final TextView appRatingText;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private ModalBottomSheetItemBinding(@NonNull MaterialCardView rootView,
      @NonNull RatingBar appRating, @NonNull TextView appRatingText,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.appRating = appRating;
    this.appRatingText = appRatingText;
    this.description = description;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so the card itself is returned for binding. Adding it is left to
   * addView, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ModalBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.modal_bottom_sheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Five ids are checked in this order. If, for example, only title is absent, the first four
   * lookups succeed, id ends as R.id.title, and the exception names title.
   */
  @NonNull
  public static ModalBottomSheetItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.app_rating;
      RatingBar appRating = ViewBindings.findChildViewById(rootView, id);
      if (appRating == null) {
        break missingId;
      }

      id = R.id.app_rating_text;
      TextView appRatingText = ViewBindings.findChildViewById(rootView, id);
      if (appRatingText == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root of any class other than MaterialCardView fails this cast with ClassCastException,
      // even when all five children exist.
      return new ModalBottomSheetItemBinding((MaterialCardView) rootView, appRating, appRatingText,
          description, icon, title);
    }
    // id is the first id whose lookup failed, rendered here as its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
