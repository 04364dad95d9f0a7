/*
 * Holds typed references to three card views and the root of the page_training_v2 layout. The
 * inflate overloads build the tree and hand its root to bind. bind checks each card id in turn and
 * builds the instance only when all three are present; otherwise it throws a NullPointerException
 * naming the missing id.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;
import com.google.android.material.card.MaterialCardView;

public final class PageTrainingV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView flashcardView;

  @NonNull
  public final MaterialCardView listeningView;

  /**
   * Refers to the same RelativeLayout as rootView, since bind takes it from the root by cast.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final MaterialCardView quizView;

  private PageTrainingV2Binding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView flashcardView, @NonNull MaterialCardView listeningView,
      @NonNull RelativeLayout mainLayout, @NonNull MaterialCardView quizView) {
    this.rootView = rootView;
    this.flashcardView = flashcardView;
    this.listeningView = listeningView;
    this.mainLayout = mainLayout;
    this.quizView = quizView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageTrainingV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageTrainingV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root; attaching, if
    // requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.page_training_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageTrainingV2Binding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order flashcard, listening, quiz, and the first null breaks to the
    // throw with id still set to that lookup.
    missingId: {
      id = R.id.flashcard_view;
      MaterialCardView flashcardView = ViewBindings.findChildViewById(rootView, id);
      if (flashcardView == null) {
        break missingId;
      }

      id = R.id.listening_view;
      MaterialCardView listeningView = ViewBindings.findChildViewById(rootView, id);
      if (listeningView == null) {
        break missingId;
      }

      // No lookup is done here; a root of another type fails with a ClassCastException rather than
      // a missing-view error.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.quiz_view;
      MaterialCardView quizView = ViewBindings.findChildViewById(rootView, id);
      if (quizView == null) {
        break missingId;
      }

      return new PageTrainingV2Binding((RelativeLayout) rootView, flashcardView, listeningView,
          mainLayout, quizView);
    }
    // Reached only through a break, so id is always one of the three card ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
