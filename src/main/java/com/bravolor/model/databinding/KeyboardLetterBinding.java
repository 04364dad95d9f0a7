/*
 * Binds the keyboard_letter layout, pairing a KeyboardCardView with a TextView under a
 * LinearLayout root. Callers either inflate the layout here or pass an existing tree to bind, and
 * both paths end in bind. bind checks keyboard_cardview before keyboard_text and builds the
 * binding only when both exist.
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

import com.bravolor.mainmodel.helper.wordle.KeyboardCardView;
import com.bravolor.model.R;

public final class KeyboardLetterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KeyboardCardView keyboardCardview;

  @NonNull
  public final TextView keyboardText;

  private KeyboardLetterBinding(@NonNull LinearLayout rootView,
      @NonNull KeyboardCardView keyboardCardview, @NonNull TextView keyboardText) {
    this.rootView = rootView;
    this.keyboardCardview = keyboardCardview;
    this.keyboardText = keyboardText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardLetterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing is attached and the inflater has no parent from which to build the
    // root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.keyboard_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardLetterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order matters only for the message: if neither view exists, the exception names
    // keyboard_cardview because it is checked first.
    missingId: {
      id = R.id.keyboard_cardview;
      // findChildViewById is generic, so a view with this id but of another class throws
      // ClassCastException at this assignment rather than yielding null.
      KeyboardCardView keyboardCardview = ViewBindings.findChildViewById(rootView, id);
      if (keyboardCardview == null) {
        break missingId;
      }

      id = R.id.keyboard_text;
      TextView keyboardText = ViewBindings.findChildViewById(rootView, id);
      if (keyboardText == null) {
        break missingId;
      }

      return new KeyboardLetterBinding((LinearLayout) rootView, keyboardCardview, keyboardText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
