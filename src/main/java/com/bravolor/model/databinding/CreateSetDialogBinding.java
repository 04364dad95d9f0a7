/*
 * Wraps the create_set_dialog layout so callers reach its views through typed fields rather than
 * repeated id lookups. Either inflate overload builds the tree from R.layout.create_set_dialog and
 * hands the root to bind. bind resolves 38 child ids one after another and calls the private
 * constructor only after all are found, so every public field is filled before any caller sees the
 * object. If any id is absent, bind throws instead of returning a partial binding. The root is
 * kept private and returned by getRoot as the view a caller attaches or shows.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.mainmodel.custom.DialogTitle;
import com.bravolor.model.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Instances never change: every reference is final and set once in the constructor. A binding
 * therefore stays tied to the single view tree it was built from, and inflating again yields a new
 * binding rather than refreshing this one.
 */
public final class CreateSetDialogBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the passed view to that type; reached from outside only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field points at a view inside rootView's tree, found in bind by the id looked up
   * just before it. For example, automaticallyGoToTheNextQuestionBtn comes from
   * R.id.automatically_go_to_the_next_question_btn, while alertTitle, buttonPanel, contentPanel
   * and topPanel use ids spelled exactly like the field.
   */
  @NonNull
  public final DialogTitle alertTitle;

  @NonNull
  public final CheckBox automaticallyGoToTheNextQuestionBtn;

  @NonNull
  public final LinearLayout automaticallyNextQuestionLayout;

  @NonNull
  public final LinearLayout bookmarkSourceLayout;

  /**
   * button1 to button4 are four separate lookups, each using the id that carries the same number.
   */
  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final LinearLayout buttonPanel;

  /**
   * One of two RecyclerView fields; this one comes from R.id.category_recycler_view and
   * recyclerView from R.id.recycler_view, so they are distinct views.
   */
  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final LinearLayout categorySourceLayout;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final LinearLayout historySourceLayout;

  /**
   * One of three AppCompatSpinner fields, with languageCompatSpinner and sourceCompatSpinner, each
   * bound to its own id.
   */
  @NonNull
  public final AppCompatSpinner historyTypeCompatSpinner;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatSpinner languageCompatSpinner;

  @NonNull
  public final LinearLayout languageSelectorLayout;

  @NonNull
  public final TextView maxCount;

  /**
   * orderAlphabetically, orderRandom and orderTopDown are typed as plain RadioButton, while
   * showFirstDescription and showFirstTitle are MaterialRadioButton. A layout declaring one of
   * these ids with an unrelated class makes bind fail with ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final RadioButton orderAlphabetically;

  @NonNull
  public final LinearLayout orderLayout;

  @NonNull
  public final RadioButton orderRandom;

  @NonNull
  public final RadioButton orderTopDown;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * setCount and setTitle are the two EditText fields; their text lives only in these views, since
   * the binding stores no values of its own.
   */
  @NonNull
  public final EditText setCount;

  @NonNull
  public final TextView setName;

  @NonNull
  public final LinearLayout setNameEditTextLayout;

  @NonNull
  public final LinearLayout setNameLayout;

  @NonNull
  public final EditText setTitle;

  @NonNull
  public final MaterialRadioButton showFirstDescription;

  @NonNull
  public final LinearLayout showFirstLayout;

  @NonNull
  public final MaterialRadioButton showFirstTitle;

  @NonNull
  public final AppCompatSpinner sourceCompatSpinner;

  @NonNull
  public final LinearLayout sourceLayout;

  @NonNull
  public final TextView sourceResultTextView;

  @NonNull
  public final LinearLayout titleTemplate;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final CheckBox ttsCheckbox;

  @NonNull
  public final LinearLayout ttsLayout;

  /**
   * Private so that bind is the only way to build a binding; it checks nothing itself and relies
   * on bind having confirmed that every argument is non-null.
   */
  private CreateSetDialogBinding(@NonNull LinearLayout rootView, @NonNull DialogTitle alertTitle,
      @NonNull CheckBox automaticallyGoToTheNextQuestionBtn,
      @NonNull LinearLayout automaticallyNextQuestionLayout,
      @NonNull LinearLayout bookmarkSourceLayout, @NonNull Button button1, @NonNull Button button2,
      @NonNull Button button3, @NonNull Button button4, @NonNull LinearLayout buttonPanel,
      @NonNull RecyclerView categoryRecyclerView, @NonNull LinearLayout categorySourceLayout,
      @NonNull LinearLayout contentPanel, @NonNull LinearLayout historySourceLayout,
      @NonNull AppCompatSpinner historyTypeCompatSpinner, @NonNull ImageView icon,
      @NonNull AppCompatSpinner languageCompatSpinner,
      @NonNull LinearLayout languageSelectorLayout, @NonNull TextView maxCount,
      @NonNull RadioButton orderAlphabetically, @NonNull LinearLayout orderLayout,
      @NonNull RadioButton orderRandom, @NonNull RadioButton orderTopDown,
      @NonNull RecyclerView recyclerView, @NonNull EditText setCount, @NonNull TextView setName,
      @NonNull LinearLayout setNameEditTextLayout, @NonNull LinearLayout setNameLayout,
      @NonNull EditText setTitle, @NonNull MaterialRadioButton showFirstDescription,
      @NonNull LinearLayout showFirstLayout, @NonNull MaterialRadioButton showFirstTitle,
      @NonNull AppCompatSpinner sourceCompatSpinner, @NonNull LinearLayout sourceLayout,
      @NonNull TextView sourceResultTextView, @NonNull LinearLayout titleTemplate,
      @NonNull LinearLayout topPanel, @NonNull CheckBox ttsCheckbox,
      @NonNull LinearLayout ttsLayout) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.automaticallyGoToTheNextQuestionBtn = automaticallyGoToTheNextQuestionBtn;
    this.automaticallyNextQuestionLayout = automaticallyNextQuestionLayout;
    this.bookmarkSourceLayout = bookmarkSourceLayout;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.buttonPanel = buttonPanel;
    this.categoryRecyclerView = categoryRecyclerView;
    this.categorySourceLayout = categorySourceLayout;
    this.contentPanel = contentPanel;
    this.historySourceLayout = historySourceLayout;
    this.historyTypeCompatSpinner = historyTypeCompatSpinner;
    this.icon = icon;
    this.languageCompatSpinner = languageCompatSpinner;
    this.languageSelectorLayout = languageSelectorLayout;
    this.maxCount = maxCount;
    this.orderAlphabetically = orderAlphabetically;
    this.orderLayout = orderLayout;
    this.orderRandom = orderRandom;
    this.orderTopDown = orderTopDown;
    this.recyclerView = recyclerView;
    this.setCount = setCount;
    this.setName = setName;
    this.setNameEditTextLayout = setNameEditTextLayout;
    this.setNameLayout = setNameLayout;
    this.setTitle = setTitle;
    this.showFirstDescription = showFirstDescription;
    this.showFirstLayout = showFirstLayout;
    this.showFirstTitle = showFirstTitle;
    this.sourceCompatSpinner = sourceCompatSpinner;
    this.sourceLayout = sourceLayout;
    this.sourceResultTextView = sourceResultTextView;
    this.titleTemplate = titleTemplate;
    this.topPanel = topPanel;
    this.ttsCheckbox = ttsCheckbox;
    this.ttsLayout = ttsLayout;
  }

  /**
   * Returns the view given to bind, narrowed to LinearLayout through a covariant return, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_ attributes yield no LayoutParams until it
   * is added somewhere, as LayoutInflater does for a null parent.
   */
  @NonNull
  public static CreateSetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; with a null parent the addView call below
   * throws NullPointerException.
   */
  @NonNull
  public static CreateSetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so the returned view is the layout root, since attaching
    // there would return parent and bind needs the root. parent still supplies the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.create_set_dialog, parent, false);
    if (attachToParent) {
      // Attached only here, after inflation, so the root keeps the LayoutParams generated from
      // parent.
      parent.addView(root);
    }
    // If a view is missing, bind throws even though the root may already have been added to parent
    // above.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the expected ids, not only one from inflate, as long as
   * rootView itself is a LinearLayout for the cast at the end.
   */
  @NonNull
  public static CreateSetDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block lets a failed lookup jump past the constructor to the error code, with id
    // still holding the failing id. The block cannot finish normally because it ends in a return.
    missingId: {
      // id is set before each lookup, never after, which keeps the reported id correct when the
      // check that follows breaks out.
      id = R.id.alertTitle;
      // findChildViewById searches below rootView and returns null when no view there carries the
      // id. The result is cast to the variable's type, so a view of another class throws
      // ClassCastException on this line.
      DialogTitle alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.automatically_go_to_the_next_question_btn;
      CheckBox automaticallyGoToTheNextQuestionBtn = ViewBindings.findChildViewById(rootView, id);
      if (automaticallyGoToTheNextQuestionBtn == null) {
        break missingId;
      }

      id = R.id.automatically_next_question_layout;
      LinearLayout automaticallyNextQuestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (automaticallyNextQuestionLayout == null) {
        break missingId;
      }

      id = R.id.bookmark_source_layout;
      LinearLayout bookmarkSourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkSourceLayout == null) {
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

      id = R.id.button4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.buttonPanel;
      LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.category_recycler_view;
      RecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.category_source_layout;
      LinearLayout categorySourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (categorySourceLayout == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.history_source_layout;
      LinearLayout historySourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (historySourceLayout == null) {
        break missingId;
      }

      id = R.id.history_type_compat_spinner;
      AppCompatSpinner historyTypeCompatSpinner = ViewBindings.findChildViewById(rootView, id);
      if (historyTypeCompatSpinner == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.language_compat_spinner;
      AppCompatSpinner languageCompatSpinner = ViewBindings.findChildViewById(rootView, id);
      if (languageCompatSpinner == null) {
        break missingId;
      }

      id = R.id.language_selector_layout;
      LinearLayout languageSelectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectorLayout == null) {
        break missingId;
      }

      // Worked case: if the layout lacks max_count, the 17 lookups above succeed, id becomes
      // R.id.max_count, this returns null and the break skips to the error code. Later ids such as
      // set_count are then never looked up.
      id = R.id.max_count;
      TextView maxCount = ViewBindings.findChildViewById(rootView, id);
      if (maxCount == null) {
        break missingId;
      }

      id = R.id.order_alphabetically;
      RadioButton orderAlphabetically = ViewBindings.findChildViewById(rootView, id);
      if (orderAlphabetically == null) {
        break missingId;
      }

      id = R.id.order_layout;
      LinearLayout orderLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderLayout == null) {
        break missingId;
      }

      id = R.id.order_random;
      RadioButton orderRandom = ViewBindings.findChildViewById(rootView, id);
      if (orderRandom == null) {
        break missingId;
      }

      id = R.id.order_top_down;
      RadioButton orderTopDown = ViewBindings.findChildViewById(rootView, id);
      if (orderTopDown == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.set_count;
      EditText setCount = ViewBindings.findChildViewById(rootView, id);
      if (setCount == null) {
        break missingId;
      }

      id = R.id.set_name;
      TextView setName = ViewBindings.findChildViewById(rootView, id);
      if (setName == null) {
        break missingId;
      }

      id = R.id.set_name_edit_text_layout;
      LinearLayout setNameEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (setNameEditTextLayout == null) {
        break missingId;
      }

      id = R.id.set_name_layout;
      LinearLayout setNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (setNameLayout == null) {
        break missingId;
      }

      id = R.id.set_title;
      EditText setTitle = ViewBindings.findChildViewById(rootView, id);
      if (setTitle == null) {
        break missingId;
      }

      id = R.id.show_first_description;
      MaterialRadioButton showFirstDescription = ViewBindings.findChildViewById(rootView, id);
      if (showFirstDescription == null) {
        break missingId;
      }

      id = R.id.show_first_layout;
      LinearLayout showFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (showFirstLayout == null) {
        break missingId;
      }

      id = R.id.show_first_title;
      MaterialRadioButton showFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (showFirstTitle == null) {
        break missingId;
      }

      id = R.id.source_compat_spinner;
      AppCompatSpinner sourceCompatSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sourceCompatSpinner == null) {
        break missingId;
      }

      id = R.id.source_layout;
      LinearLayout sourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (sourceLayout == null) {
        break missingId;
      }

      id = R.id.source_result_text_view;
      TextView sourceResultTextView = ViewBindings.findChildViewById(rootView, id);
      if (sourceResultTextView == null) {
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

      id = R.id.tts_checkbox;
      CheckBox ttsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ttsCheckbox == null) {
        break missingId;
      }

      // Last of the 38 lookups; passing it means every local is non-null, which the constructor's
      // @NonNull parameters rely on.
      id = R.id.tts_layout;
      LinearLayout ttsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ttsLayout == null) {
        break missingId;
      }

      // The cast runs only after all lookups and throws ClassCastException if rootView is not a
      // LinearLayout, for example when a child view is passed instead of the layout root.
      return new CreateSetDialogBinding((LinearLayout) rootView, alertTitle,
          automaticallyGoToTheNextQuestionBtn, automaticallyNextQuestionLayout,
          bookmarkSourceLayout, button1, button2, button3, button4, buttonPanel, categoryRecyclerView,
          categorySourceLayout, contentPanel, historySourceLayout, historyTypeCompatSpinner, icon,
          languageCompatSpinner, languageSelectorLayout, maxCount, orderAlphabetically, orderLayout,
          orderRandom, orderTopDown, recyclerView, setCount, setName, setNameEditTextLayout,
          setNameLayout, setTitle, showFirstDescription, showFirstLayout, showFirstTitle,
          sourceCompatSpinner, sourceLayout, sourceResultTextView, titleTemplate, topPanel,
          ttsCheckbox, ttsLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:type/entry and throws Resources.NotFoundException if the id is unknown to rootView's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException carries the resource name so the failure names the absent view, e.g. a
    // message ending in id/tts_layout when only that view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
