/*
 * Wraps the quiz_result_land layout so callers reach its pie chart, content panel and result text
 * through typed fields instead of repeated id lookups. Both inflate overloads funnel into bind.
 * bind resolves each required child by id and either returns an instance with every field set or
 * throws, naming the first id it could not find, so a returned instance never holds a null view.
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
import com.github.mikephil.charting.charts.PieChart;

public final class QuizResultLandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PieChart chart;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final TextView resultTextView;

  private QuizResultLandBinding(@NonNull LinearLayout rootView, @NonNull PieChart chart,
      @NonNull LinearLayout contentPanel, @NonNull TextView resultTextView) {
    this.rootView = rootView;
    this.chart = chart;
    this.contentPanel = contentPanel;
    this.resultTextView = resultTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizResultLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizResultLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from parent
    // without adding the view. The add happens below only when asked, so bind is handed the
    // layout's own root either way.
    View root = inflater.inflate(R.layout.quiz_result_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizResultLandBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this block leaves id naming the
    // missing view; if chart is found but contentPanel is not, the message reports contentPanel.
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

      id = R.id.result_text_view;
      TextView resultTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultTextView == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so a layout whose root is not a
      // LinearLayout fails here with a ClassCastException.
      return new QuizResultLandBinding((LinearLayout) rootView, chart, contentPanel,
          resultTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
