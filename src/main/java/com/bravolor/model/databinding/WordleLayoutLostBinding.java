/*
 * Binds the wordle_layout_lost layout, exposing its playAgain, share and timestamp buttons as
 * typed fields on a LinearLayout root. inflate builds the tree and passes the root to bind, which
 * looks the buttons up in that order and throws naming the first missing id.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class WordleLayoutLostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button playAgain;

  @NonNull
  public final Button share;

  @NonNull
  public final Button timestamp;

  /**
   * All three view parameters are Buttons, so their order must match the call in bind; a swap
   * would still compile.
   */
  private WordleLayoutLostBinding(@NonNull LinearLayout rootView, @NonNull Button playAgain,
      @NonNull Button share, @NonNull Button timestamp) {
    this.rootView = rootView;
    this.playAgain = playAgain;
    this.share = share;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordleLayoutLostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordleLayoutLostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because attaching is done by addView after
    // inflation.
    View root = inflater.inflate(R.layout.wordle_layout_lost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordleLayoutLostBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.play_again;
      Button playAgain = ViewBindings.findChildViewById(rootView, id);
      if (playAgain == null) {
        break missingId;
      }

      id = R.id.share;
      Button share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.timestamp;
      Button timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      // The root is cast here only after all three buttons were found, so a missing button is
      // reported before a wrong root type.
      return new WordleLayoutLostBinding((LinearLayout) rootView, playAgain, share, timestamp);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
