/*
 * Shows the home page: newInstance builds a fresh PageHome, onCreate turns on its options menu
 * once, onCreateOptionsMenu adds the home menu and onCreateView inflates the page layout. Menu
 * selections go straight to the base class.
 */
package com.bravolor.mainmodel.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bravolor.mainmodel.helper.FragmentConnection;
import com.bravolor.model.R;

public class PageHome extends FragmentConnection {
    private static Fragment fragment;

    public static void finish() {
    }

    /**
     * Create a fragment
     *
     * @return New fragment
     */
    public static Fragment newInstance() {
        return new PageHome();
    }

    @Override
    public int getFragmentId() {
        return 9;
    }

    @Override
    public String getTitle() {
        return getString(R.string.nav_home_title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup runs only the first time. Once the flag from FragmentConnection is set, later
        // onCreate calls return before setHasOptionsMenu.
        if (isFragmentCreated())
            return;

        setFragmentCreated(true);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.home_options_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the inflated view to the container to the fragment
        // machinery rather than adding it here.
        return inflater.inflate(R.layout.page_home, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

}
