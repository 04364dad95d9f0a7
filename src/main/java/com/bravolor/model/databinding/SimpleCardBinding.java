/*
 * Holds typed references to six views of the simple_card layout: three TextViews and three
 * LinearLayouts under a LinearLayout root. The inflate overloads create the tree and pass its root
 * to bind. bind finds each view by id in a fixed order and builds the holder only after all six
 * are found, or throws naming the first id that was absent.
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

public final class SimpleCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryTextView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Bound to main_layout_1, an id separate from main_layout, so mainLayout and mainLayout1 are two
   * distinct views.
   */
  @NonNull
  public final LinearLayout mainLayout1;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleTextView;

  private SimpleCardBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryTextView,
      @NonNull LinearLayout footerLayout, @NonNull LinearLayout mainLayout,
      @NonNull LinearLayout mainLayout1, @NonNull TextView textView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.categoryTextView = categoryTextView;
    this.footerLayout = footerLayout;
    this.mainLayout = mainLayout;
    this.mainLayout1 = mainLayout1;
    this.textView = textView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only to build the root's layout params and never attaches. Attaching
   * is done with addView when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static SimpleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run category_text_view, footer_layout, main_layout, main_layout_1, text_view,
    // title_text_view. If only text_view were missing, the first four would succeed, the block
    // would be left at text_view, and title_text_view would never be looked up.
    missingId: {
      id = R.id.category_text_view;
      TextView categoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextView == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.main_layout_1;
      LinearLayout mainLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout1 == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Constructor arguments must keep this order: the three TextViews and the three
      // LinearLayouts share types, so a swap would still build but bind the wrong views.
      return new SimpleCardBinding((LinearLayout) rootView, categoryTextView, footerLayout,
          mainLayout, mainLayout1, textView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
