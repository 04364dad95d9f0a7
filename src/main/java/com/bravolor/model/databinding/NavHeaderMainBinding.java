/*
 * Binds the nav_header_main layout, whose root is a RelativeLayout holding a screen-mode icon, an
 * image, a sign-in area and user email and username text, to typed fields. The inflate overloads
 * create the header and pass it to bind. bind resolves five child ids in order and builds an
 * instance only when each is found; otherwise it throws a NullPointerException naming the first
 * absent id.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class NavHeaderMainBinding implements ViewBinding {
  /**
   * The view given to bind, narrowed to RelativeLayout, and what getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView changeScreenMode;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout navHeaderViewSignInLayout;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final TextView userUsername;

  /**
   * Stores the references with no checks; only bind calls it, after every lookup has been
   * confirmed non-null.
   */
  private NavHeaderMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView changeScreenMode, @NonNull ImageView imageView,
      @NonNull LinearLayout navHeaderViewSignInLayout, @NonNull TextView userEmail,
      @NonNull TextView userUsername) {
    this.rootView = rootView;
    this.changeScreenMode = changeScreenMode;
    this.imageView = imageView;
    this.navHeaderViewSignInLayout = navHeaderViewSignInLayout;
    this.userEmail = userEmail;
    this.userUsername = userUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the header root itself comes back for bind. If
   * attachToParent is true with a null parent, addView throws a NullPointerException.
   */
  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order change_screen_mode, imageView, nav_header_view_sign_in_layout,
   * user_email, user_username. For example, a header lacking user_email leaves id as
   * R.id.user_email, skips the final lookup, and the message names user_email.
   */
  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.change_screen_mode;
      ImageView changeScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (changeScreenMode == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nav_header_view_sign_in_layout;
      LinearLayout navHeaderViewSignInLayout = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderViewSignInLayout == null) {
        break missingId;
      }

      id = R.id.user_email;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_username;
      TextView userUsername = ViewBindings.findChildViewById(rootView, id);
      if (userUsername == null) {
        break missingId;
      }

      // Only reached after five successful lookups. A root that is not a RelativeLayout makes this
      // cast throw ClassCastException.
      return new NavHeaderMainBinding((RelativeLayout) rootView, changeScreenMode, imageView,
          navHeaderViewSignInLayout, userEmail, userUsername);
    }
    // getResourceName turns the failed id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
