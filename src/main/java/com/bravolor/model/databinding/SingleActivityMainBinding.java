/*
 * Wraps the single_activity_main layout, resolving its root LinearLayout and nine child views once
 * so callers read them from final fields instead of looking them up again. Either inflate overload
 * creates the view tree and hands it to bind. bind checks every required ID in a fixed order and
 * stops at the first one absent. The root is stored twice, as rootView for getRoot and as
 * drawerLayout, so both fields point to one object.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class SingleActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adLayout;

  /**
   * Same object as rootView: bind casts the root itself rather than searching for a child with
   * this ID.
   */
  @NonNull
  public final LinearLayout drawerLayout;

  @NonNull
  public final TextView favoriteCount;

  @NonNull
  public final ImageView favoriteImage;

  @NonNull
  public final LinearLayout favorites;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView like;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView previous;

  @NonNull
  public final ImageView share;

  /**
   * Private, so instances come only from bind, which has already confirmed every argument is
   * non-null; the constructor itself checks nothing.
   */
  private SingleActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adLayout,
      @NonNull LinearLayout drawerLayout, @NonNull TextView favoriteCount,
      @NonNull ImageView favoriteImage, @NonNull LinearLayout favorites,
      @NonNull FrameLayout frameLayout, @NonNull ImageView like, @NonNull ImageView next,
      @NonNull ImageView previous, @NonNull ImageView share) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.drawerLayout = drawerLayout;
    this.favoriteCount = favoriteCount;
    this.favoriteImage = favoriteImage;
    this.favorites = favorites;
    this.frameLayout = frameLayout;
    this.like = like;
    this.next = next;
    this.previous = previous;
    this.share = share;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned view is detached and the caller must add getRoot()
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the parent only shapes layout params and addView below adds
    // the view exactly once; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.single_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleActivityMainBinding bind(@NonNull View rootView) {
    // id records which lookup failed; it is set just before each break and read only on the error
    // path after the block.
    int id;
    // Each failed lookup breaks out of this labeled block to the exception below, so reaching the
    // return means all nine views were found. For example, if favorite_count is absent, ad_layout
    // has already been found, id becomes R.id.favorite_count and the remaining views are never
    // searched.
    missingId: {
      LinearLayout adLayout = ViewBindings.findChildViewById(rootView, R.id.ad_layout);
      if (adLayout == null) {
        id = R.id.ad_layout;
        break missingId;
      }
      // No lookup here: the root view is the drawer layout, and the cast throws ClassCastException
      // if the root is not a LinearLayout.
      LinearLayout drawerLayout = (LinearLayout) rootView;
      TextView favoriteCount = ViewBindings.findChildViewById(rootView, R.id.favorite_count);
      if (favoriteCount == null) {
        id = R.id.favorite_count;
        break missingId;
      }
      ImageView favoriteImage = ViewBindings.findChildViewById(rootView, R.id.favorite_image);
      if (favoriteImage == null) {
        id = R.id.favorite_image;
        break missingId;
      }
      LinearLayout favorites = ViewBindings.findChildViewById(rootView, R.id.favorites);
      if (favorites == null) {
        id = R.id.favorites;
        break missingId;
      }
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, R.id.frame_layout);
      if (frameLayout == null) {
        id = R.id.frame_layout;
        break missingId;
      }
      ImageView like = ViewBindings.findChildViewById(rootView, R.id.like);
      if (like == null) {
        id = R.id.like;
        break missingId;
      }
      ImageView next = ViewBindings.findChildViewById(rootView, R.id.next);
      if (next == null) {
        id = R.id.next;
        break missingId;
      }
      ImageView previous = ViewBindings.findChildViewById(rootView, R.id.previous);
      if (previous == null) {
        id = R.id.previous;
        break missingId;
      }
      ImageView share = ViewBindings.findChildViewById(rootView, R.id.share);
      if (share == null) {
        id = R.id.share;
        break missingId;
      }
      return new SingleActivityMainBinding((LinearLayout) rootView, adLayout, drawerLayout,
          favoriteCount, favoriteImage, favorites, frameLayout, like, next, previous, share);
    }
    // Turns the numeric ID back into its resource name so the message names the view;
    // Resources.NotFoundException is thrown instead if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
