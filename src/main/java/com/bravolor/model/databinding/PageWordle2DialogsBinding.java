/*
 * Binds the page_wordle_2_dialogs layout, whose LinearLayout root contains one included progress
 * layout. bind finds the view under id progressLayout, passes it to LayoutProgressBinding.bind,
 * and keeps the nested binding it returns. A missing progress view ends in a NullPointerException
 * naming the id.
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

public final class PageWordle2DialogsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built from the included view, not the View itself; its root is the view found
   * under id progressLayout.
   */
  @NonNull
  public final LayoutProgressBinding progressLayout;

  private PageWordle2DialogsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutProgressBinding progressLayout) {
    this.rootView = rootView;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWordle2DialogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWordle2DialogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root; attaching then needs a non-null parent.
    View root = inflater.inflate(R.layout.page_wordle_2_dialogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWordle2DialogsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressLayout;
      // Looked up as a plain View because only the included layout's binding knows its concrete
      // type.
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      LayoutProgressBinding binding_progressLayout = LayoutProgressBinding.bind(progressLayout);

      // Root is cast to LinearLayout, so another root type throws a ClassCastException.
      return new PageWordle2DialogsBinding((LinearLayout) rootView, binding_progressLayout);
    }
    // Reached only when the progress view was absent, so id is always progressLayout here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
