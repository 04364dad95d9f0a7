/*
 * Binds the category_selector layout to typed fields: a LinearLayout with a search EditText, a
 * create button, a category container and a RecyclerView. inflate feeds the inflated root to bind.
 * bind finds the four required children in order and throws a NullPointerException naming the
 * first missing one, so a returned binding holds no null field.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;
import com.google.android.material.button.MaterialButton;

public final class CategorySelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final MaterialButton createCategory;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchBar;

  /**
   * Private so the only path in is bind, which has already null-checked each view.
   */
  private CategorySelectorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout categoryLayout, @NonNull MaterialButton createCategory,
      @NonNull RecyclerView recyclerView, @NonNull EditText searchBar) {
    this.rootView = rootView;
    this.categoryLayout = categoryLayout;
    this.createCategory = createCategory;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategorySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategorySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets it supply layout params while this method
    // keeps the root as its return value for bind.
    View root = inflater.inflate(R.layout.category_selector, parent, false);
    // A null parent with attachToParent true fails here at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategorySelectorBinding bind(@NonNull View rootView) {
    int id;
    // id is set to the ID being searched before each lookup, so on a break it names the missing
    // view. For example, a layout lacking only search_bar passes the first three checks and
    // reports R.id.search_bar.
    missingId: {
      id = R.id.category_layout;
      LinearLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.create_category;
      MaterialButton createCategory = ViewBindings.findChildViewById(rootView, id);
      if (createCategory == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_bar;
      EditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout and throws ClassCastException otherwise.
      return new CategorySelectorBinding((LinearLayout) rootView, categoryLayout, createCategory,
          recyclerView, searchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
