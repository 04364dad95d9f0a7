/*
 * Binds the views of the training_manager_layout resource to typed final fields, so callers can
 * reach each one without their own findViewById calls. inflate builds the view tree from that
 * layout and hands its root to bind. bind can also be called directly on a tree inflated
 * elsewhere. bind looks up every required id under the root and stops with an exception at the
 * first one that is absent. Otherwise it passes all the found views to the private constructor, so
 * a returned binding never holds a null field. getRoot returns the LinearLayout at the top of the
 * tree.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Instances are created only through bind. Each one holds references into a single view tree for
 * its whole life. Binding the same tree twice gives two objects that point at the same views, so
 * state set through one is seen through the other.
 */
public final class TrainingManagerLayoutBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The root of the bound tree is kept private and exposed only through getRoot. It is the exact
   * View that was handed to bind, narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field below is final and set once by the constructor. Each refers to a view
   * that bind found under rootView by its id, so no field can be null once a binding exists.
   */
  @NonNull
  public final CheckBox autoNextQuestionCheckbox;

  @NonNull
  public final LinearLayout autoNextQuestionLayout;

  @NonNull
  public final RecyclerView bookmarkRecyclerView;

  @NonNull
  public final LinearLayout bookmarkSourceLayout;

  /**
   * button3 and button4 are required like every other field: if either id is absent from the tree,
   * bind throws rather than leaving the field null.
   */
  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final LinearLayout categorySourceLayout;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final EditText countEditText;

  @NonNull
  public final DialogTitle dialogTitle;

  /**
   * These four RadioButton fields and the four MaterialButton fields further down (easyButton,
   * normalButton, hardButton, mixedButton) are separate views with separate ids. This class keeps
   * no link between them, so keeping their checked states in step is left to callers.
   */
  @NonNull
  public final RadioButton difficultyEasyRadioButton;

  @NonNull
  public final RadioButton difficultyHardRadioButton;

  @NonNull
  public final RadioButton difficultyMixedRadioButton;

  @NonNull
  public final RadioButton difficultyNormalRadioButton;

  @NonNull
  public final LinearLayout difficultySettingsLayout;

  @NonNull
  public final MaterialButton easyButton;

  @NonNull
  public final MaterialButton hardButton;

  @NonNull
  public final MaterialButton historyAllDay;

  @NonNull
  public final MaterialButton historyLast1Day;

  @NonNull
  public final MaterialButton historyLast30Day;

  @NonNull
  public final MaterialButton historyLast7Day;

  @NonNull
  public final LinearLayout historySourceLayout;

  /**
   * Toggle groups and the MaterialButton fields are looked up independently, each by its own id.
   * This class does not record which button sits in which group, and it sets no checked state or
   * listener on any of them.
   */
  @NonNull
  public final MaterialButtonToggleGroup historyTypeButtonGroup;

  /**
   * This class sets no adapter or selection on either AppCompatSpinner field. Anything they show
   * has to be supplied by the caller after binding.
   */
  @NonNull
  public final AppCompatSpinner historyTypeCompatSpinner;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialButton languageAll;

  @NonNull
  public final MaterialButtonToggleGroup languageButtonGroup;

  @NonNull
  public final MaterialButton languageFirst;

  @NonNull
  public final MaterialButton languageSecond;

  @NonNull
  public final LinearLayout languageSelectorLayout;

  @NonNull
  public final TextView maxCount;

  @NonNull
  public final MaterialButton mixedButton;

  @NonNull
  public final MaterialButton normalButton;

  @NonNull
  public final MaterialButton orderAlphabetically;

  @NonNull
  public final LinearLayout orderLayout;

  @NonNull
  public final MaterialButton orderRandom;

  @NonNull
  public final MaterialButton orderTopDown;

  @NonNull
  public final Button runButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView setName;

  @NonNull
  public final LinearLayout setNameEditTextLayout;

  @NonNull
  public final LinearLayout setNameLayout;

  @NonNull
  public final EditText setTitle;

  @NonNull
  public final MaterialButton showFirstDescription;

  @NonNull
  public final LinearLayout showFirstLayout;

  @NonNull
  public final MaterialButton showFirstTitle;

  @NonNull
  public final AppCompatSpinner sourceCompatSpinner;

  @NonNull
  public final LinearLayout sourceLayout;

  @NonNull
  public final TextView sourceResultTextView;

  @NonNull
  public final LinearLayout titleTemplate;

  @NonNull
  public final MaterialButtonToggleGroup toggleButton;

  /**
   * toggleButtonsdsd and toggleButtonsdsdsd are bound exactly like toggleButton, each by an id
   * with the same spelling as its field.
   */
  @NonNull
  public final MaterialButtonToggleGroup toggleButtonsdsd;

  @NonNull
  public final MaterialButtonToggleGroup toggleButtonsdsdsd;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final CheckBox ttsCheckbox;

  @NonNull
  public final LinearLayout ttsLayout;

  /**
   * The constructor is private so the only way in is bind, which has already checked every
   * argument for null. Many parameters share a type (for example LinearLayout or MaterialButton),
   * so two of them swapped in the call from bind would still compile; the argument order there
   * must match this list one for one.
   */
  private TrainingManagerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox autoNextQuestionCheckbox, @NonNull LinearLayout autoNextQuestionLayout,
      @NonNull RecyclerView bookmarkRecyclerView, @NonNull LinearLayout bookmarkSourceLayout,
      @NonNull Button button3, @NonNull Button button4, @NonNull LinearLayout buttonPanel,
      @NonNull RecyclerView categoryRecyclerView, @NonNull LinearLayout categorySourceLayout,
      @NonNull LinearLayout contentPanel, @NonNull EditText countEditText,
      @NonNull DialogTitle dialogTitle, @NonNull RadioButton difficultyEasyRadioButton,
      @NonNull RadioButton difficultyHardRadioButton,
      @NonNull RadioButton difficultyMixedRadioButton,
      @NonNull RadioButton difficultyNormalRadioButton,
      @NonNull LinearLayout difficultySettingsLayout, @NonNull MaterialButton easyButton,
      @NonNull MaterialButton hardButton, @NonNull MaterialButton historyAllDay,
      @NonNull MaterialButton historyLast1Day, @NonNull MaterialButton historyLast30Day,
      @NonNull MaterialButton historyLast7Day, @NonNull LinearLayout historySourceLayout,
      @NonNull MaterialButtonToggleGroup historyTypeButtonGroup,
      @NonNull AppCompatSpinner historyTypeCompatSpinner, @NonNull ImageView icon,
      @NonNull MaterialButton languageAll, @NonNull MaterialButtonToggleGroup languageButtonGroup,
      @NonNull MaterialButton languageFirst, @NonNull MaterialButton languageSecond,
      @NonNull LinearLayout languageSelectorLayout, @NonNull TextView maxCount,
      @NonNull MaterialButton mixedButton, @NonNull MaterialButton normalButton,
      @NonNull MaterialButton orderAlphabetically, @NonNull LinearLayout orderLayout,
      @NonNull MaterialButton orderRandom, @NonNull MaterialButton orderTopDown,
      @NonNull Button runButton, @NonNull Button saveButton, @NonNull TextView setName,
      @NonNull LinearLayout setNameEditTextLayout, @NonNull LinearLayout setNameLayout,
      @NonNull EditText setTitle, @NonNull MaterialButton showFirstDescription,
      @NonNull LinearLayout showFirstLayout, @NonNull MaterialButton showFirstTitle,
      @NonNull AppCompatSpinner sourceCompatSpinner, @NonNull LinearLayout sourceLayout,
      @NonNull TextView sourceResultTextView, @NonNull LinearLayout titleTemplate,
      @NonNull MaterialButtonToggleGroup toggleButton,
      @NonNull MaterialButtonToggleGroup toggleButtonsdsd,
      @NonNull MaterialButtonToggleGroup toggleButtonsdsdsd, @NonNull LinearLayout topPanel,
      @NonNull CheckBox ttsCheckbox, @NonNull LinearLayout ttsLayout) {
    // These are plain assignments with no validation and no calls on the views, so constructing a
    // binding has no side effects on the tree.
    this.rootView = rootView;
    this.autoNextQuestionCheckbox = autoNextQuestionCheckbox;
    this.autoNextQuestionLayout = autoNextQuestionLayout;
    this.bookmarkRecyclerView = bookmarkRecyclerView;
    this.bookmarkSourceLayout = bookmarkSourceLayout;
    this.button3 = button3;
    this.button4 = button4;
    this.buttonPanel = buttonPanel;
    this.categoryRecyclerView = categoryRecyclerView;
    this.categorySourceLayout = categorySourceLayout;
    this.contentPanel = contentPanel;
    this.countEditText = countEditText;
    this.dialogTitle = dialogTitle;
    this.difficultyEasyRadioButton = difficultyEasyRadioButton;
    this.difficultyHardRadioButton = difficultyHardRadioButton;
    this.difficultyMixedRadioButton = difficultyMixedRadioButton;
    this.difficultyNormalRadioButton = difficultyNormalRadioButton;
    this.difficultySettingsLayout = difficultySettingsLayout;
    this.easyButton = easyButton;
    this.hardButton = hardButton;
    this.historyAllDay = historyAllDay;
    this.historyLast1Day = historyLast1Day;
    this.historyLast30Day = historyLast30Day;
    this.historyLast7Day = historyLast7Day;
    this.historySourceLayout = historySourceLayout;
    this.historyTypeButtonGroup = historyTypeButtonGroup;
    this.historyTypeCompatSpinner = historyTypeCompatSpinner;
    this.icon = icon;
    this.languageAll = languageAll;
    this.languageButtonGroup = languageButtonGroup;
    this.languageFirst = languageFirst;
    this.languageSecond = languageSecond;
    this.languageSelectorLayout = languageSelectorLayout;
    this.maxCount = maxCount;
    this.mixedButton = mixedButton;
    this.normalButton = normalButton;
    this.orderAlphabetically = orderAlphabetically;
    this.orderLayout = orderLayout;
    this.orderRandom = orderRandom;
    this.orderTopDown = orderTopDown;
    this.runButton = runButton;
    this.saveButton = saveButton;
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
    this.toggleButton = toggleButton;
    this.toggleButtonsdsd = toggleButtonsdsd;
    this.toggleButtonsdsdsd = toggleButtonsdsdsd;
    this.topPanel = topPanel;
    this.ttsCheckbox = ttsCheckbox;
    this.ttsLayout = ttsLayout;
  }

  /**
   * Returns the same view that was passed to bind, typed as LinearLayout rather than the View that
   * ViewBinding declares. Callers can then use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. LayoutInflater then ignores the root's layout_
   * attributes, because there is no parent to build layout params from, and the caller must place
   * getRoot into a hierarchy itself.
   */
  @NonNull
  public static TrainingManagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the attach step
   * below calls parent.addView on it directly.
   */
  @NonNull
  public static TrainingManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to LayoutInflater as false. Passing parent still gives the
    // root layout params built from it. With attach set to true, LayoutInflater would return the
    // parent instead of the new root, and bind must receive the new root.
    View root = inflater.inflate(R.layout.training_manager_layout, parent, false);
    // Attaching happens before bind runs. If bind then throws for a missing id, the inflated root
    // stays added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root, never on parent. Lookups therefore search only the newly
    // inflated tree, even when parent already holds other views with the same ids.
    return bind(root);
  }

  /**
   * Works on any tree that holds every required id under rootView, whether it came from inflate or
   * from elsewhere. The lookups run in the order written, which is the alphabetical order of the
   * id names, and that order decides which id a failure reports. Example: if both button3 and
   * tts_checkbox are missing, the run stops at button3, so only button3 appears in the message.
   */
  @NonNull
  public static TrainingManagerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block on the first missing view, leaving its id in "id".
    int id;
    // The labeled block lets each failed check jump straight to the throw after it with a single
    // break, with no nested ifs. Falling through to the return at the end of the block means every
    // lookup found its view.
    missingId: {
      // id is assigned before each lookup, not after it, so a check that breaks out leaves id
      // holding the id that was just searched for.
      id = R.id.auto_next_question_checkbox;
      // findChildViewById returns null when no view with that id is found under rootView. Its
      // generic return type is taken from the variable being assigned, so a view that has the
      // right id but the wrong class fails here with ClassCastException instead of the
      // missing-view message.
      CheckBox autoNextQuestionCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (autoNextQuestionCheckbox == null) {
        break missingId;
      }

      id = R.id.auto_next_question_layout;
      LinearLayout autoNextQuestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoNextQuestionLayout == null) {
        break missingId;
      }

      id = R.id.bookmark_recycler_view;
      RecyclerView bookmarkRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkRecyclerView == null) {
        break missingId;
      }

      id = R.id.bookmark_source_layout;
      LinearLayout bookmarkSourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkSourceLayout == null) {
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

      id = R.id.count_edit_text;
      EditText countEditText = ViewBindings.findChildViewById(rootView, id);
      if (countEditText == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      // dialogTitle must be a DialogTitle instance in the tree. A plain TextView under that id
      // would find a non-null view but fail the assignment cast on this line.
      DialogTitle dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.difficulty_easy_radio_button;
      RadioButton difficultyEasyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (difficultyEasyRadioButton == null) {
        break missingId;
      }

      id = R.id.difficulty_hard_radio_button;
      RadioButton difficultyHardRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (difficultyHardRadioButton == null) {
        break missingId;
      }

      id = R.id.difficulty_mixed_radio_button;
      RadioButton difficultyMixedRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (difficultyMixedRadioButton == null) {
        break missingId;
      }

      id = R.id.difficulty_normal_radio_button;
      RadioButton difficultyNormalRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (difficultyNormalRadioButton == null) {
        break missingId;
      }

      id = R.id.difficulty_settings_layout;
      LinearLayout difficultySettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (difficultySettingsLayout == null) {
        break missingId;
      }

      id = R.id.easy_button;
      MaterialButton easyButton = ViewBindings.findChildViewById(rootView, id);
      if (easyButton == null) {
        break missingId;
      }

      id = R.id.hard_button;
      MaterialButton hardButton = ViewBindings.findChildViewById(rootView, id);
      if (hardButton == null) {
        break missingId;
      }

      id = R.id.history_all_day;
      MaterialButton historyAllDay = ViewBindings.findChildViewById(rootView, id);
      if (historyAllDay == null) {
        break missingId;
      }

      id = R.id.history_last_1_day;
      MaterialButton historyLast1Day = ViewBindings.findChildViewById(rootView, id);
      if (historyLast1Day == null) {
        break missingId;
      }

      id = R.id.history_last_30_day;
      MaterialButton historyLast30Day = ViewBindings.findChildViewById(rootView, id);
      if (historyLast30Day == null) {
        break missingId;
      }

      id = R.id.history_last_7_day;
      MaterialButton historyLast7Day = ViewBindings.findChildViewById(rootView, id);
      if (historyLast7Day == null) {
        break missingId;
      }

      id = R.id.history_source_layout;
      LinearLayout historySourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (historySourceLayout == null) {
        break missingId;
      }

      id = R.id.history_type_button_group;
      MaterialButtonToggleGroup historyTypeButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (historyTypeButtonGroup == null) {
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

      id = R.id.language_all;
      MaterialButton languageAll = ViewBindings.findChildViewById(rootView, id);
      if (languageAll == null) {
        break missingId;
      }

      id = R.id.language_button_group;
      MaterialButtonToggleGroup languageButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (languageButtonGroup == null) {
        break missingId;
      }

      id = R.id.language_first;
      MaterialButton languageFirst = ViewBindings.findChildViewById(rootView, id);
      if (languageFirst == null) {
        break missingId;
      }

      id = R.id.language_second;
      MaterialButton languageSecond = ViewBindings.findChildViewById(rootView, id);
      if (languageSecond == null) {
        break missingId;
      }

      id = R.id.language_selector_layout;
      LinearLayout languageSelectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectorLayout == null) {
        break missingId;
      }

      id = R.id.max_count;
      TextView maxCount = ViewBindings.findChildViewById(rootView, id);
      if (maxCount == null) {
        break missingId;
      }

      id = R.id.mixed_button;
      MaterialButton mixedButton = ViewBindings.findChildViewById(rootView, id);
      if (mixedButton == null) {
        break missingId;
      }

      id = R.id.normal_button;
      MaterialButton normalButton = ViewBindings.findChildViewById(rootView, id);
      if (normalButton == null) {
        break missingId;
      }

      id = R.id.order_alphabetically;
      MaterialButton orderAlphabetically = ViewBindings.findChildViewById(rootView, id);
      if (orderAlphabetically == null) {
        break missingId;
      }

      id = R.id.order_layout;
      LinearLayout orderLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderLayout == null) {
        break missingId;
      }

      id = R.id.order_random;
      MaterialButton orderRandom = ViewBindings.findChildViewById(rootView, id);
      if (orderRandom == null) {
        break missingId;
      }

      id = R.id.order_top_down;
      MaterialButton orderTopDown = ViewBindings.findChildViewById(rootView, id);
      if (orderTopDown == null) {
        break missingId;
      }

      // The remaining ids are checked only if all the earlier ones were found. A binding is all or
      // nothing: no partly filled instance is ever returned.
      id = R.id.run_button;
      Button runButton = ViewBindings.findChildViewById(rootView, id);
      if (runButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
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
      MaterialButton showFirstDescription = ViewBindings.findChildViewById(rootView, id);
      if (showFirstDescription == null) {
        break missingId;
      }

      id = R.id.show_first_layout;
      LinearLayout showFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (showFirstLayout == null) {
        break missingId;
      }

      id = R.id.show_first_title;
      MaterialButton showFirstTitle = ViewBindings.findChildViewById(rootView, id);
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

      // toggleButton names a MaterialButtonToggleGroup, not a single button. The lookup and the
      // field both use that group type, so a plain button under this id fails the cast.
      id = R.id.toggleButton;
      MaterialButtonToggleGroup toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.toggleButtonsdsd;
      MaterialButtonToggleGroup toggleButtonsdsd = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonsdsd == null) {
        break missingId;
      }

      id = R.id.toggleButtonsdsdsd;
      MaterialButtonToggleGroup toggleButtonsdsdsd = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonsdsdsd == null) {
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

      // This is the last lookup. Passing its null check means every view the constructor needs has
      // been found.
      id = R.id.tts_layout;
      LinearLayout ttsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ttsLayout == null) {
        break missingId;
      }

      // Every argument here is non-null, because any null would have broken out of the block
      // first. The cast of rootView is not checked beforehand, so a root that is not a
      // LinearLayout throws ClassCastException here, and only after all lookups have succeeded.
      return new TrainingManagerLayoutBinding((LinearLayout) rootView, autoNextQuestionCheckbox,
          autoNextQuestionLayout, bookmarkRecyclerView, bookmarkSourceLayout, button3, button4,
          buttonPanel, categoryRecyclerView, categorySourceLayout, contentPanel, countEditText,
          dialogTitle, difficultyEasyRadioButton, difficultyHardRadioButton,
          difficultyMixedRadioButton, difficultyNormalRadioButton, difficultySettingsLayout,
          easyButton, hardButton, historyAllDay, historyLast1Day, historyLast30Day,
          historyLast7Day, historySourceLayout, historyTypeButtonGroup, historyTypeCompatSpinner,
          icon, languageAll, languageButtonGroup, languageFirst, languageSecond,
          languageSelectorLayout, maxCount, mixedButton, normalButton, orderAlphabetically,
          orderLayout, orderRandom, orderTopDown, runButton, saveButton, setName,
          setNameEditTextLayout, setNameLayout, setTitle, showFirstDescription, showFirstLayout,
          showFirstTitle, sourceCompatSpinner, sourceLayout, sourceResultTextView, titleTemplate,
          toggleButton, toggleButtonsdsd, toggleButtonsdsdsd, topPanel, ttsCheckbox, ttsLayout);
    }
    // This runs only after a break. getResourceName turns the int id into a full name of the form
    // package:id/entry, ending in id/tts_layout if that was the lookup that failed, so the message
    // names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws NullPointerException here instead of returning null, which keeps its @NonNull
    // return contract. A caller that wants to recover from an incomplete tree has to catch this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
