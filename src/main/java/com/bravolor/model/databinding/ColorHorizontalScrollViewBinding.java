/*
 * Binds the color_horizontal_scroll_view layout, a LinearLayout root with one required
 * LinearLayout child, scroll_view. bind needs only a single lookup. It checks that lookup directly
 * and throws a NullPointerException naming scroll_view if it is absent.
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

import com.bravolor.model.R;

public final class ColorHorizontalScrollViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root layout itself, the same object getRoot() returns, so callers can use either.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout scrollView;

  private ColorHorizontalScrollViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root, @NonNull LinearLayout scrollView) {
    this.rootView = rootView;
    this.root = root;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorHorizontalScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorHorizontalScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_horizontal_scroll_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorHorizontalScrollViewBinding bind(@NonNull View rootView) {
    // The root is taken from rootView directly instead of searched for. The cast throws
    // ClassCastException if the layout's root is not a LinearLayout.
    LinearLayout root = (LinearLayout) rootView;

    // With one required child no labeled block is needed, and the failure is thrown right where
    // the lookup returns null.
    int id = R.id.scroll_view;
    LinearLayout scrollView = ViewBindings.findChildViewById(rootView, id);
    if (scrollView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ColorHorizontalScrollViewBinding((LinearLayout) rootView, root, scrollView);
  }
}
