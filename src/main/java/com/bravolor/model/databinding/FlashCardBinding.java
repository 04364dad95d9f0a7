/*
 * Wraps the flash_card layout: getRoot returns the root LinearLayout, and six fields reference its
 * two text views, the listen image and three nested layouts. The inflate methods inflate the
 * layout, optionally attach it, and pass the root to bind. bind resolves each child by id and
 * either builds the binding or throws a NullPointerException naming the first id it could not
 * find.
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

public final class FlashCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView listenButton;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LinearLayout mainLayout1;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private and called only from bind once all six lookups succeeded, so every field is non-null.
   */
  private FlashCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull LinearLayout footerLayout,
      @NonNull ImageView listenButton, @NonNull LinearLayout mainLayout,
      @NonNull LinearLayout mainLayout1, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.footerLayout = footerLayout;
    this.listenButton = listenButton;
    this.mainLayout = mainLayout;
    this.mainLayout1 = mainLayout1;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlashCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlashCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the card root rather than the parent; the
    // parent, if any, is used only for layout params.
    View root = inflater.inflate(R.layout.flash_card, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast at construction requires rootView to be a LinearLayout; a different root type throws
   * ClassCastException after the lookups pass.
   */
  @NonNull
  public static FlashCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out past the return to the throw. For example, if main_layout is
    // found but main_layout_1 is not, id holds R.id.main_layout_1 and title_text_view is never
    // looked up.
    missingId: {
      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.listen_button;
      ImageView listenButton = ViewBindings.findChildViewById(rootView, id);
      if (listenButton == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.main_layout_1;
      LinearLayout mainLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout1 == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // mainLayout, mainLayout1 and footerLayout share a type, as do the two TextViews, so
      // argument order must match the constructor exactly.
      return new FlashCardBinding((LinearLayout) rootView, descriptionTextView, footerLayout,
          listenButton, mainLayout, mainLayout1, titleTextView);
    }
    // Converts the failing id into its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
