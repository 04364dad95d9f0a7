/*
 * Binds the letter_wordle_pending layout: a LinearLayout root and one TextView, keyboardText.
 * Whether it comes from inflate or bind, the binding is built only after bind finds keyboard_text
 * beneath the root. Otherwise bind throws a NullPointerException with that id's resource name.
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

public final class LetterWordlePendingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same field name and id as in the correct-letter binding, but resolved inside the
   * letter_wordle_pending tree.
   */
  @NonNull
  public final TextView keyboardText;

  private LetterWordlePendingBinding(@NonNull LinearLayout rootView,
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
  public static LetterWordlePendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LetterWordlePendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.letter_wordle_pending, parent, false);
    // Attaching happens after inflation, so the returned binding wraps the inflated root whether
    // or not it was added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LetterWordlePendingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.keyboard_text;
      TextView keyboardText = ViewBindings.findChildViewById(rootView, id);
      if (keyboardText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new LetterWordlePendingBinding((LinearLayout) rootView, keyboardText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
