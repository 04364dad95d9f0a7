/*
 * Binds the listening_card_1_layout to a holder exposing an AudioWave view, a tap-to-play-again
 * text view and five MaterialButton fields named variant1 to variant5. Unlike the card-based
 * bindings in this package, its root is a LinearLayout. inflate builds the tree and hands it to
 * bind. bind checks the seven ids in order and constructs the holder only when every one is found,
 * otherwise it throws with the first absent id.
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
import com.google.android.material.button.MaterialButton;

public final class ListeningCard1LayoutBinding implements ViewBinding {
  /**
   * A LinearLayout here, so getRoot returns that type. The cast in bind fails with
   * ClassCastException if it is handed a view of any other class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AudioWave audioWave;

  @NonNull
  public final TextView tapToPlayAgain;

  /**
   * The five variant buttons share one type and are resolved from variant_1 to variant_5 in that
   * order. They are held as separate fields rather than a collection, so code that picks a button
   * by number must map n to variantn itself.
   */
  @NonNull
  public final MaterialButton variant1;

  @NonNull
  public final MaterialButton variant2;

  @NonNull
  public final MaterialButton variant3;

  @NonNull
  public final MaterialButton variant4;

  @NonNull
  public final MaterialButton variant5;

  private ListeningCard1LayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AudioWave audioWave, @NonNull TextView tapToPlayAgain,
      @NonNull MaterialButton variant1, @NonNull MaterialButton variant2,
      @NonNull MaterialButton variant3, @NonNull MaterialButton variant4,
      @NonNull MaterialButton variant5) {
    this.rootView = rootView;
    this.audioWave = audioWave;
    this.tapToPlayAgain = tapToPlayAgain;
    this.variant1 = variant1;
    this.variant2 = variant2;
    this.variant3 = variant3;
    this.variant4 = variant4;
    this.variant5 = variant5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListeningCard1LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListeningCard1LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters during inflation. It receives the view through
    // addView only when attachToParent is true, and a null parent in that case throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.listening_card_1_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListeningCard1LayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.audio_wave;
      // findChildViewById returns an unchecked generic result. If the layout declared this id with
      // a class other than AudioWave, the assignment throws ClassCastException instead of taking
      // the missing-id path.
      AudioWave audioWave = ViewBindings.findChildViewById(rootView, id);
      if (audioWave == null) {
        break missingId;
      }

      id = R.id.tap_to_play_again;
      TextView tapToPlayAgain = ViewBindings.findChildViewById(rootView, id);
      if (tapToPlayAgain == null) {
        break missingId;
      }

      id = R.id.variant_1;
      MaterialButton variant1 = ViewBindings.findChildViewById(rootView, id);
      if (variant1 == null) {
        break missingId;
      }

      id = R.id.variant_2;
      MaterialButton variant2 = ViewBindings.findChildViewById(rootView, id);
      if (variant2 == null) {
        break missingId;
      }

      id = R.id.variant_3;
      MaterialButton variant3 = ViewBindings.findChildViewById(rootView, id);
      if (variant3 == null) {
        break missingId;
      }

      id = R.id.variant_4;
      MaterialButton variant4 = ViewBindings.findChildViewById(rootView, id);
      if (variant4 == null) {
        break missingId;
      }

      id = R.id.variant_5;
      MaterialButton variant5 = ViewBindings.findChildViewById(rootView, id);
      if (variant5 == null) {
        break missingId;
      }

      return new ListeningCard1LayoutBinding((LinearLayout) rootView, audioWave, tapToPlayAgain,
          variant1, variant2, variant3, variant4, variant5);
    }
    // For example, if variant_3 is absent, the lookups for audio_wave, tap_to_play_again,
    // variant_1 and variant_2 succeed, id is left at R.id.variant_3, and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
