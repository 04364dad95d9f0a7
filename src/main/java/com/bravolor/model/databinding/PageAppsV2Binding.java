/*
 * Binds the views of the page_apps_v2 layout to typed fields along an inflate-then-bind path:
 * inflate builds the tree, and bind looks up seven required children by id and passes them with
 * the root to the private constructor. mainLayout is not looked up; it is the root cast to
 * RelativeLayout, so it is the same object getRoot returns. A missing child ends bind with a
 * NullPointerException naming its resource.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class PageAppsV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout appResult;

  @NonNull
  public final ImageView lightbulb;

  @NonNull
  public final RecyclerView listApp;

  /**
   * Always the root view itself, not a separate child; bind assigns it from the cast root.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView resultImageView;

  @NonNull
  public final Button submit;

  @NonNull
  public final LinearLayout submitIdeaView;

  private PageAppsV2Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout appResult,
      @NonNull ImageView lightbulb, @NonNull RecyclerView listApp,
      @NonNull RelativeLayout mainLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull ImageView resultImageView, @NonNull Button submit,
      @NonNull LinearLayout submitIdeaView) {
    this.rootView = rootView;
    this.appResult = appResult;
    this.lightbulb = lightbulb;
    this.listApp = listApp;
    this.mainLayout = mainLayout;
    this.nestedScrollView = nestedScrollView;
    this.resultImageView = resultImageView;
    this.submit = submit;
    this.submitIdeaView = submitIdeaView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageAppsV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from one and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageAppsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters and the returned view
    // is the inflated root, not the parent.
    View root = inflater.inflate(R.layout.page_apps_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageAppsV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any break leaves this block with id set to the first id that found nothing; the checks after
    // it are skipped.
    missingId: {
      id = R.id.app_result;
      LinearLayout appResult = ViewBindings.findChildViewById(rootView, id);
      if (appResult == null) {
        break missingId;
      }

      id = R.id.lightbulb;
      ImageView lightbulb = ViewBindings.findChildViewById(rootView, id);
      if (lightbulb == null) {
        break missingId;
      }

      id = R.id.list_app;
      RecyclerView listApp = ViewBindings.findChildViewById(rootView, id);
      if (listApp == null) {
        break missingId;
      }

      // The root needs no id lookup, so no id is recorded here; if the root is not a
      // RelativeLayout, this cast throws ClassCastException, which the missing-view message does
      // not cover.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.result_image_view;
      ImageView resultImageView = ViewBindings.findChildViewById(rootView, id);
      if (resultImageView == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.submit_idea_view;
      LinearLayout submitIdeaView = ViewBindings.findChildViewById(rootView, id);
      if (submitIdeaView == null) {
        break missingId;
      }

      return new PageAppsV2Binding((RelativeLayout) rootView, appResult, lightbulb, listApp,
          mainLayout, nestedScrollView, resultImageView, submit, submitIdeaView);
    }
    // For example, a missing submit_idea_view yields a message ending in id/submit_idea_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
