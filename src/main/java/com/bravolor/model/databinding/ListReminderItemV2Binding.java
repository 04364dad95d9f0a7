/*
 * Binds the list_reminder_item_v2 layout: a MaterialCardView root holding one SwitchCompat and
 * four TextViews, each found by id. inflate creates the tree and passes it to bind. bind checks
 * the five ids in order and returns a binding only when all are present; otherwise it throws
 * naming the first missing id.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;
import com.google.android.material.card.MaterialCardView;

public final class ListReminderItemV2Binding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The field shares its name with its type, SwitchCompat. Java resolves the two by context, so
   * declarations like this one and the matching local in bind compile unchanged.
   */
  @NonNull
  public final SwitchCompat SwitchCompat;

  @NonNull
  public final TextView daysOfWeek;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ListReminderItemV2Binding(@NonNull MaterialCardView rootView,
      @NonNull SwitchCompat SwitchCompat, @NonNull TextView daysOfWeek, @NonNull TextView source,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.SwitchCompat = SwitchCompat;
    this.daysOfWeek = daysOfWeek;
    this.source = source;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListReminderItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params only; attaching is done by hand, so parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static ListReminderItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_reminder_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListReminderItemV2Binding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure message can name the missing view.
    int id;
    // A failed lookup breaks out with id left at that constant and skips construction.
    // SwitchCompat is checked first, so it is reported ahead of any later missing view.
    missingId: {
      id = R.id.SwitchCompat;
      SwitchCompat SwitchCompat = ViewBindings.findChildViewById(rootView, id);
      if (SwitchCompat == null) {
        break missingId;
      }

      id = R.id.days_of_week;
      TextView daysOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (daysOfWeek == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a MaterialCardView, after all
      // five lookups have passed.
      return new ListReminderItemV2Binding((MaterialCardView) rootView, SwitchCompat, daysOfWeek,
          source, time, title);
    }
    // The message uses the resource name rather than the int, for example one ending in
    // id/days_of_week when that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
