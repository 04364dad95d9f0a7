/*
 * Binds a splash progress layout whose LinearLayout root holds seven required children: five
 * TextViews, a ProgressBar and a LinearLayout. Both inflate overloads end in bind. bind casts the
 * root first and then looks the children up in a fixed order, so a wrong root type fails with
 * ClassCastException before any id is checked. On success every public field is final and
 * non-null, and callers update the texts and the bar through them without searching the tree
 * again.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class ActivitySplashscreenFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root view itself, so this field and getRoot() are the same LinearLayout.
   */
  @NonNull
  public final LinearLayout splashScreenMainLayout;

  @NonNull
  public final TextView ssAppTitle;

  @NonNull
  public final TextView ssProgressMessage;

  @NonNull
  public final TextView ssProgressTitle;

  @NonNull
  public final TextView ssProgressValue1;

  @NonNull
  public final TextView ssProgressValue2;

  @NonNull
  public final ProgressBar ssProgressbar;

  @NonNull
  public final LinearLayout ssProgressbarLayout;

  /**
   * Private, so instances come only from bind, which has found each argument before it is stored.
   */
  private ActivitySplashscreenFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout splashScreenMainLayout, @NonNull TextView ssAppTitle,
      @NonNull TextView ssProgressMessage, @NonNull TextView ssProgressTitle,
      @NonNull TextView ssProgressValue1, @NonNull TextView ssProgressValue2,
      @NonNull ProgressBar ssProgressbar, @NonNull LinearLayout ssProgressbarLayout) {
    this.rootView = rootView;
    this.splashScreenMainLayout = splashScreenMainLayout;
    this.ssAppTitle = ssAppTitle;
    this.ssProgressMessage = ssProgressMessage;
    this.ssProgressTitle = ssProgressTitle;
    this.ssProgressValue1 = ssProgressValue1;
    this.ssProgressValue2 = ssProgressValue2;
    this.ssProgressbar = ssProgressbar;
    this.ssProgressbarLayout = ssProgressbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashscreenFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashscreenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the view is added by hand afterward and only when
    // asked, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_splashscreen_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashscreenFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
      // rather than the missing-view error below.
      LinearLayout splashScreenMainLayout = (LinearLayout) rootView;

      id = R.id.ss_app_title;
      TextView ssAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (ssAppTitle == null) {
        break missingId;
      }

      id = R.id.ss_progress_message;
      TextView ssProgressMessage = ViewBindings.findChildViewById(rootView, id);
      if (ssProgressMessage == null) {
        break missingId;
      }

      id = R.id.ss_progress_title;
      TextView ssProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (ssProgressTitle == null) {
        break missingId;
      }

      id = R.id.ss_progress_value_1;
      TextView ssProgressValue1 = ViewBindings.findChildViewById(rootView, id);
      if (ssProgressValue1 == null) {
        break missingId;
      }

      id = R.id.ss_progress_value_2;
      TextView ssProgressValue2 = ViewBindings.findChildViewById(rootView, id);
      if (ssProgressValue2 == null) {
        break missingId;
      }

      id = R.id.ss_progressbar;
      ProgressBar ssProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (ssProgressbar == null) {
        break missingId;
      }

      id = R.id.ss_progressbar_layout;
      LinearLayout ssProgressbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (ssProgressbarLayout == null) {
        break missingId;
      }

      return new ActivitySplashscreenFragmentBinding((LinearLayout) rootView,
          splashScreenMainLayout, ssAppTitle, ssProgressMessage, ssProgressTitle, ssProgressValue1,
          ssProgressValue2, ssProgressbar, ssProgressbarLayout);
    }
    // id still holds the lookup that failed: if ss_progress_title is absent, the first two lookups
    // pass and id is R.id.ss_progress_title at the break. The message then carries its full name
    // in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
