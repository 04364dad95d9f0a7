/*
 * Binds the category_selector_layout row to typed fields. The row is a LinearLayout with a
 * MaterialCheckBox, edit and remove ImageViews and a LinearLayoutCompat with the ID
 * operation_layout. Both inflate overloads pass the inflated root to bind. bind checks the four
 * required children in order and either builds the binding or throws a NullPointerException naming
 * the first ID it could not find.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class CategorySelectorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox checkbox;

  @NonNull
  public final ImageView editButton;

  /**
   * Typed as LinearLayoutCompat, so the view with this ID in the layout must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat operationLayout;

  @NonNull
  public final ImageView removeButton;

  private CategorySelectorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox checkbox, @NonNull ImageView editButton,
      @NonNull LinearLayoutCompat operationLayout, @NonNull ImageView removeButton) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.editButton = editButton;
    this.operationLayout = operationLayout;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached for the caller to attach.
   */
  @NonNull
  public static CategorySelectorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategorySelectorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.category_selector_layout, parent, false);
    // Requires a non-null parent whenever attachToParent is true, as addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategorySelectorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search means a break leaves it on the failed ID. For instance, if
    // checkbox and edit_button exist but operation_layout does not, the message names
    // operation_layout.
    missingId: {
      id = R.id.checkbox;
      MaterialCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.edit_button;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.operation_layout;
      LinearLayoutCompat operationLayout = ViewBindings.findChildViewById(rootView, id);
      if (operationLayout == null) {
        break missingId;
      }

      id = R.id.remove_button;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      return new CategorySelectorLayoutBinding((LinearLayout) rootView, checkbox, editButton,
          operationLayout, removeButton);
    }
    // Resolves the numeric ID to its resource name so the message reads as a view name instead of
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
