/*
 * Holds references to the views of the word_generator_manager layout, so callers can reach its
 * checkboxes, rows, detail texts, buttons and panels without repeated lookups. Both inflate
 * overloads inflate that layout and hand the new root to bind. bind looks up every required child
 * by id, stops at the first one not found, and otherwise passes them all to the private
 * constructor. The resulting object keeps the root and each child in final fields, so it reflects
 * the tree as it stood when bound and never searches it again.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class WordGeneratorManagerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the view it receives to
   * LinearLayout, so a root of any other class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox allCheckbox;

  @NonNull
  public final LinearLayout allLayout;

  @NonNull
  public final CheckBox bookmarkCheckbox;

  @NonNull
  public final LinearLayout bookmarkLayout;

  @NonNull
  public final TextView bookmarkSelectedDetails;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final CheckBox categoryCheckbox;

  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final TextView categorySelectedDetails;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final CheckBox favoriteCheckbox;

  @NonNull
  public final LinearLayout favoriteLayout;

  @NonNull
  public final CheckBox historyCheckbox;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final TextView historySelectedDetails;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CheckBox noteCheckbox;

  @NonNull
  public final LinearLayout noteLayout;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final LinearLayout titleTemplate;

  @NonNull
  public final LinearLayout topPanel;

  /**
   * Only bind calls this, after every lookup has returned a view. Parameters follow the lookup
   * order, so adding a view means a parameter here, an assignment below and a matching lookup in
   * bind.
   */
  private WordGeneratorManagerBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox allCheckbox, @NonNull LinearLayout allLayout,
      @NonNull CheckBox bookmarkCheckbox, @NonNull LinearLayout bookmarkLayout,
      @NonNull TextView bookmarkSelectedDetails, @NonNull Button button1, @NonNull Button button2,
      @NonNull Button button3, @NonNull LinearLayout buttonPanel, @NonNull CheckBox categoryCheckbox,
      @NonNull LinearLayout categoryLayout, @NonNull TextView categorySelectedDetails,
      @NonNull TextView categoryText, @NonNull LinearLayout contentPanel,
      @NonNull CheckBox favoriteCheckbox, @NonNull LinearLayout favoriteLayout,
      @NonNull CheckBox historyCheckbox, @NonNull LinearLayout historyLayout,
      @NonNull TextView historySelectedDetails, @NonNull ImageView icon,
      @NonNull CheckBox noteCheckbox, @NonNull LinearLayout noteLayout,
      @NonNull LinearLayout searchLayout, @NonNull LinearLayout titleTemplate,
      @NonNull LinearLayout topPanel) {
    this.rootView = rootView;
    this.allCheckbox = allCheckbox;
    this.allLayout = allLayout;
    this.bookmarkCheckbox = bookmarkCheckbox;
    this.bookmarkLayout = bookmarkLayout;
    this.bookmarkSelectedDetails = bookmarkSelectedDetails;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonPanel = buttonPanel;
    this.categoryCheckbox = categoryCheckbox;
    this.categoryLayout = categoryLayout;
    this.categorySelectedDetails = categorySelectedDetails;
    this.categoryText = categoryText;
    this.contentPanel = contentPanel;
    this.favoriteCheckbox = favoriteCheckbox;
    this.favoriteLayout = favoriteLayout;
    this.historyCheckbox = historyCheckbox;
    this.historyLayout = historyLayout;
    this.historySelectedDetails = historySelectedDetails;
    this.icon = icon;
    this.noteCheckbox = noteCheckbox;
    this.noteLayout = noteLayout;
    this.searchLayout = searchLayout;
    this.titleTemplate = titleTemplate;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same object bind received, already cast to LinearLayout, not a fresh lookup.
    return rootView;
  }

  @NonNull
  public static WordGeneratorManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build LayoutParams from, so the root's own
    // layout_* attributes are not applied until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordGeneratorManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, so the parent only
    // supplies LayoutParams for the root. Attaching is left to the explicit addView below, and
    // bind then works on the root either way.
    View root = inflater.inflate(R.layout.word_generator_manager, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordGeneratorManagerBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the last looked-up id is missing.
    int id;
    // Lookups run in the fixed order below, and each one stores its id in id before searching, so
    // a break leaves id naming exactly the missing view. For example, if all_checkbox and
    // all_layout are found but bookmark_checkbox is not, id is R.id.bookmark_checkbox on exit and
    // the later views are never searched.
    missingId: {
      id = R.id.all_checkbox;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when rootView is not a ViewGroup. The result is cast to the
      // declared type at assignment, so a view with this id but another class throws
      // ClassCastException instead of taking the break.
      CheckBox allCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (allCheckbox == null) {
        break missingId;
      }

      id = R.id.all_layout;
      LinearLayout allLayout = ViewBindings.findChildViewById(rootView, id);
      if (allLayout == null) {
        break missingId;
      }

      id = R.id.bookmark_checkbox;
      CheckBox bookmarkCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkCheckbox == null) {
        break missingId;
      }

      id = R.id.bookmark_layout;
      LinearLayout bookmarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkLayout == null) {
        break missingId;
      }

      id = R.id.bookmark_selected_details;
      TextView bookmarkSelectedDetails = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkSelectedDetails == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.buttonPanel;
      LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.category_checkbox;
      CheckBox categoryCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (categoryCheckbox == null) {
        break missingId;
      }

      id = R.id.category_layout;
      LinearLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.category_selected_details;
      TextView categorySelectedDetails = ViewBindings.findChildViewById(rootView, id);
      if (categorySelectedDetails == null) {
        break missingId;
      }

      id = R.id.category_text;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.favorite_checkbox;
      CheckBox favoriteCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (favoriteCheckbox == null) {
        break missingId;
      }

      id = R.id.favorite_layout;
      LinearLayout favoriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteLayout == null) {
        break missingId;
      }

      id = R.id.history_checkbox;
      CheckBox historyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (historyCheckbox == null) {
        break missingId;
      }

      id = R.id.history_layout;
      LinearLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.history_selected_details;
      TextView historySelectedDetails = ViewBindings.findChildViewById(rootView, id);
      if (historySelectedDetails == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.note_checkbox;
      CheckBox noteCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (noteCheckbox == null) {
        break missingId;
      }

      id = R.id.note_layout;
      LinearLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.title_template;
      LinearLayout titleTemplate = ViewBindings.findChildViewById(rootView, id);
      if (titleTemplate == null) {
        break missingId;
      }

      id = R.id.topPanel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // Reached only when all 25 lookups found a view. Because rootView is cast here, after the
      // lookups, a root that is not a LinearLayout fails only once every child is present.
      return new WordGeneratorManagerBinding((LinearLayout) rootView, allCheckbox, allLayout,
          bookmarkCheckbox, bookmarkLayout, bookmarkSelectedDetails, button1, button2, button3,
          buttonPanel, categoryCheckbox, categoryLayout, categorySelectedDetails, categoryText,
          contentPanel, favoriteCheckbox, favoriteLayout, historyCheckbox, historyLayout,
          historySelectedDetails, icon, noteCheckbox, noteLayout, searchLayout, titleTemplate,
          topPanel);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than a number. It throws Resources.NotFoundException if the id is not in
    // rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull contract of bind: a caller gets
    // either a fully populated binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
