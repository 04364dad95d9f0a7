/*
 * Shows the user's bookmarks and, once one is picked, the dictionary items saved in it, on one
 * screen with two RecyclerViews that are swapped by short fade and scale animations. The field
 * activeBookmark decides the mode: null means the bookmark list is shown, and non-null means that
 * bookmark's items are shown. A toolbar spinner mirrors the bookmark list behind a header entry at
 * position 0, and selecting an entry is the one path that opens a bookmark or returns to the list;
 * clicks and the back button only move the spinner selection. Database reads run off the UI thread
 * and fill the shared bookmarks and items lists, then adapters are built or notified on the UI
 * thread. Event callbacks for bookmarks, items and notes patch those lists in place, and selecting
 * items starts a support ActionMode whose menu acts on the selection.
 */
package com.bravolor.mainmodel.screen.bookmark;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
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
import com.bravolor.mainmodel.helper.db.Enums;
import com.bravolor.mainmodel.helper.training.Manager;
import com.bravolor.mainmodel.others.GetItemsAsysn;
import com.bravolor.mainmodel.pages.DialogTextToSpeech;
import com.bravolor.mainmodel.screen.export.ExportDialog;
import com.bravolor.mainmodel.screen.note.NoteItem;
import com.bravolor.mainmodel.screen.training.ManagerV2;
import com.bravolor.mainmodel.screen.training.Set;
import com.bravolor.model.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

/**
 * Built with PageBookmark.this by both adapters, so row clicks, selections and renames come back
 * here. The overridden on* handlers keep the in-memory lists and adapters in step with database
 * changes, and each one returns early while the lists or adapters they touch are still null.
 */
public class PageBookmark extends FragmentConnection implements BookmarkAdapter.Listener {
    /**
     * Non-null only while the multi-select bar is on screen. It is created in startActionMode and
     * onListItemSelect, and set back to null in finishActionMode, in onDestroyActionMode and in
     * the BookmarkManager accept listener.
     */
    private ActionMode mActionMode;

    RecyclerView recyclerView;
    RecyclerView itemRecyclerView;

    /**
     * Backing list of the toolbar spinner: index 0 is the header with id -1, and each later entry
     * carries one bookmark id. SpinnerItem equality compares the id alone, so lookups build a
     * throwaway SpinnerItem with an empty label.
     */
    List<SpinnerItem> spinnerItems = new ArrayList<>();
    /**
     * Created in initSpinnerOnToolbar, and only when the activity has a layout inflater. Handlers
     * that edit spinnerItems call notifyDataSetChanged on it afterwards.
     */
    ArrayAdapter<SpinnerItem> spinnerAdapter;

    /**
     * The bookmark whose items are on screen, taken from the bookmarks list. Item handlers return
     * early while it is null, and showBookmarks resets it to null only when its fade-out animation
     * ends.
     */
    private Bookmark activeBookmark;

    LinearLayout resultLayout;
    ImageView resultImageView;

    /**
     * Stays null until the background load in onCreate finishes, which is why most handlers check
     * it first. If the query throws, it is set to an empty list instead.
     */
    List<Bookmark> bookmarks;
    /**
     * Holds the active bookmark's items, loaded in the background by showBookmarkItems or
     * onSpinnerItemSelected. It is null while the bookmark list is shown, and the spinner listener
     * uses that null to pick the animated path.
     */
    List<DictItem> items;

    /**
     * Actions for the bookmark-list mode. updateOptionsMenu shows them when no bookmark is active
     * and hides them otherwise.
     */
    MenuItem bookmarkSortMenuItem;
    MenuItem bookmarkAddMenuItem;
    MenuItem bookmarkRenewItem;

    /**
     * Actions for the item mode. The export, training and quiz fields are assigned in onCreateMenu
     * only when that feature is enabled, so code that uses them checks for null.
     */
    private MenuItem bookmarkItemsSortMenuItem;
    private MenuItem bookmarkItemsExportMenuItem;
    MenuItem bookmarkItemsTrainingMenuItem;
    MenuItem bookmarkItemsQuizMenuItem;
    MenuItem bookmarkItemsTtsMenuItem;
    MenuItem bookmarkEdit;
    MenuItem bookmarkClearItems;
    MenuItem bookmarkRemove;
    MenuItem bookmarkItemsSelectAll;

    /**
     * The date-descending radio entries in the two sort groups. They are re-checked when the list
     * is reloaded or a bookmark is opened, to match the order the data arrives in.
     */
    MenuItem bookmarksDefaultSortTypeMenuItem;
    MenuItem bookmarkItemsDefaultSortTypeMenuItem;

    DatabaseHelper db;
    BookmarkAdapter bookmarkAdapter;
    BookmarkItemAdapter itemAdapter;

    Spinner toolbarTitleSpinner;
    /**
     * Cached toolbar view. The first successful initSpinnerOnToolbar call inflates it, later calls
     * only re-attach it, and onCreate clears it so a new fragment builds a fresh spinner.
     */
    private View toolbarCustomView = null;

    private static Fragment fragment;

    public static Fragment newInstance() {
        return new PageBookmark();
    }

    public static void finish() {
    }

    @Override
    public void customizeToolbar() {
        Timber.v("bug1: customizeToolbar");
        super.customizeToolbar();

        // super.customizeToolbar runs first so that the custom spinner view is installed over the
        // default toolbar setup.
        initSpinnerOnToolbar();
    }

    /**
     * Puts a bookmark spinner in place of the toolbar title. It is called from both
     * customizeToolbar and onCreateMenu, so it must be safe to run more than once.
     */
    private void initSpinnerOnToolbar() {
        Timber.v("bug1: initSpinnerOnToolbar");
        // Bails out until the bookmark load has finished. A menu built before then leaves the
        // default title, and the next customizeToolbar or onCreateMenu call builds the spinner.
        if (componentBox == null || componentBox.getSupportActionBar() == null || this.bookmarks == null) {
            return;
        }

        // The custom-view display is turned on and the plain title turned off, so that only the
        // spinner shows in the title area.
        componentBox.getSupportActionBar().setDisplayShowCustomEnabled(true);
        componentBox.getSupportActionBar().setDisplayShowTitleEnabled(false);

        // When the view already exists it is only re-attached. Reusing it keeps the spinner's
        // adapter, listener and current selection, so a menu rebuild does not jump back to the
        // header.
        if (toolbarCustomView != null) {
            componentBox.getSupportActionBar().setCustomView(toolbarCustomView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return;
        }

        toolbarCustomView = LayoutInflater.from(getContext()).inflate(R.layout.toolbar_bookmark_custom_view, null);
        toolbarTitleSpinner = toolbarCustomView.findViewById(R.id.bookmark_toolbar_spinner);
        View downImageView = toolbarCustomView.findViewById(R.id.bookmark_toolbar_down_icon);

        componentBox.getSupportActionBar().setCustomView(toolbarCustomView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Header first, then one entry per bookmark in the current list order. Later sorting does
        // not reorder these entries, so every lookup goes by bookmark id rather than by position.
        spinnerItems.clear();
        spinnerItems.add(new SpinnerItem(-1, getString(R.string.nav_bookmark_title)));
        for (Bookmark bookmark : bookmarks) {
            spinnerItems.add(new SpinnerItem(bookmark.id, bookmark.title));
        }

        // With no activity or inflater the spinner gets no adapter, and no entries are shown until
        // a later rebuild.
        if (getActivity() != null && getActivity().getLayoutInflater() != null) {
            spinnerAdapter = new ArrayAdapter<SpinnerItem>(getActivity(), R.layout.toolbar_bookmark_spinner_item, spinnerItems) {
                @Override
                public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                    View view;

                    view = getActivity().getLayoutInflater().inflate(R.layout.toolbar_bookmark_spinner_dropdown_item, parent,false);

                    TextView textView = view.findViewById(android.R.id.text1);
                    textView.setText(spinnerItems.get(position).label);
                    // Bolds the entry that is currently selected. For example, with a bookmark
                    // open at position 3, only row 3 of the drop-down is bold.
                    textView.setTypeface(null, position == toolbarTitleSpinner.getSelectedItemPosition() ? Typeface.BOLD : 0);

                    return view;
                }

                @Override
                public @NonNull View getView(int position, View convertView, @NonNull ViewGroup parent) {
                    // Returns a blank view while the fragment is detached, so the spinner can
                    // still draw without an inflater.
                    if (getActivity() == null || getActivity().getLayoutInflater() == null) {
                        return new View(getContext());
                    }

                    View view;

                    view = getActivity().getLayoutInflater().inflate(R.layout.toolbar_bookmark_spinner_item, parent,false);

                    TextView titleTextView = view.findViewById(android.R.id.text1);
                    titleTextView.setText(spinnerItems.get(position).label);

                    return view;
                }
            };
            toolbarTitleSpinner.setAdapter(spinnerAdapter);
        }

        // The arrow icon next to the spinner opens the same drop-down as tapping the spinner
        // itself.
        downImageView.setOnClickListener(v -> toolbarTitleSpinner.performClick());
        toolbarTitleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any selection belongs to the list that is about to be replaced, so the action
                // mode is closed before switching.
                finishActionMode();

                // Position 0 leaves the item view only if one is open. The spinner also reports
                // position 0 when its adapter is first set, and this check keeps that report from
                // running the return animation over the list.
                if (position == 0) {
                    if (activeBookmark != null) {
                        showBookmarks();
                    }
                }
                else {
                    // A null items list means the bookmark list is on screen, so the animated
                    // transition runs. Otherwise one bookmark's items replace another's without
                    // animation.
                    if (items == null) {
                        showBookmarkItems(position);
                    }
                    else {
                        onSpinnerItemSelected(position);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Comparator body used by sortBookmarks. Name orders ignore case. Any type other than the
     * three matched constants falls through to newest first; for example, updateDate 5 against 9
     * returns 1, so the bookmark with 9 sorts ahead.
     */
    private static int compareBookmarks(int type, Bookmark left, Bookmark right) {
        if (type == Configuration.SORT_BY_NAME_ASC) {
            return left.title.compareToIgnoreCase(right.title);
        }
        else if (type == Configuration.SORT_BY_NAME_DESC) {
            return -left.title.compareToIgnoreCase(right.title);
        }
        else if (type == Configuration.SORT_BY_DATE_ASC) {
            return left.updateDate > right.updateDate ? 1 : (left.updateDate < right.updateDate ? -1 : 0);
        }
        else {
            return left.updateDate < right.updateDate ? 1 : (left.updateDate > right.updateDate ? -1 : 0);
        }
    }

    /**
     * Opens the new-bookmark dialog with no bookmark attached. If the dialog fails to show, the
     * exception is recorded instead of crashing the page.
     */
    private void create() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        try {
            SimpleBookmarkManager.show(getActivity(), SimpleBookmarkManager.TYPE_NEW, null);
        }
        catch (Exception exc) {
            FirebaseCrashlytics.getInstance().recordException(exc);
        }
    }

    /**
     * Opens the same dialog as create, but in edit mode with the active bookmark. It does nothing
     * on the list view.
     */
    public void edit() {
        if (activeBookmark == null) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        try {
            SimpleBookmarkManager.show(getActivity(), SimpleBookmarkManager.TYPE_EDIT, activeBookmark);
        }
        catch (Exception exc) {
             FirebaseCrashlytics.getInstance().recordException(exc);
        }
    }

    /**
     * Asks for confirmation, then deletes the bookmark row. Only when at least one row was deleted
     * does it clear the bookmark's items, drop the spinner and list entries, and notify other
     * pages.
     */
    public void removeBookmark(int bookmarkId) {
        Helper.promptConfirmationDialog(R.string.action_confirmation_dialog_message, 0, getContext(), true, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                int ret = db.deleteBookmark(bookmarkId);
                if (ret > 0) {
                    db.clearBookmarkItems(bookmarkId);
                    Helper.showSnackMessage(getView(), R.string.preference_text_bookmark_removed, null);

                    // The spinner entry is removed before the selection is moved. Otherwise the
                    // header selection below could still count the removed bookmark as an entry.
                    int spinnerIndex = spinnerItems.indexOf(new SpinnerItem(bookmarkId, ""));
                    if (spinnerIndex > -1) {
                        spinnerItems.remove(spinnerIndex);
                        spinnerAdapter.notifyDataSetChanged();
                    }

                    Timber.v("bug1: toolbarTitleSpinner.setSelection 5");
                    // Selecting the header goes through the spinner listener, which runs
                    // showBookmarks and resets activeBookmark and items once the animation ends.
                    toolbarTitleSpinner.setSelection(0);

                    // indexOf uses a key Bookmark built from the id, so the match depends on
                    // Bookmark.equals comparing ids. If there is no match, the list is left as it
                    // is.
                    int bookmarkIndex = bookmarks.indexOf(new Bookmark((float) bookmarkId));
                    if (bookmarkIndex > -1) {
                        bookmarks.remove(bookmarkIndex);
                        bookmarkAdapter.notifyItemRemoved(bookmarkIndex);
                    }
                    // Tells the other pages that the bookmark is gone so they can update their own
                    // copies.
                    componentBox.sendProcess(new Action.DeleteBookmark(getFragmentId(), bookmarkId));
                    AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.BOOKMARK, AnalyticHelper.ACTION.REMOVE, getContext());
                }
            }
        });
    }

    /**
     * Clears every item of one bookmark after confirmation. The database call returns the number
     * of rows removed, so a bookmark with no items gets no broadcast, snackbar or UI change.
     */
    public void removeBookmarkItems(int bookmarkId) {
        Helper.promptConfirmationDialog(R.string.action_confirmation_dialog_message, 0, getContext(), true, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                int ret = db.clearBookmarkItems(bookmarkId);
                if (ret > 0) {
                    componentBox.sendProcess(new Action.DeleteBookmarkItems(getFragmentId(), bookmarkId));

                    Helper.showSnackMessage(getView(), R.string.preference_text_bookmark_items_cleared, null);
                    int length = items.size();
                    if (items != null) {
                        items.clear();
                    }
                    // The row count is captured before clear, because the adapter must be told how
                    // many rows were removed.
                    itemAdapter.notifyItemRangeRemoved(0, length);

                    int bookmarkIndex = bookmarks.indexOf(new Bookmark((float) bookmarkId));
                    if (bookmarkIndex > -1) {
                        bookmarks.get(bookmarkIndex).itemsCount = 0;
                        bookmarkAdapter.notifyItemChanged(bookmarkIndex);
                    }

                    // An emptied bookmark shows the empty-result layout right away.
                    updateResultLayout(0);

                    AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_BOOKMARK, AnalyticHelper.ACTION.CLEAR_ITEMS, getContext());
                }
            }
        });
    }

    /**
     * Deletes only the items ticked in action mode, after confirmation. It needs both a selection
     * and an active bookmark.
     */
    private void removeBookmarkItems() {
        if (itemAdapter == null || itemAdapter.getSelectedIds() == null || itemAdapter.getSelectedIds().size() == 0) {
            return;
        }

        if (activeBookmark == null) {
            return;
        }

        Helper.promptConfirmationDialog(R.string.action_confirmation_dialog_message, 0, getContext(), true, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                for (int index = 0; index < itemAdapter.getSelectedIds().size(); index++) {
                    DictItem dictItem = itemAdapter.getSelectedIds().get(index);
                    // fromSelection is false, so onDeleteBookmarkItem does not change
                    // getSelectedIds while this loop still indexes into it.
                    long ret = onDeleteBookmarkItem(dictItem.id, dictItem.bookmarkItemId, false);
                    // An item leaves the on-screen list only if its database row was actually
                    // deleted.
                    if (ret > 0) {
                        items.remove(dictItem);
                    }
                }
                itemAdapter.notifyDataSetChanged();

                updateResultLayout(items.size());

                // onDeleteBookmarkItem already set the count to items.size() - 1 on each pass. The
                // count is written here again from the final list, so it matches what remains; for
                // example, deleting 2 of 5 leaves 3.
                int bookmarkIndex = bookmarks.indexOf(activeBookmark);
                if (bookmarkIndex > -1) {
                    bookmarks.get(bookmarkIndex).itemsCount = items.size();
                    bookmarkAdapter.notifyItemChanged(bookmarkIndex);
                }

                // Finishing triggers onDestroyActionMode, which clears the selection and resets
                // mActionMode.
                mActionMode.finish();
                Helper.showSnackMessage(getView(), R.string.messages_successfully_removed, null);
            }
        });
    }

    /**
     * Callbacks for the multi-select bar. Each menu action reads the adapter's current selection,
     * and ending the mode also clears that selection.
     */
    private class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Entries for text-to-speech, favorites, bookmarks and export are hidden when that
            // feature or page is turned off, so the dispatch below never receives them.
            mode.getMenuInflater().inflate(R.menu.action_mode_selected_menu_v2, menu);
            if (!Configuration.isTtsSupport(getActivity())) {
                menu.findItem(R.id.action_mode_tts).setVisible(false);
            }
            if (!Configuration.getPageVisibility(getContext(), Configuration.FAVORITE_PAGE_ID)) {
                menu.findItem(R.id.action_mode_favorite).setVisible(false);
            }
            if (!Configuration.getPageVisibility(getContext(), Configuration.BOOKMARK_PAGE_ID)) {
                menu.findItem(R.id.action_mode_bookmark).setVisible(false);
            }
            if (!Configuration.isExportSupport(getActivity())) {
                menu.findItem(R.id.action_mode_export).setVisible(false);
            }
            // componentBox is told that action mode is on so it can resize its description view.
            // onDestroyActionMode undoes both steps.
            componentBox.setEnableActionMode(true);
            componentBox.descriptionViewUpdateSize();
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returns false because the menu is fixed once created and nothing is changed on
            // invalidate.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int id = item.getItemId();
            if (id == R.id.action_mode_bookmark)
                addItemsToBookmark();
            else if (id == R.id.action_mode_favorite)
                addFavoriteItems();
            else if (id == R.id.action_mode_tts)
                listenSelectedItems();
            else if (id == R.id.action_mode_delete)
                removeBookmarkItems();
            else if (id == R.id.action_mode_export)
                exportSelectedItems();
            // Every click is consumed, including ids not matched above.
            return true;

        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            componentBox.setEnableActionMode(false);
            componentBox.descriptionViewUpdateSize();

            // Clearing the selection resets the row checkboxes, and setting mActionMode to null
            // lets the next long press start a new bar.
            if (itemAdapter != null) {
                itemAdapter.removeSelection();
            }
            if (mActionMode != null) {
                mActionMode = null;
            }
        }
    }

    /**
     * Shows the list-mode or item-mode actions according to activeBookmark. Each item is
     * null-checked because this can run before onCreateMenu, and some fields stay null when their
     * feature is off.
     */
    private void updateOptionsMenu() {
        if (activeBookmark != null) {
            if (bookmarkSortMenuItem != null) {
                bookmarkSortMenuItem.setVisible(false);
            }
            if (bookmarkAddMenuItem != null) {
                bookmarkAddMenuItem.setVisible(false);
            }
            if (bookmarkRenewItem != null) {
                bookmarkRenewItem.setVisible(false);
            }

            if (bookmarkItemsSortMenuItem != null) {
                bookmarkItemsSortMenuItem.setVisible(true);
            }
            if (bookmarkItemsExportMenuItem != null) {
                bookmarkItemsExportMenuItem.setVisible(true);
            }
            if (bookmarkItemsTrainingMenuItem != null) {
                bookmarkItemsTrainingMenuItem.setVisible(true);
            }
            if (bookmarkItemsQuizMenuItem != null) {
                bookmarkItemsQuizMenuItem.setVisible(true);
            }
            if (bookmarkItemsTtsMenuItem != null) {
                bookmarkItemsTtsMenuItem.setVisible(true);
            }
            if (bookmarkEdit != null) {
                bookmarkEdit.setVisible(true);
            }
            if (bookmarkClearItems != null) {
                bookmarkClearItems.setVisible(true);
            }
            if (bookmarkRemove != null) {
                bookmarkRemove.setVisible(true);
            }
            if (bookmarkItemsSelectAll != null) {
                bookmarkItemsSelectAll.setVisible(true);
            }
            // Opening a bookmark re-checks the date-descending sort, which matches the bi_id DESC
            // order stored in showBookmarkItems.
            if (bookmarkItemsDefaultSortTypeMenuItem != null) {
                bookmarkItemsDefaultSortTypeMenuItem.setChecked(true);
            }

            // Actions that need items are disabled for an empty bookmark. For example, zero items
            // greys out export, training, quiz, text-to-speech, clear and select all.
            if (bookmarkItemsExportMenuItem != null) {
                bookmarkItemsExportMenuItem.setEnabled(items != null && items.size() > 0);
            }
            if (bookmarkItemsTrainingMenuItem != null) {
                bookmarkItemsTrainingMenuItem.setEnabled(items != null && items.size() > 0);
            }
            if (bookmarkItemsQuizMenuItem != null) {
                bookmarkItemsQuizMenuItem.setEnabled(items != null && items.size() > 0);
            }
            if (bookmarkItemsTtsMenuItem != null) {
                bookmarkItemsTtsMenuItem.setEnabled(items != null && items.size() > 0);
            }
            if (bookmarkClearItems != null) {
                bookmarkClearItems.setEnabled(items != null && items.size() > 0);
            }
            if (bookmarkItemsSelectAll != null) {
                bookmarkItemsSelectAll.setEnabled(items != null && items.size() > 0);
            }
        }
        else {
            if (bookmarkSortMenuItem != null) {
                bookmarkSortMenuItem.setVisible(true);
            }
            if (bookmarkAddMenuItem != null) {
                bookmarkAddMenuItem.setVisible(true);
            }
            if (bookmarkRenewItem != null) {
                bookmarkRenewItem.setVisible(true);
            }

            if (bookmarkItemsSortMenuItem != null) {
                bookmarkItemsSortMenuItem.setVisible(false);
            }
            if (bookmarkItemsExportMenuItem != null) {
                bookmarkItemsExportMenuItem.setVisible(false);
            }
            if (bookmarkItemsTrainingMenuItem != null) {
                bookmarkItemsTrainingMenuItem.setVisible(false);
            }
            if (bookmarkItemsQuizMenuItem != null) {
                bookmarkItemsQuizMenuItem.setVisible(false);
            }
            if (bookmarkItemsTtsMenuItem != null) {
                bookmarkItemsTtsMenuItem.setVisible(false);
            }
            if (bookmarkEdit != null) {
                bookmarkEdit.setVisible(false);
            }
            if (bookmarkClearItems != null) {
                bookmarkClearItems.setVisible(false);
            }
            if (bookmarkRemove != null) {
                bookmarkRemove.setVisible(false);
            }
            if (bookmarkItemsSelectAll != null) {
                bookmarkItemsSelectAll.setVisible(false);
            }
        }
    }

    /**
     * Adds a bookmark created elsewhere. It is ignored until the list, the spinner and their
     * adapters all exist.
     */
    @Override
    public void onAddBookmark(Bookmark bookmark) {
        if (bookmarks == null || bookmarkAdapter == null || spinnerItems == null || spinnerAdapter == null) {
            return;
        }

        // The bookmark goes to the top of the list and to spinner index 1, just after the header,
        // so both places show it first.
        recyclerView.scrollToPosition(0);
        bookmarks.add(0, bookmark);
        bookmarkAdapter.notifyDataSetChanged();

        spinnerItems.add(1, new SpinnerItem(bookmark.id, bookmark.title));
        spinnerAdapter.notifyDataSetChanged();

        // The empty-result layout follows the bookmark count only on the list view; the item view
        // keeps its own empty state.
        if (activeBookmark == null) {
            updateResultLayout(bookmarks.size());
        }
    }

    /**
     * Finds the item by DictItem equality and clears its edited flag. Nothing happens while the
     * bookmark list is shown.
     */
    @Override
    public void onRestoreItemDescription(DictItem dictItem) {
        if (activeBookmark == null) {
            return;
        }
        if (items == null || itemAdapter == null || bookmarkAdapter == null) {
            return;
        }

        int itemIndex = items.indexOf(dictItem);
        if (itemIndex > -1) {
            items.get(itemIndex).isEdited = false;
            itemAdapter.notifyItemChanged(itemIndex);
        }

    }

    /**
     * Marks the matching item as edited and redraws that row. onUpdateItemDescription below does
     * the same.
     */
    @Override
    public void onEditItemDescription(DictItem dictItem) {
        if (activeBookmark == null) {
            return;
        }

        if (items == null || itemAdapter == null || bookmarkAdapter == null) {
            return;
        }

        int itemIndex = items.indexOf(dictItem);
        if (itemIndex > -1) {
            items.get(itemIndex).isEdited = true;
            itemAdapter.notifyItemChanged(itemIndex);
        }
    }

    @Override
    public void onUpdateItemDescription(DictItem dictItem) {
        if (activeBookmark == null) {
            return;
        }
        if (items == null || itemAdapter == null || bookmarkAdapter == null) {
            return;
        }

        int itemIndex = items.indexOf(dictItem);
        if (itemIndex > -1) {
            items.get(itemIndex).isEdited = true;
            itemAdapter.notifyItemChanged(itemIndex);
        }
    }

    /**
     * Re-reads the display style in both adapters and rebinds every visible row. The item adapter
     * is refreshed only while a bookmark is open.
     */
    @Override
    public void onUpdateViews() {
        if (bookmarkAdapter != null && bookmarks != null) {
            bookmarkAdapter.updateStyle();
            bookmarkAdapter.notifyItemRangeChanged(0, bookmarks.size());
        }
        if (activeBookmark != null) {
            if (itemAdapter != null && items != null) {
                itemAdapter.updateStyle();
                itemAdapter.notifyItemRangeChanged(0, items.size());
            }
        }
    }

    /**
     * Builds a key DictItem from the note's item id, so the matching row gets its note marker.
     */
    @Override
    public void onAddNote(NoteItem note) {
        if (note == null) {
            return;
        }

        if (activeBookmark == null) {
            return;
        }
        if (items == null || itemAdapter == null || bookmarkAdapter == null) {
            return;
        }

        int itemIndex = items.indexOf(new DictItem(note.getItemId()));
        if (itemIndex > -1) {
            items.get(itemIndex).hasNote = true;
            itemAdapter.notifyItemChanged(itemIndex);
        }
    }

    /**
     * Clears every note marker, and notifies only the rows that had one.
     */
    @Override
    public void onClearNotes() {
        if (activeBookmark == null) {
            return;
        }
        if (items == null) {
            return;
        }
        if (itemAdapter == null || bookmarkAdapter == null) {
            return;
        }

        for (int index = 0; index < items.size(); index++) {
            DictItem dictItem = items.get(index);
            if (dictItem.hasNote) {
                dictItem.hasNote = false;
                itemAdapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    public void onDeleteNote(NoteItem note) {
        if (note == null) {
            return;
        }

        if (activeBookmark == null) {
            return;
        }
        if (items == null || itemAdapter == null || bookmarkAdapter == null) {
            return;
        }

        int itemIndex = items.indexOf(new DictItem(note.getItemId()));
        if (itemIndex > -1) {
            items.get(itemIndex).hasNote = false;
            itemAdapter.notifyItemChanged(itemIndex);
        }
    }

    /**
     * Opens a bookmark only indirectly. It selects the spinner entry with the same id, and the
     * spinner listener then loads the items; for example, bookmark id 7 at list position 2 may sit
     * at spinner index 3.
     */
    @Override
    public void onBookmarkItemClicked(int position) {
        if (toolbarTitleSpinner == null) {
            return;
        }

        // The app bar is expanded so the spinner title is visible after the switch.
        if (componentBox != null) {
            componentBox.setAppBarExpanded(true, true);
        }

        Bookmark bookmarkItem = bookmarks.get(position);
        int index = spinnerItems.indexOf(new SpinnerItem(bookmarkItem.id, ""));
        if (index > -1) {
            Timber.v("bug1: toolbarTitleSpinner.setSelection 1");
            toolbarTitleSpinner.setSelection(index);
        }
    }

    /**
     * Returns true when the database update touched at least one row.
     */
    @Override
    public boolean onRenameBookmark(Bookmark bookmark) {
        return db.renameBookmark(bookmark) > 0;
    }

    /**
     * Copies the new title, color and create date into three places: the active bookmark, its
     * spinner label and its list entry. The active bookmark is updated separately because it is
     * matched by id, not by list position.
     */
    @Override
    public void onUpdateBookmark(Bookmark bookmark) {
        if (bookmarks == null || bookmarkAdapter == null || spinnerItems == null || spinnerAdapter == null) {
            return;
        }

        if (activeBookmark != null && activeBookmark.id == bookmark.id) {
            activeBookmark.color = bookmark.color;
            activeBookmark.title = bookmark.title;
            activeBookmark.createDate = bookmark.createDate;
        }

        int spinnerIndex = spinnerItems.indexOf(new SpinnerItem(bookmark.id, ""));
        if (spinnerIndex > -1) {
            spinnerItems.get(spinnerIndex).label = bookmark.title;
            spinnerAdapter.notifyDataSetChanged();
        }

        int index = bookmarks.indexOf(bookmark);
        if (index > -1) {
            bookmarks.get(index).title = bookmark.title;
            bookmarks.get(index).color = bookmark.color;
            bookmarks.get(index).createDate = bookmark.createDate;
            bookmarkAdapter.notifyItemChanged(index);
        }
    }

    /**
     * While a bookmark is open, back returns to the list by selecting the header and returns
     * false. On the list view it returns true.
     */
    @Override
    public boolean onBackPressed() {
        Timber.v("bug1: onBackPressed");
        if (activeBookmark != null) {
            if (toolbarTitleSpinner != null) {
                Timber.v("bug1: toolbarTitleSpinner.setSelection 2");
                toolbarTitleSpinner.setSelection(0);
            }
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Deletes one bookmark item row and returns the result of the database call, or -1 when no
     * bookmark is open. It does not remove the item from items; the caller does that.
     */
    @Override
    public long onDeleteBookmarkItem(int homeId, int bookmarkItemId, boolean fromSelection) {
        if (activeBookmark == null) {
            return -1;
        }
        int ret = db.deleteBookmarkItem(bookmarkItemId);
        if (ret > 0) {
            componentBox.sendProcess(new Action.DeleteBookmarkItem(getFragmentId(), activeBookmark.id, homeId));
            // Used for a single delete from a row. If that item was also ticked, it is taken out
            // of the selection and the action mode title is updated, or the mode ends when nothing
            // is left.
            if (fromSelection && mActionMode != null && itemAdapter.getSelectedIds() != null && itemAdapter.getSelectedIds().size() > 0 && itemAdapter.getSelectedIds().contains(new DictItem(homeId))) {
                itemAdapter.getSelectedIds().remove(new DictItem(homeId));
                updateActionMode();
            }

            int bookmarkIndex = bookmarks.indexOf(activeBookmark);
            if (bookmarkIndex > -1) {
                // The count is items.size() - 1 because the caller removes the item only after
                // this returns, and it is clamped at 0. For example, 5 items give a count of 4.
                bookmarks.get(bookmarkIndex).itemsCount = items.size() - 1 < 0 ? 0 : items.size() - 1;
                bookmarkAdapter.notifyItemChanged(bookmarkIndex);
            }
        }

        return ret;
    }

    /**
     * Clears every bookmark. The spinner shrinks to just the header, its selection moves there,
     * and the empty-result layout is shown.
     */
    @Override
    public void onClearBookmarks() {
        if (bookmarks == null || bookmarkAdapter == null || spinnerItems == null || spinnerAdapter == null || toolbarTitleSpinner == null) {
            return;
        }

        int length = bookmarks.size();
        bookmarks.clear();

        // Uses the length captured before clear, so the adapter is told how many rows went away.
        bookmarkAdapter.notifyItemRangeRemoved(0, length);

        if (items != null) {
            items.clear();
        }

        spinnerItems.clear();
        spinnerItems.add(new SpinnerItem(-1, getString(R.string.nav_bookmark_title)));
        spinnerAdapter.notifyDataSetChanged();
        Timber.v("bug1: toolbarTitleSpinner.setSelection 4");
        toolbarTitleSpinner.setSelection(0);
        updateResultLayout(0);
    }

    /**
     * Closes any action mode and starts the return to the list view. The fields reset by
     * showBookmarks change only when its animation finishes.
     */
    @Override
    public void onDestroy() {
        Timber.v("bug1: onDestroy");
        super.onDestroy();

        finishActionMode();
        showBookmarks();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        Timber.v("bug1: onCreate");

        // Each new instance starts on the list view and builds a new toolbar spinner.
        activeBookmark = null;

        toolbarCustomView = null;
        setFragmentCreated(true);
        db = DatabaseHelper.newInstance(getActivity(), null);

        // Loads all bookmarks on a background thread and builds the list adapter on the UI thread
        // afterwards.
        new GetItemsAsysn() {
            @Override
            protected String doInBackground(String... params) {
                try
                {
                    bookmarks = db.getBookmarks();
                }
                catch (Exception e)
                {
                    bookmarks = new ArrayList<>();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Shows the database error message whenever the helper has an error listener set.
                if (db != null && db.databaseErrorListener != null)
                {
                    db.databaseErrorListener.onShowErrorMessage();
                }
                // The adapter is created only while attached. If the view does not exist yet,
                // onCreateView attaches the adapter once it is created.
                if (getActivity() != null) {
                    bookmarkAdapter = new BookmarkAdapter(getActivity(), PageBookmark.this, bookmarks);
                    if (recyclerView != null) {
                        recyclerView.setAdapter(bookmarkAdapter);
                    }
                    updateResultLayout(bookmarks.size());
                }

            }
        }.execute("");
    }

    /**
     * Both RecyclerViews come from one layout. The bookmark list gets its adapter here if the load
     * has finished, and the item list gets one each time a bookmark is opened.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.page_bookmark_v2, container, false);

        resultLayout = rootView.findViewById(R.id.result_layout);
        resultImageView = rootView.findViewById(R.id.result_image_view);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        itemRecyclerView = rootView.findViewById(R.id.bookmark_items_recycler_view);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        if (bookmarkAdapter != null) {
            recyclerView.setAdapter(bookmarkAdapter);
        }

        itemRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManagerItem = new LinearLayoutManager(getActivity());
        itemRecyclerView.setLayoutManager(layoutManagerItem);

        resultImageView.setColorFilter(Configuration.getPrimaryColor(getActivity()));
        // Bookmarks may still be loading here, so a null list is treated as zero and the
        // empty-result layout shows until the load ends.
        updateResultLayout(bookmarks != null ? bookmarks.size() : 0);

        return rootView;
    }

    /**
     * One spinner entry. Equality and hash use the bookmark id only, so a label change never
     * breaks a lookup.
     */
    private class SpinnerItem {
        public int bookmarkId;
        public String label;

        SpinnerItem(int id, String label) {
            bookmarkId = id;
            this.label = label;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null || getClass() != obj.getClass())
                return false;

            SpinnerItem item = (SpinnerItem) obj;
            return this.bookmarkId == item.bookmarkId;
        }

        @Override
        public int hashCode() {
            return bookmarkId;
        }
    }

    /**
     * Marks each selected item as a favorite. Local state changes and other pages are told only
     * when the database reports FAV_UPDATE for that item.
     */
    private void addFavoriteItems() {
        if (itemAdapter == null || itemAdapter.getSelectedIds() == null || itemAdapter.getSelectedIds().size() == 0) {
            return;
        }

        int length = itemAdapter.getSelectedIds().size();
        for (int index = 0; index < length; index++) {
            DictItem dictItem = itemAdapter.getSelectedIds().get(index);
            if (dictItem != null) {
                int ret = db.updateFavorite(dictItem.id, true);
                if (ret == DatabaseHelper.FAV_UPDATE) {
                    dictItem.favorite = 1;
                    componentBox.sendProcess(new Action.AddFavorite(getFragmentId(), dictItem));
                }
            }
        }

        // Ending the action mode also clears the selection.
        mActionMode.finish();
        bookmarkAdapter.notifyDataSetChanged();
        Helper.showSnackMessage(getView(), R.string.messages_successfully_added, null);
    }

    /**
     * Exports every item of the open bookmark, in the order shown. The analytics event is logged
     * even if the dialog fails to show.
     */
    private void exportItems() {
        if (items == null) {
            return;
        }

        // ids follows the display order. For example, items [A, B] sorted by name give ids [A.id,
        // B.id].
        int[] ids = new int[items.size()];
        for (int index = 0; index < items.size(); index++) {
            ids[index] = items.get(index).id;
        }

        ExportDialog exportDialog = ExportDialog.newInstance(ids);
        exportDialog.getLifecycle().addObserver(componentBox);
        if (getActivity() != null && !getActivity().isFinishing()) {
            try
            {
                exportDialog.show(getFragmentManager(), "export_dialog");
            }
            catch (Exception exc) {
                FirebaseCrashlytics.getInstance().recordException(exc);
            }
        }

        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_BOOKMARK, AnalyticHelper.ACTION.EXPORT_DLG, getContext());
    }

    /**
     * Same as exportItems, but only the selected items are passed, in selection order.
     */
    private void exportSelectedItems() {
        if (itemAdapter == null || itemAdapter.getSelectedIds() == null || itemAdapter.getSelectedIds().size() == 0) {
            return;
        }

        int length = itemAdapter.getSelectedIds().size();
        int[] ids = new int[length];

        for (int index = 0; index < length; index++) {
            DictItem dictItem = itemAdapter.getSelectedIds().get(index);
            ids[index] = dictItem.id;
        }

        ExportDialog exportDialog = ExportDialog.newInstance(ids);
        exportDialog.getLifecycle().addObserver(componentBox);
        if (getActivity() != null && !getActivity().isFinishing()) {
            try
            {
                exportDialog.show(getFragmentManager(), "export_dialog");
            }
            catch (Exception exc) {
                FirebaseCrashlytics.getInstance().recordException(exc);
            }
        }
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_BOOKMARK, AnalyticHelper.ACTION.EXPORT_DLG, getContext());
    }

    /**
     * Same as openQuiz except for the second argument to newInstance. Failures to show the dialog
     * are recorded, and the event is still logged.
     */
    private void openTraining() {
        if (activeBookmark == null) {
            return;
        }

        // The set is given only the active bookmark's id.
        Set.BookmarkSet set = new Set.BookmarkSet();
        set.addBookmarkId(activeBookmark.id);

        try {
            ManagerV2 fragment = ManagerV2.Companion.newInstance(Manager.MODE_PREVIEW, Manager.TYPE_TRAINING, set);
            fragment.getLifecycle().addObserver(componentBox);
            fragment.show(getFragmentManager(), "set_manager");
        }catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_BOOKMARK, AnalyticHelper.ACTION.TRAINING, getContext());
    }

    private void openQuiz() {
        if (activeBookmark == null) {
            return;
        }

        Set.BookmarkSet set = new Set.BookmarkSet();
        set.addBookmarkId(activeBookmark.id);

        try {
            ManagerV2 fragment = ManagerV2.Companion.newInstance(Manager.MODE_PREVIEW, Manager.TYPE_QUIZ, set);
            fragment.getLifecycle().addObserver(componentBox);
            fragment.show(getFragmentManager(), "set_manager");
        }catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_BOOKMARK, AnalyticHelper.ACTION.QUIZ, getContext());
    }

    /**
     * Opens the bookmark picker for the selected items. The action type is ADD_ITEMS for more than
     * one item and ADD_ITEM for exactly one.
     */
    private void addItemsToBookmark() {
        if (itemAdapter == null || itemAdapter.getSelectedIds() == null || itemAdapter.getSelectedIds().size() == 0) {
            return;
        }

        int length = itemAdapter.getSelectedIds().size();

        int[] ids = new int[length];
        for (int index = 0; index < length; index++) {
            // Ids are filled in reverse selection order. For example, a selection [A, B, C] gives
            // ids [C, B, A].
            DictItem dictItem = itemAdapter.getSelectedIds().get(length - 1 - index);
            ids[index] = dictItem.id;
        }

        BookmarkManager managerBottomDialog = BookmarkManager.newInstance(ids, length > 1 ? BookmarkManager.ACTION_TYPE.ADD_ITEMS : BookmarkManager.ACTION_TYPE.ADD_ITEM);
        managerBottomDialog.getLifecycle().addObserver(componentBox);
        managerBottomDialog.setListener(new BookmarkManager.Listener() {
            @Override
            public void onAcceptedEvent() {
                if (itemAdapter != null) {
                    itemAdapter.removeSelection();
                }
                if (mActionMode != null) {
                    mActionMode.finish();
                    mActionMode = null;
                }

                Helper.showSnackMessage(getView(), R.string.messages_successfully_added, null);
            }
        });
        if (getActivity() != null && !getActivity().isFinishing()) {
            try
            {
                managerBottomDialog.show(getFragmentManager(), "bookmark_dialog");
            }
            catch (Exception exc) {
                FirebaseCrashlytics.getInstance().recordException(exc);
            }
        }
    }

    /**
     * Plays the selected items through the text-to-speech dialog, in selection order.
     */
    private void listenSelectedItems() {
        if (itemAdapter == null || itemAdapter.getSelectedIds() == null || itemAdapter.getSelectedIds().size() == 0) {
            return;
        }

        int length = itemAdapter.getSelectedIds().size();
        int[] ids = new int[length];

        for (int index = 0; index < length; index++) {
            DictItem dictItem = itemAdapter.getSelectedIds().get(index);
            ids[index] = dictItem.id;
        }

        if (length > 0) {
            DialogTextToSpeech fragment = DialogTextToSpeech.newInstance(ids);
            fragment.getLifecycle().addObserver(componentBox);
            if (getActivity() != null && !getActivity().isFinishing()) {
                try
                {
                    fragment.show(getFragmentManager(), "tts_dialog");
                }
                catch (Exception exc) {
                    FirebaseCrashlytics.getInstance().recordException(exc);
                }
            }
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_BOOKMARK, AnalyticHelper.ACTION.TTS_PLAYER, getContext());
        }
    }

    /**
     * Plays every item of the open bookmark. No dialog opens for an empty bookmark.
     */
    private void listenItems() {
        if (items == null) {
            return;
        }

        int length = items.size();
        int[] ids = new int[length];

        for (int index = 0; index < items.size(); index++) {
            ids[index] = items.get(index).id;
        }

        if (length > 0) {
            DialogTextToSpeech fragment = DialogTextToSpeech.newInstance(ids);
            fragment.getLifecycle().addObserver(componentBox);
            if (getActivity() != null && !getActivity().isFinishing()) {
                try
                {
                    fragment.show(getFragmentManager(), "tts_dialog");
                }
                catch (Exception exc) {
                    FirebaseCrashlytics.getInstance().recordException(exc);
                }
            }
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_BOOKMARK, AnalyticHelper.ACTION.TTS_PLAYER, getContext());
        }
    }

    /**
     * Adds each item not already selected. Each pass calls startActionMode, which creates the bar
     * on the first pass and then only refreshes the title, so the final title shows the full
     * count.
     */
    private void selectAll() {
        if (items == null || itemAdapter == null || items.size() == 0) {
            return;
        }

        for (DictItem dictItem : items) {
            if (!itemAdapter.getSelectedIds().contains(dictItem)) {
                itemAdapter.getSelectedIds().add(dictItem);
            }
            startActionMode();
        }
    }

    /**
     * Reloads bookmarks from the database on a plain thread. The list is cleared at once, and the
     * new rows are applied on the UI thread.
     */
    private void renew() {
        if (bookmarks == null || bookmarkAdapter == null || recyclerView == null) {
            return;
        }

        bookmarks.clear();
        bookmarkAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);

        // The reload returns rows in the database's default order, so the date-descending sort
        // entry is checked again.
        bookmarksDefaultSortTypeMenuItem.setChecked(true);

           Log.v("jordan", "jordanbookmark: 2");
        Runnable r = new Runnable() {
            @Override
            public void run()
            {
                Log.v("jordan", "jordanbookmark: 3");
                Log.v("jordan", "jordanbookmark: 3. db" + ( db == null));
                Log.v("jordan", "jordanbookmark: 3. bookmarks" + ( bookmarks == null));
                Log.v("jordan", "jordanbookmark: 3. getActivity()" + ( getActivity() == null));
                Log.v("jordan", "jordanbookmark: 3. spinnerItems" + ( spinnerItems == null));
                // The check runs on the worker thread so that a detached fragment makes no
                // database call and posts nothing.
                if (db == null || bookmarks == null || bookmarkAdapter == null || getActivity() == null || spinnerItems == null)
                {
                    return;
                }

                List<Bookmark> newItems = new ArrayList<>();

                 Log.v("jordan", "jordanbookmark: 4");
                try
                {
                    newItems = db.getBookmarks();
                    Log.v("jordan", "jordanbookmark: 5: " + newItems.size());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                final List<Bookmark> loadedItems = newItems;
                // The header label is read before the UI-thread hop, while the fragment is known
                // to be attached.
                final String headerLabel = getString(R.string.nav_bookmark_title);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        // bookmarks was cleared before the thread started, so addAll replaces its
                        // contents. The spinner is rebuilt header first, in the same order.
                        bookmarks.addAll(loadedItems);

                        spinnerItems.clear();
                        spinnerItems.add(new SpinnerItem(-1, headerLabel));
                        for (Bookmark bookmark : bookmarks)
                        {
                            spinnerItems.add(new SpinnerItem(bookmark.id, bookmark.title));
                        }
                         Log.v("jordan", "jordanbookmark: 6");
                        bookmarkAdapter.notifyDataSetChanged();
                        spinnerAdapter.notifyDataSetChanged();
                    }
                });
            }
        };

        new Thread(null, r).start();
    }

    /**
     * Requires a non-null itemAdapter. It starts the bar only when something is selected, and the
     * title shows the selection count.
     */
    private void startActionMode() {
        if (itemAdapter.getSelectedCount() > 0) {
            if (mActionMode == null) {
                mActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionModeCallback());
                // Rebinds all rows so they show their selection checkboxes once action mode
                // begins.
                itemAdapter.notifyDataSetChanged();
            }
            mActionMode.setTitle(String.valueOf(itemAdapter.getSelectedCount()));
        }
    }

    /**
     * Updates the title after the selection changed elsewhere, or finishes the bar when the
     * selection is empty.
     */
    private void updateActionMode() {
        Timber.v("bug1 updateActionMode");

        if (itemAdapter == null) {
            return;
        }
        boolean start = itemAdapter.getSelectedCount() > 0;
        if (start && mActionMode != null) {
            mActionMode.setTitle(String.valueOf(itemAdapter.getSelectedCount()));
        }
        if (!start && mActionMode != null) {
            mActionMode.finish();
        }
    }

    private void finishActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
            // The field is cleared here without waiting for onDestroyActionMode, so code that runs
            // straight after sees no active mode.
            mActionMode = null;
        }
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The menu is cleared before inflating so that entries are not duplicated when it is built
        // again.
        menu.clear();
        Timber.v("bug1: onCreateMenu");

        inflater.inflate(R.menu.bookmark_options_menu, menu);

        bookmarkSortMenuItem = menu.findItem(R.id.menu_bookmark_sort);
        bookmarkAddMenuItem = menu.findItem(R.id.menu_bookmark_add);
        bookmarkRenewItem = menu.findItem(R.id.menu_bookmark_renew);

        bookmarkItemsSortMenuItem = menu.findItem(R.id.menu_bookmark_items_sort);

        bookmarkItemsTtsMenuItem = menu.findItem(R.id.menu_bookmark_items_tts);

        bookmarkEdit = menu.findItem(R.id.menu_bookmark_edit);
        bookmarkClearItems = menu.findItem(R.id.menu_bookmark_clear_items);
        bookmarkRemove = menu.findItem(R.id.menu_bookmark_remove);

        bookmarkItemsSelectAll = menu.findItem(R.id.menu_bookmark_items_select_all);

        bookmarkItemsDefaultSortTypeMenuItem = menu.findItem(R.id.menu_bookmark_items_sort_by_date_desc);
        bookmarksDefaultSortTypeMenuItem = menu.findItem(R.id.menu_bookmark_sort_by_date_desc);

        // Export, training and quiz are hidden when turned off, and their fields are assigned only
        // when enabled.
        if (!Configuration.isExportSupport(getContext()))
        {
            menu.findItem(R.id.menu_bookmark_items_export).setVisible(false);
        }
        else
        {
            bookmarkItemsExportMenuItem = menu.findItem(R.id.menu_bookmark_items_export);
        }

        if (!Configuration.getPageVisibility(getContext(), Configuration.TRAINING_PAGE_ID))
        {
            menu.findItem(R.id.menu_bookmark_items_training).setVisible(false);
        }
        else
        {
            bookmarkItemsTrainingMenuItem = menu.findItem(R.id.menu_bookmark_items_training);
        }

        if (!Configuration.getPageVisibility(getContext(), Configuration.QUIZ_PAGE_ID))
        {
            menu.findItem(R.id.menu_bookmark_items_quiz).setVisible(false);
        }
        else
        {
            bookmarkItemsQuizMenuItem = menu.findItem(R.id.menu_bookmark_items_quiz);
        }

        // Visibility is applied after every field has been looked up, so the current mode shows
        // the right set.
        updateOptionsMenu();

        // The spinner is set up again here because the action bar may not have existed when
        // customizeToolbar ran.
        initSpinnerOnToolbar();

        super.onCreateMenu(menu, inflater);
    }

    /**
     * Opens the description of the tapped item, ignoring out-of-range positions.
     */
    @Override
    public void onDictItemClick(int position) {
        Timber.v("bug1: onDictItemClick start");

        if (items == null || position >= items.size()  || position < 0) {
            return;
        }

        DictItem item = items.get(position);
        if (item == null)
        {
            return;
        }
        if (activeBookmark != null) {
            // Stores the open bookmark as the last source before the description opens.
            Configuration.setLastBookmarkSource(getContext(), activeBookmark.id);
        }
        componentBox.showDescription(item.id, getFragmentId());

        Timber.v("bug1: onDictItemClick end");
    }

    /**
     * Bookmark sorts are applied in memory only. Item sorts also store a column and direction
     * under the last_bookmark_sort keys; for example, name descending stores "ii_i_title" and
     * DESC.
     */
    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem item) {
        if (item.getGroupId() == R.id.bookmark_sort_group) {
            item.setChecked(true);
            if (item.getItemId() == R.id.menu_bookmark_sort_by_date_desc) {
                sortBookmarks(Configuration.SORT_BY_DATE_DESC);
            } else if (item.getItemId() == R.id.menu_bookmark_sort_by_date_asc) {
                sortBookmarks(Configuration.SORT_BY_DATE_ASC);
            } else if (item.getItemId() == R.id.menu_bookmark_sort_by_name_desc) {
                sortBookmarks(Configuration.SORT_BY_NAME_DESC);
            } else {
                sortBookmarks(Configuration.SORT_BY_NAME_ASC);
            }
        } else if (item.getGroupId() == R.id.bookmark_items_sort_group) {
            item.setChecked(true);
            // The defaults match the date-descending case: column "bi_id" with DESC.
            String sortType = Enums.DESC;
            String sortColumn = "bi_id";

            if (item.getItemId() == R.id.menu_bookmark_items_sort_by_date_desc) {
                sortType = Enums.DESC;
                sortBookmarkItems(Configuration.SORT_BY_DATE_DESC);
            } else if (item.getItemId() == R.id.menu_bookmark_items_sort_by_date_asc) {
                sortType = Enums.ASC;
                sortBookmarkItems(Configuration.SORT_BY_DATE_ASC);
            } else if (item.getItemId() == R.id.menu_bookmark_items_sort_by_name_desc) {
                sortColumn = "ii_i_title";
                sortType = Enums.DESC;
                sortBookmarkItems(Configuration.SORT_BY_NAME_DESC);
            } else {
                sortColumn = "ii_i_title";
                sortType = Enums.ASC;
                sortBookmarkItems(Configuration.SORT_BY_NAME_ASC);
            }

            Configuration.setLastValue(getContext(), "last_bookmark_sort_column", sortColumn);
            Configuration.setLastValue(getContext(), "last_bookmark_sort_type", sortType);
        } else if (item.getItemId() == R.id.menu_bookmark_items_export) {
            exportItems();
        } else if (item.getItemId() == R.id.menu_bookmark_items_tts) {
            listenItems();
        } else if (item.getItemId() == R.id.menu_bookmark_edit) {
            edit();
        } else if (item.getItemId() == R.id.menu_bookmark_clear_items) {
            if (activeBookmark != null) {
                removeBookmarkItems(activeBookmark.id);
            }
        } else if (item.getItemId() == R.id.menu_bookmark_remove) {
            if (activeBookmark != null) {
                removeBookmark(activeBookmark.id);
            }
        } else if (item.getItemId() == R.id.menu_bookmark_items_select_all) {
            selectAll();
        } else if (item.getItemId() == R.id.menu_bookmark_renew) {
            renew();
        } else if (item.getItemId() == R.id.menu_bookmark_add) {
            create();
        } else if (item.getItemId() == R.id.menu_bookmark_items_training) {
            openTraining();
        } else if (item.getItemId() == R.id.menu_bookmark_items_quiz) {
            openQuiz();
        }
        // The superclass receives every item too, including the ones handled above.
        return super.onMenuItemSelected(item);
    }

    @Override
    public void onResume() {
        Timber.v("bug1: OnResume");
        super.onResume();
    }

    /**
     * Toggles a row's selection. The first selected row starts the bar, the last unselected row
     * finishes it, and the title follows the count.
     */
    @Override
    public void onListItemSelect(BookmarkItemAdapter.DictItemHolder holder) {
        Timber.v("bug1: onListItemSelect");

        if (holder.item == null) {
            return;
        }
        if (itemAdapter == null) {
            return;
        }

        // The toggle must happen before the count is read; otherwise the decision below would use
        // the old selection.
        itemAdapter.toggleSelectionItem(holder);

        boolean start = itemAdapter.getSelectedCount() > 0;

        if (start && mActionMode == null) {
            mActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionModeCallback());
            itemAdapter.notifyDataSetChanged();
        } else if (!start && mActionMode != null) {
            mActionMode.finish();
        }
        if (mActionMode != null) {
            mActionMode.setTitle(String.valueOf(itemAdapter.getSelectedCount()));
        }
    }

    /**
     * Shows the empty-result layout for a count of 0. Otherwise it is made INVISIBLE, which keeps
     * its layout space.
     */
    public void updateResultLayout(int count) {
        if (resultLayout != null) {
            resultLayout.setVisibility(count == 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void updateResultLayout() {
        Timber.v("bug1: updateResultLayout");
        if (itemAdapter != null){
            updateResultLayout(itemAdapter.getItemCount());
        }
    }

    /**
     * Checkbox taps only change the selection while the bar is open; the first selection has to
     * come through onListItemSelect.
     */
    @Override
    public void onCheckBoxClicked(BookmarkItemAdapter.DictItemHolder holder) {
        if (mActionMode != null) {
            this.onListItemSelect(holder);
        }
    }

    @Override
    public int getFragmentId() {
        return Configuration.BOOKMARK_PAGE_ID;
    }

    /**
     * Handles every bookmark being emptied elsewhere. It returns to the list if a bookmark is open
     * and sets every count to zero.
     */
    @Override
    public void onClearBookmarkItems() {
        if (bookmarks == null || bookmarkAdapter == null || toolbarTitleSpinner == null) {
            return;
        }

        if (activeBookmark != null) {
            Timber.v("bug1: toolbarTitleSpinner.setSelection 3");
            toolbarTitleSpinner.setSelection(0);
        }

        for (Bookmark bookmark : bookmarks) {
            bookmark.itemsCount = 0;
        }
        bookmarkAdapter.notifyItemRangeChanged(0, bookmarks.size());
    }

    /**
     * Handles an item added to a bookmark elsewhere. A known bookmark gets its count increased; an
     * unknown one is inserted at the top with a count of 1 and a spinner entry at index 1.
     */
    @Override
    public void onAddBookmarkItem(BookmarkItem bookmarkItem) {
        if (bookmarks == null || bookmarkAdapter == null || spinnerItems == null || spinnerAdapter == null) {
            return;
        }

        int bookmarkIndex = bookmarks.indexOf(bookmarkItem.bookmark);
        if (bookmarkIndex > -1) {
            bookmarks.get(bookmarkIndex).itemsCount++;
            bookmarkAdapter.notifyItemChanged(bookmarkIndex);
        }
        else {
            bookmarkItem.bookmark.itemsCount = 1;
            bookmarks.add(0, bookmarkItem.bookmark);
            bookmarkAdapter.notifyDataSetChanged();

            spinnerItems.add(1, new SpinnerItem(bookmarkItem.bookmark.id, bookmarkItem.bookmark.title));
            spinnerAdapter.notifyDataSetChanged();
        }
        if (activeBookmark == null) {
            updateResultLayout(bookmarks.size());
        }

        // If the item belongs to the open bookmark, it is put first with its bookmark item id, so
        // later deletes can find it.
        if (activeBookmark != null && items != null && itemAdapter != null) {
            if (bookmarkItem.bookmark.id == activeBookmark.id) {
                bookmarkItem.item.bookmarkItemId = bookmarkItem.id;
                items.add(0, bookmarkItem.item);
                itemAdapter.notifyDataSetChanged();
                updateResultLayout(items.size());
            }
        }
    }

    /**
     * Handles an item removed from a bookmark elsewhere. The count is decreased, and if that
     * bookmark is open, the row is removed using a DictItem key built from bookmarkItemId.
     */
    @Override
    public void onDeleteBookmarkItem(int bookmarkId, int bookmarkItemId) {
        if (bookmarks == null || bookmarkAdapter == null) {
            return;
        }

        int bookmarkIndex = bookmarks.indexOf(new Bookmark((float) bookmarkId));
        if (bookmarkIndex > -1) {
            bookmarks.get(bookmarkIndex).itemsCount--;
            bookmarkAdapter.notifyItemChanged(bookmarkIndex);
        }

        if (activeBookmark != null && items != null && itemAdapter != null) {
            if (activeBookmark.id == bookmarkId) {
                int index = items.indexOf(new DictItem(bookmarkItemId));
                if (index > -1) {
                    items.remove(index);
                    itemAdapter.notifyDataSetChanged();
                }
                updateResultLayout(items.size());
            }
        }
    }

    /**
     * Handles a dictionary item deleted elsewhere. If it is in the open bookmark, the row is
     * removed and the active bookmark's count is decreased.
     */
    @Override
    public void onDeleteItem(int homeId) {
        if (activeBookmark != null && items != null && itemAdapter != null && bookmarkAdapter != null) {
            int itemIndex = items.indexOf(new DictItem(homeId));
            if (itemIndex > -1) {
                items.remove(itemIndex);
                itemAdapter.notifyDataSetChanged();

                activeBookmark.itemsCount--;
                bookmarkAdapter.notifyItemChanged(bookmarks.indexOf(activeBookmark));
            }
        }
    }

    /**
     * Swaps the shown bookmark when another is picked while items are already on screen.
     */
    private void onSpinnerItemSelected(int index) {
        Timber.v("bug1: onSpinnerItemSelected");

        SpinnerItem selectedBookmarkItem = spinnerItems.get(index);
        if (selectedBookmarkItem == null) {
            return;
        }

        int bookmarkIndex = bookmarks.indexOf(new Bookmark((float) selectedBookmarkItem.bookmarkId));
        if (bookmarkIndex < 0) {
            return;
        }

        activeBookmark = bookmarks.get(bookmarkIndex);
        if (activeBookmark == null) {
            return;
        }

        // Switching between bookmarks while items are shown: reload without animation
        new GetItemsAsysn() {
            @Override
            protected String doInBackground(String... params) {
                // items is reset and then filled on the worker thread. The adapter is replaced
                // only in onPostExecute, on the UI thread.
                items = null;
                items = db.getBookmarkItems(activeBookmark.id);

                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                if (getActivity() != null) {
                    // The old selection refers to the previous adapter, so the bar is closed
                    // before the new adapter is set.
                    if (mActionMode != null) {
                        mActionMode.finish();
                    }

                    itemAdapter = new BookmarkItemAdapter(getActivity(), PageBookmark.this, items);

                    itemRecyclerView.setAdapter(itemAdapter);

                    updateResultLayout(items.size());
                    updateOptionsMenu();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Opens a bookmark from the list view. The list fades out over 100 ms, the items load once
     * that animation ends, and the item list then fades in.
     */
    private void showBookmarkItems(int index) {
        Timber.v("bug1: showBookmarkItems");

        SpinnerItem selectedBookmarkItem = spinnerItems.get(index);
        if (selectedBookmarkItem == null) {
            return;
        }

        int bookmarkIndex = bookmarks.indexOf(new Bookmark((float) selectedBookmarkItem.bookmarkId));
        if (bookmarkIndex < 0) {
            return;
        }

        activeBookmark = bookmarks.get(bookmarkIndex);
        if (activeBookmark == null) {
            return;
        }

        GetItemsAsysn loadTask = new GetItemsAsysn() {
            @Override
            protected String doInBackground(String... params) {
                items = null;
                items = db.getBookmarkItems(activeBookmark.id);

                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (getActivity() != null) {
                    // Opening a bookmark resets the stored item sort to "bi_id" DESC, which
                    // matches the default entry checked in updateOptionsMenu.
                    Configuration.setLastValue(getContext(), "last_bookmark_sort_column", "bi_id");
                    Configuration.setLastValue(getContext(), "last_bookmark_sort_type", Enums.DESC);

                    if (mActionMode != null) {
                        mActionMode.finish();
                    }

                    itemAdapter = new BookmarkItemAdapter(getActivity(), PageBookmark.this, items);

                    // Alpha is set to 0 before the view becomes visible, so the fade-in does not
                    // flash the full list first.
                    itemRecyclerView.setAlpha(0);
                    itemRecyclerView.setVisibility(View.VISIBLE);
                    itemRecyclerView.setAdapter(itemAdapter);

                    updateResultLayout(items.size());
                    updateOptionsMenu();

                    AnimatorSet animatorSet = new AnimatorSet();
                    AnimatorSet.Builder animatorSetBuilder = animatorSet.play(ObjectAnimator.ofFloat(itemRecyclerView, "scaleY", 0.99f, 1.0f));
                    animatorSetBuilder.with(ObjectAnimator.ofFloat(itemRecyclerView, "scaleX", 0.99f, 1.0f));
                    animatorSetBuilder.with(ObjectAnimator.ofFloat(itemRecyclerView, "alpha", 0.0f, 1.0f));
                    animatorSet.setDuration(100);
                    animatorSet.setInterpolator(new AccelerateInterpolator());
                    animatorSet.start();
                }
            }
        };

        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet.Builder animatorSetBuilder = animatorSet.play(ObjectAnimator.ofFloat(recyclerView, "scaleY", 1.0f, 0.99f));
        animatorSetBuilder.with(ObjectAnimator.ofFloat(recyclerView, "scaleX", 1.0f, 0.99f));
        animatorSetBuilder.with(ObjectAnimator.ofFloat(recyclerView, "alpha", 1.0f, 0.0f));
        animatorSet.setDuration(100);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
        // The listener still fires even though it is added after start, because the animation ends
        // on a later frame.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                recyclerView.setVisibility(View.GONE);
                itemRecyclerView.setVisibility(View.VISIBLE);

                // The load starts only after the list has faded out, so the swap is not visible
                // mid-animation.
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    /**
     * Returns to the bookmark list. Items fade out, then state is reset and the list fades back
     * in.
     */
    private void showBookmarks() {
        Timber.v("bug1: show bookmarks");

        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet.Builder animatorSetBuilder = animatorSet.play(ObjectAnimator.ofFloat(itemRecyclerView, "scaleY", 1.0f, 0.99f));
        animatorSetBuilder.with(ObjectAnimator.ofFloat(itemRecyclerView, "scaleX", 1.0f, 0.99f));
        animatorSetBuilder.with(ObjectAnimator.ofFloat(itemRecyclerView, "alpha", 1.0f, 0.0f));
        animatorSet.setDuration(100).setInterpolator(new AccelerateInterpolator());

        if (this.itemRecyclerView != null) {
            animatorSet.start();
        }

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (itemRecyclerView != null) {
                    itemRecyclerView.setVisibility(View.GONE);
                }

                // The fields are reset inside the end callback, so activeBookmark stays set until
                // the 100 ms fade-out finishes.
                items = null;
                itemAdapter = null;
                activeBookmark = null;

                updateOptionsMenu();
                updateResultLayout(bookmarks != null ? bookmarks.size() : 0);

                if (recyclerView != null) {
                    recyclerView.setAlpha(0);
                    recyclerView.setVisibility(View.VISIBLE);

                    AnimatorSet animatorSet = new AnimatorSet();
                    AnimatorSet.Builder animatorSetBuilder = animatorSet.play(ObjectAnimator.ofFloat(recyclerView, "scaleY", 0.99f, 1.0f));
                    animatorSetBuilder.with(ObjectAnimator.ofFloat(recyclerView, "scaleX", 0.99f, 1.0f));
                    animatorSetBuilder.with(ObjectAnimator.ofFloat(recyclerView, "alpha", 0.0f, 1.0f));
                    animatorSet.setDuration(100).setInterpolator(new AccelerateInterpolator());
                    animatorSet.start();
                }
            }
        });
    }

    /**
     * Sorts the bookmark list in place. The spinner order stays the same, which is fine because
     * spinner lookups go by id.
     */
    private void sortBookmarks(final int type) {
        Collections.sort(bookmarks, (o1, o2) -> compareBookmarks(type, o1, o2));
        recyclerView.scrollToPosition(0);
        bookmarkAdapter.notifyDataSetChanged();
    }

    /**
     * Sorts the items in place. The date orders use bookmarkItemId as the order of adding; for
     * example, ids 3 and 8 in ascending order put 3 first.
     */
    private void sortBookmarkItems(final int type) {
        if (items == null)
            return;

        Collections.sort(this.items, new Comparator<DictItem>() {
            @Override
            public int compare(DictItem o1, DictItem o2) {
                if (type == Configuration.SORT_BY_NAME_ASC)
                    return o1.title.compareToIgnoreCase(o2.title);
                else if (type == Configuration.SORT_BY_NAME_DESC)
                    return -o1.title.compareToIgnoreCase(o2.title);
                else if (type == Configuration.SORT_BY_DATE_ASC) {
                    return o1.bookmarkItemId > o2.bookmarkItemId ? 1 : -1;
                }
                else {
                    return o1.bookmarkItemId < o2.bookmarkItemId ? 1 : -1;
                }
            }
        });
        itemRecyclerView.scrollToPosition(0);
        itemAdapter.notifyDataSetChanged();
    }
}
