/*
 * Binds the description_layout tree, whose root is a DescriptionCardView, to typed references for
 * its frame layout and button. inflate builds the tree and passes the root to bind. bind looks up
 * the two child ids in order and throws if either is absent, so a returned binding always holds
 * both views.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.mainmodel.custom.DescriptionCardView;
import com.bravolor.model.R;

public final class DescriptionLayoutBinding implements ViewBinding {
  @NonNull
  private final DescriptionCardView rootView;

  @NonNull
  public final FrameLayout descriptionFrameLayout;

  @NonNull
  public final Button myCrazyButton;

  private DescriptionLayoutBinding(@NonNull DescriptionCardView rootView,
      @NonNull FrameLayout descriptionFrameLayout, @NonNull Button myCrazyButton) {
    this.rootView = rootView;
    this.descriptionFrameLayout = descriptionFrameLayout;
    this.myCrazyButton = myCrazyButton;
  }

  @Override
  @NonNull
  public DescriptionCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DescriptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DescriptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the card itself, not parent, is returned; attaching is done by
    // addView when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.description_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DescriptionLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.description_frame_layout;
      FrameLayout descriptionFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionFrameLayout == null) {
        break missingId;
      }

      id = R.id.my_crazy_button;
      Button myCrazyButton = ViewBindings.findChildViewById(rootView, id);
      if (myCrazyButton == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a DescriptionCardView, so bind must be given
      // the layout's root card, not a view inside it.
      return new DescriptionLayoutBinding((DescriptionCardView) rootView, descriptionFrameLayout,
          myCrazyButton);
    }
    // Reports the first absent id, description_frame_layout before my_crazy_button when both are
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
