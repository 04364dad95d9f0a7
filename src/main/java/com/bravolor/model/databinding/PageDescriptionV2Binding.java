/*
 * Wraps the view tree of the page_description_v2 layout and exposes each required child view as a
 * typed final field. Callers either use one of the two inflate methods, which both end in bind, or
 * pass an already inflated root straight to bind. bind looks up the twenty-six children by
 * resource ID in a fixed order and stops at the first one it cannot find, so an instance exists
 * only when all of them were found. The root itself must be a CoordinatorLayout, and getRoot hands
 * it back unchanged.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.mainmodel.appads.AppAdsLayout;
import com.bravolor.mainmodel.custom.JellyBeanSpanFixTextView;
import com.bravolor.model.R;

/**
 * Holds view references only and never changes a view itself; every field is set once in the
 * private constructor, so instances come only from bind or the inflate methods.
 */
public final class PageDescriptionV2Binding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, the single accessor the ViewBinding interface
   * requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView descAppAdsInfo;

  @NonNull
  public final TextView descAppDescription;

  @NonNull
  public final ImageView descAppIcon;

  @NonNull
  public final TextView descAppTitle;

  @NonNull
  public final ScrollView descriptionScrollView;

  @NonNull
  public final ImageView dictItemCategoryIcon;

  @NonNull
  public final LinearLayout dictItemCategoryLayout;

  @NonNull
  public final TextView dictItemCategoryTitle;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout footerToolbar;

  /**
   * Typed as plain View, so callers that need a subclass method must cast it themselves.
   */
  @NonNull
  public final View hiddenButton;

  @NonNull
  public final TextView itemAdditionalTitle;

  /**
   * Declared as JellyBeanSpanFixTextView rather than TextView, so the view found under
   * item_description must be of that class; otherwise the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final JellyBeanSpanFixTextView itemDescription;

  @NonNull
  public final ImageView itemDescriptionClose;

  @NonNull
  public final ImageView itemDescriptionLangIcon;

  @NonNull
  public final ImageView itemDescriptionOptions;

  @NonNull
  public final ImageView itemDescriptionResize;

  @NonNull
  public final LinearLayout itemNoteBottomLayout;

  @NonNull
  public final TextView itemNoteBottomText;

  @NonNull
  public final LinearLayout itemNoteTopLayout;

  @NonNull
  public final TextView itemNoteTopText;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Like itemDescription, this field uses a custom class, so the view under native_ad_layout must
   * be an AppAdsLayout for bind to succeed.
   */
  @NonNull
  public final AppAdsLayout nativeAdLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView toolbarItemRecyclerView;

  /**
   * Stores its arguments without any checks; non-null values are guaranteed only because bind
   * returns before calling it whenever a lookup fails.
   */
  private PageDescriptionV2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView descAppAdsInfo, @NonNull TextView descAppDescription,
      @NonNull ImageView descAppIcon, @NonNull TextView descAppTitle,
      @NonNull ScrollView descriptionScrollView, @NonNull ImageView dictItemCategoryIcon,
      @NonNull LinearLayout dictItemCategoryLayout, @NonNull TextView dictItemCategoryTitle,
      @NonNull LinearLayout footerLayout, @NonNull LinearLayout footerToolbar,
      @NonNull View hiddenButton, @NonNull TextView itemAdditionalTitle,
      @NonNull JellyBeanSpanFixTextView itemDescription, @NonNull ImageView itemDescriptionClose,
      @NonNull ImageView itemDescriptionLangIcon, @NonNull ImageView itemDescriptionOptions,
      @NonNull ImageView itemDescriptionResize, @NonNull LinearLayout itemNoteBottomLayout,
      @NonNull TextView itemNoteBottomText, @NonNull LinearLayout itemNoteTopLayout,
      @NonNull TextView itemNoteTopText, @NonNull TextView itemTitle,
      @NonNull LinearLayout mainLayout, @NonNull AppAdsLayout nativeAdLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView toolbarItemRecyclerView) {
    this.rootView = rootView;
    this.descAppAdsInfo = descAppAdsInfo;
    this.descAppDescription = descAppDescription;
    this.descAppIcon = descAppIcon;
    this.descAppTitle = descAppTitle;
    this.descriptionScrollView = descriptionScrollView;
    this.dictItemCategoryIcon = dictItemCategoryIcon;
    this.dictItemCategoryLayout = dictItemCategoryLayout;
    this.dictItemCategoryTitle = dictItemCategoryTitle;
    this.footerLayout = footerLayout;
    this.footerToolbar = footerToolbar;
    this.hiddenButton = hiddenButton;
    this.itemAdditionalTitle = itemAdditionalTitle;
    this.itemDescription = itemDescription;
    this.itemDescriptionClose = itemDescriptionClose;
    this.itemDescriptionLangIcon = itemDescriptionLangIcon;
    this.itemDescriptionOptions = itemDescriptionOptions;
    this.itemDescriptionResize = itemDescriptionResize;
    this.itemNoteBottomLayout = itemNoteBottomLayout;
    this.itemNoteBottomText = itemNoteBottomText;
    this.itemNoteTopLayout = itemNoteTopLayout;
    this.itemNoteTopText = itemNoteTopText;
    this.itemTitle = itemTitle;
    this.mainLayout = mainLayout;
    this.nativeAdLayout = nativeAdLayout;
    this.nestedScrollView = nestedScrollView;
    this.toolbarItemRecyclerView = toolbarItemRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageDescriptionV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached;
    // the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageDescriptionV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root rather than
    // the parent; parent still supplies layout params. Passing true would make root the parent,
    // and bind would then search and cast the wrong tree.
    View root = inflater.inflate(R.layout.page_description_v2, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here before bind
      // runs. The root is added before bind, so if a child is missing the root stays in parent
      // when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageDescriptionV2Binding bind(@NonNull View rootView) {
    // Always holds the ID currently being looked up, so after a break it identifies exactly which
    // view was missing.
    int id;
    // Every break in this labeled block skips the return and lands on the throw below; only the
    // path on which all twenty-six lookups succeed reaches the constructor.
    missingId: {
      id = R.id.desc_app_ads_info;
      // findChildViewById searches the descendants of rootView and yields null when no view
      // carries the ID, which is what each check below tests.
      ImageView descAppAdsInfo = ViewBindings.findChildViewById(rootView, id);
      if (descAppAdsInfo == null) {
        break missingId;
      }

      // Example: if desc_app_ads_info is found but desc_app_description is not, id is
      // R.id.desc_app_description at the break, and the exception message names that resource, not
      // the first one.
      id = R.id.desc_app_description;
      TextView descAppDescription = ViewBindings.findChildViewById(rootView, id);
      if (descAppDescription == null) {
        break missingId;
      }

      id = R.id.desc_app_icon;
      ImageView descAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (descAppIcon == null) {
        break missingId;
      }

      id = R.id.desc_app_title;
      TextView descAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (descAppTitle == null) {
        break missingId;
      }

      id = R.id.description_scroll_view;
      ScrollView descriptionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionScrollView == null) {
        break missingId;
      }

      id = R.id.dict_item_category_icon;
      ImageView dictItemCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (dictItemCategoryIcon == null) {
        break missingId;
      }

      id = R.id.dict_item_category_layout;
      LinearLayout dictItemCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (dictItemCategoryLayout == null) {
        break missingId;
      }

      id = R.id.dict_item_category_title;
      TextView dictItemCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (dictItemCategoryTitle == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footer_toolbar;
      LinearLayout footerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (footerToolbar == null) {
        break missingId;
      }

      id = R.id.hidden_button;
      View hiddenButton = ViewBindings.findChildViewById(rootView, id);
      if (hiddenButton == null) {
        break missingId;
      }

      id = R.id.item_additional_title;
      TextView itemAdditionalTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemAdditionalTitle == null) {
        break missingId;
      }

      id = R.id.item_description;
      // The generic lookup returns the found view cast to the local's type, so a plain TextView
      // under this ID throws a ClassCastException here instead of breaking to the missing-ID path.
      JellyBeanSpanFixTextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.item_description_close;
      ImageView itemDescriptionClose = ViewBindings.findChildViewById(rootView, id);
      if (itemDescriptionClose == null) {
        break missingId;
      }

      id = R.id.item_description_lang_icon;
      ImageView itemDescriptionLangIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemDescriptionLangIcon == null) {
        break missingId;
      }

      id = R.id.item_description_options;
      ImageView itemDescriptionOptions = ViewBindings.findChildViewById(rootView, id);
      if (itemDescriptionOptions == null) {
        break missingId;
      }

      id = R.id.item_description_resize;
      ImageView itemDescriptionResize = ViewBindings.findChildViewById(rootView, id);
      if (itemDescriptionResize == null) {
        break missingId;
      }

      id = R.id.item_note_bottom_layout;
      LinearLayout itemNoteBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemNoteBottomLayout == null) {
        break missingId;
      }

      id = R.id.item_note_bottom_text;
      TextView itemNoteBottomText = ViewBindings.findChildViewById(rootView, id);
      if (itemNoteBottomText == null) {
        break missingId;
      }

      id = R.id.item_note_top_layout;
      LinearLayout itemNoteTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemNoteTopLayout == null) {
        break missingId;
      }

      id = R.id.item_note_top_text;
      TextView itemNoteTopText = ViewBindings.findChildViewById(rootView, id);
      if (itemNoteTopText == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // This ID is written in camel case, unlike the snake-case IDs around it, so a rename in the
      // layout must keep this exact spelling.
      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.native_ad_layout;
      AppAdsLayout nativeAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLayout == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar_item_recycler_view;
      RecyclerView toolbarItemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarItemRecyclerView == null) {
        break missingId;
      }

      // The cast runs only after every child lookup has passed; a root that is not a
      // CoordinatorLayout then throws a ClassCastException rather than the missing-ID exception.
      return new PageDescriptionV2Binding((CoordinatorLayout) rootView, descAppAdsInfo,
          descAppDescription, descAppIcon, descAppTitle, descriptionScrollView, dictItemCategoryIcon,
          dictItemCategoryLayout, dictItemCategoryTitle, footerLayout, footerToolbar, hiddenButton,
          itemAdditionalTitle, itemDescription, itemDescriptionClose, itemDescriptionLangIcon,
          itemDescriptionOptions, itemDescriptionResize, itemNoteBottomLayout, itemNoteBottomText,
          itemNoteTopLayout, itemNoteTopText, itemTitle, mainLayout, nativeAdLayout,
          nestedScrollView, toolbarItemRecyclerView);
    }
    // getResourceName turns the numeric ID into its full name in the package:type/entry form, so
    // the message reads like package:id/item_title instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by throwing, never by returning null, so callers of bind and inflate
    // get either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
