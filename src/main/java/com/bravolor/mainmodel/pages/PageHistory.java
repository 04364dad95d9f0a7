/*
 * Shows the user's lookup history as a paged list and keeps it in step with actions taken
 * elsewhere in the app. The first page is read from DatabaseHelper.getHistoryV2 when the fragment
 * is created. Later pages are fetched by loadMoreListItems as the user scrolls, de-duplicated and
 * appended to the shared historyItems list that backs HistoryAdapter. Callbacks such as
 * onAddHistoryItem, onAddNote and onDeleteItem patch that list in place and notify the adapter.
 * The options menu controls sort order, reload, clearing by time window and turning history
 * recording on or off. Selecting rows starts an action mode whose callback bookmarks, deletes,
 * exports, reads aloud or favorites the selected ids.
 */
package com.bravolor.mainmodel.pages;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SwitchCompat;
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
import com.bravolor.mainmodel.helper.HistoryAdapter;
import com.bravolor.mainmodel.helper.HistoryItem;
import com.bravolor.mainmodel.helper.training.Manager;
import com.bravolor.mainmodel.others.GetItemsAsysn;
import com.bravolor.mainmodel.screen.bookmark.BookmarkManager;
import com.bravolor.mainmodel.screen.export.ExportDialog;
import com.bravolor.mainmodel.screen.note.NoteItem;
import com.bravolor.mainmodel.screen.training.ManagerV2;
import com.bravolor.mainmodel.screen.training.Set;
import com.bravolor.model.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the HistoryAdapter listener, so row clicks and checkbox taps come back into this
 * fragment.
 */
public class PageHistory extends FragmentConnection implements HistoryAdapter.Listener {

    private static Fragment fragment = null;
    /**
     * Non-null only while the selection action mode is on screen; it is set in onListItemSelect
     * and cleared by finishActionMode or onDestroyActionMode.
     */
    private ActionMode mActionMode = null;
    private View statusLayout, resultLayout;
    private HistoryAdapter adapter;
    private SwitchCompat switchMenuItem, statusLayoutSwitch;
    private RecyclerView list;
    private Runnable loadMoreListItems, returnRes;
    private DatabaseHelper db;
    private MenuItem defaultSortMenuItem, renewItem, sortItem, clearItem;
    /**
     * sortType holds one of the Configuration.SORT_BY_* values and is passed with startOffSet to
     * getHistoryV2. startOffSet grows by 100 for each scroll-triggered load and returns to 0 in
     * renew() and updateList().
     */
    private int sortType, startOffSet;
    /**
     * The list given to HistoryAdapter; changes here are followed by a notify call so the rows
     * match.
     */
    private List<DictItem> historyItems;
    /**
     * Gate for the scroll listener. It is cleared when a page request starts and set again only
     * when a fetched batch is non-empty, so an empty or null batch stops further paging.
     */
    private boolean loadingMore;
    /**
     * The most recent fetched batch; duplicates already in historyItems are removed from it before
     * it is appended.
     */
    private List<DictItem> historyItems_;

    /**
     * Time windows for remove(); ALL clears the whole history instead of using a cutoff.
     */
    private enum ClearPeriod {
        HOUR, DAY, WEEK, MONTH, ALL
    }

    public PageHistory() {

    }

    public static Fragment newInstance() {
        return new PageHistory();
    }

    public static void finish() {
        fragment = null;
    }

    @Override
    public int getFragmentId() {
        return Configuration.HISTORY_PAGE_ID;
    }

    /**
     * Moves an already listed entry to the top, with its view count raised and its date refreshed,
     * or inserts a new entry at the top. Lookup goes through equals via indexOf. The entry lands
     * at index 0 whatever sort order is active.
     */
    @Override
    public void onAddHistoryItem(HistoryItem item) {
        if (adapter != null && historyItems != null && item != null) {
            int pos = historyItems.indexOf(item);
            if (pos > -1) {
                HistoryItem e = (HistoryItem) historyItems.get(pos);
                e.viewCount++;
                e.createdDate = item.createdDate;
                historyItems.remove(pos);
                historyItems.add(0, e);
            } else historyItems.add(0, item);
            adapter.notifyDataSetChanged();
            updateResultLayout(historyItems.size());
        }
    }

    @Override
    public void onAddNote(NoteItem item) {
        // The probe DictItem carries only the note's item id, so finding the row depends on how
        // DictItem.equals compares items.
        if (item != null && historyItems != null && adapter != null) {
            DictItem dictItem = new DictItem(item.getItemId());
            int pos = historyItems.indexOf(dictItem);
            if (pos > -1) {
                historyItems.get(pos).hasNote = true;
                adapter.notifyItemChanged(pos);
            }
        }
    }

    @Override
    public void onCheckBoxClicked(HistoryAdapter.DictItemHolder item) {
        // Taps on a checkbox only change the selection while the action mode is already running.
        if (mActionMode != null) onListItemSelect(item);
    }

    @Override
    public void onClearHistory() {
        // Only the in-memory list is emptied here; the database is not touched.
        if (historyItems != null) historyItems.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        updateResultLayout(0);
    }

    @Override
    public void onClearNotes() {
        if (historyItems != null && adapter != null) {
            // Each row that loses its note flag is refreshed on its own, not through a full
            // rebind.
            for (int i = 0; i < historyItems.size(); i++) {
                DictItem item = historyItems.get(i);
                if (item.hasNote) {
                    item.hasNote = false;
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns early when isFragmentCreated() already reports true, so the fields, the
        // runnables and the initial load below are set up once per instance.
        if (isFragmentCreated()) return;
        else setFragmentCreated(true);

        setHasOptionsMenu(true);
        sortType = startOffSet = 0;
        // Starts true so the first scroll may request the next page.
        loadingMore = true;
        db = DatabaseHelper.newInstance(getActivity(), null);
        // Reads the page for the current sortType and startOffSet, then merges it on the UI thread
        // through apply().
        loadMoreListItems = new Runnable() {
            @Override
            public void run() {
                final List<DictItem> fetched = db.getHistoryV2(sortType, startOffSet);
                // The shared list and the adapter are touched only on the UI thread, because this
                // runnable runs on a worker thread started by the scroll listener, renew() or
                // updateList().
                if (getActivity() != null) getActivity().runOnUiThread(() -> apply(fetched));
            }

            private void apply(List<DictItem> fetched) {
                historyItems_ = new ArrayList<>();
                historyItems_ = fetched;
                // A null or empty batch skips the merge and leaves loadingMore false, which ends
                // paging until a reload.
                if (historyItems_ != null && historyItems_.size() > 0) {
                    // Walks backwards so remove(i) never shifts elements not yet checked. With
                    // batch [A, B, C] and A already listed, C and B are kept and A at index 0 is
                    // dropped last.
                    for (int i = historyItems_.size() - 1; i >= 0; i--) {
                        if (historyItems.contains(historyItems_.get(i))) {
                            historyItems_.remove(i);
                        }
                    }

                    if (historyItems_.size() > 0) {
                        historyItems.addAll(historyItems_);
                        notifyAdapter();
                    }

                    loadingMore = true;
                }
                updateResultCount();
            }

            private void notifyAdapter() {
                adapter.notifyDataSetChanged();
            }

            private void updateResultCount() {
                updateResultLayout(historyItems.size());
            }
        };

        // Performs the same de-duplicate-and-append merge as apply(), but takes the batch from the
        // historyItems_ field instead of a parameter.
        returnRes = new Runnable() {
            @Override
            public void run() {
                if (historyItems_ != null && historyItems_.size() > 0) {
                    for (int i = historyItems_.size() - 1; i >= 0; i--) {
                        if (historyItems.contains(historyItems_.get(i))) {
                            historyItems_.remove(i);
                        }
                    }

                    if (historyItems_.size() > 0) {
                        historyItems.addAll(historyItems_);
                        adapter.notifyDataSetChanged();
                    }

                    loadingMore = true;
                }

                updateResultLayout(historyItems.size());
            }
        };

        // Loads the first page at offset 0. Any exception falls back to an empty list, so an
        // adapter is still built and the empty-result layout can show.
        new GetItemsAsysn() {

            @Override
            protected String doInBackground(String... params) {
                try {
                    historyItems = db.getHistoryV2(sortType, startOffSet);
                } catch (Exception e) {
                    historyItems = new ArrayList<>();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Tells the database error listener to show its message after every initial load,
                // whenever a listener is set.
                if (db != null && db.databaseErrorListener != null)
                    db.databaseErrorListener.onShowErrorMessage();

                if (historyItems != null && getContext() != null) {
                    // The RecyclerView may not exist yet; if onCreateView has not run, that method
                    // attaches this adapter instead.
                    adapter = new HistoryAdapter(getContext(), PageHistory.this, historyItems);
                    if (list != null) list.setAdapter(adapter);
                    updateResultLayout(historyItems.size());
                }
            }
        }.execute("");
    }

    /**
     * Builds the history menu. Its enabled state follows the saved history status, and its switch
     * drives enable()/disable().
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.history_options_menu, menu);

        defaultSortMenuItem = menu.findItem(R.id.menu_history_sort_by_date_desc);
        switchMenuItem = menu.findItem(R.id.menu_history_status).getActionView().findViewById(R.id.history_status);
        renewItem = menu.findItem(R.id.menu_history_renew);
        sortItem = menu.findItem(R.id.menu_history_sort);
        clearItem = menu.findItem(R.id.menu_history_clear_items);

        menu.findItem(R.id.menu_history_training).setVisible(Configuration.getPageVisibility(getContext(), Configuration.TRAINING_PAGE_ID));
        menu.findItem(R.id.menu_history_quiz).setVisible(Configuration.getPageVisibility(getContext(), Configuration.QUIZ_PAGE_ID));
        renewItem.setEnabled(Configuration.getHistoryStatus(getActivity()));
        sortItem.setEnabled(Configuration.getHistoryStatus(getActivity()));
        clearItem.setEnabled(Configuration.getHistoryStatus(getActivity()));
        // The listener is detached before setChecked so that restoring the saved state does not
        // call enable() or disable().
        switchMenuItem.setOnCheckedChangeListener(null);
        switchMenuItem.setChecked(Configuration.getHistoryStatus(getActivity()));
        switchMenuItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) enable();
                else disable();
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the page, wires the list and its pagination listener, and shows the status
        // layout when history recording is off.
        View v = inflater.inflate(R.layout.page_history_v2, container, false);

        list = v.findViewById(R.id.list_history_list);
        resultLayout = v.findViewById(R.id.result_layout);
        statusLayout = v.findViewById(R.id.status_layout);
        statusLayoutSwitch = v.findViewById(R.id.status_layout_switch);
        ((ImageView) v.findViewById(R.id.result_image_view)).setColorFilter(Configuration.getPrimaryColor(getActivity()));
        list.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        list.setLayoutManager(lm);
        // Attaches the adapter when the initial load finished before the view was created;
        // otherwise onPostExecute attaches it.
        if (adapter != null) list.setAdapter(adapter);

        if (Configuration.isRunningTest()) {
            list.setVerticalScrollBarEnabled(false);
            list.setHorizontalScrollBarEnabled(false);
        }

        final LinearLayoutManager listLayoutManager = (LinearLayoutManager) list.getLayoutManager();
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int totalItemCount = listLayoutManager.getItemCount();
                int lastVisible = listLayoutManager.findLastVisibleItemPosition();

                // Requests the next page once fewer than 100 rows lie past the last visible one.
                // With 100 rows loaded and row 5 the last visible, 100 - 5 = 95 < 100, so
                // startOffSet moves to 100 and a load starts.
                if (loadingMore && (totalItemCount - lastVisible) < 100) {
                    startOffSet += 100;
                    Thread thread = new Thread(null, loadMoreListItems);
                    thread.start();
                    // Blocks further requests until apply() receives a non-empty batch.
                    loadingMore = false;
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        updateResultLayout(historyItems == null ? 0 : historyItems.size());
        // When recording is off, the status layout is shown with its own switch. Turning that
        // switch on checks the menu switch, whose listener then calls enable().
        if (!Configuration.getHistoryStatus(getActivity())) {
            statusLayoutSwitch.setOnCheckedChangeListener(null);
            statusLayoutSwitch.setChecked(false);
            statusLayoutSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (switchMenuItem != null)
                        switchMenuItem.setChecked(isChecked);
                }
            });
            statusLayout.setVisibility(View.VISIBLE);
        }

        return v;
    }

    /**
     * Deletes the item from the database and returns the affected count so callers can tell
     * whether anything was removed. On success during a selection, the id is dropped from the
     * selection and the action mode title is updated, or the mode ends if nothing is left.
     * removeSelections passes false, which keeps the selection map unchanged while it walks it by
     * index.
     */
    @Override
    public long onDeleteHistoryItems(int itemId, boolean fromSelection) {
        long r = db.deleteHistoryItems(itemId);
        if (r > 0) {
            if (fromSelection && mActionMode != null && adapter.getSelectedIds() != null && adapter.getSelectedIds().size() > 0) {
                if (adapter.getSelectedIds().get(itemId)) {
                    adapter.getSelectedIds().delete(itemId);
                    updateActionMode();
                }
            }

            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_HISTORY, AnalyticHelper.ACTION.DELETE, getContext());
        }

        return r;
    }

    @Override
    public void onDeleteItem(int id) {
        if (historyItems != null && adapter != null) {
            // The probe has only its id set, so the match depends on DictItem.equals.
            DictItem dictItem = new DictItem();
            dictItem.id = id;
            int pos = historyItems.indexOf(dictItem);
            if (pos > -1) {
                historyItems.remove(pos);
                adapter.notifyItemRemoved(pos);
                updateResultLayout(historyItems.size());
            }
        }
    }

    @Override
    public void onDeleteNote(NoteItem item) {
        if (item != null && historyItems != null && adapter != null) {
            DictItem dictItem = new DictItem(item.getItemId());
            int pos = historyItems.indexOf(dictItem);
            if (pos > -1) {
                historyItems.get(pos).hasNote = false;
                adapter.notifyItemChanged(pos);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends any open action mode so it does not outlive the fragment.
        finishActionMode();
    }

    @Override
    public void onDictItemClick(int position) {
        // Checks bounds and nulls before asking componentBox to show the item's description for
        // this page.
        if (historyItems != null && position < historyItems.size() && position >= 0 && historyItems.get(position) != null)
            componentBox.showDescription(historyItems.get(position).id, getFragmentId());
    }

    private void finishActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
            mActionMode = null;
        }
    }

    @Override
    public void onEditItemDescription(DictItem item) {
        if (item != null && historyItems != null && adapter != null) {
            int pos = historyItems.indexOf(item);
            if (pos > -1) {
                historyItems.get(pos).isEdited = true;
                adapter.notifyItemChanged(pos);
            }
        }
    }

    /**
     * Toggles the row, starts the action mode on the first selected row and finishes it when the
     * last one is deselected. Finishing runs onDestroyActionMode, which clears mActionMode. The
     * mode title shows the selected count.
     */
    @Override
    public void onListItemSelect(HistoryAdapter.DictItemHolder currentItem) {
        adapter.toggleSelectionItem(currentItem);
        boolean hasCheckedItems = adapter.getSelectedCount() > 0;

        if (hasCheckedItems && mActionMode == null) {
            mActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new SelectionActionCallback());
            // Rebinds all rows once when selection mode begins.
            adapter.notifyDataSetChanged();
        } else if (!hasCheckedItems && mActionMode != null) mActionMode.finish();

        if (mActionMode != null)
            mActionMode.setTitle(String.valueOf(adapter.getSelectedCount()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each sort item sets sortType; an unmatched item in the group falls back to date
        // descending. updateList() then reloads from offset 0 with the new order.
        if (item.getGroupId() == R.id.history_sort_group) {
            item.setChecked(true);
            if (item.getItemId() == R.id.menu_history_sort_by_date_asc) sortType = Configuration.SORT_BY_DATE_ASC;
            else if (item.getItemId() == R.id.menu_history_sort_by_count_asc) sortType = Configuration.SORT_BY_COUNT_ASC;
            else if (item.getItemId() == R.id.menu_history_sort_by_count_desc) sortType = Configuration.SORT_BY_COUNT_DESC;
            else if (item.getItemId() == R.id.menu_history_sort_by_name_asc) sortType = Configuration.SORT_BY_NAME_ASC;
            else if (item.getItemId() == R.id.menu_history_sort_by_name_desc) sortType = Configuration.SORT_BY_NAME_DESC;
            else sortType = Configuration.SORT_BY_DATE_DESC;
            updateList();
        } else if (item.getItemId() == R.id.menu_history_renew) {
            renew();
        } else if (item.getItemId() == R.id.menu_history_clear_items_hour)
            remove(ClearPeriod.HOUR);
        else if (item.getItemId() == R.id.menu_history_clear_items_day) remove(ClearPeriod.DAY);
        else if (item.getItemId() == R.id.menu_history_clear_items_week)
            remove(ClearPeriod.WEEK);
        else if (item.getItemId() == R.id.menu_history_clear_items_month)
            remove(ClearPeriod.MONTH);
        else if (item.getItemId() == R.id.menu_history_clear_items_all) remove(ClearPeriod.ALL);
        else if (item.getItemId() == R.id.menu_history_training) openTraining();
        else if (item.getItemId() == R.id.menu_history_quiz) openQuiz();
        // The super result is returned for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestoreItemDescription(DictItem item) {
        if (item != null && historyItems != null && adapter != null) {
            int pos = historyItems.indexOf(item);
            if (pos > -1) {
                // Clears the edited flag on the matching row.
                historyItems.get(pos).isEdited = false;
                adapter.notifyItemChanged(pos);
            }
        }
    }

    @Override
    public void onUpdateItemDescription(DictItem item) {
        if (item != null && historyItems != null && adapter != null) {
            int pos = historyItems.indexOf(item);
            if (pos > -1) {
                // Updating a description marks the row as edited, the same as
                // onEditItemDescription.
                historyItems.get(pos).isEdited = true;
                adapter.notifyItemChanged(pos);
            }
        }
    }

    @Override
    public void onUpdateViews() {
        // Does nothing until the initial load has built the adapter.
        if (adapter == null) return;
        adapter.updateStyle();
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getTitle() {
        return getString(R.string.nav_history_title);
    }

    @Override
    public void updateResultLayout(int count) {
        // The empty placeholder shows only at count 0. INVISIBLE keeps its layout space when there
        // are rows. Clear is disabled when there is nothing to clear.
        if (resultLayout != null) resultLayout.setVisibility(count == 0 ? View.VISIBLE : View.INVISIBLE);
        if (clearItem != null) clearItem.setEnabled(count != 0);
    }

    /**
     * Turns history recording off. It disables the reload, sort and clear menu items, shows the
     * status layout with its switch unchecked and saves the off state.
     */
    private void disable() {
        if (renewItem != null) renewItem.setEnabled(false);
        if (sortItem != null) sortItem.setEnabled(false);
        if (clearItem != null) clearItem.setEnabled(false);
        // The listener is detached so that the programmatic uncheck does not write back into
        // switchMenuItem.
        statusLayoutSwitch.setOnCheckedChangeListener(null);
        statusLayoutSwitch.setChecked(false);
        statusLayoutSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switchMenuItem != null)
                    switchMenuItem.setChecked(isChecked);
            }
        });
        statusLayout.setVisibility(View.VISIBLE);
        Configuration.setHistoryStatus(getContext(), false);
    }

    /**
     * Turns recording back on and saves that state, then reloads the list from scratch through
     * renew().
     */
    private void enable() {
        if (renewItem != null) renewItem.setEnabled(true);
        if (sortItem != null) sortItem.setEnabled(true);
        if (clearItem != null) clearItem.setEnabled(true);
        statusLayout.setVisibility(View.GONE);
        Configuration.setHistoryStatus(getContext(), true);
        renew();
    }

    /**
     * Opens ManagerV2 in preview quiz mode over the history set. A failure to show it is recorded
     * to Crashlytics, and the analytics event is logged either way.
     */
    private void openQuiz() {
        try {
            ManagerV2 dialog = ManagerV2.Companion.newInstance(Manager.MODE_PREVIEW, Manager.TYPE_QUIZ, new Set.HistorySet());
            dialog.getLifecycle().addObserver(componentBox);
            dialog.show(getFragmentManager(), "set_manager");
        }
        catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_HISTORY, AnalyticHelper.ACTION.QUIZ, getContext());
    }

    /**
     * Same as openQuiz but in training mode, with the training analytics event.
     */
    private void openTraining() {
        try {
            ManagerV2 dialog = ManagerV2.Companion.newInstance(Manager.MODE_PREVIEW, Manager.TYPE_TRAINING, new Set.HistorySet());
            dialog.getLifecycle().addObserver(componentBox);
            dialog.show(getFragmentManager(), "set_manager");
        }
        catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_HISTORY, AnalyticHelper.ACTION.TRAINING, getContext());
    }

    /**
     * After the user confirms, ALL clears the whole history. The other periods delete with a
     * cutoff of now minus the window, converted to seconds. A positive result shows a message and
     * reloads the list.
     */
    private void remove(final ClearPeriod period) {
        Helper.promptConfirmationDialog(R.string.action_confirmation_dialog_message, 0, getContext(), true, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                long r;
                if (period == ClearPeriod.ALL) r = db.clearHistory();
                else {
                    // The windows are one day, seven days and thirty days in milliseconds; HOUR,
                    // the only remaining case, takes the final one-hour branch.
                    long time = period == ClearPeriod.DAY ? System.currentTimeMillis() - 86400000L : (period == ClearPeriod.WEEK ? System.currentTimeMillis() - 604800000L : (period == ClearPeriod.MONTH ? System.currentTimeMillis() - 2592000000L : System.currentTimeMillis() - 3600000L));
                    // Converts milliseconds to seconds. For example, a time of 7,200,000 ms minus
                    // the 3,600,000 ms hour gives 3,600,000 ms, passed as 3600.
                    int condition = (int) (time / 1000);
                    r = db.clearHistory(condition);
                }
                if (r > 0) {
                    Helper.showSnackMessage(getView(), R.string.messages_successfully_removed, null);
                    renew();
                }
            }
        });
    }

    private void removeSelections() {
        Helper.promptConfirmationDialog(R.string.action_confirmation_dialog_message, 0, getContext(), false, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes each selected id and drops the matching row by equals against
                // HistoryItem(id). Afterwards it rebinds, updates the empty state, ends the action
                // mode and shows the success message.
                if (adapter.getSelectedIds() != null && adapter.getSelectedIds().size() > 0) {
                    for (int i = 0; i < adapter.getSelectedIds().size(); i++) {
                        int id = adapter.getSelectedIds().keyAt(i);
                        if (onDeleteHistoryItems(id, false) > 0) {
                            historyItems.remove(new HistoryItem(id));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    updateResultLayout(historyItems.size());
                }

                finishActionMode();
                Helper.showSnackMessage(getView(), R.string.messages_successfully_removed, null);
            }
        });
    }

    /**
     * Clears both lists, restores the default sort item and resets sortType and startOffSet to 0,
     * then reloads from the top on a new thread. It needs the options menu and the view to exist,
     * because defaultSortMenuItem and list are used without null checks.
     */
    private void renew() {
        if (historyItems != null) historyItems.clear();
        if (historyItems_ != null) historyItems_.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        defaultSortMenuItem.setChecked(true);
        sortType = startOffSet = 0;
        list.scrollToPosition(0);
        Thread thread = new Thread(null, loadMoreListItems);
        thread.start();
    }

    private void addFavoriteItems() {
        if (adapter != null && adapter.getSelectedIds() != null && adapter.getSelectedIds().size() != 0) {
            // Visits selected ids from the last key to the first. Only items whose updateFavorite
            // returns FAV_UPDATE are flagged and announced through Action.AddFavorite.
            for (int i = 0, n = adapter.getSelectedIds().size(); i < n; i++) {
                int id = adapter.getSelectedIds().keyAt(n - 1 - i);
                DictItem item = db.getItem(id, false, false);
                if (item != null) {
                    if (db.updateFavorite(item.id, true) == DatabaseHelper.FAV_UPDATE) {
                        item.favorite = 1;
                        componentBox.sendProcess(new Action.AddFavorite(getFragmentId(), item));
                    }
                }
            }
            // The action mode ends and the list is rebound even when no item changed, and the
            // success message shows regardless.
            mActionMode.finish();
            adapter.notifyDataSetChanged();
            Helper.showSnackMessage(getView(), R.string.messages_successfully_added, null);
        }
    }

    private void addItemsToBookmark() {
        if (adapter.getSelectedIds() != null && adapter.getSelectedIds().size() != 0) {
            int size = adapter.getSelectedIds().size();
            int[] ids = new int[size];
            // Fills the ids array in reverse key order, so ids[0] is the last selected key.
            for (int i = 0; i < size; i++) ids[i] = adapter.getSelectedIds().keyAt(size - 1 - i);
            BookmarkManager bookmarkManager = BookmarkManager.newInstance(ids, BookmarkManager.ACTION_TYPE.ADD_ITEMS);
            bookmarkManager.getLifecycle().addObserver(componentBox);
            // When the bookmark dialog reports completion, the selection is cleared, the action
            // mode ends and a message is shown.
            bookmarkManager.setListener(() -> {
                if (adapter != null) adapter.removeSelection();
                finishActionMode();
                Helper.showSnackMessage(getView(), R.string.messages_successfully_added, null);
            });

            // The dialog is shown only while the activity is not finishing, so it is not attached
            // to a closing screen.
            if (getActivity() != null && !getActivity().isFinishing()) {
                try {
                    bookmarkManager.show(getFragmentManager(), "bookmark_dialog");
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
    }

    /**
     * Same reload as renew(), but keeps the chosen sortType and the checked sort item.
     */
    private void updateList() {
        if (historyItems != null) historyItems.clear();
        if (historyItems_ != null) historyItems_.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        startOffSet = 0;
        list.scrollToPosition(0);
        Thread thread = new Thread(null, loadMoreListItems);
        thread.start();
    }

    private void exportItems() {
        if (adapter.getSelectedIds() != null && adapter.getSelectedIds().size() != 0) {
            int size = adapter.getSelectedIds().size();
            int[] ids = new int[size];

            // Ids are passed in key order, unlike bookmarking, which reverses them.
            for (int i = 0; i < size; i++) ids[i] = adapter.getSelectedIds().keyAt(i);

            ExportDialog dialogFragment = ExportDialog.newInstance(ids);
            dialogFragment.getLifecycle().addObserver(componentBox);
            if (getActivity() != null && !getActivity().isFinishing()) {
                try {
                    dialogFragment.show(getFragmentManager(), "export_dialog");
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            // Logged whenever the selection is non-empty, even if the dialog was not shown.
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_HISTORY, AnalyticHelper.ACTION.EXPORT_DLG, getContext());
        }
    }

    private void showTextToSpeechDialog() {
        if (adapter.getSelectedIds() != null && adapter.getSelectedIds().size() != 0) {
            int size = adapter.getSelectedIds().size();
            int[] ids = new int[size];

            for (int i = 0; i < size; i++) ids[i] = adapter.getSelectedIds().keyAt(i);

            if (size > 0) {
                // Opens the text-to-speech dialog for the selected ids, only while the activity is
                // not finishing.
                DialogTextToSpeech dialogFragment = DialogTextToSpeech.newInstance(ids);
                dialogFragment.getLifecycle().addObserver(componentBox);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    try {
                        dialogFragment.show(getFragmentManager(), "tts_dialog");
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_HISTORY, AnalyticHelper.ACTION.TTS_PLAYER, getContext());
            }
        }
    }

    /**
     * Called after ids leave the selection; it updates the title count or ends the mode once the
     * selection is empty.
     */
    private void updateActionMode() {
        boolean hasCheckedItems = adapter.getSelectedCount() > 0;
        if (hasCheckedItems && mActionMode != null)
            mActionMode.setTitle(String.valueOf(adapter.getSelectedCount()));
        else if (!hasCheckedItems && mActionMode != null)
            mActionMode.finish();
    }

    /**
     * Menu callback for the selection action mode; each action works on adapter.getSelectedIds().
     */
    private class SelectionActionCallback implements ActionMode.Callback {

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.action_mode_bookmark) addItemsToBookmark();
            else if (itemId == R.id.action_mode_delete) removeSelections();
            else if (itemId == R.id.action_mode_export) exportItems();
            else if (itemId == R.id.action_mode_tts) showTextToSpeechDialog();
            else if (item.getItemId() == R.id.action_mode_favorite) addFavoriteItems();
            // Returns true for every item, so the click counts as handled.
            return true;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Hides actions whose feature or page is turned off, then tells componentBox that
            // action mode is on and asks the description view to resize.
            mode.getMenuInflater().inflate(R.menu.action_mode_selected_menu_v2, menu);
            if (!Configuration.isTtsSupport(getActivity()))
                menu.findItem(R.id.action_mode_tts).setVisible(false);
            if (!Configuration.getPageVisibility(getContext(), Configuration.FAVORITE_PAGE_ID))
                menu.findItem(R.id.action_mode_favorite).setVisible(false);
            if (!Configuration.getPageVisibility(getContext(), Configuration.BOOKMARK_PAGE_ID))
                menu.findItem(R.id.action_mode_bookmark).setVisible(false);
            if (!Configuration.isExportSupport(getActivity()))
                menu.findItem(R.id.action_mode_export).setVisible(false);
            componentBox.setEnableActionMode(true);
            componentBox.descriptionViewUpdateSize();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Reverses what onCreateActionMode did to componentBox, clears the selection and nulls
            // mActionMode, so the next selected row starts a fresh mode.
            if (componentBox != null) {
                componentBox.setEnableActionMode(false);
                componentBox.descriptionViewUpdateSize();
            }
            adapter.removeSelection();
            if (mActionMode != null) {
                mActionMode = null;
            }
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returns false because the menu is not changed after creation.
            return false;
        }

    }
}
