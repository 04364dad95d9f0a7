/*
 * Binds the content_description layout, whose root is a DescriptionLayout. It exposes a nested
 * DescriptionLayoutBinding for the description_area child and a DescriptionView for
 * description_space. bind first finds description_area as a plain View and delegates its inner
 * lookups to DescriptionLayoutBinding.bind, then finds description_space. A missing ID ends bind
 * with a NullPointerException naming it.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.mainmodel.custom.DescriptionView;
import com.bravolor.mainmodel.others.DescriptionLayout;
import com.bravolor.model.R;

public final class ContentDescriptionBinding implements ViewBinding {
  @NonNull
  private final DescriptionLayout rootView;

  /**
   * A child binding rather than a view, so the inner views of description_area are reached through
   * its fields.
   */
  @NonNull
  public final DescriptionLayoutBinding descriptionArea;

  @NonNull
  public final DescriptionView descriptionSpace;

  private ContentDescriptionBinding(@NonNull DescriptionLayout rootView,
      @NonNull DescriptionLayoutBinding descriptionArea,
      @NonNull DescriptionView descriptionSpace) {
    this.rootView = rootView;
    this.descriptionArea = descriptionArea;
    this.descriptionSpace = descriptionSpace;
  }

  @Override
  @NonNull
  public DescriptionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description_area;
      // Found as a plain View because it is only passed on to DescriptionLayoutBinding.bind, not
      // stored directly.
      View descriptionArea = ViewBindings.findChildViewById(rootView, id);
      if (descriptionArea == null) {
        break missingId;
      }
      // Runs before description_space is searched, so any exception from the nested bind leaves
      // this method before that lookup happens.
      DescriptionLayoutBinding binding_descriptionArea = DescriptionLayoutBinding.bind(descriptionArea);

      id = R.id.description_space;
      DescriptionView descriptionSpace = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSpace == null) {
        break missingId;
      }

      // rootView must be a DescriptionLayout for this cast to succeed, or a ClassCastException is
      // thrown after both lookups pass.
      return new ContentDescriptionBinding((DescriptionLayout) rootView, binding_descriptionArea,
          descriptionSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
