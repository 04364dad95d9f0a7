/*
 * Wraps the word_of_the_day_dialog layout so callers reach its fifteen child views through typed
 * final fields instead of repeated id lookups. Both inflate overloads build the view tree and hand
 * the root to bind. bind looks up each child by id in a fixed order, then either constructs the
 * binding or throws naming the first id it could not find. The constructor is private, so bind is
 * the only way to get an instance, and every field is set once there.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class WordOfTheDayDialogBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the same view passed to bind, not a child found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout RelativeLayout1;

  @NonNull
  public final ImageView bookmark;

  @NonNull
  public final TextView category;

  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button dontShowAgain;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView settingsBtn;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView title;

  /**
   * Takes views bind has already checked for null and stores them. Parameter order must match the
   * argument order at the call in bind: several parameters share a type, so a swap would still
   * compile and put views in the wrong fields.
   */
  private WordOfTheDayDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout RelativeLayout1, @NonNull ImageView bookmark,
      @NonNull TextView category, @NonNull LinearLayout categoryLayout,
      @NonNull ImageView closeBtn, @NonNull TextView date, @NonNull TextView description,
      @NonNull Button dontShowAgain, @NonNull ImageView favorite, @NonNull ImageView flag,
      @NonNull LinearLayout layout1, @NonNull ProgressBar progressBar,
      @NonNull ImageView settingsBtn, @NonNull ImageView share, @NonNull TextView title) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.bookmark = bookmark;
    this.category = category;
    this.categoryLayout = categoryLayout;
    this.closeBtn = closeBtn;
    this.date = date;
    this.description = description;
    this.dontShowAgain = dontShowAgain;
    this.favorite = favorite;
    this.flag = flag;
    this.layout1 = layout1;
    this.progressBar = progressBar;
    this.settingsBtn = settingsBtn;
    this.share = share;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater applies no parent-derived layout params to the root.
   */
  @NonNull
  public static WordOfTheDayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordOfTheDayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the next step, so attachToParent true needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.word_of_the_day_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordOfTheDayDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Example: if the tree has every view except date, the first five lookups succeed and id is
    // left at R.id.date. The break then skips the return, and the exception message names that
    // resource.
    missingId: {
      id = R.id.RelativeLayout1;
      // findChildViewById searches below the root, not the root itself, so each id here must be on
      // a descendant.
      LinearLayout RelativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayout1 == null) {
        break missingId;
      }

      id = R.id.bookmark;
      ImageView bookmark = ViewBindings.findChildViewById(rootView, id);
      if (bookmark == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.category_layout;
      LinearLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dont_show_again;
      Button dontShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (dontShowAgain == null) {
        break missingId;
      }

      id = R.id.favorite;
      ImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.layout_1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.settings_btn;
      ImageView settingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtn == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view. The root is cast here, after the
      // lookups, so a missing child is reported before a wrong root type would raise a
      // ClassCastException.
      return new WordOfTheDayDialogBinding((LinearLayout) rootView, RelativeLayout1, bookmark,
          category, categoryLayout, closeBtn, date, description, dontShowAgain, favorite, flag,
          layout1, progressBar, settingsBtn, share, title);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
