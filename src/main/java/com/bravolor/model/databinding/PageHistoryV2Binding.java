/*
 * Binds the page_history_v2 layout: a RelativeLayout root holding a history list, a result image
 * and container, and a status row with a switch. inflate creates the tree and passes it to bind.
 * bind checks five required children in a fixed order and throws with the name of the first
 * missing one. Otherwise it returns a binding whose mainLayout is the root itself.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class PageHistoryV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView listHistoryList;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ImageView resultImageView;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final LinearLayout statusLayout;

  /**
   * Typed as SwitchCompat, so the layout must use that class for status_layout_switch, or the cast
   * in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchCompat statusLayoutSwitch;

  private PageHistoryV2Binding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView listHistoryList, @NonNull RelativeLayout mainLayout,
      @NonNull ImageView resultImageView, @NonNull LinearLayout resultLayout,
      @NonNull LinearLayout statusLayout, @NonNull SwitchCompat statusLayoutSwitch) {
    this.rootView = rootView;
    this.listHistoryList = listHistoryList;
    this.mainLayout = mainLayout;
    this.resultImageView = resultImageView;
    this.resultLayout = resultLayout;
    this.statusLayout = statusLayout;
    this.statusLayoutSwitch = statusLayoutSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageHistoryV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageHistoryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the result is the page's own root. If
    // attachToParent is true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.page_history_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageHistoryV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The list is searched for before the root cast below. So with a root of the wrong type and
      // no list_history_list, the failure is the missing-view NullPointerException, not a
      // ClassCastException.
      id = R.id.list_history_list;
      RecyclerView listHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (listHistoryList == null) {
        break missingId;
      }

      // mainLayout needs no lookup: it is the root cast to RelativeLayout, and this throws
      // ClassCastException if the layout's top element is another class.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.result_image_view;
      ImageView resultImageView = ViewBindings.findChildViewById(rootView, id);
      if (resultImageView == null) {
        break missingId;
      }

      id = R.id.result_layout;
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.status_layout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.status_layout_switch;
      SwitchCompat statusLayoutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (statusLayoutSwitch == null) {
        break missingId;
      }

      return new PageHistoryV2Binding((RelativeLayout) rootView, listHistoryList, mainLayout,
          resultImageView, resultLayout, statusLayout, statusLayoutSwitch);
    }
    // Reached only through a break; id then holds the last id assigned, which is the one that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
