/*
 * Binds the dialog_texttospeech layout to typed references: the root LinearLayout plus thirteen
 * children, which cover a title, close, play, stop, previous, next and speed controls, and a
 * loading bar with its icon and text. Callers get an instance from inflate, which inflates the
 * layout and then calls bind, or from bind on a view that is already inflated. bind finds all
 * thirteen views by ID and passes them to the private constructor, so every field is set once and
 * is non-null. If the layout lacks any of them, the result is a NullPointerException naming the
 * first missing ID rather than a partial binding.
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

public final class DialogTexttospeechBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so the root's type is fixed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout RelativeLayout1;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final LinearLayout loadingBar;

  @NonNull
  public final ImageView loadingBarPlayIcon;

  @NonNull
  public final TextView loadingBarText;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView playButtonImage;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final ImageView speedButton;

  @NonNull
  public final TextView speedButtonText;

  @NonNull
  public final ImageView stopButton;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null; the constructor only stores them.
   */
  private DialogTexttospeechBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout RelativeLayout1, @NonNull ImageView closeBtn,
      @NonNull TextView itemTitle, @NonNull LinearLayout loadingBar,
      @NonNull ImageView loadingBarPlayIcon, @NonNull TextView loadingBarText,
      @NonNull ImageView nextButton, @NonNull ImageView playButton,
      @NonNull ImageView playButtonImage, @NonNull ImageView previousButton,
      @NonNull ImageView speedButton, @NonNull TextView speedButtonText,
      @NonNull ImageView stopButton) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.closeBtn = closeBtn;
    this.itemTitle = itemTitle;
    this.loadingBar = loadingBar;
    this.loadingBarPlayIcon = loadingBarPlayIcon;
    this.loadingBarText = loadingBarText;
    this.nextButton = nextButton;
    this.playButton = playButton;
    this.playButtonImage = playButtonImage;
    this.previousButton = previousButton;
    this.speedButton = speedButton;
    this.speedButtonText = speedButtonText;
    this.stopButton = stopButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTexttospeechBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so parent layout params are not applied to
    // the root; the caller must add getRoot to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTexttospeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and passes parent only for layout params;
    // attaching is done below with addView, so the returned root is the inflated layout and not
    // the parent.
    View root = inflater.inflate(R.layout.dialog_texttospeech, parent, false);
    // A true attachToParent requires a non-null parent, since parent.addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTexttospeechBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the lookup.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID of the view
      // that was not found.
      id = R.id.RelativeLayout1;
      LinearLayout RelativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayout1 == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      LinearLayout loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.loading_bar_play_icon;
      ImageView loadingBarPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingBarPlayIcon == null) {
        break missingId;
      }

      id = R.id.loading_bar_text;
      TextView loadingBarText = ViewBindings.findChildViewById(rootView, id);
      if (loadingBarText == null) {
        break missingId;
      }

      id = R.id.next_button;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.play_button_image;
      ImageView playButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (playButtonImage == null) {
        break missingId;
      }

      id = R.id.previous_button;
      ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.speed_button;
      ImageView speedButton = ViewBindings.findChildViewById(rootView, id);
      if (speedButton == null) {
        break missingId;
      }

      id = R.id.speed_button_text;
      TextView speedButtonText = ViewBindings.findChildViewById(rootView, id);
      if (speedButtonText == null) {
        break missingId;
      }

      id = R.id.stop_button;
      ImageView stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; rootView is cast to LinearLayout, so
      // calling bind on a root of another type throws ClassCastException.
      return new DialogTexttospeechBinding((LinearLayout) rootView, RelativeLayout1, closeBtn,
          itemTitle, loadingBar, loadingBarPlayIcon, loadingBarText, nextButton, playButton,
          playButtonImage, previousButton, speedButton, speedButtonText, stopButton);
    }
    // getResourceName turns the numeric ID into its name in package:type/entry form, for example
    // ending in id/stop_button, for use in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
