/*
 * Holds the views of a promotion panel: a RecyclerView, an ImageView and two Buttons, grouped in
 * nested LinearLayouts. Callers get an instance only through inflate or bind. bind resolves seven
 * children by id in a fixed order and either returns a fully populated binding or throws, so no
 * field is null afterward. The root is kept private and exposed through getRoot.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class AppPromoteLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout RelativeLayout1;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final Button exitButton;

  @NonNull
  public final LinearLayout exitLayout;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button stayButton;

  private AppPromoteLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout RelativeLayout1, @NonNull ImageView closeBtn,
      @NonNull Button exitButton, @NonNull LinearLayout exitLayout, @NonNull LinearLayout layout1,
      @NonNull RecyclerView recyclerView, @NonNull Button stayButton) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.closeBtn = closeBtn;
    this.exitButton = exitButton;
    this.exitLayout = exitLayout;
    this.layout1 = layout1;
    this.recyclerView = recyclerView;
    this.stayButton = stayButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppPromoteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the inflater has no parent to build the root's
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppPromoteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build layout params; the view is attached by hand
    // afterward, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.app_promote_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppPromoteLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first absent id; with both close_btn and
      // stay_button missing, only close_btn is reported.
      id = R.id.RelativeLayout1;
      LinearLayout RelativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayout1 == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.exit_button;
      Button exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.exit_layout;
      LinearLayout exitLayout = ViewBindings.findChildViewById(rootView, id);
      if (exitLayout == null) {
        break missingId;
      }

      id = R.id.layout_1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // A view with this id but a different class is not caught by the null check; it fails at the
      // assignment with ClassCastException instead of the missing-view error.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stay_button;
      Button stayButton = ViewBindings.findChildViewById(rootView, id);
      if (stayButton == null) {
        break missingId;
      }

      // The root is not looked up but cast, and must be a LinearLayout.
      return new AppPromoteLayoutBinding((LinearLayout) rootView, RelativeLayout1, closeBtn,
          exitButton, exitLayout, layout1, recyclerView, stayButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
