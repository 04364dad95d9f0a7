/*
 * Binds the views of the note_manager layout to typed fields so callers reach them without their
 * own id lookups. Both inflate overloads build the view tree and pass its root to bind, which
 * finds all thirteen required children by id and only then calls the private constructor. The
 * first missing view ends the search with a NullPointerException naming its resource, so a built
 * binding never holds a null field.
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
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.mainmodel.custom.DialogTitle;
import com.bravolor.model.R;

public final class NoteManagerBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot; bind casts the root to LinearLayout,
   * so a root of another type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DialogTitle alertTitle;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RadioButton radioButtonOnBottom;

  @NonNull
  public final RadioButton radioButtonOnTop;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final LinearLayout titleTemplate;

  @NonNull
  public final LinearLayout topPanel;

  private NoteManagerBinding(@NonNull LinearLayout rootView, @NonNull DialogTitle alertTitle,
      @NonNull Button button1, @NonNull Button button2, @NonNull Button button3,
      @NonNull LinearLayout buttonPanel, @NonNull LinearLayout contentPanel,
      @NonNull EditText editText, @NonNull ImageView icon, @NonNull RadioButton radioButtonOnBottom,
      @NonNull RadioButton radioButtonOnTop, @NonNull RadioGroup radioGroup,
      @NonNull LinearLayout titleTemplate, @NonNull LinearLayout topPanel) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonPanel = buttonPanel;
    this.contentPanel = contentPanel;
    this.editText = editText;
    this.icon = icon;
    this.radioButtonOnBottom = radioButtonOnBottom;
    this.radioButtonOnTop = radioButtonOnTop;
    this.radioGroup = radioGroup;
    this.titleTemplate = titleTemplate;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout parameters from a parent and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply the root's layout
    // parameters, and keeps the return value the inflated view rather than the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.note_manager, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Breaking out of this labelled block skips the return and reaches the throw with id still
    // holding the failed lookup; lookups run in field order, so with button1 and icon both absent
    // only button1 is reported.
    missingId: {
      id = R.id.alertTitle;
      // findChildViewById returns null when no view under rootView has the id; its result is cast
      // to the declared type on assignment, so a view of the wrong type fails with a
      // ClassCastException instead.
      DialogTitle alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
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

      id = R.id.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.radio_button_on_bottom;
      RadioButton radioButtonOnBottom = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonOnBottom == null) {
        break missingId;
      }

      id = R.id.radio_button_on_top;
      RadioButton radioButtonOnTop = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonOnTop == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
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

      return new NoteManagerBinding((LinearLayout) rootView, alertTitle, button1, button2, button3,
          buttonPanel, contentPanel, editText, icon, radioButtonOnBottom, radioButtonOnTop,
          radioGroup, titleTemplate, topPanel);
    }
    // getResourceName gives the full package:type/entry name, so a failed R.id.edit_text lookup
    // yields a message ending in id/edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
