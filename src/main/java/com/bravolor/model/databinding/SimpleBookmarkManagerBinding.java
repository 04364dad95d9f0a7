/*
 * Holds typed references to the EditText bookmark_name and the ImageView colorbox inside the
 * simple_bookmark_manager layout, whose root is a LinearLayout. inflate builds the tree from that
 * layout and passes its root to bind. bind looks up both ids in order and returns a holder only
 * when both are found; otherwise it throws with the missing id's resource name.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class SimpleBookmarkManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText bookmarkName;

  @NonNull
  public final ImageView colorbox;

  private SimpleBookmarkManagerBinding(@NonNull LinearLayout rootView,
      @NonNull EditText bookmarkName, @NonNull ImageView colorbox) {
    this.rootView = rootView;
    this.bookmarkName = bookmarkName;
    this.colorbox = colorbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleBookmarkManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the root is returned unattached and parent only supplies its layout
   * params; with true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static SimpleBookmarkManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_bookmark_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleBookmarkManagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.bookmark_name;
      EditText bookmarkName = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkName == null) {
        break missingId;
      }

      id = R.id.colorbox;
      ImageView colorbox = ViewBindings.findChildViewById(rootView, id);
      if (colorbox == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the root itself to be a
      // LinearLayout.
      return new SimpleBookmarkManagerBinding((LinearLayout) rootView, bookmarkName, colorbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
