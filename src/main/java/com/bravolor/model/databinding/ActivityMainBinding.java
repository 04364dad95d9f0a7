/*
 * View binding for the activity_main layout. inflate() inflates the layout, optionally adds it to
 * the parent and hands the root to bind(). bind() looks up each required child by id and passes
 * them to the private constructor. The root must be a DrawerLayout, which doubles as drawerLayout.
 * If an id is not found, bind() throws a NullPointerException naming the first missing view, and
 * the included content_description layout is bound through its own ContentDescriptionBinding.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bravolor.model.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

/**
 * contentDescription is a nested binding of the included content_description layout.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ContentDescriptionBinding contentDescription;

  @NonNull
  public final FrameLayout dialogFrameLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull AppBarLayout appBar, @NonNull ContentDescriptionBinding contentDescription,
      @NonNull FrameLayout dialogFrameLayout, @NonNull NavigationView navView,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.appBar = appBar;
    this.contentDescription = contentDescription;
    this.dialogFrameLayout = dialogFrameLayout;
    // drawerLayout and rootView are the same object, because the layout's root is the drawer
    // itself, so the constructor takes no separate parameter for it.
    this.drawerLayout = rootView;
    this.navView = navView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding by hand keeps the returned root as the inflated view
    // rather than the parent. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the id currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Every failed lookup breaks out of this labelled block to the error path below; only full
    // success returns from inside it.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content_description;
      View contentDescription = ViewBindings.findChildViewById(rootView, id);
      if (contentDescription == null) {
        break missingId;
      }
      // The include's root view becomes the nested binding stored in contentDescription.
      ContentDescriptionBinding binding_contentDescription = ContentDescriptionBinding.bind(contentDescription);

      id = R.id.dialog_frame_layout;
      FrameLayout dialogFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogFrameLayout == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a DrawerLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMainBinding((DrawerLayout) rootView, adContainer, appBar,
          binding_contentDescription, dialogFrameLayout, navView, tabLayout, toolbar, viewPager);
    }
    // getResourceName turns the numeric id into its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
