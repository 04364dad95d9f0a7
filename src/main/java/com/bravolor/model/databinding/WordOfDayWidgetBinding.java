/*
 * Binds the word_of_day_widget layout. The inflate overloads inflate it and pass the root to bind,
 * which finds the twelve required children by id in a fixed order and throws on the first one
 * absent. The root itself is stored twice, as the private rootView behind getRoot and as the
 * public mainLayout, because mainLayout is taken from the root rather than searched for among its
 * children.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class WordOfDayWidgetBinding implements ViewBinding {
  /**
   * This is the same object as mainLayout, since both come from the single view given to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appwidgetAppName;

  @NonNull
  public final TextView appwidgetCategory;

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

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ListView listViewWidget;

  /**
   * Never looked up by id. bind assigns the root to it, because the child search does not examine
   * the root view itself.
   */
  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Only bind calls this. Parameters follow the lookup order, with mainLayout last because it is
   * taken from the root after the lookups.
   */
  private WordOfDayWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appwidgetAppName, @NonNull TextView appwidgetCategory,
      @NonNull TextView appwidgetDescription, @NonNull ImageView appwidgetFavorite,
      @NonNull ImageView appwidgetFlag, @NonNull TextView appwidgetLoading,
      @NonNull TextView appwidgetName, @NonNull ImageView appwidgetRenew,
      @NonNull ImageView appwidgetSpeak, @NonNull TextView appwidgetText,
      @NonNull TextView emptyView, @NonNull ListView listViewWidget,
      @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.appwidgetAppName = appwidgetAppName;
    this.appwidgetCategory = appwidgetCategory;
    this.appwidgetDescription = appwidgetDescription;
    this.appwidgetFavorite = appwidgetFavorite;
    this.appwidgetFlag = appwidgetFlag;
    this.appwidgetLoading = appwidgetLoading;
    this.appwidgetName = appwidgetName;
    this.appwidgetRenew = appwidgetRenew;
    this.appwidgetSpeak = appwidgetSpeak;
    this.appwidgetText = appwidgetText;
    this.emptyView = emptyView;
    this.listViewWidget = listViewWidget;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordOfDayWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordOfDayWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies LayoutParams. Attaching happens in the
    // explicit addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.word_of_day_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordOfDayWidgetBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the last looked-up id is missing.
    int id;
    // Example: if appwidget_app_name through appwidget_loading exist but appwidget_name does not,
    // id is R.id.appwidget_name when the block exits, and appwidget_renew onward are never
    // searched.
    missingId: {
      id = R.id.appwidget_app_name;
      // findChildViewById only looks below rootView and returns null if rootView is not a
      // ViewGroup. The result is cast to TextView at assignment, so a view with this id but
      // another class throws ClassCastException rather than breaking.
      TextView appwidgetAppName = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetAppName == null) {
        break missingId;
      }

      id = R.id.appwidget_category;
      TextView appwidgetCategory = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetCategory == null) {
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

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.listViewWidget;
      ListView listViewWidget = ViewBindings.findChildViewById(rootView, id);
      if (listViewWidget == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById only examines
      // rootView's descendants. A root that is not a LinearLayout fails here with
      // ClassCastException, after all twelve lookups have passed.
      LinearLayout mainLayout = (LinearLayout) rootView;

      return new WordOfDayWidgetBinding((LinearLayout) rootView, appwidgetAppName, appwidgetCategory,
          appwidgetDescription, appwidgetFavorite, appwidgetFlag, appwidgetLoading, appwidgetName,
          appwidgetRenew, appwidgetSpeak, appwidgetText, emptyView, listViewWidget, mainLayout);
    }
    // Reached only through a break. The failing id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
