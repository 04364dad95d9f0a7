/*
 * Holds typed references to the views of the page_description_v2_russian_cities layout, so callers
 * can reach them without repeated id lookups. Both inflate overloads end in bind. bind searches a
 * fixed list of twenty-four ids under the root and throws at the first one not found; otherwise it
 * passes every view to the private constructor. The root must be a CoordinatorLayout, because bind
 * casts it once all lookups succeed. Each view field is final and set once, so a binding stays
 * tied to the single tree it was built from.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.mainmodel.appads.AppAdsLayout;
import com.bravolor.model.R;

public final class PageDescriptionV2RussianCitiesBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is the top of the inflated tree, whereas
   * mainLayout is a separate child found by id.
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
   * Declared as plain View, so any widget class carrying hidden_button passes the lookup without a
   * narrower cast.
   */
  @NonNull
  public final View hiddenButton;

  @NonNull
  public final TextView itemAdditionalTitle;

  @NonNull
  public final ImageView itemDescriptionClose;

  @NonNull
  public final ImageView itemDescriptionLangIcon;

  @NonNull
  public final ImageView itemDescriptionOptions;

  @NonNull
  public final ImageView itemDescriptionResize;

  @NonNull
  public final WebView itemDescriptionWebView;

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

  /**
   * Not the root: bind finds it by the id spelled mainLayout, so it is a different object from
   * getRoot(). In PageFavorite2Binding, PageHistoryV2Binding, PageHomeBinding and
   * PageNote2Binding, mainLayout is the root itself.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final AppAdsLayout nativeAdLayout;

  @NonNull
  public final RecyclerView toolbarItemRecyclerView;

  /**
   * Private, so instances come only from bind, directly or through inflate, which has already
   * checked every argument for null.
   */
  private PageDescriptionV2RussianCitiesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView descAppAdsInfo, @NonNull TextView descAppDescription,
      @NonNull ImageView descAppIcon, @NonNull TextView descAppTitle,
      @NonNull ImageView dictItemCategoryIcon, @NonNull LinearLayout dictItemCategoryLayout,
      @NonNull TextView dictItemCategoryTitle, @NonNull LinearLayout footerLayout,
      @NonNull LinearLayout footerToolbar, @NonNull View hiddenButton,
      @NonNull TextView itemAdditionalTitle, @NonNull ImageView itemDescriptionClose,
      @NonNull ImageView itemDescriptionLangIcon, @NonNull ImageView itemDescriptionOptions,
      @NonNull ImageView itemDescriptionResize, @NonNull WebView itemDescriptionWebView,
      @NonNull LinearLayout itemNoteBottomLayout, @NonNull TextView itemNoteBottomText,
      @NonNull LinearLayout itemNoteTopLayout, @NonNull TextView itemNoteTopText,
      @NonNull TextView itemTitle, @NonNull LinearLayout mainLayout,
      @NonNull AppAdsLayout nativeAdLayout, @NonNull RecyclerView toolbarItemRecyclerView) {
    // Assignments only; the constructor does no checks because bind has already made sure every
    // value is non-null and of the declared type.
    this.rootView = rootView;
    this.descAppAdsInfo = descAppAdsInfo;
    this.descAppDescription = descAppDescription;
    this.descAppIcon = descAppIcon;
    this.descAppTitle = descAppTitle;
    this.dictItemCategoryIcon = dictItemCategoryIcon;
    this.dictItemCategoryLayout = dictItemCategoryLayout;
    this.dictItemCategoryTitle = dictItemCategoryTitle;
    this.footerLayout = footerLayout;
    this.footerToolbar = footerToolbar;
    this.hiddenButton = hiddenButton;
    this.itemAdditionalTitle = itemAdditionalTitle;
    this.itemDescriptionClose = itemDescriptionClose;
    this.itemDescriptionLangIcon = itemDescriptionLangIcon;
    this.itemDescriptionOptions = itemDescriptionOptions;
    this.itemDescriptionResize = itemDescriptionResize;
    this.itemDescriptionWebView = itemDescriptionWebView;
    this.itemNoteBottomLayout = itemNoteBottomLayout;
    this.itemNoteBottomText = itemNoteBottomText;
    this.itemNoteTopLayout = itemNoteTopLayout;
    this.itemNoteTopText = itemNoteTopText;
    this.itemTitle = itemTitle;
    this.mainLayout = mainLayout;
    this.nativeAdLayout = nativeAdLayout;
    this.toolbarItemRecyclerView = toolbarItemRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout that bind received; adding it to a screen shows every view
    // this binding refers to.
    return rootView;
  }

  @NonNull
  public static PageDescriptionV2RussianCitiesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the inflater cannot apply the root's XML layout
    // parameters, and the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageDescriptionV2RussianCitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attachToParent is true. With true, the inflater
    // would return parent instead of the new tree, which bind cannot use; passing parent still
    // lets it build matching layout parameters.
    View root = inflater.inflate(R.layout.page_description_v2_russian_cities, parent, false);
    // Precondition: attachToParent true needs a non-null parent, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageDescriptionV2RussianCitiesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in field order and each break leaves the block at once. So if both desc_app_icon
    // and item_title are missing, only desc_app_icon is reported.
    missingId: {
      // id is set before each search so that, at a break, it still holds the id just looked for.
      id = R.id.desc_app_ads_info;
      // findChildViewById returns null when no view under rootView has the id. A view with the id
      // but another class is caught by the cast to the declared type, which throws
      // ClassCastException instead of reaching the null check.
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

      id = R.id.item_description_web_view;
      WebView itemDescriptionWebView = ViewBindings.findChildViewById(rootView, id);
      if (itemDescriptionWebView == null) {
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
      // The declared type is AppAdsLayout, so the view with native_ad_layout must be of that class
      // for the assignment's cast to succeed.
      AppAdsLayout nativeAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_item_recycler_view;
      RecyclerView toolbarItemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarItemRecyclerView == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups succeed. The CoordinatorLayout cast runs last,
      // so a root of another type throws ClassCastException only once every child has been found.
      return new PageDescriptionV2RussianCitiesBinding((CoordinatorLayout) rootView,
          descAppAdsInfo, descAppDescription, descAppIcon, descAppTitle, dictItemCategoryIcon,
          dictItemCategoryLayout, dictItemCategoryTitle, footerLayout, footerToolbar, hiddenButton,
          itemAdditionalTitle, itemDescriptionClose, itemDescriptionLangIcon,
          itemDescriptionOptions, itemDescriptionResize, itemDescriptionWebView,
          itemNoteBottomLayout, itemNoteBottomText, itemNoteTopLayout, itemNoteTopText, itemTitle,
          mainLayout, nativeAdLayout, toolbarItemRecyclerView);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full name of the form
    // package:id/entry, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled by NullPointerException, so bind either returns a complete
    // binding or throws, never null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
