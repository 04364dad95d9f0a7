/*
 * Binds a list row whose LinearLayout root, also kept as rowLayout, holds one TextView; bind
 * checks the text view before it casts the root.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class AppWidgetListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout rowLayout;

  private AppWidgetListRowBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull LinearLayout rowLayout) {
    this.rootView = rootView;
    this.content = content;
    this.rowLayout = rowLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWidgetListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidgetListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached manually, so bind always receives the row's own root rather
    // than the parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.app_widget_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidgetListRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // This is the only lookup. If it is missing, the exception names this id's resource, and the
      // root cast below is never reached.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Same object as the root, so rowLayout and getRoot() return one view.
      LinearLayout rowLayout = (LinearLayout) rootView;

      return new AppWidgetListRowBinding((LinearLayout) rootView, content, rowLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
