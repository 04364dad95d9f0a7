/*
 * Holds typed references to the seven child views of the page_wordle_2_header layout: four image
 * views, two text views and a LinearLayout, all under a RelativeLayout root.
 * PageWordle2Binding.bind creates it from the included header view, and the inflate overloads can
 * also create it directly. bind checks each id in a fixed order and builds the instance only when
 * all are present. Otherwise it throws a NullPointerException whose message names the first id not
 * found.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class PageWordle2HeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView debugProcess;

  @NonNull
  public final TextView difficultyLevelTextview;

  @NonNull
  public final TextView expireTime;

  @NonNull
  public final ImageView information;

  @NonNull
  public final ImageView rightIcon;

  /**
   * A LinearLayout container, not an ImageView like the neighboring header fields, so callers get
   * a group here.
   */
  @NonNull
  public final LinearLayout settings;

  @NonNull
  public final ImageView statistics;

  private PageWordle2HeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView debugProcess, @NonNull TextView difficultyLevelTextview,
      @NonNull TextView expireTime, @NonNull ImageView information, @NonNull ImageView rightIcon,
      @NonNull LinearLayout settings, @NonNull ImageView statistics) {
    this.rootView = rootView;
    this.debugProcess = debugProcess;
    this.difficultyLevelTextview = difficultyLevelTextview;
    this.expireTime = expireTime;
    this.information = information;
    this.rightIcon = rightIcon;
    this.settings = settings;
    this.statistics = statistics;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWordle2HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWordle2HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the header root; a true attachToParent
    // calls addView on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.page_wordle_2_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWordle2HeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run debug_process, difficulty_level_textview, expire_time, information, right_icon,
    // settings, statistics; the first null breaks out with id still set to that entry.
    missingId: {
      id = R.id.debug_process;
      ImageView debugProcess = ViewBindings.findChildViewById(rootView, id);
      if (debugProcess == null) {
        break missingId;
      }

      id = R.id.difficulty_level_textview;
      TextView difficultyLevelTextview = ViewBindings.findChildViewById(rootView, id);
      if (difficultyLevelTextview == null) {
        break missingId;
      }

      id = R.id.expire_time;
      TextView expireTime = ViewBindings.findChildViewById(rootView, id);
      if (expireTime == null) {
        break missingId;
      }

      id = R.id.information;
      ImageView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.settings;
      LinearLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.statistics;
      ImageView statistics = ViewBindings.findChildViewById(rootView, id);
      if (statistics == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root is cast to RelativeLayout, which
      // throws a ClassCastException for another root type.
      return new PageWordle2HeaderBinding((RelativeLayout) rootView, debugProcess,
          difficultyLevelTextview, expireTime, information, rightIcon, settings, statistics);
    }
    // When called from PageWordle2Binding.bind, this exception reports the missing header child
    // and not the header id itself.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
