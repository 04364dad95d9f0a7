/*
 * Binds the reminder_dialog layout, exposing its twenty-one named child views (time and weekday
 * pickers, a title field, source, history-type and language spinners, category and item lists,
 * order radio buttons, and three action buttons) as typed public fields. Callers obtain an
 * instance only through inflate or bind, because the constructor is private. inflate creates the
 * view tree and passes its root to bind. bind looks up each child in a fixed order and stops at
 * the first missing one, throwing an exception that carries that child's resource name. Because of
 * that check, a caller holding an instance can use every field without null checks.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;
import com.dpro.widgets.WeekdaysPicker;

/**
 * Every view field is final and set once in the constructor, so a binding refers to one fixed view
 * tree. Holding the binding therefore keeps all its views reachable.
 */
public final class ReminderDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view with id RelativeLayout1, and bind both types it and looks it up as a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout RelativeLayout1;

  @NonNull
  public final LinearLayout bookmarkSourceLayout;

  /**
   * button0, button1 and button2 are bound separately, in that order, and any one missing from the
   * layout makes bind fail.
   */
  @NonNull
  public final Button button0;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final LinearLayout buttonPanel;

  /**
   * Two RecyclerViews are bound, categoryRecyclerView and recyclerView. They are distinct fields,
   * matched to distinct ids, so changing either id in the layout requires the matching lookup in
   * bind to change as well.
   */
  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final LinearLayout categorySourceLayout;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout historySourceLayout;

  @NonNull
  public final AppCompatSpinner historyTypeCompatSpinner;

  @NonNull
  public final AppCompatSpinner languageCompatSpinner;

  @NonNull
  public final LinearLayout languageSelectorLayout;

  @NonNull
  public final LinearLayout orderLayout;

  /**
   * orderRandom and orderTopDown are exposed as separate RadioButtons, not as a group. Any
   * grouping or exclusive selection between them depends on the layout.
   */
  @NonNull
  public final RadioButton orderRandom;

  @NonNull
  public final RadioButton orderTopDown;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatSpinner sourceCompatSpinner;

  @NonNull
  public final TimePicker timepicker;

  @NonNull
  public final EditText title;

  /**
   * WeekdaysPicker is a custom widget from an external library, so bind casts its lookup result to
   * that class and depends on the layout declaring that exact type.
   */
  @NonNull
  public final WeekdaysPicker weekdaysPicker;

  /**
   * Being private, this constructor is reached only from bind after every lookup has succeeded,
   * which is how the non-null contract on each field is kept.
   */
  private ReminderDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout RelativeLayout1, @NonNull LinearLayout bookmarkSourceLayout,
      @NonNull Button button0, @NonNull Button button1, @NonNull Button button2,
      @NonNull LinearLayout buttonPanel, @NonNull RecyclerView categoryRecyclerView,
      @NonNull LinearLayout categorySourceLayout, @NonNull ImageView closeBtn,
      @NonNull LinearLayout historySourceLayout,
      @NonNull AppCompatSpinner historyTypeCompatSpinner,
      @NonNull AppCompatSpinner languageCompatSpinner,
      @NonNull LinearLayout languageSelectorLayout, @NonNull LinearLayout orderLayout,
      @NonNull RadioButton orderRandom, @NonNull RadioButton orderTopDown,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatSpinner sourceCompatSpinner,
      @NonNull TimePicker timepicker, @NonNull EditText title,
      @NonNull WeekdaysPicker weekdaysPicker) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.bookmarkSourceLayout = bookmarkSourceLayout;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.buttonPanel = buttonPanel;
    this.categoryRecyclerView = categoryRecyclerView;
    this.categorySourceLayout = categorySourceLayout;
    this.closeBtn = closeBtn;
    this.historySourceLayout = historySourceLayout;
    this.historyTypeCompatSpinner = historyTypeCompatSpinner;
    this.languageCompatSpinner = languageCompatSpinner;
    this.languageSelectorLayout = languageSelectorLayout;
    this.orderLayout = orderLayout;
    this.orderRandom = orderRandom;
    this.orderTopDown = orderTopDown;
    this.recyclerView = recyclerView;
    this.sourceCompatSpinner = sourceCompatSpinner;
    this.timepicker = timepicker;
    this.title = title;
    this.weekdaysPicker = weekdaysPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReminderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. parent still supplies layout params, and the
    // root is added afterwards only when the caller asked for it.
    View root = inflater.inflate(R.layout.reminder_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces twenty-one nested checks. Each null result breaks to the shared
    // error path below, and reaching the end of the block means every view was found.
    missingId: {
      // Lookups follow the declared order, so when several views are missing, the one reported is
      // the earliest in this sequence. For example, if both button1 and title were absent, the
      // message names button1.
      id = R.id.RelativeLayout1;
      LinearLayout RelativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayout1 == null) {
        break missingId;
      }

      id = R.id.bookmark_source_layout;
      LinearLayout bookmarkSourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkSourceLayout == null) {
        break missingId;
      }

      id = R.id.button0;
      Button button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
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

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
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

      id = R.id.source_compat_spinner;
      AppCompatSpinner sourceCompatSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sourceCompatSpinner == null) {
        break missingId;
      }

      id = R.id.timepicker;
      TimePicker timepicker = ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.title;
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.weekdays_picker;
      WeekdaysPicker weekdaysPicker = ViewBindings.findChildViewById(rootView, id);
      if (weekdaysPicker == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Several share a type,
      // such as five LinearLayouts after the root or three spinners, so a swap would compile but
      // bind the wrong views.
      return new ReminderDialogBinding((LinearLayout) rootView, RelativeLayout1,
          bookmarkSourceLayout, button0, button1, button2, buttonPanel, categoryRecyclerView,
          categorySourceLayout, closeBtn, historySourceLayout, historyTypeCompatSpinner,
          languageCompatSpinner, languageSelectorLayout, orderLayout, orderRandom, orderTopDown,
          recyclerView, sourceCompatSpinner, timepicker, title, weekdaysPicker);
    }
    // id still holds the last value assigned before the break, which is the id of the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
