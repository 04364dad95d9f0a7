/*
 * Binds the wordle_layout_information layout: the root itself serves as contentPanel, and three
 * text lines below it are looked up by id. inflate creates the tree and passes its root to bind,
 * which either returns a binding holding all four views or throws naming the first missing id.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class WordleLayoutInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final AppCompatTextView informationLine1;

  @NonNull
  public final AppCompatTextView informationLine2;

  @NonNull
  public final AppCompatTextView informationLine3;

  private WordleLayoutInformationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentPanel, @NonNull AppCompatTextView informationLine1,
      @NonNull AppCompatTextView informationLine2, @NonNull AppCompatTextView informationLine3) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.informationLine1 = informationLine1;
    this.informationLine2 = informationLine2;
    this.informationLine3 = informationLine3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordleLayoutInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordleLayoutInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but attaching happens separately, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.wordle_layout_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordleLayoutInformationBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout fails with a
    // ClassCastException even when all three lines exist. contentPanel is the root itself rather
    // than a child found by id.
    LinearLayout contentPanel = (LinearLayout) rootView;

    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.information_line_1;
      AppCompatTextView informationLine1 = ViewBindings.findChildViewById(rootView, id);
      if (informationLine1 == null) {
        break missingId;
      }

      id = R.id.information_line_2;
      AppCompatTextView informationLine2 = ViewBindings.findChildViewById(rootView, id);
      if (informationLine2 == null) {
        break missingId;
      }

      id = R.id.information_line_3;
      AppCompatTextView informationLine3 = ViewBindings.findChildViewById(rootView, id);
      if (informationLine3 == null) {
        break missingId;
      }

      return new WordleLayoutInformationBinding((LinearLayout) rootView, contentPanel,
          informationLine1, informationLine2, informationLine3);
    }
    // Example: if information_line_1 is found but information_line_2 is absent, id is left at
    // information_line_2 and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
