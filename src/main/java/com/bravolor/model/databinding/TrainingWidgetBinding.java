/*
 * Holds direct references to the views of the training_widget layout: five text views, four image
 * views and the root LinearLayout, which also appears as mainLayout. inflate creates the layout
 * and passes it to bind. bind finds each child by id and then either builds the holder through the
 * private constructor or throws, naming the first child it could not find. Fields are final and
 * set once, so a holder stays tied to the view tree it was built from.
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

public final class TrainingWidgetBinding implements ViewBinding {
  /**
   * Same object as mainLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appwidgetAppName;

  @NonNull
  public final TextView appwidgetDescription;

  @NonNull
  public final ImageView appwidgetFavorite;

  @NonNull
  public final ImageView appwidgetFlag;

  @NonNull
  public final TextView appwidgetLoading;

  @NonNull
  public final TextView appwidgetName;

  @NonNull
  public final ImageView appwidgetRenew;

  @NonNull
  public final ImageView appwidgetSpeak;

  @NonNull
  public final TextView appwidgetText;

  /**
   * Not looked up by id: bind assigns the root itself here, so mainLayout and getRoot refer to one
   * view.
   */
  @NonNull
  public final LinearLayout mainLayout;

  private TrainingWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView appwidgetAppName,
      @NonNull TextView appwidgetDescription, @NonNull ImageView appwidgetFavorite,
      @NonNull ImageView appwidgetFlag, @NonNull TextView appwidgetLoading,
      @NonNull TextView appwidgetName, @NonNull ImageView appwidgetRenew,
      @NonNull ImageView appwidgetSpeak, @NonNull TextView appwidgetText,
      @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.appwidgetAppName = appwidgetAppName;
    this.appwidgetDescription = appwidgetDescription;
    this.appwidgetFavorite = appwidgetFavorite;
    this.appwidgetFlag = appwidgetFlag;
    this.appwidgetLoading = appwidgetLoading;
    this.appwidgetName = appwidgetName;
    this.appwidgetRenew = appwidgetRenew;
    this.appwidgetSpeak = appwidgetSpeak;
    this.appwidgetText = appwidgetText;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainingWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false); the result is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the call returns the layout root rather than parent; parent,
    // when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.training_widget, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainingWidgetBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Nine children are looked up in order. The first null breaks out with id set to that child's
    // id, and reaching the return means all nine were found.
    missingId: {
      id = R.id.appwidget_app_name;
      TextView appwidgetAppName = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetAppName == null) {
        break missingId;
      }

      id = R.id.appwidget_description;
      TextView appwidgetDescription = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetDescription == null) {
        break missingId;
      }

      id = R.id.appwidget_favorite;
      ImageView appwidgetFavorite = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetFavorite == null) {
        break missingId;
      }

      id = R.id.appwidget_flag;
      ImageView appwidgetFlag = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetFlag == null) {
        break missingId;
      }

      id = R.id.appwidget_loading;
      TextView appwidgetLoading = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetLoading == null) {
        break missingId;
      }

      id = R.id.appwidget_name;
      TextView appwidgetName = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetName == null) {
        break missingId;
      }

      id = R.id.appwidget_renew;
      ImageView appwidgetRenew = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetRenew == null) {
        break missingId;
      }

      id = R.id.appwidget_speak;
      ImageView appwidgetSpeak = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetSpeak == null) {
        break missingId;
      }

      id = R.id.appwidget_text;
      TextView appwidgetText = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetText == null) {
        break missingId;
      }

      // The root doubles as mainLayout instead of being searched for, so the root view must itself
      // be a LinearLayout; otherwise this cast throws ClassCastException.
      LinearLayout mainLayout = (LinearLayout) rootView;

      return new TrainingWidgetBinding((LinearLayout) rootView, appwidgetAppName,
          appwidgetDescription, appwidgetFavorite, appwidgetFlag, appwidgetLoading, appwidgetName,
          appwidgetRenew, appwidgetSpeak, appwidgetText, mainLayout);
    }
    // Reached only through a break, so id is always the id of a lookup that returned null. For
    // example, it is R.id.appwidget_loading when the first four views exist but that one does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
