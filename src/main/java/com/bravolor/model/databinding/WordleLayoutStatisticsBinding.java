/*
 * Binds the wordle_layout_statistics layout, exposing played and won counts, a guideline,
 * play-again, share and timestamp buttons, a share row and a text view as typed fields. The root
 * itself is stored as contentPanel, and the other eight views are looked up below it by id in a
 * fixed order. inflate builds the tree and passes the root to bind, which either constructs the
 * binding or throws naming the first missing id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

/**
 * A view binding for layouts that was inflated from wordle_layout_statistics.xml.
 */
public final class WordleLayoutStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout contentPanel;

  /**
   * The guideline is looked up like any other child, so a layout without it makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Button playAgain;

  @NonNull
  public final TextView playedGameCount;

  @NonNull
  public final Button share;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Button timestamp;

  @NonNull
  public final TextView wonGameCount;

  /**
   * Several parameters share the Button, TextView or LinearLayout types, so argument order at the
   * call in bind must match; a swap would compile and put views in the wrong fields.
   */
  private WordleLayoutStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentPanel, @NonNull Guideline guideline, @NonNull Button playAgain,
      @NonNull TextView playedGameCount, @NonNull Button share, @NonNull LinearLayout shareLayout,
      @NonNull TextView textView, @NonNull Button timestamp, @NonNull TextView wonGameCount) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.guideline = guideline;
    this.playAgain = playAgain;
    this.playedGameCount = playedGameCount;
    this.share = share;
    this.shareLayout = shareLayout;
    this.textView = textView;
    this.timestamp = timestamp;
    this.wonGameCount = wonGameCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new view hierarchy from the specified layout resource.
   */
  @NonNull
  public static WordleLayoutStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified layout resource.
   */
  @NonNull
  public static WordleLayoutStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. Attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wordle_layout_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided View to a new instance of the specified binding class.
   */
  @NonNull
  public static WordleLayoutStatisticsBinding bind(@NonNull View rootView) {
    // Cast before the lookups, so a non-LinearLayout root fails with a ClassCastException before
    // any missing child is reported. contentPanel is the root itself, not a child found by id.
    LinearLayout contentPanel = (LinearLayout) rootView;

    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.play_again;
      Button playAgain = ViewBindings.findChildViewById(rootView, id);
      if (playAgain == null) {
        break missingId;
      }

      id = R.id.played_game_count;
      TextView playedGameCount = ViewBindings.findChildViewById(rootView, id);
      if (playedGameCount == null) {
        break missingId;
      }

      id = R.id.share;
      Button share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.timestamp;
      Button timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.won_game_count;
      TextView wonGameCount = ViewBindings.findChildViewById(rootView, id);
      if (wonGameCount == null) {
        break missingId;
      }

      return new WordleLayoutStatisticsBinding((LinearLayout) rootView, contentPanel, guideline,
          playAgain, playedGameCount, share, shareLayout, textView, timestamp, wonGameCount);
    }
    // Example: with guideline and play_again present but played_game_count absent, id stays at
    // played_game_count and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
