/*
 * Binds the listening_card_2_layout, a LinearLayout holding an AudioWave, a tap-to-play-again text
 * view and two nested LinearLayouts named cellLayout and keyboardLayout, to one final field each.
 * bind resolves the four ids in order and fails on the first absent one. inflate is a thin wrapper
 * that builds the tree before calling bind. The holder has no state beyond these view references.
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

import com.bravolor.mainmodel.custom.AudioWave;
import com.bravolor.model.R;

public final class ListeningCard2LayoutBinding implements ViewBinding {
  /**
   * The LinearLayout given to bind. getRoot returns it, and the cast in bind throws
   * ClassCastException for any other root class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AudioWave audioWave;

  @NonNull
  public final LinearLayout cellLayout;

  @NonNull
  public final LinearLayout keyboardLayout;

  @NonNull
  public final TextView tapToPlayAgain;

  private ListeningCard2LayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AudioWave audioWave, @NonNull LinearLayout cellLayout,
      @NonNull LinearLayout keyboardLayout, @NonNull TextView tapToPlayAgain) {
    this.rootView = rootView;
    this.audioWave = audioWave;
    this.cellLayout = cellLayout;
    this.keyboardLayout = keyboardLayout;
    this.tapToPlayAgain = tapToPlayAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListeningCard2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListeningCard2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only provides layout parameters. addView runs only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.listening_card_2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListeningCard2LayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.audio_wave;
      AudioWave audioWave = ViewBindings.findChildViewById(rootView, id);
      if (audioWave == null) {
        break missingId;
      }

      // cell_layout and keyboard_layout are both bound as LinearLayout. If either were declared
      // with another class, the unchecked result would throw ClassCastException here rather than
      // fall into the missing-id path.
      id = R.id.cell_layout;
      LinearLayout cellLayout = ViewBindings.findChildViewById(rootView, id);
      if (cellLayout == null) {
        break missingId;
      }

      id = R.id.keyboard_layout;
      LinearLayout keyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayout == null) {
        break missingId;
      }

      id = R.id.tap_to_play_again;
      TextView tapToPlayAgain = ViewBindings.findChildViewById(rootView, id);
      if (tapToPlayAgain == null) {
        break missingId;
      }

      return new ListeningCard2LayoutBinding((LinearLayout) rootView, audioWave, cellLayout,
          keyboardLayout, tapToPlayAgain);
    }
    // For example, with keyboard_layout absent, audio_wave and cell_layout resolve, the third
    // lookup breaks out, and id still holds R.id.keyboard_layout when its name is read here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
