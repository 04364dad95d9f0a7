/*
 * Binds the live_controller layout to typed fields covering its title, description, container
 * panels and the backup, install, not-now, uninstall and update buttons. Both inflate overloads
 * produce the view tree and hand it to bind, which resolves fourteen child ids one after another.
 * An instance is built only when every lookup succeeds, so each public field is non-null.
 * Otherwise bind throws a NullPointerException naming the first id it could not find.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class LiveControllerBinding implements ViewBinding {
  /**
   * Same view object that was passed to bind, narrowed to LinearLayout by the cast there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain TextView here; a view of another class under this id makes bind throw
   * ClassCastException at the assignment.
   */
  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final Button backup;

  @NonNull
  public final TextView backupText;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout fullUpdateLayout;

  @NonNull
  public final Button install;

  @NonNull
  public final LinearLayout matchCriteriaLayout;

  @NonNull
  public final Button notNow;

  @NonNull
  public final LinearLayout titleTemplate;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final Button uninstall;

  @NonNull
  public final Button update;

  @NonNull
  public final LinearLayout versionUpdateLayout;

  /**
   * Private and unchecked: bind is the only caller, and it never passes a null.
   */
  private LiveControllerBinding(@NonNull LinearLayout rootView, @NonNull TextView alertTitle,
      @NonNull Button backup, @NonNull TextView backupText, @NonNull LinearLayout contentPanel,
      @NonNull TextView description, @NonNull LinearLayout fullUpdateLayout,
      @NonNull Button install, @NonNull LinearLayout matchCriteriaLayout, @NonNull Button notNow,
      @NonNull LinearLayout titleTemplate, @NonNull LinearLayout topPanel,
      @NonNull Button uninstall, @NonNull Button update, @NonNull LinearLayout versionUpdateLayout) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.backup = backup;
    this.backupText = backupText;
    this.contentPanel = contentPanel;
    this.description = description;
    this.fullUpdateLayout = fullUpdateLayout;
    this.install = install;
    this.matchCriteriaLayout = matchCriteriaLayout;
    this.notNow = notNow;
    this.titleTemplate = titleTemplate;
    this.topPanel = topPanel;
    this.uninstall = uninstall;
    this.update = update;
    this.versionUpdateLayout = versionUpdateLayout;
  }

  /**
   * Not added to any parent unless inflate was called with attachToParent true.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the root has no parent-supplied layout params and is left
   * detached.
   */
  @NonNull
  public static LiveControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always asked not to attach, so it returns the layout root itself for bind.
   * Attaching happens afterwards through addView, which throws a NullPointerException if
   * attachToParent is true and parent is null.
   */
  @NonNull
  public static LiveControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which id is reported when several are absent. For example, if
   * alertTitle and backup exist but backup_text does not, id stays R.id.backup_text, the break
   * skips the remaining eleven lookups, and the message names backup_text.
   */
  @NonNull
  public static LiveControllerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.alertTitle;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.backup;
      Button backup = ViewBindings.findChildViewById(rootView, id);
      if (backup == null) {
        break missingId;
      }

      id = R.id.backup_text;
      TextView backupText = ViewBindings.findChildViewById(rootView, id);
      if (backupText == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.full_update_layout;
      LinearLayout fullUpdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullUpdateLayout == null) {
        break missingId;
      }

      id = R.id.install;
      Button install = ViewBindings.findChildViewById(rootView, id);
      if (install == null) {
        break missingId;
      }

      id = R.id.match_criteria_layout;
      LinearLayout matchCriteriaLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchCriteriaLayout == null) {
        break missingId;
      }

      id = R.id.not_now;
      Button notNow = ViewBindings.findChildViewById(rootView, id);
      if (notNow == null) {
        break missingId;
      }

      id = R.id.title_template;
      LinearLayout titleTemplate = ViewBindings.findChildViewById(rootView, id);
      if (titleTemplate == null) {
        break missingId;
      }

      id = R.id.topPanel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.uninstall;
      Button uninstall = ViewBindings.findChildViewById(rootView, id);
      if (uninstall == null) {
        break missingId;
      }

      id = R.id.update;
      Button update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      id = R.id.version_update_layout;
      LinearLayout versionUpdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionUpdateLayout == null) {
        break missingId;
      }

      // Only reached when all fourteen views were found. The root must itself be a LinearLayout,
      // or this cast throws ClassCastException.
      return new LiveControllerBinding((LinearLayout) rootView, alertTitle, backup, backupText,
          contentPanel, description, fullUpdateLayout, install, matchCriteriaLayout, notNow,
          titleTemplate, topPanel, uninstall, update, versionUpdateLayout);
    }
    // id holds the first failed lookup, and getResourceName gives its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
