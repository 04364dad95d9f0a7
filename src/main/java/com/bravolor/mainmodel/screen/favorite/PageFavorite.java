/*
 * Shows the user's favorite dictionary entries in a paged RecyclerView and keeps that list in step
 * with favorite, note and description changes that arrive through the listener callbacks. onCreate
 * sets up a one-time initial query that can restore a saved scroll position. After that,
 * onScrolled moves the offset forward by 100 and loads the next batch on a plain thread, and the
 * batch is merged on the UI thread with duplicates and stale results dropped. Sorting, renewing
 * and clearing reset the list, the offset and the saved position before reloading. Selecting rows
 * opens an action mode whose actions delete, bookmark, export or speak the chosen ids, and menu
 * actions open training, quiz or speech over all favorites.
 */
package com.bravolor.mainmodel.screen.favorite;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.mainmodel.helper.Action;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.mainmodel.helper.FragmentConnection;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.mainmodel.helper.training.Manager;
import com.bravolor.mainmodel.others.GetItemsAsysn;
import com.bravolor.mainmodel.pages.DialogTextToSpeech;
import com.bravolor.mainmodel.screen.bookmark.BookmarkManager;
import com.bravolor.mainmodel.screen.export.ExportDialog;
import com.bravolor.mainmodel.screen.note.NoteItem;
import com.bravolor.mainmodel.screen.training.ManagerV2;
import com.bravolor.mainmodel.screen.training.Set;
import com.bravolor.model.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PageFavorite extends FragmentConnection implements FavoriteAdapter.Listener {

    private static Fragment fragment;
    /**
     * Rows currently shown by the adapter. The initial query replaces this list, and every later
     * change mutates it in place and then notifies the adapter.
     */
    private List<DictItem> dictItems;
    /**
     * Last batch handed over by loadMoreListItems. Entries already present in dictItems are
     * removed from it before the rest is appended.
     */
    private List<DictItem> pendingDictItems;
    /**
     * Offset of the most recently requested batch. It is advanced by 100 before each
     * scroll-triggered load and reset to 0 by updateList and renew.
     */
    private int startOffSet;
    /**
     * Gate for scroll-triggered loads. onScrolled clears it when it starts a load, and it is set
     * again only after a non-empty batch has been merged, so an empty batch stops further paging.
     */
    private boolean loadingMore;
    private LinearLayout resultLayout;
    private ActionMode mActionMode;
    private MenuItem defaultSortMenuItem;
    private ImageView resultImageView;
    private RecyclerView list;
    private Runnable loadMoreListItems, returnRes;

    private MenuItem clearMenuItem, trainingMenuItem;

    private GetItemsAsysn getFavorities;

    private FavoriteAdapter adapter;
    /**
     * Passed to both favorite queries. loadMoreListItems also compares it against its own captured
     * copy to discard results from an earlier sort.
     */
    private int sortType; // 0: date desc, 1: date asc, 2: name desc, 3: name asc
    private DatabaseHelper databaseHelper;

    public static Fragment newInstance() {
        return new PageFavorite();
    }

    public static void finish() {
    }

    @Override
    public int getFragmentId() {
        // Used as the source id in Action.DeleteFavorite, Action.ClearFavorites and
        // showDescription.
        return 3;
    }

    @Override
    public String getTitle() {
        return getString(R.string.nav_favorite_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the fragment reports it was already created, the rest of the setup is skipped, so
        // the runnables and the initial query are built only once per instance.
        if (isFragmentCreated()) {
            return;
        }
        setFragmentCreated(true);

        setHasOptionsMenu(true);

        sortType = 0;
        startOffSet = 0;

        // Starts true so that the first scroll can request the batch that follows the initial
        // load.
        loadingMore = true;
        databaseHelper = DatabaseHelper.newInstance(getActivity(), null);

        // Meant to run off the UI thread; it is started with new Thread from onScrolled,
        // updateList and renew. It snapshots the offset and sort type so the result can be matched
        // to the request later.
        loadMoreListItems = () -> {
            Timber.v("database: loadMoreListItems: startOffSet:" + startOffSet);
            final int loadOffSet = startOffSet;
            final int loadSortType = sortType;
            List<DictItem> loadedItems = new ArrayList<>();

            try {
                // A query failure is printed and leaves an empty batch, which then goes through
                // the same UI path as a normal result.
                loadedItems =
                        databaseHelper.getFavorities(loadOffSet, 0,
                                loadSortType);
            } catch (Exception e) {
                e.printStackTrace();
            }

            final List<DictItem> batch = loadedItems;
            final Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    // Drops the batch if the offset or sort changed while the query ran. For
                    // example, if a sort change reset startOffSet from 100 to 0, the batch fetched
                    // for offset 100 is discarded.
                    if (loadOffSet != startOffSet || loadSortType != sortType) {
                        return;
                    }
                    pendingDictItems = batch;
                    if (dictItems != null && pendingDictItems != null && pendingDictItems.size() > 0) {
                        // Walks backwards so that removing an index does not shift entries not yet
                        // visited. For example, with a batch of [A, B, C] where A is already
                        // shown, only B and C are appended.
                        for (int i = pendingDictItems.size() - 1; i >= 0; i--) {
                            if (dictItems.contains(pendingDictItems.get(i))) {
                                pendingDictItems.remove(i);
                            }
                        }

                        if (pendingDictItems.size() > 0) {
                            // This runs on the UI thread, so dictItems is appended and the
                            // adapter notified together.
                            dictItems.addAll(pendingDictItems);
                            Timber.v("database: returnRes: startOffSet:" + startOffSet);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }

                        // Re-arms paging only here, inside the non-empty branch, so a batch that
                        // comes back empty leaves loadingMore false.
                        loadingMore = true;
                    }
                });
            }
        };

        // Performs the same duplicate-drop and append as the UI-thread part of loadMoreListItems,
        // using whatever is in pendingDictItems. It notifies the adapter, so it belongs on the UI
        // thread.
        returnRes = () -> {
            if (pendingDictItems != null && pendingDictItems.size() > 0) {
                for (int i = pendingDictItems.size() - 1; i >= 0; i--) {
                    if (dictItems.contains(pendingDictItems.get(i))) {
                        pendingDictItems.remove(i);
                    }
                }

                if (pendingDictItems.size() > 0) {
                    dictItems.addAll(pendingDictItems);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                loadingMore = true;
            }
        };

        getFavorities = new GetItemsAsysn() {
            int firstVisiblePosition;
            int offSet;

            @Override
            protected String doInBackground(String... strings) {
                Timber.v("database: getFavorities: startOffSet: " + offSet);
                // Reads the pair stored by onDictItemClick. Only the first element, the first
                // visible position, is used here.
                int[] res = Configuration.getFavoriteListPosition(getContext());

                offSet = 0;
                firstVisiblePosition = -1;
                // A value of -1 is what goes to the query when no position was saved.
                int maxItemsSize = -1;

                if (res != null) {
                    firstVisiblePosition = res[0];
                    // Sizes the first query in whole hundreds so that it reaches the saved row.
                    // For example, a position of 250 gives ceil(251 / 100) = 3, so 300 items are
                    // fetched and offSet becomes 200. A position of 99 gives exactly 1, so 100
                    // items are fetched and offSet is 0.
                    int loopTime = (int) Math.ceil((float) (res[0] + 1) / 100);

                    maxItemsSize = loopTime >= 1 ? 100 * loopTime : 100;
                    offSet = maxItemsSize - 100;
                }

                try {
                    // Assigns the field directly. On failure it becomes an empty list, so
                    // onPostExecute still builds an adapter and shows the empty-state layout.
                    dictItems = databaseHelper.getFavorities(startOffSet, maxItemsSize, sortType);
                } catch (Exception e) {
                    dictItems = new ArrayList<>();
                }

                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // Calls the helper's error listener whenever one is set.
                if (databaseHelper != null && databaseHelper.databaseErrorListener != null) {
                    databaseHelper.databaseErrorListener.onShowErrorMessage();
                }

                if (dictItems != null && getActivity() != null) {
                    // The adapter is created here, after the data exists. If the view is not
                    // inflated yet, list is null and onCreateView attaches this adapter later, so
                    // either lifecycle order works.
                    adapter = new FavoriteAdapter(getContext(), PageFavorite.this, dictItems);

                    if (list != null) {
                        list.setAdapter(adapter);
                    }

                    updateResultLayout(dictItems.size());

                    // A position of 0, or -1 when nothing was saved, needs no scroll. Otherwise
                    // startOffSet is moved to the last hundred fetched, so the next scroll page
                    // continues after the restored rows instead of refetching them.
                    if (firstVisiblePosition > 0) {
                        startOffSet = offSet;
                        if (list != null) {
                            list.scrollToPosition(firstVisiblePosition);
                        }
                    }
                }
            }
        };

        getFavorities.execute("");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.favorite_options_menu, menu);

        defaultSortMenuItem = menu.findItem(R.id.menu_favorite_sort_by_date_desc);
        clearMenuItem = menu.findItem(R.id.menu_favorite_clear_items);
        trainingMenuItem = menu.findItem(R.id.menu_favorite_training);
        // Training and quiz entries are shown only when their pages are enabled in Configuration.
        trainingMenuItem.setVisible(Configuration.getPageVisibility(getContext(),
                Configuration.TRAINING_PAGE_ID));

        MenuItem itemFavoriteQuiz = menu.findItem(R.id.menu_favorite_quiz);
        itemFavoriteQuiz.setVisible(Configuration.getPageVisibility(getContext(),
                Configuration.QUIZ_PAGE_ID));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // All items in the sort group map to a sort type, and any item not matched below falls
        // back to date descending. updateList then reloads from offset 0 with the new sort.
        if (item.getGroupId() == R.id.favorite_sort_group) {
            item.setChecked(true);

            if (item.getItemId() == R.id.menu_favorite_sort_by_date_asc) {
                sortType = Configuration.SORT_BY_DATE_ASC;
            } else if (item.getItemId() == R.id.menu_favorite_sort_by_name_asc) {
                sortType = Configuration.SORT_BY_NAME_ASC;
            } else if (item.getItemId() == R.id.menu_favorite_sort_by_name_desc) {
                sortType = Configuration.SORT_BY_NAME_DESC;
            } else {
                sortType = Configuration.SORT_BY_DATE_DESC;
            }

            updateList();

        } else if (item.getItemId() == R.id.menu_favorite_clear_items) {
            clearFavorites();
        } else if (item.getItemId() == R.id.menu_favorite_renew) {
            renew();
        } else if (item.getItemId() == R.id.menu_favorite_training) {
            openTraining();
        } else if (item.getItemId() == R.id.menu_favorite_quiz) {
            openQuiz();
        } else if (item.getItemId() == R.id.menu_favorite_tts) {
            listenItems();
        }

        // Always defers to the superclass result, even for handled items.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Timber.v("onCreateView");

        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.page_favorite_2, container, false);

        resultLayout = view.findViewById(R.id.result_layout);
        resultImageView = view.findViewById(R.id.result_image_view);

        list = view.findViewById(R.id.recycler_view);
        list.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(linearLayoutManager);

        // Covers the case where the initial query finished before the view was created.
        if (adapter != null) {
            list.setAdapter(adapter);
        }

        if (Configuration.isRunningTest()) {
            list.setVerticalScrollBarEnabled(false);
            list.setHorizontalScrollBarEnabled(false);
        }

        final LinearLayoutManager layoutManager = (LinearLayoutManager) list.getLayoutManager();

        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // findLastVisibleItemPosition gives -1 when no row is visible, which makes the gap
                // larger but is still compared the same way.
                int totalCount = layoutManager.getItemCount();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                // Starts a load when fewer than 100 rows remain below the last visible one. For
                // example, with 100 rows and row 5 visible, 95 < 100 triggers a load at offset
                // 100. The offset is increased before the thread starts so the runnable captures
                // the new value, and the flag is cleared so further scroll events do not start
                // duplicate loads.
                if (loadingMore && (totalCount - lastVisiblePosition) < 100) {
                    startOffSet += 100;
                    new Thread(null, loadMoreListItems).start();
                    loadingMore = false;
                }

            }
        });

        resultImageView.setColorFilter(Configuration.getPrimaryColor(getActivity()));

        // Restores the empty-state view for a view recreated after data was already loaded. A list
        // that is not loaded yet counts as empty.
        updateResultLayout(dictItems != null ? dictItems.size() : 0);

        return view;
    }

    @Override
    public void onUpdateViews() {
        if (adapter == null) {
            return;
        }

        adapter.updateStyle();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateResultLayout(int itemsSize) {
        if (resultLayout != null) {
            // INVISIBLE rather than GONE keeps the empty-state layout's space in the hierarchy.
            resultLayout.setVisibility(itemsSize == 0 ? View.VISIBLE : View.INVISIBLE);
        }

        if (clearMenuItem != null) {
            // Clearing is offered only while there are rows. This has no effect before the options
            // menu has been created.
            clearMenuItem.setEnabled(itemsSize != 0);
        }
    }

    @Override
    public void onAddFavorite(DictItem item) {
        Timber.v("addFavorite: 1: : " + item.id + " : " + item.title);

        // Events that arrive before the first load are ignored; the initial query picks those rows
        // up from the database.
        if (dictItems != null && adapter != null) {
            Timber.v("addFavorite: 2: : " + item.id + " : " + item.title);

            // Lookups like this one depend on DictItem equality. Elsewhere a DictItem built from
            // an id alone is enough to find a row, so equality must match on id.
            if (!dictItems.contains(item)) {
                 // Stamps the favorite time in whole seconds since the epoch, cast to int.
                 item.favoriteDate =
                        (int) (System.currentTimeMillis() /
                                1000L);

                // Inserted at the top regardless of the current sort type.
                dictItems.add(0, item);
                adapter.notifyDataSetChanged();
                updateResultLayout(dictItems.size());
            }
        }
    }

    @Override
    public void onDeleteFavorite(int itemId) {
        if (dictItems != null && adapter != null) {
            // A bare DictItem carrying only the id serves as the search key for indexOf.
            DictItem item = new DictItem(itemId);

            int index = dictItems.indexOf(item);

            if (index > -1) {
                dictItems.remove(index);
                adapter.notifyItemRemoved(index);
                updateResultLayout(dictItems.size());
            }
        }
    }

    @Override
    public long onDeleteFavorite(int itemId, boolean uncheckItemFromActionMode) {
        // Persists the removal first. Everything below runs only when the update reports at least
        // one affected row, and dictItems is not changed here; removeSelections removes the row
        // itself.
        long res = databaseHelper.updateFavorite(itemId, false);

        if (res > 0) {
            // When asked, drops the id from the action-mode selection and refreshes the title, or
            // ends the mode if it was the last selected row.
            if (uncheckItemFromActionMode && mActionMode != null && adapter.getSelectedIds() != null
                    && adapter.getSelectedIds().size() > 0) {
                if (adapter.getSelectedIds().get(itemId)) {
                    adapter.getSelectedIds().delete(itemId);
                    updateActionMode();
                }
            }

            // Broadcasts the deletion, tagged with this page's id, so that other pages can update.
            componentBox.sendProcess(new Action.DeleteFavorite(getFragmentId(), itemId));

            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.FAVORITE, AnalyticHelper.ACTION.DELETE, getContext());
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.page_favorite, AnalyticHelper.ACTION.FAV_DELETE, getContext());
        }

        return res;
    }

    @Override
    public void onDeleteItem(int itemId) {
        if (dictItems != null && adapter != null) {
            DictItem item = new DictItem();
            item.id = itemId;

            int index = dictItems.indexOf(item);

            if (index > -1) {
                dictItems.remove(index);
                adapter.notifyItemRemoved(index);
                updateResultLayout(dictItems.size());
            }
        }
    }

    @Override
    public void onClearFavorites() {
        if (dictItems != null && adapter != null) {
            // The count is taken before clearing because notifyItemRangeRemoved needs the old
            // size.
            int count = dictItems.size();

            dictItems.clear();

            adapter.notifyItemRangeRemoved(0, count);
            updateResultLayout(dictItems.size());
        }
    }

    @Override
    public void onClearNotes() {
        if (dictItems != null && adapter != null) {
            // Only rows that had a note are re-bound.
            for (int i = 0; i < dictItems.size(); i++) {
                DictItem item = dictItems.get(i);

                if (item.hasNote) {
                    item.hasNote = false;
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onAddNote(NoteItem note) {
        if (note == null || dictItems == null || adapter == null) {
            return;
        }

        // The note carries only an item id, so a DictItem built from that id serves as the search
        // key.
        DictItem item = new DictItem(note.getItemId());
        int index = dictItems.indexOf(item);

        if (index > -1) {
            dictItems.get(index).hasNote = true;
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onDeleteNote(NoteItem note) {
        if (note == null || dictItems == null || adapter == null) {
            return;
        }

        DictItem item = new DictItem(note.getItemId());
        int index = dictItems.indexOf(item);

        if (index > -1) {
            dictItems.get(index).hasNote = false;
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onUpdateItemDescription(DictItem updatedItem) {
        if (updatedItem == null || dictItems == null || adapter == null) {
            return;
        }

        // Marks the row as edited; onEditItemDescription applies the same change, and
        // onRestoreItemDescription undoes it.
        int index = dictItems.indexOf(updatedItem);

        if (index > -1) {
            dictItems.get(index).isEdited = true;
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onEditItemDescription(DictItem updatedItem) {
        if (updatedItem == null || dictItems == null || adapter == null) {
            return;
        }

        int index = dictItems.indexOf(updatedItem);

        if (index > -1) {
            dictItems.get(index).isEdited = true;
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onRestoreItemDescription(DictItem item) {
        if (item == null || dictItems == null || adapter == null) {
            return;
        }

        int index = dictItems.indexOf(item);

        if (index > -1) {
            dictItems.get(index).isEdited = false;
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends any open selection mode so its callback clears the adapter selection and resets
        // componentBox.
        finishActionMode();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.v("onResume");
    }

    @Override
    public void onCheckBoxClicked(FavoriteAdapter.DictItemHolder holder) {
        // A checkbox tap toggles selection only while action mode is already open; otherwise it is
        // ignored here.
        if (mActionMode != null) {
            onListItemSelect(holder);
        }
    }

    @Override
    public void onListItemSelect(FavoriteAdapter.DictItemHolder holder) {
        if (holder.item == null) {
            return;
        }

        // Toggles first, so the count below already reflects this tap.
        adapter.toggleSelectionItem(holder);

        boolean hasCheckedItems = adapter.getSelectedCount() > 0;  //there are some selected items

        // The first selected row opens the action mode. This requires the host activity to be an
        // AppCompatActivity, and all rows are re-bound once the mode starts.
        if (hasCheckedItems && mActionMode == null) {
            // there are some selected items, start the actionMode
            mActionMode =
                    ((AppCompatActivity) getActivity())
                            .startSupportActionMode(new FavoriteActionModeCallback());
            // Deselecting the last row finishes the mode; onDestroyActionMode then sets
            // mActionMode to null.
            adapter.notifyDataSetChanged();
        } else if (!hasCheckedItems && mActionMode != null) {
            // there no selected items, finish the actionMode
            mActionMode.finish();
        }

        if (mActionMode != null) {
            //set action mode title on item selection
            mActionMode.setTitle(String.valueOf(adapter
                    .getSelectedCount()));
        }
    }

    @Override
    public void onDictItemClick(final int position) {
        // Save First Visible Position & StartOffSet
        Configuration.saveFavoriteListPosition(getContext(),
                new int[]{((LinearLayoutManager) list.getLayoutManager())
                        .findFirstVisibleItemPosition(),
                        startOffSet});

        // Rejects both negative positions and positions past the end of the list.
        if (position >= dictItems.size() || position <= -1) {
            return;
        }

        final DictItem dictItem = dictItems.get(position);

        if (dictItem != null) {
            componentBox.showDescription(dictItem.id, getFragmentId());
        }
    }

    /**
     * Builds the selection toolbar and sends each of its actions to the matching helper below. On
     * close it clears the selection.
     */
    private class FavoriteActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.action_mode_selected_menu_v2, menu);
            // The favorite action is always hidden on this page. Text-to-speech, bookmark and
            // export are hidden when Configuration reports them unsupported or unavailable.
            menu.findItem(R.id.action_mode_favorite).setVisible(false);

            if (!Configuration.isTtsSupport(getActivity())) {
                menu.findItem(R.id.action_mode_tts).setVisible(false);
            }

            if (!Configuration.getPageAvailability(getContext(),
                    Configuration.FAVORITE_PAGE_ID)) {
                menu.findItem(R.id.action_mode_favorite).setVisible(false);
            }

            if (!Configuration.getPageAvailability(getContext(),
                    Configuration.BOOKMARK_PAGE_ID)) {
                menu.findItem(R.id.action_mode_bookmark).setVisible(false);
            }

            if (!Configuration.isExportSupport(getActivity())) {
                menu.findItem(R.id.action_mode_export).setVisible(false);
            }

            // Tells componentBox that action mode is active so it can resize the description view.
            // onDestroyActionMode reverses both calls.
            componentBox.setEnableActionMode(true);
            componentBox.descriptionViewUpdateSize();

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            int id = item.getItemId();

            if (id == R.id.action_mode_tts) {
                showTextToSpeechDialog();
            } else if (id == R.id.action_mode_bookmark) {
                addItemsToBookmark();
            } else if (id == R.id.action_mode_export) {
                exportItems();
            } else if (id == R.id.action_mode_delete) {
                removeSelections();
            }

            // Every click is reported as handled, including ids not matched above.
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            if (componentBox != null) {
                componentBox.setEnableActionMode(false);
                componentBox.descriptionViewUpdateSize();
            }

            // Clearing the selection here covers every way the mode ends, including the back
            // button and finishActionMode.
            adapter.removeSelection();

            if (mActionMode != null) {
                mActionMode = null;
            }
        }
    }

    private void removeSelections() {
        Helper.promptConfirmationDialog(
                R.string.action_confirmation_dialog_message,
                0,
                getContext(), false, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each selected id is deleted with uncheckItemFromActionMode false. A true
                        // value would delete keys from the selection while this loop indexes it by
                        // keyAt, shifting later keys.
                        if (adapter.getSelectedIds() != null &&
                                adapter.getSelectedIds().size() > 0) {

                            int itemId;
                            for (int i = 0; i < adapter.getSelectedIds().size(); i++) {
                                itemId = adapter.getSelectedIds().keyAt(i);

                                if (onDeleteFavorite(itemId, false) > 0) {
                                    // Removes by equality on id, and only for rows whose database
                                    // update succeeded.
                                    dictItems.remove(new DictItem(itemId));
                                }
                            }

                            adapter.notifyDataSetChanged();
                            updateResultLayout(dictItems.size());
                        }

                        // Closes the mode and shows the success message even when nothing was
                        // selected.
                        finishActionMode();

                        Helper.showSnackMessage(getView(), R.string.messages_successfully_removed,
                                null);
                    }
                });
    }

    private void exportItems() {
        if (adapter.getSelectedIds() != null && adapter.getSelectedIds().size() != 0) {
            int itemsSize = adapter.getSelectedIds().size();
            int[] ids = new int[itemsSize];

            // Ids are gathered in the selection's key order.
            for (int i = 0; i < itemsSize; i++) {
                ids[i] = adapter.getSelectedIds().keyAt(i);
            }

            ExportDialog newFragment = ExportDialog.newInstance(ids);
            // Registers componentBox as an observer of the dialog's lifecycle before showing it.
            newFragment.getLifecycle().addObserver(componentBox);

            // Shows the dialog only while the activity is alive. A failure to show is recorded,
            // and the analytics event is logged either way.
            if (getActivity() != null && !getActivity().isFinishing()) {
                try {
                    newFragment.show(getFragmentManager(),
                            "export_dialog");
                } catch (Exception e) { FirebaseCrashlytics.getInstance().recordException(e); }
            }

            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.page_favorite,
                    AnalyticHelper.ACTION.EXPORT_DLG, getContext());
        }
    }

    private void addItemsToBookmark() {
        if (adapter.getSelectedIds() != null && adapter.getSelectedIds().size() != 0) {
            int itemsSize = adapter.getSelectedIds().size();
            int[] ids = new int[itemsSize];

            for (int i = 0; i < itemsSize; i++) {
                // Fills the array in reverse key order. For example, keys [3, 7, 9] give ids [9,
                // 7, 3].
                ids[i] = adapter.getSelectedIds().keyAt(itemsSize - 1 - i);
            }

            BookmarkManager dialog = BookmarkManager.newInstance(ids,
                    BookmarkManager.ACTION_TYPE.ADD_ITEMS);

            dialog.getLifecycle().addObserver(componentBox);

            dialog.setListener(new BookmarkManager.Listener() {
                @Override
                public void onAcceptedEvent() {
                    if (adapter != null) {
                        adapter.removeSelection();
                    }

                    finishActionMode();

                    Helper.showSnackMessage(getView(), R.string.messages_successfully_added, null);
                }
            });

            if (getActivity() != null && !getActivity().isFinishing()) {
                try {
                    dialog.show(getFragmentManager(),
                            "bookmark_dialog");
                } catch (Exception e) { FirebaseCrashlytics.getInstance().recordException(e); }
            }
        }
    }

    private void showTextToSpeechDialog() {
        if (adapter.getSelectedIds() != null && adapter.getSelectedIds().size() != 0) {
            int itemsSize = adapter.getSelectedIds().size();
            int[] ids = new int[itemsSize];

            for (int i = 0; i < itemsSize; i++) {
                ids[i] = adapter.getSelectedIds().keyAt(i);
            }

            // Shows a speech dialog for the selected ids only, unlike listenItems, which uses
            // every favorite.
            if (ids.length > 0) {
                DialogTextToSpeech dialogTextToSpeech = DialogTextToSpeech.newInstance(ids);
                dialogTextToSpeech.getLifecycle().addObserver(componentBox);

                if (getActivity() != null && !getActivity().isFinishing()) {
                    try {
                        dialogTextToSpeech
                                .show(getFragmentManager(), "tts_dialog");
                    } catch (Exception e) { FirebaseCrashlytics.getInstance().recordException(e); }
                }

                AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.page_favorite,
                        AnalyticHelper.ACTION.TTS_PLAYER, getContext());
            }
        }
    }

    private void updateActionMode() {
        boolean hasCheckedItems = adapter.getSelectedCount() > 0;  //there are some selected items

        // Keeps the title equal to the selection count. Once that count reaches zero the mode is
        // finished instead.
        if (hasCheckedItems && mActionMode != null) {
            mActionMode.setTitle(String.valueOf(adapter.getSelectedCount()));
        } else if (!hasCheckedItems && mActionMode != null) {
            // there no selected items, finish the actionMode
            mActionMode.finish();
        }
    }

    private void finishActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
            // Cleared here as well as in onDestroyActionMode, so a second call does nothing.
            mActionMode = null;
        }
    }

    /**
     * Empties the list on screen first, then clears the saved position so a later reopen also
     * starts at the top, and reloads from offset 0 with the current sortType. Any load still in
     * flight for the old sort fails the staleness check and is dropped.
     */
    private void updateList() {
        if (dictItems != null) {
            dictItems.clear();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (pendingDictItems != null) {
            pendingDictItems.clear();
        }

        Configuration.clearFavoriteListPosition(getContext());
        startOffSet = 0;
        list.scrollToPosition(0);

        new Thread(null, loadMoreListItems).start();
    }

    private void renew() {
        if (dictItems != null) {
            dictItems.clear();
        }

        if (pendingDictItems != null) {
            pendingDictItems.clear();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Restores date-descending as the checked sort. defaultSortMenuItem is set only in
        // onCreateOptionsMenu, so this relies on the menu existing, which holds when renew is
        // reached from that menu.
        defaultSortMenuItem.setChecked(true);
        list.scrollToPosition(0);

        startOffSet = 0;
        // Resets the sort together with the offset before the reload, so the new load is not
        // rejected as stale.
        sortType = 0;
        Configuration.clearFavoriteListPosition(getContext());
        new Thread(null, loadMoreListItems).start();
    }

    private void clearFavorites() {
        Helper.promptConfirmationDialog(
                R.string.action_confirmation_dialog_message,
                0,
                getContext(), true, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A return value above -1 counts as success, and only then does the local
                        // list change.
                        if (databaseHelper.clearFavorities() > -1) {
                            // The size is captured before clearing for notifyItemRangeRemoved.
                            int itemsSize = dictItems != null ? dictItems.size() : 0;

                            if (dictItems != null) {
                                dictItems.clear();
                            }

                            if (pendingDictItems != null) {
                                pendingDictItems.clear();
                            }

                            if (adapter != null) {
                                adapter.notifyItemRangeRemoved(0, itemsSize);
                            }
                            updateResultLayout(0);
                            Configuration.clearFavoriteListPosition(getContext());
                            finishActionMode();

                            // Broadcasts the clear so that other pages can drop their favorite
                            // marks.
                            componentBox.sendProcess(new Action.ClearFavorites(getFragmentId()));

                            Helper.showSnackMessage(getView(), R.string.messages_successfully_removed, null);
                        }
                    }
                });
    }

    private void listenItems() {
        // Fetches favorite ids straight from the database, so the speech dialog covers every
        // favorite and not only the rows loaded so far.
        List<Integer> itemIds =
                databaseHelper.getFavoriteItemsId(-1,
                        2);

        int itemsSize = itemIds.size();
        int[] ids = new int[itemsSize];

        for (int i = 0; i < itemIds.size(); i++) {
            ids[i] = itemIds.get(i);
        }

        // With no favorites, no dialog is opened and no analytics event is logged.
        if (itemsSize > 0) {
            DialogTextToSpeech dialogTextToSpeech = DialogTextToSpeech.newInstance(ids);
            dialogTextToSpeech.getLifecycle().addObserver(componentBox);

            if (getActivity() != null && !getActivity().isFinishing()) {
                try {
                    dialogTextToSpeech
                            .show(getFragmentManager(), "tts_dialog");
                } catch (Exception e) { FirebaseCrashlytics.getInstance().recordException(e); }
            }

            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.page_favorite,
                    AnalyticHelper.ACTION.TTS_PLAYER, getContext());
        }
    }

    private void openTraining() {
        // The training and quiz dialogs differ only in the second argument. Any exception while
        // creating or showing them is recorded, and the analytics event is logged in either case.
        try {
            // The favorite set is the data source, opened in preview mode.
            ManagerV2 dialog =
                    ManagerV2.Companion.newInstance(Manager.MODE_PREVIEW,
                            Manager.TYPE_TRAINING,
                            new Set.FavoriteSet());
            dialog.getLifecycle().addObserver(componentBox);
            dialog.show(getFragmentManager(), "set_manager");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.page_favorite, AnalyticHelper.ACTION.TRAINING, getContext());
    }

    private void openQuiz() {
        // Same flow as openTraining, with the quiz type.
        try {
            ManagerV2 dialog =
                    ManagerV2.Companion.newInstance(Manager.MODE_PREVIEW,
                            Manager.TYPE_QUIZ,
                            new Set.FavoriteSet());
            dialog.getLifecycle().addObserver(componentBox);
            dialog.show(getFragmentManager(), "set_manager");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.page_favorite, AnalyticHelper.ACTION.QUIZ, getContext());
    }

}
