/*
 * Binds the page_wordle_2 layout, whose ConstraintLayout root holds two plain child views and
 * three included layouts. bind finds each child by id in a fixed order. For the included ones it
 * hands the found view to that layout's own binding class, so their children are checked as well.
 * The resulting object exposes nested bindings rather than raw views for the header, letters and
 * progress areas. Any missing id, at this level or inside an include, ends in a
 * NullPointerException naming the id.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class PageWordle2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a View; its root is the view found under id header, and its
   * children are reached through its own fields.
   */
  @NonNull
  public final PageWordle2HeaderBinding header;

  @NonNull
  public final LinearLayout keyboardLayout;

  @NonNull
  public final PageWordle2BodyLettersBinding lettersLayout;

  /**
   * The same ConstraintLayout as rootView, obtained in bind by casting the root.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LayoutProgressBinding progressLayout;

  @NonNull
  public final FrameLayout wordleFrameLayout;

  private PageWordle2Binding(@NonNull ConstraintLayout rootView,
      @NonNull PageWordle2HeaderBinding header, @NonNull LinearLayout keyboardLayout,
      @NonNull PageWordle2BodyLettersBinding lettersLayout,
      @NonNull ConstraintLayout mainLayout, @NonNull LayoutProgressBinding progressLayout,
      @NonNull FrameLayout wordleFrameLayout) {
    this.rootView = rootView;
    this.header = header;
    this.keyboardLayout = keyboardLayout;
    this.lettersLayout = lettersLayout;
    this.mainLayout = mainLayout;
    this.progressLayout = progressLayout;
    this.wordleFrameLayout = wordleFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWordle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWordle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_wordle_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWordle2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      // Looked up as a plain View because the id marks an included layout; the nested bind next
      // validates that layout's children and throws from PageWordle2HeaderBinding.bind, naming the
      // nested id, if one is absent.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      PageWordle2HeaderBinding binding_header = PageWordle2HeaderBinding.bind(header);

      id = R.id.keyboard_layout;
      LinearLayout keyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayout == null) {
        break missingId;
      }

      id = R.id.letters_layout;
      View lettersLayout = ViewBindings.findChildViewById(rootView, id);
      if (lettersLayout == null) {
        break missingId;
      }
      // Same pattern as the header: a missing letters view breaks out here, while a missing child
      // inside it throws from the nested bind.
      PageWordle2BodyLettersBinding binding_lettersLayout = PageWordle2BodyLettersBinding.bind(lettersLayout);

      // Cast, not a lookup, so a root of another type throws a ClassCastException.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.progressLayout;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      // The found progress view is handed to LayoutProgressBinding.bind, which builds the nested
      // binding stored in progressLayout.
      LayoutProgressBinding binding_progressLayout = LayoutProgressBinding.bind(progressLayout);

      id = R.id.wordle_frame_layout;
      FrameLayout wordleFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (wordleFrameLayout == null) {
        break missingId;
      }

      return new PageWordle2Binding((ConstraintLayout) rootView, binding_header, keyboardLayout,
          binding_lettersLayout, mainLayout, binding_progressLayout, wordleFrameLayout);
    }
    // id still holds the entry whose lookup returned null, so only failures at this level are
    // reported here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
