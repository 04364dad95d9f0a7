/*
 * Wraps a list_app_item_v5 card and gives typed access to its six children: a CheckBox, an
 * ImageView and four TextViews. inflate creates the card, optionally adds it to a parent, and
 * passes it to bind. bind resolves each ID in order and either returns a fully populated binding
 * or throws, naming the first ID it could not find.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;
import com.google.android.material.card.MaterialCardView;

public final class ListAppItemV5Binding implements ViewBinding {
  /**
   * bind fills this field by casting the root view, so the root of list_app_item_v5 has to be a
   * MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Each public field is set once from the ID whose snake-case form matches it; for example,
   * appInstallStatus comes from R.id.app_install_status.
   */
  @NonNull
  public final CheckBox appCheckbox;

  @NonNull
  public final TextView appDescription;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appInstallStatus;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final TextView number;

  /**
   * Reachable only through bind, which has already verified that all six views exist.
   */
  private ListAppItemV5Binding(@NonNull MaterialCardView rootView, @NonNull CheckBox appCheckbox,
      @NonNull TextView appDescription, @NonNull ImageView appIcon,
      @NonNull TextView appInstallStatus, @NonNull TextView appTitle, @NonNull TextView number) {
    this.rootView = rootView;
    this.appCheckbox = appCheckbox;
    this.appDescription = appDescription;
    this.appIcon = appIcon;
    this.appInstallStatus = appInstallStatus;
    this.appTitle = appTitle;
    this.number = number;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAppItemV5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAppItemV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false means root is the card itself, so it is safe to hand to
    // bind. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.list_app_item_v5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAppItemV5Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its ID is reported in the exception.
    int id;
    // Control leaves this block either by the return at its end or by a break, and a break always
    // leads to the throw below.
    missingId: {
      id = R.id.app_checkbox;
      CheckBox appCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (appCheckbox == null) {
        break missingId;
      }

      id = R.id.app_description;
      TextView appDescription = ViewBindings.findChildViewById(rootView, id);
      if (appDescription == null) {
        break missingId;
      }

      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_install_status;
      TextView appInstallStatus = ViewBindings.findChildViewById(rootView, id);
      if (appInstallStatus == null) {
        break missingId;
      }

      id = R.id.app_title;
      TextView appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      return new ListAppItemV5Binding((MaterialCardView) rootView, appCheckbox, appDescription,
          appIcon, appInstallStatus, appTitle, number);
    }
    // Example: app_checkbox is looked up first, so a card without it fails at once with that ID in
    // the message, and none of the other five IDs is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
