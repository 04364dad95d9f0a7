/*
 * Holds typed references to the views of the search_source_manager layout, all under a
 * LinearLayout root: a DialogTitle, seven checkboxes, twelve LinearLayouts, four TextViews, three
 * buttons, two radio buttons and an ImageView. The inflate overloads build that tree from
 * R.layout.search_source_manager and pass its root to bind. bind finds each of the 30 child views
 * by id and either returns a filled holder or throws, naming the first id it could not find. No
 * state is shared between instances; each holder keeps only the references it was built with.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.mainmodel.custom.DialogTitle;
import com.bravolor.model.R;

/**
 * Final, with a private constructor, so inflate and bind are the only ways to get an instance, and
 * every instance has passed all of bind's lookups.
 */
public final class SearchSourceManagerBinding implements ViewBinding {
  /**
   * The root handed to bind, already cast to LinearLayout; getRoot returns this same object, and
   * every field below is a view found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and never null on a built instance, since bind constructs only
   * after all 30 lookups returned a view; the fields follow the same order as the constructor
   * parameters and bind's lookups.
   */
  @NonNull
  public final DialogTitle alertTitle;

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
  public final RadioButton endWithRadioButton;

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
  public final CheckBox keyboardCheckbox;

  @NonNull
  public final LinearLayout keyboardLayout;

  @NonNull
  public final LinearLayout matchCriteriaLayout;

  @NonNull
  public final CheckBox noteCheckbox;

  @NonNull
  public final LinearLayout noteLayout;

  @NonNull
  public final RadioButton startWithRadioButton;

  @NonNull
  public final LinearLayout titleTemplate;

  @NonNull
  public final LinearLayout topPanel;

  /**
   * Stores the references without checking them, relying on bind, its sole caller, for non-null
   * values. Many parameters share the type LinearLayout, CheckBox or TextView, so swapping two of
   * them in a call would still build but bind the wrong views.
   */
  private SearchSourceManagerBinding(@NonNull LinearLayout rootView,
      @NonNull DialogTitle alertTitle, @NonNull CheckBox allCheckbox,
      @NonNull LinearLayout allLayout, @NonNull CheckBox bookmarkCheckbox,
      @NonNull LinearLayout bookmarkLayout, @NonNull TextView bookmarkSelectedDetails,
      @NonNull Button button1, @NonNull Button button2, @NonNull Button button3,
      @NonNull LinearLayout buttonPanel, @NonNull CheckBox categoryCheckbox,
      @NonNull LinearLayout categoryLayout, @NonNull TextView categorySelectedDetails,
      @NonNull TextView categoryText, @NonNull LinearLayout contentPanel,
      @NonNull RadioButton endWithRadioButton, @NonNull CheckBox favoriteCheckbox,
      @NonNull LinearLayout favoriteLayout, @NonNull CheckBox historyCheckbox,
      @NonNull LinearLayout historyLayout, @NonNull TextView historySelectedDetails,
      @NonNull ImageView icon, @NonNull CheckBox keyboardCheckbox,
      @NonNull LinearLayout keyboardLayout, @NonNull LinearLayout matchCriteriaLayout,
      @NonNull CheckBox noteCheckbox, @NonNull LinearLayout noteLayout,
      @NonNull RadioButton startWithRadioButton, @NonNull LinearLayout titleTemplate,
      @NonNull LinearLayout topPanel) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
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
    this.endWithRadioButton = endWithRadioButton;
    this.favoriteCheckbox = favoriteCheckbox;
    this.favoriteLayout = favoriteLayout;
    this.historyCheckbox = historyCheckbox;
    this.historyLayout = historyLayout;
    this.historySelectedDetails = historySelectedDetails;
    this.icon = icon;
    this.keyboardCheckbox = keyboardCheckbox;
    this.keyboardLayout = keyboardLayout;
    this.matchCriteriaLayout = matchCriteriaLayout;
    this.noteCheckbox = noteCheckbox;
    this.noteLayout = noteLayout;
    this.startWithRadioButton = startWithRadioButton;
    this.titleTemplate = titleTemplate;
    this.topPanel = topPanel;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use LinearLayout methods
   * on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, no layout params are built from the root's layout_ attributes in the XML,
   * and the root is not attached; the caller must place getRoot() in a parent itself.
   */
  @NonNull
  public static SearchSourceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is passed to the inflater only so it can build layout params for the
   * root. Attaching is always refused there, because with attach true the inflater would return
   * the parent rather than the new root that bind needs; it is done here with addView instead. A
   * true attachToParent therefore needs a non-null parent, or the addView call throws a
   * NullPointerException.
   */
  @NonNull
  public static SearchSourceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_source_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSourceManagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this block, skipping the return and reaching the throw below.
    // For example, with every view present except button2, the lookups pass alertTitle through
    // button1, button2's lookup comes back null, and the exception names button2; later views are
    // never looked up.
    missingId: {
      id = R.id.alertTitle;
      // findChildViewById searches the children of rootView and their descendants. Its result is
      // cast to the declared type, so a view with this id but another class throws
      // ClassCastException rather than being skipped.
      DialogTitle alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.all_checkbox;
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

      // All three buttons are required, like every other view here; a layout lacking any of these
      // ids makes bind throw instead of leaving a field null.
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

      id = R.id.end_with_radio_button;
      RadioButton endWithRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (endWithRadioButton == null) {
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

      id = R.id.keyboard_checkbox;
      CheckBox keyboardCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (keyboardCheckbox == null) {
        break missingId;
      }

      id = R.id.keyboard_layout;
      LinearLayout keyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayout == null) {
        break missingId;
      }

      id = R.id.match_criteria_layout;
      LinearLayout matchCriteriaLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchCriteriaLayout == null) {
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

      id = R.id.start_with_radio_button;
      RadioButton startWithRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (startWithRadioButton == null) {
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

      // This cast is the only check made on rootView's own class. It throws ClassCastException if
      // the root is not a LinearLayout, even after every lookup succeeded.
      return new SearchSourceManagerBinding((LinearLayout) rootView, alertTitle, allCheckbox,
          allLayout, bookmarkCheckbox, bookmarkLayout, bookmarkSelectedDetails, button1, button2,
          button3, buttonPanel, categoryCheckbox, categoryLayout, categorySelectedDetails,
          categoryText, contentPanel, endWithRadioButton, favoriteCheckbox, favoriteLayout,
          historyCheckbox, historyLayout, historySelectedDetails, icon, keyboardCheckbox,
          keyboardLayout, matchCriteriaLayout, noteCheckbox, noteLayout, startWithRadioButton,
          titleTemplate, topPanel);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows the XML id. It throws Resources.NotFoundException if the id is not in rootView's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // No holder is built on this path, so callers never receive one with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
