/*
 * Binds the views of the page_bookmark_v2 layout to typed fields: inflate builds the tree, and
 * bind looks up four required children by id before calling the private constructor. mainLayout is
 * the root cast to RelativeLayout, the same object getRoot returns. The first absent child ends
 * bind with a NullPointerException naming its resource.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class PageBookmarkV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView bookmarkItemsRecyclerView;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView resultImageView;

  @NonNull
  public final LinearLayout resultLayout;

  private PageBookmarkV2Binding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView bookmarkItemsRecyclerView, @NonNull RelativeLayout mainLayout,
      @NonNull RecyclerView recyclerView, @NonNull ImageView resultImageView,
      @NonNull LinearLayout resultLayout) {
    this.rootView = rootView;
    this.bookmarkItemsRecyclerView = bookmarkItemsRecyclerView;
    this.mainLayout = mainLayout;
    this.recyclerView = recyclerView;
    this.resultImageView = resultImageView;
    this.resultLayout = resultLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageBookmarkV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root takes no layout parameters from one and comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageBookmarkV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the returned view the root itself, as bind needs; addView below
    // attaches it only on request.
    View root = inflater.inflate(R.layout.page_bookmark_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageBookmarkV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break jumps past the return to the throw with id left at the lookup that failed; lookups
    // after it never run.
    missingId: {
      id = R.id.bookmark_items_recycler_view;
      RecyclerView bookmarkItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkItemsRecyclerView == null) {
        break missingId;
      }

      // Only a cast of the root, so id keeps its previous value, which does no harm because each
      // later lookup sets id before it can break.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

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

      return new PageBookmarkV2Binding((RelativeLayout) rootView, bookmarkItemsRecyclerView,
          mainLayout, recyclerView, resultImageView, resultLayout);
    }
    // For example, a missing result_layout gives a message ending in id/result_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
