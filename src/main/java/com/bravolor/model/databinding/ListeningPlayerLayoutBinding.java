/*
 * Holds typed references to the views of the listening_player_layout resource, so callers can
 * reach them without looking each one up again. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up every required child id in a fixed order and builds an
 * instance only when all of them are found; otherwise it throws a NullPointerException that names
 * the first missing id. Because the constructor is private and only bind calls it, every public
 * field on an instance is non-null.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.mainmodel.custom.DialogTitle;
import com.bravolor.model.R;

public final class ListeningPlayerLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; it is the exact view bind
   * received, cast to LinearLayout there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as DialogTitle, so if the view under this id has another class, the assignment in
   * bind throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final DialogTitle alertTitle;

  @NonNull
  public final RelativeLayout bottomButtonsPanel;

  @NonNull
  public final LinearLayout buttonsPanel3;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView negativeCount;

  @NonNull
  public final TextView positiveCount;

  @NonNull
  public final TextView progressCount;

  @NonNull
  public final LinearLayout progressLoadingBar;

  @NonNull
  public final Button repeatButton;

  @NonNull
  public final TextView setTitle;

  @NonNull
  public final LinearLayout titleTemplate;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final Button tryAgainButton;

  @NonNull
  public final Button tryOthersButton;

  /**
   * Only stores the references and checks nothing, because bind has already rejected every null
   * lookup before it calls this.
   */
  private ListeningPlayerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull DialogTitle alertTitle, @NonNull RelativeLayout bottomButtonsPanel,
      @NonNull LinearLayout buttonsPanel3, @NonNull ImageView closeButton,
      @NonNull FrameLayout frameLayout, @NonNull ImageView icon, @NonNull TextView negativeCount,
      @NonNull TextView positiveCount, @NonNull TextView progressCount,
      @NonNull LinearLayout progressLoadingBar, @NonNull Button repeatButton,
      @NonNull TextView setTitle, @NonNull LinearLayout titleTemplate, @NonNull LinearLayout topPanel,
      @NonNull Button tryAgainButton, @NonNull Button tryOthersButton) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.bottomButtonsPanel = bottomButtonsPanel;
    this.buttonsPanel3 = buttonsPanel3;
    this.closeButton = closeButton;
    this.frameLayout = frameLayout;
    this.icon = icon;
    this.negativeCount = negativeCount;
    this.positiveCount = positiveCount;
    this.progressCount = progressCount;
    this.progressLoadingBar = progressLoadingBar;
    this.repeatButton = repeatButton;
    this.setTitle = setTitle;
    this.titleTemplate = titleTemplate;
    this.topPanel = topPanel;
    this.tryAgainButton = tryAgainButton;
    this.tryOthersButton = tryOthersButton;
  }

  /**
   * After inflate with attachToParent false, the caller must add this view to a hierarchy itself;
   * nothing else in this class does so.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static ListeningPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout's own root, not the
   * parent, and that root is what bind needs. The parent only supplies layout params. If
   * attachToParent is true while parent is null, addView throws a NullPointerException.
   */
  @NonNull
  public static ListeningPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listening_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks sixteen ids in the order written and stops at the first absent one. For example, if
   * alertTitle is found but bottom_buttons_panel is not, id is left as R.id.bottom_buttons_panel,
   * control jumps past the block, and the exception message ends with that id's resource name,
   * ending in id/bottom_buttons_panel. Views found earlier are simply dropped.
   */
  @NonNull
  public static ListeningPlayerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.alertTitle;
      DialogTitle alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.bottom_buttons_panel;
      RelativeLayout bottomButtonsPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsPanel == null) {
        break missingId;
      }

      id = R.id.buttons_panel_3;
      LinearLayout buttonsPanel3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonsPanel3 == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.negative_count;
      TextView negativeCount = ViewBindings.findChildViewById(rootView, id);
      if (negativeCount == null) {
        break missingId;
      }

      id = R.id.positive_count;
      TextView positiveCount = ViewBindings.findChildViewById(rootView, id);
      if (positiveCount == null) {
        break missingId;
      }

      id = R.id.progress_count;
      TextView progressCount = ViewBindings.findChildViewById(rootView, id);
      if (progressCount == null) {
        break missingId;
      }

      id = R.id.progress_loading_bar;
      LinearLayout progressLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingBar == null) {
        break missingId;
      }

      id = R.id.repeat_button;
      Button repeatButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.set_title;
      TextView setTitle = ViewBindings.findChildViewById(rootView, id);
      if (setTitle == null) {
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

      id = R.id.try_again_button;
      Button tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.try_others_button;
      Button tryOthersButton = ViewBindings.findChildViewById(rootView, id);
      if (tryOthersButton == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The cast is the only check on the
      // root's own type, and it throws ClassCastException if the root is not a LinearLayout.
      return new ListeningPlayerLayoutBinding((LinearLayout) rootView, alertTitle,
          bottomButtonsPanel, buttonsPanel3, closeButton, frameLayout, icon, negativeCount,
          positiveCount, progressCount, progressLoadingBar, repeatButton, setTitle, titleTemplate,
          topPanel, tryAgainButton, tryOthersButton);
    }
    // Reached only through a break, so id is the first id whose lookup came back null;
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
