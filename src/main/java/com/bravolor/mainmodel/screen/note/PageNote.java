/*
 * Shows the saved notes from the database in a RecyclerView, loading them in pages and letting the
 * user sort, clear, renew, export, listen to, delete, bookmark or favorite them. onCreate starts
 * the first fetch in a background task. Later fetches run on plain threads through
 * loadMoreListItems, which stages rows in newNoteItems and posts returnRes to the UI thread to
 * merge them into noteItems. noteItems, startOffSet, sortType and loadingMore are shared by those
 * threads, the scroll listener and the menu handlers. Selecting a row starts an action mode whose
 * menu acts on the adapter's selection, and the listener callbacks keep noteItems in step with
 * changes reported through componentBox.
 */
package com.bravolor.mainmodel.screen.note;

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
import com.bravolor.mainmodel.others.GetItemsAsysn;
import com.bravolor.mainmodel.pages.DialogTextToSpeech;
import com.bravolor.mainmodel.screen.bookmark.BookmarkManager;
import com.bravolor.mainmodel.screen.export.ExportDialog;
import com.bravolor.model.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Note Fragment
 * This fragment used to show all notes and interract with them
 */
public class PageNote extends FragmentConnection implements NoteAdapter.Listener {
    private static Fragment fragment;
    LinearLayout resultLayout;
    ImageView resultImageView;
    DatabaseHelper db;
    RecyclerView list;
    /**
     * Rows currently shown, in display order; it is the same list object handed to the adapter, so
     * every change here must be followed by an adapter notify call. It holds only the pages
     * fetched so far.
     */
    List<NoteItem> noteItems;
    /**
     * Staging list for one fetched page; it is written on a background thread and read by
     * returnRes on the UI thread.
     */
    List<NoteItem> newNoteItems;
    MenuItem clearMenuItem;
    MenuItem exportMenuItem;
    MenuItem ttsMenuItem;
    NoteAdapter adapter;
    /**
     * Sort order passed to db.getNotes on every fetch; menu sort items set it, while renew resets
     * it to 0.
     */
    int sortType;
    /**
     * Database offset of the next page; the scroll listener advances it by 100 before each fetch,
     * and updateList and renew reset it to 0.
     */
    int startOffSet;
    /**
     * Gate for scroll-triggered loads: the scroll listener clears it when it starts a fetch, and
     * returnRes sets it back only after a non-empty page arrives, so at most one scroll fetch runs
     * at a time and an empty page stops further scroll fetches.
     */
    boolean loadingMore;
    /**
     * Background fetch of the page at startOffSet; started with new Thread by the scroll listener,
     * updateList and renew.
     */
    private Runnable loadMoreListItems;
    /**
     * UI-thread merge of newNoteItems into noteItems.
     */
    private Runnable returnRes;
    /**
     * Checked again by renew so the menu matches the reset sort order.
     */
    MenuItem defaultSortMenuItem;
    /**
     * Non-null only while the selection action mode is shown; onDestroyActionMode and
     * finishActionMode set it back to null.
     */
    private ActionMode mActionMode;

    @Override
    public int getFragmentId() {
        return Configuration.NOTE_PAGE_ID;
    }

    public static void finish() {
    }

    public static Fragment newInstance() {
        if (fragment == null) {
            fragment = new PageNote();
        }
        return new PageNote();
    }

    @Override
    public String getTitle() {
        return getString(R.string.nav_note_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard makes setup and the first load run once per instance, so fields and the
        // fetched list survive when the view is rebuilt.
        if (isFragmentCreated()) return;
        setFragmentCreated(true);
        setHasOptionsMenu(true);
        sortType = 0;
        startOffSet = 0;
        // Starts true so the first scroll event can trigger the load of the next page.
        loadingMore = true;

        // Passes null as the second argument; db is used on both the UI thread and the worker
        // threads.
        db = DatabaseHelper.newInstance(getActivity(), null);

        //Used to load more records from DB in background
        loadMoreListItems = () -> {
            newNoteItems = new ArrayList<>();
            // Reads startOffSet and sortType as they stand when the thread runs, so callers set
            // them before starting the thread.
            newNoteItems = db.getNotes(startOffSet, sortType, 0);
            // The merge into noteItems and the adapter update run on the UI thread.
            if (getActivity() != null) {
                getActivity().runOnUiThread(returnRes);
            }
        };

        // Merges the page fetched by loadMoreListItems and notifies the adapter directly, so it
        // must run on the UI thread.
        returnRes = new Runnable() {
            @Override
            public void run() {
                if (newNoteItems != null && newNoteItems.size() > 0) {
                    // Walks backwards so removing an entry does not shift the indices still to be
                    // visited; entries already in noteItems (by List.contains, i.e. NoteItem
                    // equality) are dropped to avoid duplicate rows.
                    for (int i = newNoteItems.size() - 1; i >= 0; i--) {
                        if (noteItems.contains(newNoteItems.get(i))) {
                            newNoteItems.remove(i);
                        }
                    }
                    if (newNoteItems.size() > 0) {
                        noteItems.addAll(newNoteItems);
                        adapter.notifyDataSetChanged();
                    }
                    // Runs even when every fetched row was a duplicate, so the empty-state layout
                    // and menu items reflect the merged count.
                    updateResultLayout(noteItems.size());
                    loadingMore = true;
                }
            }
        };

        // Loads the first page off the UI thread; onPostExecute then builds the adapter on the UI
        // thread.
        new GetItemsAsysn() {
            @Override
            protected String doInBackground(String... strings) {
                noteItems = db.getNotes(startOffSet, sortType, 0);
                return null;
            }

            @Override
            protected void onPostExecute(String msg) {
                super.onPostExecute(msg);
                // Lets the database report a stored error to the user once the first query has
                // run.
                if (db != null && db.databaseErrorListener != null) {
                    db.databaseErrorListener.onShowErrorMessage();
                }
                // Stops if the query gave nothing or the fragment is detached; in that case
                // adapter stays null and the callbacks that check adapter do nothing.
                if (noteItems == null || getActivity() == null) return;
                adapter = new NoteAdapter(getContext(), PageNote.this, noteItems);
                // The view may not exist yet; onCreateView attaches the adapter in that case, so
                // either order of load completion and view creation ends with the adapter
                // attached.
                if (list != null) {
                    list.setAdapter(adapter);
                }
                updateResultLayout(noteItems.size());
            }
        }.execute("");
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.note_options_menu, menu);
        // Kept so renew can check the date-descending sort item again after resetting the sort.
        defaultSortMenuItem = menu.findItem(R.id.menu_note_sort_by_date_desc);
        // These three items are stored so updateResultLayout can enable them only when there are
        // rows.
        clearMenuItem = menu.findItem(R.id.menu_note_clear_items);
        exportMenuItem = menu.findItem(R.id.menu_note_items_export);
        ttsMenuItem = menu.findItem(R.id.menu_note_items_tts);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item in the sort group is checked and sets sortType; an unknown id in the group
        // falls back to date descending. The list is then reloaded from offset 0.
        if (item.getGroupId() == R.id.note_sort_group) {
            item.setChecked(true);
            if (item.getItemId() == R.id.menu_note_sort_by_date_asc) {
                sortType = Configuration.SORT_BY_DATE_ASC;
            } else if (item.getItemId() == R.id.menu_note_sort_by_name_asc) {
                sortType = Configuration.SORT_BY_NAME_ASC;
            } else if (item.getItemId() == R.id.menu_note_sort_by_name_desc) {
                sortType = Configuration.SORT_BY_NAME_DESC;
            } else {
                sortType = Configuration.SORT_BY_DATE_DESC;
            }
            updateList();
        } else if (item.getItemId() == R.id.menu_note_clear_items) {
            clearNotes();
        } else if (item.getItemId() == R.id.menu_note_renew) {
            renew();
        } else if (item.getItemId() == R.id.menu_note_items_export) {
            exportItems();
        } else if (item.getItemId() == R.id.menu_note_items_tts) {
            showTextToSpeechDialog();
        }
        // Each branch above still falls through to the superclass handler and its return value.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.page_note_2, container, false);
        resultLayout = v.findViewById(R.id.result_layout);
        resultImageView = v.findViewById(R.id.result_image_view);


        list = v.findViewById(R.id.recycler_view);
        // Fixed size lets RecyclerView skip relayout of the view itself when rows change.
        list.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(manager);
        // Covers the case where the first load finished before the view was created.
        if (adapter != null)
            list.setAdapter(adapter);
                /*
                Disable Scroll Bar when run test
                 */
        if (Configuration.isRunningTest()) {
            list.setVerticalScrollBarEnabled(false);
            list.setHorizontalScrollBarEnabled(false);
        }
        /*
         * Initialize "currentManager" so that we can use inside OnScrollListener
         * */
        LinearLayoutManager currentManager = (LinearLayoutManager) list.getLayoutManager();
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // getItemCount is the total number of rows in the adapter, not the number on
                // screen.
                int visibleItemCount = currentManager.getItemCount();
                int lastVisibleItem = currentManager.findLastVisibleItemPosition();
                // Fetches the next page when fewer than 100 rows lie below the last visible one.
                // Example: with 100 rows loaded and row 5 visible last, 100 − 5 = 95 < 100, so
                // startOffSet goes from 0 to 100 and a fetch starts.
                if (loadingMore && visibleItemCount - lastVisibleItem < 100) {
                    startOffSet += 100;
                    // Cleared before the thread starts so further scroll events do not launch a
                    // second fetch for the same page.
                    loadingMore = false;
                    new Thread(null, loadMoreListItems).start();
                }
            }
        });


        resultImageView.setColorFilter(Configuration.getPrimaryColor(getActivity()));
        // Before the first load finishes noteItems is null, so the count is taken as 0 and the
        // empty layout shows until data arrives.
        updateResultLayout(noteItems != null ? noteItems.size() : 0);
        return v;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends an open action mode so its callback does not outlive the fragment.
        finishActionMode();
    }

    private void finishActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
            mActionMode = null;
        }
    }

    @Override
    public void onNoteItemClick(int pos) {
        // Rejects positions outside the loaded list.
        if (pos >= noteItems.size() || pos < 0) return;

        NoteItem noteItem = noteItems.get(pos);
        if (noteItem == null)
            return;
        // Opens the description of the note's dictionary item, tagged with this page's id as the
        // source.
        componentBox.showDescription(noteItem.dictItem.id, getFragmentId());
    }

    private void showTextToSpeechDialog() {
        // Does nothing when no notes are loaded; otherwise it passes the dictionary item ids of
        // every loaded note, in list order.
        if (noteItems == null || noteItems.size() == 0) return;
        int itemIds[] = new int[noteItems.size()];
        for (int i = 0; i < noteItems.size(); i++) {
            itemIds[i] = noteItems.get(i).dictItem.id;
        }
        DialogTextToSpeech ttsFragment = DialogTextToSpeech.newInstance(itemIds);
        // The dialog's lifecycle is observed by componentBox before it is shown.
        ttsFragment.getLifecycle().addObserver(componentBox);
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                // A failure to show the dialog is recorded to Crashlytics instead of crashing; the
                // analytics event below is logged either way.
                ttsFragment.show(getFragmentManager(), "tts_dialog");
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_NOTE, AnalyticHelper.ACTION.TTS_PLAYER, getContext());
    }

    private void exportItems() {
        // Same pattern as the TTS dialog: ids of all loaded notes, in list order, go to the export
        // dialog.
        if (noteItems == null || noteItems.size() == 0) return;

        int[] itemIds = new int[noteItems.size()];
        for (int i = 0; i < noteItems.size(); i++) {
            itemIds[i] = noteItems.get(i).dictItem.id;
        }
        ExportDialog fragment = ExportDialog.newInstance(itemIds);
        fragment.getLifecycle().addObserver(componentBox);
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                fragment.show(getFragmentManager(), "export_dialog");
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_NOTE, AnalyticHelper.ACTION.EXPORT_DLG, getContext());
    }


    //---------------------------ListItemInterface Methods--------------------------------------------------------------------

    @Override
    public void onAddNote(NoteItem noteItem) {
        /**
         * If note not null add note to list and notify recycler view data
         */
        if (noteItem != null && noteItems != null && adapter != null) {
            // New notes go to the top of the list.
            noteItems.add(0, noteItem);
            adapter.notifyDataSetChanged();
            updateResultLayout(noteItems.size());
        }
    }

    @Override
    public void onUpdateNote(NoteItem noteItem) {
        /**
         * If note not null and exist in current list, add note to top then remove it
         * from current location
         * then notify adapter for data changes
         */
        if (noteItem != null && noteItems != null && adapter != null && noteItems.contains(noteItem)) {
            // Moves an existing note to the top; notes not already in the list are ignored.
            noteItems.remove(noteItem);
            noteItems.add(0, noteItem);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUpdateViews() {
        /**
         *
         * Updating views colors and styles if use change them
         */
        if (adapter == null) return;
        // Restyles the adapter, then redraws every row so the new style applies.
        adapter.updateStyle();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRestoreItemDescription(DictItem itemDescription) {
        if (itemDescription != null && noteItems != null && adapter != null) {
            // Finds the first row whose dictionary item has the same id, clears its edited flag
            // and redraws only that row.
            for (int i = 0; i < noteItems.size(); i++) {
                DictItem currentDictItem = noteItems.get(i).dictItem;
                if (currentDictItem.id == itemDescription.id) {
                    currentDictItem.isEdited = false;
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onUpdateItemDescription(DictItem itemDescription) {
        /*
         * After editing item description, update that item in note adapter but don't notify entire recycler view data
         * to avoid refresh list
         * */
        if (itemDescription != null && noteItems != null && adapter != null) {
            // Marks the first row with the same dictionary item id as edited and redraws just that
            // row.
            for (int i = 0; i < noteItems.size(); i++) {
                DictItem currentDictItem = noteItems.get(i).dictItem;
                if (currentDictItem.id == itemDescription.id) {
                    currentDictItem.isEdited = true;
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onEditItemDescription(DictItem itemDescription) {
        /*
         * After editing item description, update that item in note adapter but don't notify entire recycler view data
         * to avoid refresh list
         * */
        if (itemDescription != null && noteItems != null && adapter != null) {
            // Same effect as onUpdateItemDescription: the first matching row is flagged as edited
            // and redrawn alone.
            for (int i = 0; i < noteItems.size(); i++) {
                DictItem currentDictItem = noteItems.get(i).dictItem;
                if (currentDictItem.id == itemDescription.id) {
                    currentDictItem.isEdited = true;
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onClearNotes() {
        if (noteItems == null || adapter == null) {
            return;
        }
        // The staged page is emptied too, along with the shown list.
        if (newNoteItems != null) {
            newNoteItems.clear();
        }
        noteItems.clear();
        adapter.notifyDataSetChanged();
        updateResultLayout(noteItems.size());
    }

    @Override
    public boolean onDeleteNote(NoteItem noteItem, boolean isFromActionMode) {
        // Deletes from the database first; list and selection changes happen only if that
        // succeeds.
        boolean deleted = db.deleteNote(noteItem.getId());
        if (deleted) {
            // Only when called from the action mode with a non-empty selection: a holder built
            // from the note id serves as the lookup key to drop the note from the selection, then
            // the title is updated or the mode ends.
            if (isFromActionMode && mActionMode != null && adapter.getSelectedIds().size() > 0) {
                NoteAdapter.NoteItemHolder noteItemHolder = new NoteAdapter.NoteItemHolder(noteItem.getId(), null);
                int index = adapter.getSelectedIds().indexOf(noteItemHolder);
                if (index > -1) {
                    adapter.getSelectedIds().remove(index);
                    updateActionMode();
                }
            }
            // Reports the deletion to componentBox; removal from noteItems is left to the caller
            // or to onDeleteNote(NoteItem).
            componentBox.sendProcess(new Action.DeleteNote(getFragmentId(), noteItem));
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_NOTE, AnalyticHelper.ACTION.DELETE, getContext());
        }
        // Returns whether the database delete succeeded, so callers can decide whether to drop the
        // row.
        return deleted;
    }

    @Override
    public void onDeleteNote(NoteItem noteItem) {
        if (noteItem != null && noteItems != null && adapter != null) {
            // Removes the note by equality; a note not in the list changes nothing.
            int position = noteItems.indexOf(noteItem);
            if (position > -1) {
                noteItems.remove(position);
                adapter.notifyDataSetChanged();
                updateResultLayout(noteItems.size());
            }
        }
    }

    @Override
    public void onDeleteItem(int itemId) {
        if (noteItems == null || adapter == null) return;
        NoteItem noteItem = null;
        // Finds the first note whose dictionary item has the given id; at most one row is removed.
        for (NoteItem item : noteItems) {
            if (item.dictItem.id == itemId) {
                noteItem = item;
                break;
            }
        }
        if (noteItem != null) {
            noteItems.remove(noteItem);
            adapter.notifyDataSetChanged();
            updateResultLayout(noteItems.size());
        }
    }

    private void clearNotes() {
        // The database is cleared only after the user confirms.
        Helper.promptConfirmationDialog(R.string.action_confirmation_dialog_message, 0, getContext(), true, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                long result = db.clearNotes();
                // A result of -1 or less means the clear did not happen, so the list is left as it
                // is.
                if (result <= -1) return;
                // The size is taken before clearing because notifyItemRangeRemoved needs the count
                // of rows that were removed.
                int prevSize = noteItems.size();
                if (noteItems != null) {
                    noteItems.clear();
                }
                if (newNoteItems != null) {
                    newNoteItems.clear();
                }
                adapter.notifyItemRangeRemoved(0, prevSize);
                updateResultLayout(0);
                // Any open selection refers to rows that no longer exist, so the action mode is
                // ended.
                finishActionMode();
                componentBox.sendProcess(new Action.ClearNotes(getFragmentId()));
                Helper.showSnackMessage(getView(), R.string.messages_successfully_removed, null);
            }
        });
    }

    /**
     * Discards all loaded rows, resets offset and sort to their start values and reloads the first
     * page on a worker thread.
     */
    private void renew() {
        if (noteItems != null) {
            noteItems.clear();
        }
        if (newNoteItems != null) {
            newNoteItems.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        defaultSortMenuItem.setChecked(true);
        list.scrollToPosition(0);
        startOffSet = 0;
        sortType = 0;
        new Thread(null, loadMoreListItems).start();
    }

    @Override
    public void updateResultLayout(int recordCounts) {
        if (resultLayout != null) {
            // With no records the empty-state layout shows; INVISIBLE rather than GONE keeps its
            // space in the layout when hidden.
            resultLayout.setVisibility(recordCounts == 0 ? View.VISIBLE : View.INVISIBLE);
        }

        if (clearMenuItem != null) {
            // Clear, export and TTS are disabled while the count is zero, since each of them needs
            // at least one note.
            clearMenuItem.setEnabled(recordCounts != 0);
        }

        if (exportMenuItem != null) {
            exportMenuItem.setEnabled(recordCounts != 0);
        }

        if (ttsMenuItem != null) {
            ttsMenuItem.setEnabled(recordCounts != 0);
        }

    }


    private void removeSelections() {
        // Deletes every selected note after the user confirms.
        Helper.promptConfirmationDialog(R.string.action_confirmation_dialog_message, 0, getContext(), false, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (adapter.getSelectedIds() != null && adapter.getSelectedIds().size() > 0) {
                    boolean deleted;
                    for (int p = 0; p < adapter.getSelectedIds().size(); p++) {
                        NoteAdapter.NoteItemHolder holder = (NoteAdapter.NoteItemHolder) adapter.getSelectedIds().get(p);
                        // Passing false keeps onDeleteNote from removing entries from the
                        // selection list while this loop walks it by index.
                        deleted = onDeleteNote(holder.noteItem, false);
                        if (deleted) {
                            // Only notes whose database delete succeeded are removed from the
                            // shown list.
                            noteItems.remove(holder.noteItem);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                finishActionMode();
                Helper.showSnackMessage(getView(), R.string.messages_successfully_removed, null);
            }
        });
    }

    private void exportSelectedItems() {
        // Only the selected notes are exported, in selection-list order.
        if (adapter.getSelectedIds() == null || adapter.getSelectedIds().size() == 0)
            return;
        int[] itemIds = new int[adapter.getSelectedIds().size()];
        for (int i = 0; i < itemIds.length; i++) {
            itemIds[i] = adapter.getSelectedIds().get(i).noteItem.dictItem.id;
        }

        ExportDialog fragment = ExportDialog.newInstance(itemIds);
        fragment.getLifecycle().addObserver(componentBox);
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                fragment.show(getFragmentManager(), "export_dialog");
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_NOTE, AnalyticHelper.ACTION.EXPORT_DLG, getContext());
    }

    private void listenSelectedItems() {
        // Only the selected notes are sent to the TTS dialog, in selection-list order.
        if (adapter.getSelectedIds() == null || adapter.getSelectedIds().size() == 0) return;
        int itemIds[] = new int[adapter.getSelectedIds().size()];
        for (int i = 0; i < itemIds.length; i++) {
            itemIds[i] = adapter.getSelectedIds().get(i).noteItem.dictItem.id;
        }
        if (itemIds.length > 0) {
            DialogTextToSpeech ttsFragment = DialogTextToSpeech.newInstance(itemIds);
            ttsFragment.getLifecycle().addObserver(componentBox);
            if (getActivity() != null && !getActivity().isFinishing()) {
                try {
                    ttsFragment.show(getFragmentManager(), "tts_dialog");
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_NOTE, AnalyticHelper.ACTION.TTS_PLAYER, getContext());
        }
    }

    /**
     * Reloads from offset 0 with the current sortType; the shown list is emptied first so the
     * fetched page replaces it.
     */
    private void updateList() {
        if (noteItems != null) noteItems.clear();
        if (newNoteItems != null) newNoteItems.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        startOffSet = 0;
        list.scrollToPosition(0);
        new Thread(null, loadMoreListItems).start();
    }

    /**
     * Updates the action mode title, or finishes it when nothing is selected
     */
    private void updateActionMode() {
        // Called after a selection change from outside the action mode's own handlers; a count of
        // 0 ends the mode, otherwise the title shows the count.
        boolean hasCheckedItems = adapter.getSelectedCount() > 0;
        if (hasCheckedItems && mActionMode != null) {
            mActionMode.setTitle(String.valueOf(adapter.getSelectedCount()));
            return;
        }
        if (!hasCheckedItems && mActionMode != null) {
            mActionMode.finish();
        }
    }

//---------------------------ListItemInterface Methods--------------------------------------------------------------------

    /**
     * Listener used to catch if user press checkbox item
     */
    @Override
    public void onCheckBoxClicked(NoteAdapter.NoteItemHolder noteItemHolder) {
        // Checkbox taps only change the selection while the action mode is open; otherwise they
        // are ignored.
        if (mActionMode != null) {
            onListItemSelect(noteItemHolder);
        }
    }

    /**
     * List item long click
     *
     * @param noteItemHolder used to select from list
     */
    @Override
    public void onListItemSelect(NoteAdapter.NoteItemHolder noteItemHolder) {
        // Toggles the row, then starts the action mode on the first selection or ends it when
        // nothing is left selected.
        adapter.toggleSelectionItem(noteItemHolder);
        boolean hasCheckedItems = adapter.getSelectedCount() > 0;
        if (hasCheckedItems && mActionMode == null) {
            mActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionModeCallback());
            // Redraws every row once when the mode starts.
            adapter.notifyDataSetChanged();
        } else if (!hasCheckedItems && mActionMode != null)
            mActionMode.finish();

        if (mActionMode != null) {
            // The title is the number of selected rows.
            mActionMode.setTitle(String.valueOf(adapter.getSelectedCount()));
        }
    }

    /**
     * Action mode callback
     */
    private class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            int itemId = menuItem.getItemId();
            if (itemId == R.id.action_mode_bookmark) {
                addItemsToBookmark();
            } else if (itemId == R.id.action_mode_delete) {
                removeSelections();
            } else if (itemId == R.id.action_mode_export) {
                exportSelectedItems();
            } else if (itemId == R.id.action_mode_tts) {
                listenSelectedItems();
            } else if (itemId == R.id.action_mode_favorite) {
                addFavoriteItems();
            }
            return true;
        }

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            actionMode.getMenuInflater().inflate(R.menu.action_mode_selected_menu_v2, menu);
            // Each action is hidden when its feature is unsupported or its target page is hidden,
            // so the handlers below only run for visible items.
            if (!Configuration.isTtsSupport(getActivity())) {
                menu.findItem(R.id.action_mode_tts).setVisible(false);
            }
            if (!Configuration.getPageVisibility(getContext(), Configuration.FAVORITE_PAGE_ID)) {
                menu.findItem(R.id.action_mode_favorite).setVisible(false);
            }
            if(!Configuration.getPageVisibility(getContext(), Configuration.BOOKMARK_PAGE_ID)){
                menu.findItem(R.id.action_mode_bookmark).setVisible(false);
            }
            if (!Configuration.isExportSupport(getActivity())) {
                menu.findItem(R.id.action_mode_export).setVisible(false);
            }
            // Tells componentBox that the action mode is open and has it resize the description
            // view.
            componentBox.setEnableActionMode(true);
            componentBox.descriptionViewUpdateSize();
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        /**
         * Runs however the mode ends: it restores componentBox, clears the adapter's selection and
         * drops mActionMode so the next selection starts a new mode.
         */
        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            if (componentBox != null) {
                componentBox.setEnableActionMode(false);
                componentBox.descriptionViewUpdateSize();
            }
            adapter.removeSelection();
            {
                if (mActionMode != null) {
                    mActionMode = null;
                }
            }
        }
    }

    private void addItemsToBookmark() {
        if (adapter.getSelectedIds() == null || adapter.getSelectedIds().size() == 0)
            return;
        // Ids are taken in reverse selection-list order. Example: selection [A, B, C] gives ids
        // [C, B, A].
        int itemIds[] = new int[adapter.getSelectedIds().size()];
        for (int i = 0; i < itemIds.length; i++) {
            itemIds[i] = adapter.getSelectedIds().get(itemIds.length - 1 - i).noteItem.dictItem.id;
        }

        BookmarkManager managerFragment = BookmarkManager.newInstance(itemIds, BookmarkManager.ACTION_TYPE.ADD_ITEMS);
        managerFragment.getLifecycle().addObserver(componentBox);
        // On acceptance the selection is cleared and the action mode ends.
        managerFragment.setListener(new BookmarkManager.Listener() {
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
                managerFragment.show(getFragmentManager(), "bookmark_dialog");
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    private void addFavoriteItems() {

        // Marks each selected item as a favorite, walking the selection list in reverse order.
        if (adapter.getSelectedIds() == null || adapter.getSelectedIds().size() <= 0)
            return;

        int size = adapter.getSelectedIds().size();
        DictItem dictItem;

        for (int i = 0; i < size; i++) {
            dictItem = adapter.getSelectedIds().get(size - 1 - i).noteItem.dictItem;
            // Notes without a dictionary item are skipped.
            if (dictItem == null) continue;

            // The in-memory flag is set and other pages are told only when the database reports
            // FAV_UPDATE.
            if (db.updateFavorite(dictItem.id, true) == DatabaseHelper.FAV_UPDATE) {
                dictItem.favorite = 1;
                componentBox.sendProcess(new Action.AddFavorite(getFragmentId(), dictItem));
            }
        }

        // Ends the action mode, then redraws all rows so the favorite state shows.
        mActionMode.finish();
        adapter.notifyDataSetChanged();
        Helper.showSnackMessage(getView(), R.string.messages_successfully_added, null);

    }
}
