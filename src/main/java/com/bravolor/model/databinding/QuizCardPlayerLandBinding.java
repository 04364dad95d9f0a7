/*
 * Holds typed references to the sixteen required children of an inflated quiz_card_player_land
 * tree. It has the same field names, types and lookup order as QuizCardPlayerBinding, so code that
 * fills one holder can fill the other. Both inflate overloads build the tree and pass it to bind,
 * which looks up each child in a fixed order and either returns the holder with every field
 * non-null or throws naming the first absent id. The constructor is private, so bind is the only
 * way to get an instance.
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

public final class QuizCardPlayerLandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Its class comes from another package of the app; a view of another class at alertTitle makes
   * bind throw ClassCastException.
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
   * Only bind calls this, passing views it has already null-checked. Many parameters share a type,
   * for example the three Buttons, so bind's argument order must match this list; a swapped pair
   * would compile yet bind each button to the other's field.
   */
  private QuizCardPlayerLandBinding(@NonNull LinearLayout rootView,
      @NonNull DialogTitle alertTitle, @NonNull RelativeLayout bottomButtonsPanel,
      @NonNull LinearLayout buttonsPanel3, @NonNull ImageView closeButton,
      @NonNull FrameLayout frameLayout, @NonNull ImageView icon, @NonNull TextView negativeCount,
      @NonNull TextView positiveCount, @NonNull TextView progressCount,
      @NonNull LinearLayout progressLoadingBar, @NonNull Button repeatButton,
      @NonNull TextView setTitle, @NonNull LinearLayout titleTemplate,
      @NonNull LinearLayout topPanel, @NonNull Button tryAgainButton,
      @NonNull Button tryOthersButton) {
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root gets no container layout parameters and is left unattached.
   */
  @NonNull
  public static QuizCardPlayerLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizCardPlayerLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for deriving the root's layout parameters; the explicit addView
    // below does any attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.quiz_card_player_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A found view of the wrong class, such as a TextView at frame_layout, fails with
   * ClassCastException at its typed local before any null check runs.
   */
  @NonNull
  public static QuizCardPlayerLandBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, leaves the block with its id.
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

      // The root must be a LinearLayout for this cast to succeed. The arguments line up one for
      // one with the constructor's parameters.
      return new QuizCardPlayerLandBinding((LinearLayout) rootView, alertTitle, bottomButtonsPanel,
          buttonsPanel3, closeButton, frameLayout, icon, negativeCount, positiveCount, progressCount,
          progressLoadingBar, repeatButton, setTitle, titleTemplate, topPanel, tryAgainButton,
          tryOthersButton);
    }
    // Checks stop at the first absent view: with progress_count and try_others_button both
    // missing, only progress_count, the ninth lookup, is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
