/*
 * Binds the letter_wordle_correct layout, a LinearLayout root with one TextView exposed as
 * keyboardText. inflate builds the layout and defers to bind. bind throws a NullPointerException
 * naming keyboard_text if that view is missing, and otherwise returns the binding.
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

import com.bravolor.model.R;

public final class LetterWordleCorrectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Other layouts here share the id keyboard_text. The lookup starts from this binding's root, so
   * the id resolves to this layout's own TextView.
   */
  @NonNull
  public final TextView keyboardText;

  private LetterWordleCorrectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView keyboardText) {
    this.rootView = rootView;
    this.keyboardText = keyboardText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LetterWordleCorrectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LetterWordleCorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.letter_wordle_correct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LetterWordleCorrectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Only views below rootView are searched, so a keyboard_text view elsewhere on screen does
      // not satisfy this check.
      id = R.id.keyboard_text;
      TextView keyboardText = ViewBindings.findChildViewById(rootView, id);
      if (keyboardText == null) {
        break missingId;
      }

      return new LetterWordleCorrectBinding((LinearLayout) rootView, keyboardText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
