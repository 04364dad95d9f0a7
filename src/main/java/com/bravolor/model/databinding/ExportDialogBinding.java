/*
 * Wraps the export_dialog layout: getRoot returns the root LinearLayout, and nineteen public final
 * fields give typed access to its children, among them radio buttons, check boxes, buttons, a
 * progress bar and a text input. Either inflate method first inflates the layout, optionally
 * attaches it to a parent, and then hands the root to bind. bind searches for each child by id,
 * stops at the first id it cannot find, and reports that id by name in a NullPointerException. A
 * binding is built only when all nineteen views were found, and it keeps no state other than these
 * references.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;

public final class ExportDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view handed to bind, narrowed to LinearLayout by the cast in
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout RelativeLayout1;

  @NonNull
  public final MaterialRadioButton bookmarkButton;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final Button exportButton;

  @NonNull
  public final Button exportDialogButtonShareFile;

  @NonNull
  public final Button exportDialogButtonShareText;

  @NonNull
  public final CheckBox exportDialogCheckbox;

  @NonNull
  public final TextView exportDialogDescription;

  @NonNull
  public final CheckBox exportDialogIncludeNotesCheckbox;

  @NonNull
  public final MaterialRadioButton favoriteButton;

  @NonNull
  public final LinearLayout hiddenMenuView;

  @NonNull
  public final MaterialRadioButton historyButton;

  @NonNull
  public final MaterialCheckBox includeDescription;

  @NonNull
  public final MaterialCheckBox includeNotes;

  @NonNull
  public final ImageView moreDetailsButton;

  @NonNull
  public final MaterialRadioButton noteButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialRadioButton selectedItemsButton;

  @NonNull
  public final TextInputEditText separatorEditText;

  /**
   * Private, and reached only from bind after every lookup returned a view, so no field of a
   * finished binding is null. All fields are final and set once here.
   */
  private ExportDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout RelativeLayout1, @NonNull MaterialRadioButton bookmarkButton,
      @NonNull ImageView closeBtn, @NonNull Button exportButton,
      @NonNull Button exportDialogButtonShareFile, @NonNull Button exportDialogButtonShareText,
      @NonNull CheckBox exportDialogCheckbox, @NonNull TextView exportDialogDescription,
      @NonNull CheckBox exportDialogIncludeNotesCheckbox,
      @NonNull MaterialRadioButton favoriteButton, @NonNull LinearLayout hiddenMenuView,
      @NonNull MaterialRadioButton historyButton, @NonNull MaterialCheckBox includeDescription,
      @NonNull MaterialCheckBox includeNotes, @NonNull ImageView moreDetailsButton,
      @NonNull MaterialRadioButton noteButton, @NonNull ProgressBar progressBar,
      @NonNull MaterialRadioButton selectedItemsButton,
      @NonNull TextInputEditText separatorEditText) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.bookmarkButton = bookmarkButton;
    this.closeBtn = closeBtn;
    this.exportButton = exportButton;
    this.exportDialogButtonShareFile = exportDialogButtonShareFile;
    this.exportDialogButtonShareText = exportDialogButtonShareText;
    this.exportDialogCheckbox = exportDialogCheckbox;
    this.exportDialogDescription = exportDialogDescription;
    this.exportDialogIncludeNotesCheckbox = exportDialogIncludeNotesCheckbox;
    this.favoriteButton = favoriteButton;
    this.hiddenMenuView = hiddenMenuView;
    this.historyButton = historyButton;
    this.includeDescription = includeDescription;
    this.includeNotes = includeNotes;
    this.moreDetailsButton = moreDetailsButton;
    this.noteButton = noteButton;
    this.progressBar = progressBar;
    this.selectedItemsButton = selectedItemsButton;
    this.separatorEditText = separatorEditText;
  }

  /**
   * The view returned is the one bind received, so adding it to a window or container shows the
   * whole dialog layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching; the inflater then has no
   * container from which to build layout params for the root element.
   */
  @NonNull
  public static ExportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: with true the inflater would return the
    // parent, and bind would search the parent instead of the dialog root. The parent still lets
    // the inflater build layout params that fit it.
    View root = inflater.inflate(R.layout.export_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws NullPointerException
    // and bind is never reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the children up in field order and gives up at the first missing one, so a layout
   * lacking several ids reports only the earliest in this order. The final cast requires rootView
   * to be a LinearLayout; any other view type throws ClassCastException once all lookups have
   * succeeded.
   */
  @NonNull
  public static ExportDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each failed check breaks out of this labelled block, skipping the return and landing on the
    // throw with id still set to the failing value. For example, if RelativeLayout1,
    // bookmarkButton and closeBtn are found but export_button is not, id holds R.id.export_button,
    // and the views after it, such as the share buttons, are never looked up.
    missingId: {
      id = R.id.RelativeLayout1;
      LinearLayout RelativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayout1 == null) {
        break missingId;
      }

      id = R.id.bookmark_button;
      MaterialRadioButton bookmarkButton = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkButton == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.export_button;
      Button exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.export_dialog_button_share_file;
      Button exportDialogButtonShareFile = ViewBindings.findChildViewById(rootView, id);
      if (exportDialogButtonShareFile == null) {
        break missingId;
      }

      id = R.id.export_dialog_button_share_text;
      Button exportDialogButtonShareText = ViewBindings.findChildViewById(rootView, id);
      if (exportDialogButtonShareText == null) {
        break missingId;
      }

      id = R.id.export_dialog_checkbox;
      CheckBox exportDialogCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (exportDialogCheckbox == null) {
        break missingId;
      }

      id = R.id.export_dialog_description;
      TextView exportDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (exportDialogDescription == null) {
        break missingId;
      }

      id = R.id.export_dialog_include_notes_checkbox;
      CheckBox exportDialogIncludeNotesCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (exportDialogIncludeNotesCheckbox == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      MaterialRadioButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.hidden_menu_view;
      LinearLayout hiddenMenuView = ViewBindings.findChildViewById(rootView, id);
      if (hiddenMenuView == null) {
        break missingId;
      }

      id = R.id.history_button;
      MaterialRadioButton historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.include_description;
      MaterialCheckBox includeDescription = ViewBindings.findChildViewById(rootView, id);
      if (includeDescription == null) {
        break missingId;
      }

      id = R.id.include_notes;
      MaterialCheckBox includeNotes = ViewBindings.findChildViewById(rootView, id);
      if (includeNotes == null) {
        break missingId;
      }

      id = R.id.more_details_button;
      ImageView moreDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (moreDetailsButton == null) {
        break missingId;
      }

      id = R.id.note_button;
      MaterialRadioButton noteButton = ViewBindings.findChildViewById(rootView, id);
      if (noteButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.selected_items_button;
      MaterialRadioButton selectedItemsButton = ViewBindings.findChildViewById(rootView, id);
      if (selectedItemsButton == null) {
        break missingId;
      }

      id = R.id.separator_edit_text;
      TextInputEditText separatorEditText = ViewBindings.findChildViewById(rootView, id);
      if (separatorEditText == null) {
        break missingId;
      }

      // Arguments are matched by position. Several share a type (five MaterialRadioButton, three
      // Button, two CheckBox, two MaterialCheckBox), so a swap among them compiles but wires the
      // wrong view to a field; the order must follow the constructor's parameter list.
      return new ExportDialogBinding((LinearLayout) rootView, RelativeLayout1, bookmarkButton,
          closeBtn, exportButton, exportDialogButtonShareFile, exportDialogButtonShareText,
          exportDialogCheckbox, exportDialogDescription, exportDialogIncludeNotesCheckbox,
          favoriteButton, hiddenMenuView, historyButton, includeDescription, includeNotes,
          moreDetailsButton, noteButton, progressBar, selectedItemsButton, separatorEditText);
    }
    // getResourceName maps the integer id back to its package:type/entry name, so the message
    // names, for example, an entry ending in id/export_button instead of printing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
