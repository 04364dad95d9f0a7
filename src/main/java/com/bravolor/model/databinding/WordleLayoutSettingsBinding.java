/*
 * Binds the wordle_layout_settings layout, exposing difficulty and language cards and their text
 * views as typed fields on a LinearLayout root. inflate builds the tree and passes the root to
 * bind. bind looks up the four children in order and either constructs the binding or throws
 * naming the first missing id. The constructor is private, so bind is the only way to get an
 * instance.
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
import com.google.android.material.card.MaterialCardView;

/**
 * A view binding for layouts that was inflated from wordle_layout_settings.xml.
 */
public final class WordleLayoutSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView difficultyLayout;

  @NonNull
  public final TextView difficultyLevelText;

  @NonNull
  public final MaterialCardView languageLayout;

  @NonNull
  public final TextView languageText;

  /**
   * MaterialCardView and TextView parameters alternate, so the call in bind must keep this order;
   * swapping same-typed arguments would still compile.
   */
  private WordleLayoutSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView difficultyLayout, @NonNull TextView difficultyLevelText,
      @NonNull MaterialCardView languageLayout, @NonNull TextView languageText) {
    this.rootView = rootView;
    this.difficultyLayout = difficultyLayout;
    this.difficultyLevelText = difficultyLevelText;
    this.languageLayout = languageLayout;
    this.languageText = languageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new view hierarchy from the specified layout resource.
   */
  @NonNull
  public static WordleLayoutSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater applies no parent-derived layout params to the root.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified layout resource.
   */
  @NonNull
  public static WordleLayoutSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation through addView, so attachToParent true with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.wordle_layout_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided View to a new instance of the specified binding class.
   */
  @NonNull
  public static WordleLayoutSettingsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Example: if difficulty_layout and difficulty_level_text are found but language_layout is
    // not, id is left at language_layout and the exception names it.
    missingId: {
      id = R.id.difficulty_layout;
      MaterialCardView difficultyLayout = ViewBindings.findChildViewById(rootView, id);
      if (difficultyLayout == null) {
        break missingId;
      }

      id = R.id.difficulty_level_text;
      TextView difficultyLevelText = ViewBindings.findChildViewById(rootView, id);
      if (difficultyLevelText == null) {
        break missingId;
      }

      id = R.id.language_layout;
      MaterialCardView languageLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.language_text;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups, so a non-LinearLayout root raises a
      // ClassCastException only when every child exists.
      return new WordleLayoutSettingsBinding((LinearLayout) rootView, difficultyLayout,
          difficultyLevelText, languageLayout, languageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
