/*
 * Shows the training page, a set of cards whose visibility follows page availability from
 * Configuration. Taps come through onClick: a recognised card opens the ManagerV2 player in
 * preview mode on a matching kind of Set and logs an analytics event. Every tap also logs an OPEN
 * event. finish clears a static fragment reference, and the options menu comes from
 * training_options_menu.
 */
package com.bravolor.mainmodel.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.FragmentConnection;
import com.bravolor.mainmodel.helper.training.Manager;
import com.bravolor.mainmodel.screen.training.ManagerV2;
import com.bravolor.mainmodel.screen.training.Set;
import com.bravolor.model.R;
import com.bravolor.model.databinding.PageTrainingV2Binding;

public class PageTrainingV2 extends FragmentConnection implements View.OnClickListener {
    private static Fragment fragment;
    private PageTrainingV2Binding binding;

    /**
     * Clear the current fragment
     */
    public static void finish() {
        fragment = null;
    }

    /**
     * Create a fragment
     *
     * @return New fragment
     */
    public static Fragment newInstance() {
        return new PageTrainingV2();
    }

    /**
     * Shows the player dialog through the fragment manager with the tag set_manager. An exception
     * from creating or showing it is caught and dropped here.
     */
    private void openPlayer(Set set) {
        try {
            ManagerV2.Companion.newInstance(Manager.MODE_PREVIEW, Manager.TYPE_TRAINING, set).show(getFragmentManager(), "set_manager");
        } catch (Exception exception) {
        }

    }

    @Override
    public int getFragmentId() {
        return 10;
    }

    @Override
    public String getTitle() {
        return getString(R.string.nav_training_title);
    }

    @Override
    public void onClick(View v) {
        // Each matched card builds its own Set subtype (favorite, bookmark, history, random)
        // before logging. create_new_set only logs NEW and opens nothing.
        if (v.getId() == R.id.favorite_set_card_view) {
            openPlayer(new Set.FavoriteSet());
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.TRAINING, AnalyticHelper.ACTION.FAVORITE, getContext());
        } else if (v.getId() == R.id.bookmark_set_card_view) {
            openPlayer(new Set.BookmarkSet());
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.TRAINING, AnalyticHelper.ACTION.BOOKMARK, getContext());
        } else if (v.getId() == R.id.history_set_card_view) {
            openPlayer(new Set.HistorySet());
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.TRAINING, AnalyticHelper.ACTION.HISTORY, getContext());
        } else if (v.getId() == R.id.random_set_card_view) {
            openPlayer(new Set.RandomSet());
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.TRAINING, AnalyticHelper.ACTION.RANDOM, getContext());
        } else if (v.getId() == R.id.create_new_set) {
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.TRAINING, AnalyticHelper.ACTION.NEW, getContext());
        }
        // Runs for every click, matched or not, so a favorite tap logs both FAVORITE and OPEN.
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.TRAINING, AnalyticHelper.ACTION.OPEN, getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the first onCreate enables the options menu; later calls stop at the flag.
        if (isFragmentCreated()) {
            return;
        }

        setFragmentCreated(true);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.training_options_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false. The binding is kept for later access to the cards.
        binding = PageTrainingV2Binding.inflate(inflater, container, false);

        binding.flashcardView.setOnClickListener(this);

        binding.listeningView.setOnClickListener(this);

        binding.quizView.setOnClickListener(this);

        // Each card is shown only when its page is available, and GONE also removes its space. For
        // example, if only the quiz page is available, flashcardView and listeningView are GONE
        // and leave no gap.
        binding.flashcardView.setVisibility(Configuration.getPageAvailability(getContext(),
                Configuration.TRAINING_PAGE_ID) ? View.VISIBLE : View.GONE);

        binding.listeningView.setVisibility(Configuration.getPageAvailability(getContext(),
                Configuration.LISTENING_PAGE_ID) ? View.VISIBLE : View.GONE);

        binding.quizView.setVisibility(Configuration.getPageAvailability(getContext(),
                Configuration.QUIZ_PAGE_ID) ? View.VISIBLE : View.GONE);

        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
