/*
 * Lets the user show, hide and reorder the app's page tabs in a full-screen dialog, then saves the
 * result through Configuration. onCreateDialog builds one TabMenu per available page, each holding
 * its lock and visibility state. It loads each entry's stored order, sorts by it and hands the
 * list to a drag-enabled adapter. Dragging only marks the adapter as reordered, and edits stay in
 * the TabMenu objects until the save button is pressed. Save writes visibility for unlocked
 * changed tabs, renumbers the order, flags the activity for recreation and notifies the optional
 * listener, while cancel dismisses without writing anything.
 */
package com.bravolor.mainmodel.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.others.TabMenu;
import com.bravolor.mainmodel.others.TabVisibilityRecyclerViewAdapter;
import com.bravolor.model.R;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TabVisibilityManager extends DialogFragment {
    /**
     * Optional callback; when it is null the save button still writes settings and dismisses, it
     * just notifies nobody.
     */
    private Listener listener;
    DragListView mDragListView;
    /**
     * Built afresh in each onCreateDialog call and passed to the adapter; the save handler reads
     * the adapter's getItemList rather than this field.
     */
    List<TabMenu> mList;

    /**
     * Needs mList filled and mDragListView bound first, so onCreateDialog calls it only after
     * both. The same row layout serves the list items and the floating copy shown while dragging,
     * and horizontal drag is off so rows only move up and down.
     */
    private void setupListRecyclerView() {
        mDragListView.setLayoutManager(new LinearLayoutManager(getContext()));
        int listResource = R.layout.list_search_filter;
        TabVisibilityRecyclerViewAdapter listAdapter = new TabVisibilityRecyclerViewAdapter(mList, listResource, R.id.mainLayout, true, getContext());
        mDragListView.setAdapter(listAdapter, true);
        mDragListView.setCanDragHorizontally(false);
        mDragListView.setCustomDragItem(new TabMenu.TabMenuDragItem(getContext(), R.layout.list_search_filter));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View myView = getActivity().getLayoutInflater().inflate(R.layout.tab_visibility_view, null);
        mList = new ArrayList<>();

        // The widget tab needs both device widget support and page availability; every other
        // optional tab checks availability alone.
        if (Configuration.isAppWidgetSupport(getActivity()) && Configuration.getPageAvailability(getContext(), Configuration.APP_WIDGET_PAGE_ID)) {
            mList.add(new TabMenu(Configuration.APP_WIDGET_PAGE_ID, getString(R.string.nav_widget_title), R.drawable.widgets, Configuration.isPageLocked(getContext(), Configuration.APP_WIDGET_PAGE_ID), Configuration.getPageVisibility(getContext(), Configuration.APP_WIDGET_PAGE_ID)));
        }

        if (Configuration.getPageAvailability(getContext(), Configuration.ID_HOME_PAGE_ID)) {
            mList.add(new TabMenu(Configuration.ID_HOME_PAGE_ID, getString(R.string.nav_home_title), R.drawable.ic_home_24dp, Configuration.isPageLocked(getContext(), Configuration.ID_HOME_PAGE_ID), Configuration.getPageVisibility(getContext(), Configuration.ID_HOME_PAGE_ID)));
        }

        // Search is the one tab added with no availability check, so the list always holds at
        // least this entry.
        mList.add(new TabMenu(Configuration.SEARCH_PAGE_ID, getString(R.string.nav_search_title), R.drawable.magnify, Configuration.isPageLocked(getContext(), Configuration.SEARCH_PAGE_ID), Configuration.getPageVisibility(getContext(), Configuration.SEARCH_PAGE_ID)));

        if (Configuration.getPageAvailability(getContext(), Configuration.FAVORITE_PAGE_ID)) {
            mList.add(new TabMenu(Configuration.FAVORITE_PAGE_ID, getString(R.string.nav_favorite_title), R.drawable.heart, Configuration.isPageLocked(getContext(), Configuration.FAVORITE_PAGE_ID), Configuration.getPageVisibility(getContext(), Configuration.FAVORITE_PAGE_ID)));
        }

        if (Configuration.getPageAvailability(getContext(), Configuration.BOOKMARK_PAGE_ID)) {
            mList.add(new TabMenu(Configuration.BOOKMARK_PAGE_ID, getString(R.string.nav_bookmark_title), R.drawable.bookmark, Configuration.isPageLocked(getContext(), Configuration.BOOKMARK_PAGE_ID), Configuration.getPageVisibility(getContext(), Configuration.BOOKMARK_PAGE_ID)));
        }

        if (Configuration.getPageAvailability(getContext(), Configuration.NOTE_PAGE_ID)) {
            mList.add(new TabMenu(Configuration.NOTE_PAGE_ID, getString(R.string.nav_note_title), R.drawable.note, Configuration.isPageLocked(getContext(), Configuration.NOTE_PAGE_ID), Configuration.getPageVisibility(getContext(), Configuration.NOTE_PAGE_ID)));
        }

        if (Configuration.getPageAvailability(getContext(), Configuration.HISTORY_PAGE_ID)) {
            mList.add(new TabMenu(Configuration.HISTORY_PAGE_ID, getString(R.string.nav_history_title), R.drawable.history, Configuration.isPageLocked(getContext(), Configuration.HISTORY_PAGE_ID), Configuration.getPageVisibility(getContext(), Configuration.HISTORY_PAGE_ID)));
        }

        if (Configuration.getPageAvailability(getContext(), Configuration.APPS_PAGE_ID)) {
            mList.add(new TabMenu(Configuration.APPS_PAGE_ID, getString(R.string.nav_apps_title), R.drawable.lightbulb_on, Configuration.isPageLocked(getContext(), Configuration.APPS_PAGE_ID), Configuration.getPageVisibility(getContext(), Configuration.APPS_PAGE_ID)));
        }

        if (Configuration.getPageAvailability(getContext(), Configuration.TRAINING_HOME_PAGE_ID)) {
            mList.add(new TabMenu(Configuration.TRAINING_HOME_PAGE_ID, getString(R.string.nav_training_title), R.drawable.account_school, Configuration.isPageLocked(getContext(), Configuration.TRAINING_PAGE_ID), Configuration.getPageVisibility(getContext(), Configuration.TRAINING_HOME_PAGE_ID)));
        }

        if (Configuration.getPageAvailability(getContext(), Configuration.REMINDER_PAGE_ID)) {
            mList.add(new TabMenu(Configuration.REMINDER_PAGE_ID, getString(R.string.nav_reminder_title), R.drawable.bell_ring, Configuration.isPageLocked(getContext(), Configuration.REMINDER_PAGE_ID), Configuration.getPageVisibility(getContext(), Configuration.REMINDER_PAGE_ID)));
        }

        if (Configuration.getPageAvailability(getContext(), Configuration.WORDLE_PAGE_ID)) {
            mList.add(new TabMenu(Configuration.WORDLE_PAGE_ID, getString(R.string.nav_wordle_title), R.drawable.ic_wordle_24dp, Configuration.isPageLocked(getContext(), Configuration.WORDLE_PAGE_ID), Configuration.getPageVisibility(getContext(), Configuration.WORDLE_PAGE_ID)));
        }

        // Each entry loads its stored orderId here, before the sort below reads it.
        for (TabMenu menu : mList) {
            menu.updateOrderId(getContext());
        }

        // Sorts ascending by orderId: entries holding 3, 1 and 2 come out in the order 1, 2, 3.
        Collections.sort(mList, (tab1, tab2) -> tab1.orderId > tab2.orderId ? 1 : (-1));

        mDragListView = myView.findViewById(R.id.drag_list_view);
        mDragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        mDragListView.setClickable(true);
        setupListRecyclerView();
        // A drag writes nothing to settings; it only sets isOrderChanged so the save handler knows
        // to renumber. If the adapter cast fails, the drag is simply not recorded.
        mDragListView.setDragListListener(new DragListView.DragListListenerAdapter() {
            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                super.onItemDragEnded(fromPosition, toPosition);
                try {
                    TabVisibilityRecyclerViewAdapter tabsAdapter = (TabVisibilityRecyclerViewAdapter) mDragListView.getAdapter();
                    tabsAdapter.isOrderChanged = true;
                } catch (Exception e) {
                }
            }
        });

        // Visibility and order are written separately, each only when its own adapter flag is set.
        myView.findViewById(R.id.button2).setOnClickListener(view -> {
            TabVisibilityRecyclerViewAdapter tabsAdapter = (TabVisibilityRecyclerViewAdapter) mDragListView.getAdapter();

            if (tabsAdapter.isChanged) {
                AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.TAB_VISIBILITY, AnalyticHelper.ACTION.CHANGED, getContext());
                for (TabMenu tabMenu : tabsAdapter.getItemList()) {
                    // Locked tabs are skipped even when their state changed, and unchanged tabs
                    // are not rewritten.
                    if (!tabMenu.isLocked() && tabMenu.isChanged()) {
                        Configuration.setPageVisibility(getContext(), tabMenu.pageId, tabMenu.isActive());
                    }
                }
            }

            if (tabsAdapter.isOrderChanged) {
                // Order is renumbered from 1 in the adapter's current list order, locked tabs
                // included: after the third of three tabs is dragged to the top it gets 1 and the
                // other two get 2 and 3.
                int order = 1;
                for (TabMenu tabMenu : tabsAdapter.getItemList()) {
                    tabMenu.updateOrderId(getContext(), order);
                    order++;
                }
            }

            // Either kind of change flags the activity for recreation; with no change the flag is
            // left untouched.
            if (tabsAdapter.isOrderChanged || tabsAdapter.isChanged) {
                Configuration.setActivityRecreate(getActivity(), true);
            }

            // The listener hears onSave on every save press, whether or not anything changed.
            if (listener != null) {
                listener.onSave();
            }

            dismiss();
        });

        // Cancel writes no settings, so edits made in this dialog's TabMenu objects are dropped
        // with it.
        myView.findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The open event is logged each time the dialog is built.
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.TAB_VISIBILITY, AnalyticHelper.ACTION.OPENED, getContext());

        Dialog mDialog = new Dialog(getActivity());
        mDialog.setContentView(myView);
        mDialog.setCanceledOnTouchOutside(true);
        // Applied after setContentView so the dialog fills the screen in both directions.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return mDialog;
    }

    /**
     * The listener is read only when save is pressed, so it must be set before then.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSave();
    }
}
