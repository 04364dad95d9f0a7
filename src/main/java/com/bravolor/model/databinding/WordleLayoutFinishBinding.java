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

/**
 * A view binding for layouts that was inflated from wordle_layout_finish.xml.
 */
public final class WordleLayoutFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The share button.
   */
  @NonNull
  public final Button share;

  /**
   * The timestamp button.
   */
  @NonNull
  public final Button timestamp;

  /**
   * Only bind calls this, after both buttons were found, so neither field is ever null.
   */
  private WordleLayoutFinishBinding(@NonNull LinearLayout rootView, @NonNull Button share,
      @NonNull Button timestamp) {
    this.rootView = rootView;
    this.share = share;
    this.timestamp = timestamp;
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
  public static WordleLayoutFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified layout resource.
   */
  @NonNull
  public static WordleLayoutFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root, not parent. The
    // parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.wordle_layout_finish, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided View to a new instance of the specified binding class.
   */
  @NonNull
  public static WordleLayoutFinishBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.share;
      // Share is looked up before timestamp, so when both are missing the exception names share.
      Button share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.timestamp;
      Button timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new WordleLayoutFinishBinding((LinearLayout) rootView, share, timestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
