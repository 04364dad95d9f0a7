/*
 * Holds typed references to the five required children of an inflated quiz_result tree: a
 * PieChart, a content LinearLayout, a RecyclerView, a result TextView and a CheckBox. Both inflate
 * overloads build the tree and pass it to bind. Bind looks up each child in a fixed order and
 * either builds the holder or throws naming the first absent id. The private constructor makes
 * bind the only way to get an instance.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;
import com.github.mikephil.charting.charts.PieChart;

public final class QuizResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The PieChart type comes from the charting library imported above; bind throws
   * ClassCastException if the view at chart is some other class.
   */
  @NonNull
  public final PieChart chart;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView resultTextView;

  @NonNull
  public final CheckBox showOnlyUnfamiliarWordsCheckbox;

  private QuizResultBinding(@NonNull LinearLayout rootView, @NonNull PieChart chart,
      @NonNull LinearLayout contentPanel, @NonNull RecyclerView recyclerView,
      @NonNull TextView resultTextView, @NonNull CheckBox showOnlyUnfamiliarWordsCheckbox) {
    this.rootView = rootView;
    this.chart = chart;
    this.contentPanel = contentPanel;
    this.recyclerView = recyclerView;
    this.resultTextView = resultTextView;
    this.showOnlyUnfamiliarWordsCheckbox = showOnlyUnfamiliarWordsCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only feeds layout parameters to the inflater; the addView below does the
    // attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.quiz_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizResultBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.chart;
      PieChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.result_text_view;
      TextView resultTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultTextView == null) {
        break missingId;
      }

      id = R.id.show_only_unfamiliar_words_checkbox;
      CheckBox showOnlyUnfamiliarWordsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (showOnlyUnfamiliarWordsCheckbox == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, even when all five children were
      // found.
      return new QuizResultBinding((LinearLayout) rootView, chart, contentPanel, recyclerView,
          resultTextView, showOnlyUnfamiliarWordsCheckbox);
    }
    // With recycler_view and show_only_unfamiliar_words_checkbox both absent, only recycler_view,
    // the third lookup, is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
