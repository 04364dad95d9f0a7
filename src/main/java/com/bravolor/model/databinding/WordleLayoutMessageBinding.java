/*
 * Binds the wordle_layout_message layout, whose ConstraintLayout root is also exposed as
 * outsideView. Alongside it are a close icon, a content panel, an OK button and title and text
 * views. inflate builds the tree and passes the root to bind. bind looks up the five children by
 * id in order, then casts the root and constructs the binding, or throws naming the first missing
 * id.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;
import com.google.android.material.button.MaterialButton;

public final class WordleLayoutMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final MaterialButton messageOk;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageTitle;

  /**
   * Same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout outsideView;

  private WordleLayoutMessageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull LinearLayout contentPanel, @NonNull MaterialButton messageOk,
      @NonNull TextView messageText, @NonNull TextView messageTitle,
      @NonNull ConstraintLayout outsideView) {
    this.rootView = rootView;
    this.close = close;
    this.contentPanel = contentPanel;
    this.messageOk = messageOk;
    this.messageText = messageText;
    this.messageTitle = messageTitle;
    this.outsideView = outsideView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordleLayoutMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordleLayoutMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, supplies layout params only; attachToParent true requires a non-null
    // parent since addView is called on it.
    View root = inflater.inflate(R.layout.wordle_layout_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordleLayoutMessageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Only descendants of the root are searched, so this id must be on a child, not on the root.
      id = R.id.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.message_ok;
      MaterialButton messageOk = ViewBindings.findChildViewById(rootView, id);
      if (messageOk == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.message_title;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      // Cast after the lookups, so a missing child is reported before a non-ConstraintLayout root
      // would raise a ClassCastException.
      ConstraintLayout outsideView = (ConstraintLayout) rootView;

      return new WordleLayoutMessageBinding((ConstraintLayout) rootView, close, contentPanel,
          messageOk, messageText, messageTitle, outsideView);
    }
    // Example: if close and contentPanel exist but message_ok does not, id stays at message_ok and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
