/*
 * Binds the views of the page_apps_v3 layout to typed fields: inflate builds the tree, and bind
 * looks up nine required children by id, then passes them with the root to the private
 * constructor. mainLayout is the root itself cast to RelativeLayout rather than a looked-up child,
 * so it and getRoot return the same object. Lookups stop at the first absent view, which bind
 * reports by resource name in a NullPointerException.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class PageAppsV3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout appResult;

  @NonNull
  public final TextView languageSelectorTextview;

  @NonNull
  public final LinearLayout languageSelectorView;

  @NonNull
  public final ImageView lightbulb;

  @NonNull
  public final RecyclerView listApp;

  /**
   * Same object as rootView; bind assigns the cast root here.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ImageView resultImageView;

  @NonNull
  public final LinearLayout sd;

  @NonNull
  public final Button submit;

  @NonNull
  public final LinearLayout submitIdeaView;

  private PageAppsV3Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout appResult,
      @NonNull TextView languageSelectorTextview, @NonNull LinearLayout languageSelectorView,
      @NonNull ImageView lightbulb, @NonNull RecyclerView listApp,
      @NonNull RelativeLayout mainLayout, @NonNull ImageView resultImageView,
      @NonNull LinearLayout sd, @NonNull Button submit, @NonNull LinearLayout submitIdeaView) {
    this.rootView = rootView;
    this.appResult = appResult;
    this.languageSelectorTextview = languageSelectorTextview;
    this.languageSelectorView = languageSelectorView;
    this.lightbulb = lightbulb;
    this.listApp = listApp;
    this.mainLayout = mainLayout;
    this.resultImageView = resultImageView;
    this.sd = sd;
    this.submit = submit;
    this.submitIdeaView = submitIdeaView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageAppsV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout parameters taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageAppsV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the return value the inflated root, which bind requires, while a
    // non-null parent still supplies its layout parameters.
    View root = inflater.inflate(R.layout.page_apps_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageAppsV3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each failed check breaks to the throw below with id naming that view; for example, if
    // language_selector_view is absent, lightbulb and the later views are never looked up.
    missingId: {
      id = R.id.app_result;
      LinearLayout appResult = ViewBindings.findChildViewById(rootView, id);
      if (appResult == null) {
        break missingId;
      }

      id = R.id.language_selector_textview;
      TextView languageSelectorTextview = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectorTextview == null) {
        break missingId;
      }

      id = R.id.language_selector_view;
      LinearLayout languageSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectorView == null) {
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

      // No id is recorded for this step because nothing is looked up; a root that is not a
      // RelativeLayout fails with ClassCastException instead of the missing-view message.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.result_image_view;
      ImageView resultImageView = ViewBindings.findChildViewById(rootView, id);
      if (resultImageView == null) {
        break missingId;
      }

      id = R.id.sd;
      LinearLayout sd = ViewBindings.findChildViewById(rootView, id);
      if (sd == null) {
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

      return new PageAppsV3Binding((RelativeLayout) rootView, appResult, languageSelectorTextview,
          languageSelectorView, lightbulb, listApp, mainLayout, resultImageView, sd, submit,
          submitIdeaView);
    }
    // The resource name includes package and type, so the message identifies the view; for
    // example, a missing list_app yields a name ending in id/list_app.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
