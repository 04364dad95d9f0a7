/*
 * Binds the views of the create_set_dialog_1 layout to typed final fields, so callers reach each
 * widget without their own id lookups. The inflate methods build the view tree from that layout
 * resource and hand its root to bind. bind looks up twenty child views by id in a fixed order and
 * passes them to the private constructor. If any lookup fails, bind throws a NullPointerException
 * naming the first id it could not find, so an instance only exists when every field holds a view.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.mainmodel.custom.DialogTitle;
import com.bravolor.model.R;

public final class CreateSetDialog1Binding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns this exact object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DialogTitle alertTitle;

  @NonNull
  public final LinearLayout bookmarkSourceLayout;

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
  public final LinearLayout historySourceLayout;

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

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText setCount;

  @NonNull
  public final EditText setTitle;

  @NonNull
  public final AppCompatSpinner sourceCompatSpinner;

  @NonNull
  public final TextView sourceResultTextView;

  @NonNull
  public final LinearLayout titleTemplate;

  @NonNull
  public final LinearLayout topPanel;

  /**
   * Private, and only bind calls it, so every field comes from a lookup that returned a non-null
   * view.
   */
  private CreateSetDialog1Binding(@NonNull LinearLayout rootView,
      @NonNull DialogTitle alertTitle, @NonNull LinearLayout bookmarkSourceLayout,
      @NonNull Button button1, @NonNull Button button2, @NonNull Button button3,
      @NonNull LinearLayout buttonPanel, @NonNull LinearLayout contentPanel,
      @NonNull LinearLayout historySourceLayout,
      @NonNull AppCompatSpinner historyTypeCompatSpinner, @NonNull ImageView icon,
      @NonNull AppCompatSpinner languageCompatSpinner,
      @NonNull LinearLayout languageSelectorLayout, @NonNull TextView maxCount,
      @NonNull RecyclerView recyclerView, @NonNull EditText setCount, @NonNull EditText setTitle,
      @NonNull AppCompatSpinner sourceCompatSpinner, @NonNull TextView sourceResultTextView,
      @NonNull LinearLayout titleTemplate, @NonNull LinearLayout topPanel) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.bookmarkSourceLayout = bookmarkSourceLayout;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonPanel = buttonPanel;
    this.contentPanel = contentPanel;
    this.historySourceLayout = historySourceLayout;
    this.historyTypeCompatSpinner = historyTypeCompatSpinner;
    this.icon = icon;
    this.languageCompatSpinner = languageCompatSpinner;
    this.languageSelectorLayout = languageSelectorLayout;
    this.maxCount = maxCount;
    this.recyclerView = recyclerView;
    this.setCount = setCount;
    this.setTitle = setTitle;
    this.sourceCompatSpinner = sourceCompatSpinner;
    this.sourceResultTextView = sourceResultTextView;
    this.titleTemplate = titleTemplate;
    this.topPanel = topPanel;
  }

  /**
   * Satisfies ViewBinding with no lookup; after inflate this is the layout's own root, never the
   * parent it was added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the tree is built without a parent's layout params and is
   * not attached anywhere; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static CreateSetDialog1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateSetDialog1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is always false, and the root is added by hand below. This
    // makes inflate return the layout's root rather than the parent. When attachToParent is true,
    // parent must be non-null or addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.create_set_dialog_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so if the layout lacks a required id, the root is already attached
    // to parent when bind throws.
    return bind(root);
  }

  /**
   * Accepts any view tree, not only one inflated here. Each ViewBindings.findChildViewById call
   * searches below rootView, and the typed locals rely on the found view having the declared
   * class.
   */
  @NonNull
  public static CreateSetDialog1Binding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, leave the block with its id.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed. For
      // example, if alertTitle and bookmark_source_layout resolve but button1 does not, id equals
      // R.id.button1 when control reaches the throw. Only that first missing view is reported,
      // even when later ones are also missing.
      id = R.id.alertTitle;
      DialogTitle alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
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

      id = R.id.max_count;
      TextView maxCount = ViewBindings.findChildViewById(rootView, id);
      if (maxCount == null) {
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

      id = R.id.set_title;
      EditText setTitle = ViewBindings.findChildViewById(rootView, id);
      if (setTitle == null) {
        break missingId;
      }

      id = R.id.source_compat_spinner;
      AppCompatSpinner sourceCompatSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sourceCompatSpinner == null) {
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

      // Reached only after all twenty lookups succeed. The cast throws ClassCastException if
      // rootView is not a LinearLayout, which happens only when bind is given a view tree whose
      // root is not a LinearLayout.
      return new CreateSetDialog1Binding((LinearLayout) rootView, alertTitle, bookmarkSourceLayout,
          button1, button2, button3, buttonPanel, contentPanel, historySourceLayout,
          historyTypeCompatSpinner, icon, languageCompatSpinner, languageSelectorLayout, maxCount,
          recyclerView, setCount, setTitle, sourceCompatSpinner, sourceResultTextView, titleTemplate,
          topPanel);
    }
    // getResourceName turns the int id into its full package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException instead if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
