/*
 * Binds a LinearLayout root that holds ten WaveView children, one public field each. bind resolves
 * them by id and returns only when all ten are found. The first absent id stops the binding with a
 * NullPointerException naming that resource. Both inflate overloads end in bind, and bind can also
 * be called on a view tree inflated elsewhere, provided its root is a LinearLayout.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.mainmodel.custom.WaveView;
import com.bravolor.model.R;

public final class AudioWaveLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields and constructor parameters follow the string order of the id names, so wave10 sits
   * between wave1 and wave2; keep the constructor call in bind in the same order when adding a
   * view.
   */
  @NonNull
  public final WaveView wave1;

  @NonNull
  public final WaveView wave10;

  @NonNull
  public final WaveView wave2;

  @NonNull
  public final WaveView wave3;

  @NonNull
  public final WaveView wave4;

  @NonNull
  public final WaveView wave5;

  @NonNull
  public final WaveView wave6;

  @NonNull
  public final WaveView wave7;

  @NonNull
  public final WaveView wave8;

  @NonNull
  public final WaveView wave9;

  private AudioWaveLayoutBinding(@NonNull LinearLayout rootView, @NonNull WaveView wave1,
      @NonNull WaveView wave10, @NonNull WaveView wave2, @NonNull WaveView wave3,
      @NonNull WaveView wave4, @NonNull WaveView wave5, @NonNull WaveView wave6,
      @NonNull WaveView wave7, @NonNull WaveView wave8, @NonNull WaveView wave9) {
    this.rootView = rootView;
    this.wave1 = wave1;
    this.wave10 = wave10;
    this.wave2 = wave2;
    this.wave3 = wave3;
    this.wave4 = wave4;
    this.wave5 = wave5;
    this.wave6 = wave6;
    this.wave7 = wave7;
    this.wave8 = wave8;
    this.wave9 = wave9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioWaveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no layout params come from one and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioWaveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done here rather than by the inflater, so bind still gets the inflated root;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.audio_wave_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioWaveLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Checked in the string order of the names. If wave10 and wave2 are both absent, wave10
      // fails first and is the one reported, and wave2 is never looked up.
      id = R.id.wave1;
      WaveView wave1 = ViewBindings.findChildViewById(rootView, id);
      if (wave1 == null) {
        break missingId;
      }

      id = R.id.wave10;
      WaveView wave10 = ViewBindings.findChildViewById(rootView, id);
      if (wave10 == null) {
        break missingId;
      }

      id = R.id.wave2;
      WaveView wave2 = ViewBindings.findChildViewById(rootView, id);
      if (wave2 == null) {
        break missingId;
      }

      id = R.id.wave3;
      WaveView wave3 = ViewBindings.findChildViewById(rootView, id);
      if (wave3 == null) {
        break missingId;
      }

      id = R.id.wave4;
      WaveView wave4 = ViewBindings.findChildViewById(rootView, id);
      if (wave4 == null) {
        break missingId;
      }

      id = R.id.wave5;
      WaveView wave5 = ViewBindings.findChildViewById(rootView, id);
      if (wave5 == null) {
        break missingId;
      }

      id = R.id.wave6;
      WaveView wave6 = ViewBindings.findChildViewById(rootView, id);
      if (wave6 == null) {
        break missingId;
      }

      id = R.id.wave7;
      WaveView wave7 = ViewBindings.findChildViewById(rootView, id);
      if (wave7 == null) {
        break missingId;
      }

      id = R.id.wave8;
      WaveView wave8 = ViewBindings.findChildViewById(rootView, id);
      if (wave8 == null) {
        break missingId;
      }

      id = R.id.wave9;
      WaveView wave9 = ViewBindings.findChildViewById(rootView, id);
      if (wave9 == null) {
        break missingId;
      }

      // Argument order must match the constructor, where wave10 comes second; swapping two
      // arguments would still compile, because all of them share one type.
      return new AudioWaveLayoutBinding((LinearLayout) rootView, wave1, wave10, wave2, wave3, wave4,
          wave5, wave6, wave7, wave8, wave9);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
