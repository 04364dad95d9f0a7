/*
 * Wraps the edit_manager layout in one object: getRoot returns the root LinearLayout, and
 * twenty-one public final fields hold typed references to its child views. Both inflate methods
 * end in bind, and a view that is already inflated can be passed to bind directly. bind looks up
 * each child by id in a fixed order and builds the binding only if every lookup succeeds. If a
 * lookup fails, the search stops and that id is named in a NullPointerException.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.mainmodel.custom.DialogTitle;
import com.bravolor.model.R;
import com.google.android.material.textview.MaterialTextView;

public final class EditManagerBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view object that bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DialogTitle alertTitle;

  @NonNull
  public final ImageButton bold;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final MaterialTextView categoryText;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final EditText editDescription;

  @NonNull
  public final EditText editTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageButton info;

  @NonNull
  public final ImageButton italic;

  @NonNull
  public final LinearLayout languageLayout;

  @NonNull
  public final TextView languageText;

  @NonNull
  public final ImageButton link;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final LinearLayout titleTemplate;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final ImageButton underline;

  private EditManagerBinding(@NonNull LinearLayout rootView, @NonNull DialogTitle alertTitle,
      @NonNull ImageButton bold, @NonNull Button button1, @NonNull Button button2,
      @NonNull Button button3, @NonNull LinearLayout buttonPanel,
      @NonNull LinearLayout categoryLayout, @NonNull MaterialTextView categoryText,
      @NonNull LinearLayout contentPanel, @NonNull EditText editDescription,
      @NonNull EditText editTitle, @NonNull ImageView icon, @NonNull ImageButton info,
      @NonNull ImageButton italic, @NonNull LinearLayout languageLayout,
      @NonNull TextView languageText, @NonNull ImageButton link, @NonNull LinearLayout titleLayout,
      @NonNull LinearLayout titleTemplate, @NonNull LinearLayout topPanel,
      @NonNull ImageButton underline) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.bold = bold;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonPanel = buttonPanel;
    this.categoryLayout = categoryLayout;
    this.categoryText = categoryText;
    this.contentPanel = contentPanel;
    this.editDescription = editDescription;
    this.editTitle = editTitle;
    this.icon = icon;
    this.info = info;
    this.italic = italic;
    this.languageLayout = languageLayout;
    this.languageText = languageText;
    this.link = link;
    this.titleLayout = titleLayout;
    this.titleTemplate = titleTemplate;
    this.topPanel = topPanel;
    this.underline = underline;
  }

  /**
   * Returns the view bind received; it has a parent only if inflate was asked to attach it or the
   * caller added it elsewhere.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the inflater has no container from which to build
   * layout params for the root.
   */
  @NonNull
  public static EditManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params for the root.
    // attachToRoot stays false because with true the inflater returns the parent, and bind would
    // then get the wrong view.
    View root = inflater.inflate(R.layout.edit_manager, parent, false);
    // A true flag needs a non-null parent; with parent null, addView throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in the same order as the fields are declared. rootView must be a
   * LinearLayout, or the cast at construction throws ClassCastException, and that check happens
   * only after every lookup has succeeded.
   */
  @NonNull
  public static EditManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labelled block past the return, straight to the throw,
    // and id still holds the failing value. For example, if alertTitle, bold and button1 are found
    // but button2 is not, id was last set to R.id.button2; the ids after it are never checked, so
    // only that one is reported.
    missingId: {
      id = R.id.alertTitle;
      DialogTitle alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.bold;
      ImageButton bold = ViewBindings.findChildViewById(rootView, id);
      if (bold == null) {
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

      id = R.id.category_layout;
      LinearLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.category_text;
      MaterialTextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.edit_description;
      EditText editDescription = ViewBindings.findChildViewById(rootView, id);
      if (editDescription == null) {
        break missingId;
      }

      id = R.id.edit_title;
      EditText editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info;
      ImageButton info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.italic;
      ImageButton italic = ViewBindings.findChildViewById(rootView, id);
      if (italic == null) {
        break missingId;
      }

      id = R.id.language_layout;
      LinearLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.language_text;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.link;
      ImageButton link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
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

      id = R.id.underline;
      ImageButton underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      // Arguments are positional, and many share a type such as LinearLayout or ImageButton, so a
      // swapped pair would still compile; the order must follow the constructor's parameter list
      // exactly.
      return new EditManagerBinding((LinearLayout) rootView, alertTitle, bold, button1, button2,
          button3, buttonPanel, categoryLayout, categoryText, contentPanel, editDescription,
          editTitle, icon, info, italic, languageLayout, languageText, link, titleLayout,
          titleTemplate, topPanel, underline);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // as a name ending in id/button2 rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
