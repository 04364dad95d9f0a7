/*
 * Gives typed access to the 23 child views of the flash_card_player_land layout. The set of ids
 * and view types is identical to the flash_card_player binding, so both layouts must keep the same
 * ids and types for either class to bind. inflate creates the view tree and delegates to bind.
 * bind checks every id in a fixed order and either builds the instance or throws a
 * NullPointerException naming the first id it could not find. Once built, the object only hands
 * out the stored references and never looks views up again.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.mainmodel.custom.DialogTitle;
import com.bravolor.model.R;

/**
 * All view references are final, so this object is fixed to one inflated tree; rebinding after a
 * new inflate means calling bind again and dropping the old instance.
 */
public final class FlashCardPlayerLandBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view object passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DialogTitle alertTitle;

  @NonNull
  public final LinearLayout bottomButtonsPanel;

  @NonNull
  public final LinearLayout buttonsPanel1;

  @NonNull
  public final LinearLayout buttonsPanel2;

  @NonNull
  public final LinearLayout buttonsPanel3;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final TextView negativeCount;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button openButton;

  @NonNull
  public final Button positiveButton;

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
  public final ImageView showWordButton;

  @NonNull
  public final LinearLayout titleTemplate;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final Button tryAgainButton;

  @NonNull
  public final Button tryOthersButton;

  /**
   * Callable only from bind, after every view has been found non-null; it stores the 24 references
   * in argument order and validates nothing itself.
   */
  private FlashCardPlayerLandBinding(@NonNull LinearLayout rootView,
      @NonNull DialogTitle alertTitle, @NonNull LinearLayout bottomButtonsPanel,
      @NonNull LinearLayout buttonsPanel1, @NonNull LinearLayout buttonsPanel2,
      @NonNull LinearLayout buttonsPanel3, @NonNull ImageView closeButton,
      @NonNull FrameLayout frameLayout, @NonNull ImageView icon, @NonNull Button negativeButton,
      @NonNull TextView negativeCount, @NonNull Button nextButton, @NonNull Button openButton,
      @NonNull Button positiveButton, @NonNull TextView positiveCount,
      @NonNull TextView progressCount, @NonNull LinearLayout progressLoadingBar,
      @NonNull Button repeatButton, @NonNull TextView setTitle, @NonNull ImageView showWordButton,
      @NonNull LinearLayout titleTemplate, @NonNull LinearLayout topPanel,
      @NonNull Button tryAgainButton, @NonNull Button tryOthersButton) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.bottomButtonsPanel = bottomButtonsPanel;
    this.buttonsPanel1 = buttonsPanel1;
    this.buttonsPanel2 = buttonsPanel2;
    this.buttonsPanel3 = buttonsPanel3;
    this.closeButton = closeButton;
    this.frameLayout = frameLayout;
    this.icon = icon;
    this.negativeButton = negativeButton;
    this.negativeCount = negativeCount;
    this.nextButton = nextButton;
    this.openButton = openButton;
    this.positiveButton = positiveButton;
    this.positiveCount = positiveCount;
    this.progressCount = progressCount;
    this.progressLoadingBar = progressLoadingBar;
    this.repeatButton = repeatButton;
    this.setTitle = setTitle;
    this.showWordButton = showWordButton;
    this.titleTemplate = titleTemplate;
    this.topPanel = topPanel;
    this.tryAgainButton = tryAgainButton;
    this.tryOthersButton = tryOthersButton;
  }

  /**
   * Returns the stored root typed as LinearLayout instead of the plain View that ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching, so the root's layout params from the XML are
   * not resolved against any container until the caller provides one.
   */
  @NonNull
  public static FlashCardPlayerLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlashCardPlayerLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to LayoutInflater on purpose: the result is then the layout root itself, not
    // the parent, while a non-null parent still supplies matching layout params. Attaching, when
    // asked for, is done by hand below.
    View root = inflater.inflate(R.layout.flash_card_player_land, parent, false);
    // A true attachToParent with a null parent fails here, because addView is called without a
    // null check, so callers asking to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a view inflated elsewhere, but that view must be a LinearLayout and must contain
   * all 23 ids below, or this method throws.
   */
  @NonNull
  public static FlashCardPlayerLandBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and identifies which
    // lookup failed.
    int id;
    // Lookups run from alertTitle through try_others_button and stop at the first view that is
    // absent, so only one missing id is ever reported; for example, if both close_button and
    // repeat_button are absent, the message names close_button because it is checked earlier.
    missingId: {
      id = R.id.alertTitle;
      DialogTitle alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.bottom_buttons_panel;
      LinearLayout bottomButtonsPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsPanel == null) {
        break missingId;
      }

      id = R.id.buttons_panel_1;
      LinearLayout buttonsPanel1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonsPanel1 == null) {
        break missingId;
      }

      id = R.id.buttons_panel_2;
      LinearLayout buttonsPanel2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonsPanel2 == null) {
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

      id = R.id.negative_button;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.negative_count;
      TextView negativeCount = ViewBindings.findChildViewById(rootView, id);
      if (negativeCount == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.open_button;
      Button openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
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

      id = R.id.show_word_button;
      ImageView showWordButton = ViewBindings.findChildViewById(rootView, id);
      if (showWordButton == null) {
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

      // Reached only when all 23 lookups returned views; the root is cast to LinearLayout here, so
      // a root of another type throws ClassCastException even though every child was found.
      return new FlashCardPlayerLandBinding((LinearLayout) rootView, alertTitle, bottomButtonsPanel,
          buttonsPanel1, buttonsPanel2, buttonsPanel3, closeButton, frameLayout, icon,
          negativeButton, negativeCount, nextButton, openButton, positiveButton, positiveCount,
          progressCount, progressLoadingBar, repeatButton, setTitle, showWordButton, titleTemplate,
          topPanel, tryAgainButton, tryOthersButton);
    }
    // Only a break from the block above leads here; id still holds the failed lookup, and
    // getResourceName converts it to a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception makes a layout that no longer matches these ids fail when the binding is
    // created instead of producing a binding with null views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
