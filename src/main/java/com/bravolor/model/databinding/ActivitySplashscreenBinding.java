/*
 * Wraps the splash screen layout by inflating it and then binding its root and one child
 * FrameLayout into final fields that callers read directly. Both inflate overloads hand off to
 * bind, which throws a NullPointerException naming the id if the frame is absent, so a returned
 * binding has every field set.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class ActivitySplashscreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final LinearLayout splashScreenMainLayout;

  private ActivitySplashscreenBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout framelayout, @NonNull LinearLayout splashScreenMainLayout) {
    this.rootView = rootView;
    this.framelayout = framelayout;
    this.splashScreenMainLayout = splashScreenMainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, with parent only supplying layout params; attaching is done by
    // hand below so bind gets the layout's own root either way. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_splashscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashscreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.framelayout;
      FrameLayout framelayout = ViewBindings.findChildViewById(rootView, id);
      if (framelayout == null) {
        break missingId;
      }

      // Refers to the root itself, so this field and getRoot() return one view; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout splashScreenMainLayout = (LinearLayout) rootView;

      return new ActivitySplashscreenBinding((LinearLayout) rootView, framelayout,
          splashScreenMainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
