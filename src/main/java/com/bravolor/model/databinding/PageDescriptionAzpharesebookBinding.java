/*
 * Holds typed references to the views of the page_description_azpharesebook layout: a
 * CoordinatorLayout root and twenty-seven required children, so callers avoid repeated id lookups.
 * Control runs from inflate to bind. inflate builds the view tree from the layout, optionally adds
 * it to a parent, and passes the root to bind. bind looks up each child id in a fixed order, stops
 * at the first one that is absent, and throws with that id's resource name; otherwise it hands
 * every view to the private constructor. The resulting object only stores these references and
 * exposes the root through getRoot.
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
 * Instances come only from bind, since the constructor is private; every public field is final and
 * set once, so a binding stays tied to the one view tree it was built from.
 */
public final class PageDescriptionAzpharesebookBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; bind obtains it by casting the view it was given,
   * so it is the same object the caller passed in.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView customTextToSpeechButton;

  @NonNull
  public final ImageView descAppAdsInfo;

  @NonNull
  public final TextView descAppDescription;

  @NonNull
  public final ImageView descAppIcon;

  @NonNull
  public final TextView descAppTitle;

  /**
   * Two scroll containers are bound, this ScrollView and the NestedScrollView below; both are
   * required, and bind does not check how they nest.
   */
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
   * Declared only as View, so bind accepts a view of any class under hidden_button.
   */
  @NonNull
  public final View hiddenButton;

  @NonNull
  public final TextView itemAdditionalTitle;

  /**
   * Typed as JellyBeanSpanFixTextView rather than a plain TextView, so the view with this id must
   * be that class or a subclass for the assignment in bind to hold.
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
   * Typed as AppAdsLayout, so the view with id native_ad_layout must be an instance of it.
   */
  @NonNull
  public final AppAdsLayout nativeAdLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView toolbarItemRecyclerView;

  /**
   * Takes the root plus one argument per public field, in the same order bind collects them; it
   * only ever receives non-null views, because bind leaves before this call on any null lookup.
   */
  private PageDescriptionAzpharesebookBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView customTextToSpeechButton, @NonNull ImageView descAppAdsInfo,
      @NonNull TextView descAppDescription, @NonNull ImageView descAppIcon,
      @NonNull TextView descAppTitle, @NonNull ScrollView descriptionScrollView,
      @NonNull ImageView dictItemCategoryIcon, @NonNull LinearLayout dictItemCategoryLayout,
      @NonNull TextView dictItemCategoryTitle, @NonNull LinearLayout footerLayout,
      @NonNull LinearLayout footerToolbar, @NonNull View hiddenButton,
      @NonNull TextView itemAdditionalTitle, @NonNull JellyBeanSpanFixTextView itemDescription,
      @NonNull ImageView itemDescriptionClose, @NonNull ImageView itemDescriptionLangIcon,
      @NonNull ImageView itemDescriptionOptions, @NonNull ImageView itemDescriptionResize,
      @NonNull LinearLayout itemNoteBottomLayout, @NonNull TextView itemNoteBottomText,
      @NonNull LinearLayout itemNoteTopLayout, @NonNull TextView itemNoteTopText,
      @NonNull TextView itemTitle, @NonNull LinearLayout mainLayout,
      @NonNull AppAdsLayout nativeAdLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView toolbarItemRecyclerView) {
    this.rootView = rootView;
    this.customTextToSpeechButton = customTextToSpeechButton;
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

  /**
   * Satisfies ViewBinding with a narrower CoordinatorLayout return type, so callers need no cast
   * to use the root.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attachment, so the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static PageDescriptionAzpharesebookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageDescriptionAzpharesebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attachToParent is true, and adds the view itself below;
    // parent still lets the inflater build layout parameters for the root.
    View root = inflater.inflate(R.layout.page_description_azpharesebook, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a required view is missing the exception leaves the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any already-inflated view whose tree contains the required ids; rootView must itself
   * be a CoordinatorLayout, or the cast at the end throws ClassCastException after all lookups
   * succeed.
   */
  @NonNull
  public static PageDescriptionAzpharesebookBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Labeled block: each break skips the return and goes to the error path with id still holding
    // the id that failed; the block cannot finish normally because it ends in a return.
    missingId: {
      // Lookups run in alphabetical order of field name, and only the first missing id is
      // reported, since later ids are never checked. For example, if custom_text_to_speech_button,
      // desc_app_ads_info and desc_app_description exist but desc_app_icon does not, the fourth
      // check breaks and the message names desc_app_icon even if other ids are also absent.
      id = R.id.custom_text_to_speech_button;
      ImageView customTextToSpeechButton = ViewBindings.findChildViewById(rootView, id);
      if (customTextToSpeechButton == null) {
        break missingId;
      }

      id = R.id.desc_app_ads_info;
      ImageView descAppAdsInfo = ViewBindings.findChildViewById(rootView, id);
      if (descAppAdsInfo == null) {
        break missingId;
      }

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
      // The generic lookup takes its type from this declaration; a view of another class under
      // this id would fail the assignment with ClassCastException rather than break to the error
      // path.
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

      // Reached only when all twenty-seven lookups returned non-null; the cast assumes the
      // layout's root element is a CoordinatorLayout.
      return new PageDescriptionAzpharesebookBinding((CoordinatorLayout) rootView,
          customTextToSpeechButton, descAppAdsInfo, descAppDescription, descAppIcon, descAppTitle,
          descriptionScrollView, dictItemCategoryIcon, dictItemCategoryLayout, dictItemCategoryTitle,
          footerLayout, footerToolbar, hiddenButton, itemAdditionalTitle, itemDescription,
          itemDescriptionClose, itemDescriptionLangIcon, itemDescriptionOptions, itemDescriptionResize,
          itemNoteBottomLayout, itemNoteBottomText, itemNoteTopLayout, itemNoteTopText, itemTitle,
          mainLayout, nativeAdLayout, nestedScrollView, toolbarItemRecyclerView);
    }
    // Turns the failing integer id into its full resource name for a readable message; this local
    // shares the label's name, but Java keeps labels and variables in separate namespaces, so the
    // two do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
