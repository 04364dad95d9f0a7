/*
 * Binds the page_search_v2 layout to final fields for its list, switch, text and layout views and
 * for an included search box. inflate builds the tree and passes its root to bind, which looks up
 * children by id in a fixed order, binds the search box through PageSearchSearchBoxV2Binding.bind,
 * and either returns the full binding or throws naming the first id it could not find. The root
 * RelativeLayout is exposed both by getRoot and as mainLayout.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.model.R;

public final class PageSearchV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearlayout1;

  /**
   * Not a child: bind stores the root here, so this is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final LinearLayout notFound;

  @NonNull
  public final RecyclerView pageSearchRecyclerView;

  @NonNull
  public final TextView recentSearchesResultView;

  @NonNull
  public final SwitchCompat recentSearchesStatusSwitch;

  @NonNull
  public final LinearLayout recentSearchesView;

  @NonNull
  public final ImageView resultImageView;

  /**
   * Holds the nested binding, not a view; its getRoot() is the view found under search_box, and
   * its own fields reach the views inside it.
   */
  @NonNull
  public final PageSearchSearchBoxV2Binding searchBox;

  @NonNull
  public final LinearLayout searchResultAddNew;

  @NonNull
  public final TextView searchResultView;

  @NonNull
  public final LinearLayout searchSettingsKeyboardLayout;

  @NonNull
  public final HorizontalScrollView searchSettingsKeyboardScrollview;

  @NonNull
  public final LinearLayout searchSettingsLayout;

  @NonNull
  public final TextView searchSettingsMatchCriteria;

  @NonNull
  public final LinearLayout searchSettingsMatchCriteriaLayout;

  @NonNull
  public final TextView searchSettingsMatchCriteriaResetButton;

  /**
   * Private and called only from bind, once every lookup and the nested search-box bind have
   * succeeded, so no field is null.
   */
  private PageSearchV2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearlayout1, @NonNull RelativeLayout mainLayout,
      @NonNull LinearLayout notFound, @NonNull RecyclerView pageSearchRecyclerView,
      @NonNull TextView recentSearchesResultView,
      @NonNull SwitchCompat recentSearchesStatusSwitch, @NonNull LinearLayout recentSearchesView,
      @NonNull ImageView resultImageView, @NonNull PageSearchSearchBoxV2Binding searchBox,
      @NonNull LinearLayout searchResultAddNew, @NonNull TextView searchResultView,
      @NonNull LinearLayout searchSettingsKeyboardLayout,
      @NonNull HorizontalScrollView searchSettingsKeyboardScrollview,
      @NonNull LinearLayout searchSettingsLayout, @NonNull TextView searchSettingsMatchCriteria,
      @NonNull LinearLayout searchSettingsMatchCriteriaLayout,
      @NonNull TextView searchSettingsMatchCriteriaResetButton) {
    this.rootView = rootView;
    this.linearlayout1 = linearlayout1;
    this.mainLayout = mainLayout;
    this.notFound = notFound;
    this.pageSearchRecyclerView = pageSearchRecyclerView;
    this.recentSearchesResultView = recentSearchesResultView;
    this.recentSearchesStatusSwitch = recentSearchesStatusSwitch;
    this.recentSearchesView = recentSearchesView;
    this.resultImageView = resultImageView;
    this.searchBox = searchBox;
    this.searchResultAddNew = searchResultAddNew;
    this.searchResultView = searchResultView;
    this.searchSettingsKeyboardLayout = searchSettingsKeyboardLayout;
    this.searchSettingsKeyboardScrollview = searchSettingsKeyboardScrollview;
    this.searchSettingsLayout = searchSettingsLayout;
    this.searchSettingsMatchCriteria = searchSettingsMatchCriteria;
    this.searchSettingsMatchCriteriaLayout = searchSettingsMatchCriteriaLayout;
    this.searchSettingsMatchCriteriaResetButton = searchSettingsMatchCriteriaResetButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSearchV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSearchV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the root take the parent's layout params
    // without being added; addView below then attaches it when requested, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.page_search_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSearchV2Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the throw after it; a successful pass
    // returns from inside, so the throw runs only for a missing view.
    missingId: {
      // id is assigned before each lookup so that after a break it names the view that failed; the
      // order here decides which id is reported when several are absent, linearlayout1 first.
      id = R.id.linearlayout1;
      LinearLayout linearlayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearlayout1 == null) {
        break missingId;
      }

      // The root cast sits between lookups: a missing linearlayout1 is reported before a root that
      // is not a RelativeLayout fails with ClassCastException.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.notFound;
      LinearLayout notFound = ViewBindings.findChildViewById(rootView, id);
      if (notFound == null) {
        break missingId;
      }

      id = R.id.page_search_recycler_view;
      RecyclerView pageSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pageSearchRecyclerView == null) {
        break missingId;
      }

      id = R.id.recent_searches_result_view;
      TextView recentSearchesResultView = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchesResultView == null) {
        break missingId;
      }

      id = R.id.recent_searches_status_switch;
      SwitchCompat recentSearchesStatusSwitch = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchesStatusSwitch == null) {
        break missingId;
      }

      id = R.id.recent_searches_view;
      LinearLayout recentSearchesView = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchesView == null) {
        break missingId;
      }

      id = R.id.result_image_view;
      ImageView resultImageView = ViewBindings.findChildViewById(rootView, id);
      if (resultImageView == null) {
        break missingId;
      }

      id = R.id.search_box;
      // Fetched as a plain View because its own binding class binds it below rather than it being
      // stored directly.
      View searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException naming the missing id inside the
      // search box, and casts searchBox to LinearLayout; either failure leaves this method at
      // once, so the lookups from search_result_add_new onward are not reached.
      PageSearchSearchBoxV2Binding binding_searchBox = PageSearchSearchBoxV2Binding.bind(searchBox);

      id = R.id.search_result_add_new;
      LinearLayout searchResultAddNew = ViewBindings.findChildViewById(rootView, id);
      if (searchResultAddNew == null) {
        break missingId;
      }

      id = R.id.search_result_view;
      TextView searchResultView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultView == null) {
        break missingId;
      }

      id = R.id.search_settings_keyboard_layout;
      LinearLayout searchSettingsKeyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchSettingsKeyboardLayout == null) {
        break missingId;
      }

      id = R.id.search_settings_keyboard_scrollview;
      // Assigning to a typed variable casts the found view; a view of another class under this id
      // throws ClassCastException instead of reaching the null check.
      HorizontalScrollView searchSettingsKeyboardScrollview = ViewBindings.findChildViewById(rootView, id);
      if (searchSettingsKeyboardScrollview == null) {
        break missingId;
      }

      id = R.id.search_settings_layout;
      LinearLayout searchSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchSettingsLayout == null) {
        break missingId;
      }

      id = R.id.search_settings_match_criteria;
      TextView searchSettingsMatchCriteria = ViewBindings.findChildViewById(rootView, id);
      if (searchSettingsMatchCriteria == null) {
        break missingId;
      }

      id = R.id.search_settings_match_criteria_layout;
      LinearLayout searchSettingsMatchCriteriaLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchSettingsMatchCriteriaLayout == null) {
        break missingId;
      }

      id = R.id.search_settings_match_criteria_reset_button;
      TextView searchSettingsMatchCriteriaResetButton = ViewBindings.findChildViewById(rootView, id);
      if (searchSettingsMatchCriteriaResetButton == null) {
        break missingId;
      }

      // Reached only when all sixteen id lookups and the nested bind succeeded; binding_searchBox
      // fills the searchBox field, which holds the nested binding.
      return new PageSearchV2Binding((RelativeLayout) rootView, linearlayout1, mainLayout,
          notFound, pageSearchRecyclerView, recentSearchesResultView, recentSearchesStatusSwitch,
          recentSearchesView, resultImageView, binding_searchBox, searchResultAddNew,
          searchResultView, searchSettingsKeyboardLayout, searchSettingsKeyboardScrollview,
          searchSettingsLayout, searchSettingsMatchCriteria, searchSettingsMatchCriteriaLayout,
          searchSettingsMatchCriteriaResetButton);
    }
    // getResourceName turns the failed id into its resource name; for example, a missing notFound
    // makes the message end with id/notFound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
