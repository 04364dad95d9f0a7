/*
 * Holds typed references to the two SupportVectorDrawablesButton views, email_button and
 * google_button, of the sign_in_layout layout, whose root is a ConstraintLayout. The inflate
 * overloads build the tree and hand its root to bind. bind finds both buttons by id, in that
 * order, and either returns the holder or throws naming the first one missing.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.mainmodel.custom.SupportVectorDrawablesButton;
import com.bravolor.model.R;

public final class SignInLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SupportVectorDrawablesButton emailButton;

  @NonNull
  public final SupportVectorDrawablesButton googleButton;

  private SignInLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SupportVectorDrawablesButton emailButton,
      @NonNull SupportVectorDrawablesButton googleButton) {
    this.rootView = rootView;
    this.emailButton = emailButton;
    this.googleButton = googleButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since the root is added with parent.addView
   * after inflating with attach refused.
   */
  @NonNull
  public static SignInLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sign_in_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // If email_button is absent, the block is left at once and google_button is never looked up,
    // so the message names email_button even when both are missing.
    missingId: {
      id = R.id.email_button;
      SupportVectorDrawablesButton emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.google_button;
      SupportVectorDrawablesButton googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other class throws ClassCastException here, after
      // both lookups have succeeded.
      return new SignInLayoutBinding((ConstraintLayout) rootView, emailButton, googleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
