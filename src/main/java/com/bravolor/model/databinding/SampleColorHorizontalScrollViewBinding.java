/*
 * Binds a layout whose root is a FrameLayout and that has no child views referenced by id, so the
 * binding carries only its root. inflate creates the tree, optionally adds it to a parent, and
 * passes it to bind. bind rejects a null root and casts it.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravolor.model.R;

public final class SampleColorHorizontalScrollViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SampleColorHorizontalScrollViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SampleColorHorizontalScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SampleColorHorizontalScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other overload, the inflater uses parent only for layout params, and attaching
    // happens afterwards when requested.
    View root = inflater.inflate(R.layout.sample_color_horizontal_scroll_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleColorHorizontalScrollViewBinding bind(@NonNull View rootView) {
    // With no child lookups that would dereference rootView, this explicit check is what turns a
    // null argument into an immediate, named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with a ClassCastException.
    return new SampleColorHorizontalScrollViewBinding((FrameLayout) rootView);
  }
}
