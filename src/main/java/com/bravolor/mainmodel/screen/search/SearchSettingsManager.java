/*
 * Shows a full-screen dialog where the user picks which sources a search draws from and how terms
 * match, and writes the choice into WordGenerator.SearchSourceGenerator. onCreate loads bookmarks
 * and, in category mode, categories from the database, and sets both selection lists to [-1],
 * which means All. onCreateDialog restores any saved selections, binds the views, hides rows that
 * the configuration turns off, and sets the controls from the generator's stored items. Three
 * popup menus edit the bookmark, category and history selections, and the summary texts are
 * refreshed after each change. Save rebuilds the generator's items and Reset clears the controls;
 * both call the optional Listener before the dialog closes.
 */
package com.bravolor.mainmodel.screen.search;

import android.app.Dialog;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;

import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.mainmodel.helper.CategoryItem;
import com.bravolor.mainmodel.helper.ComponentBox;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.mainmodel.helper.WordGenerator;
import com.bravolor.mainmodel.screen.bookmark.Bookmark;
import com.bravolor.model.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the rows and buttons and as the checked-change listener for the
 * five source checkboxes, so each callback dispatches on the view it receives.
 */
public class SearchSettingsManager extends DialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "SearchSettings";

    /**
     * Cast from the hosting activity in onCreateDialog, so the dialog must be shown from an
     * activity that implements ComponentBox or the cast throws ClassCastException.
     */
    ComponentBox componentBox;

    View allLayout, favoriteLayout;
    CheckBox allCheckBox, favoriteCheckBox;

    View historyLayout;
    CheckBox historyCheckBox;
    TextView historySelectedDetails;

    View bookmarkLayout;
    CheckBox bookmarkCheckBox;
    TextView bookmarkSelectedDetails;

    RadioButton startWithRadioButton, endWithRadioButton;

    /**
     * Each popup is built on its first use and then reused, so its items come from the bookmarks
     * and categories loaded in onCreate.
     */
    PopupMenu selectBookmarkPopupMenu, selectCategoryPopupMenu, selectHistoryPopupMenu;

    View noteLayout;
    CheckBox noteCheckBox;

    View categoryLayout;
    CheckBox categoryCheckbox;
    TextView categorySelectedDetails, categoryText;

    View keyboardLayout;
    CheckBox keyboardCheckBox;

    DatabaseHelper db;

    List<Bookmark> bookmarks;
    /**
     * Stays null unless category mode is enabled; its uses are reached only behind the same check
     * or from the category row, which is hidden otherwise.
     */
    List<DictItem> categories;

    /**
     * Hold the checked menu ids, where -1 stands for All and excludes specific ids; both start as
     * [-1], and the popup handlers put -1 back whenever a list empties, so neither stays empty.
     */
    List<Integer> selectedBookmarks, selectedCategories;

    private Listener listener;

    /**
     * Defaults to ALL and is saved and restored by enum name under selected_history.
     */
    private WordGenerator.HISTORY_SELECT_TYPE historySelectType = WordGenerator.HISTORY_SELECT_TYPE.ALL;

    /**
     * True except while the all row copies its state to the other checkboxes, so that copy does
     * not uncheck All again through onCheckedChanged.
     */
    boolean allCheckBoxListenerState = true;

    public static SearchSettingsManager newInstance() {
        return new SearchSettingsManager();
    }

    /**
     * Puts the all checkbox and start-with radio back to their defaults and resets the generator
     * without adding items from the current controls, then notifies, logs and closes.
     */
    private void reset() {
        allCheckBox.setChecked(true);
        startWithRadioButton.setChecked(true);
        WordGenerator.SearchSourceGenerator.reset();
        if (listener != null)
            listener.onSearchSettingsReset();
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.SEARCH_SETTINGS, AnalyticHelper.ACTION.RESET, getContext());
        dismiss();
    }

    /**
     * The listener, the log entry and the dismiss happen only after saveSettings returns true.
     */
    private void save() {
        if (!saveSettings())
            return;
        if (listener != null)
            listener.onSearchSettingsSave();
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.SEARCH_SETTINGS, AnalyticHelper.ACTION.SAVE, getContext());
        dismiss();
    }

    private boolean saveSettings() {
        // Starts from a reset generator, then adds at most a keyboard item and one filter item, in
        // that order.
        WordGenerator.SearchSourceGenerator.reset();

        // The keyboard item is also persisted with save(context), and is added only when the
        // configuration supports a search keyboard; the keyboard row is hidden otherwise.
        if (Configuration.isSupportKeyboardForSearch(getContext())) {
            WordGenerator.KeyboardSourceItem item = new WordGenerator.KeyboardSourceItem(keyboardCheckBox.isChecked());
            item.save(getContext());
            WordGenerator.SearchSourceGenerator.addSourceItem(item);
        }
        // Records START_WITH when that radio is checked and END_WITH otherwise; for example,
        // choosing End with makes the test false, so an END_WITH filter item is added.
        WordGenerator.SearchSourceGenerator.addSourceItem(new WordGenerator.FilterSourceItem(startWithRadioButton.isChecked() ? WordGenerator.SearchSourceGenerator.MATCH_CRITERIA_TYPE.START_WITH : WordGenerator.SearchSourceGenerator.MATCH_CRITERIA_TYPE.END_WITH));

        return true;
    }

    /**
     * Shows a multi-select popup anchored to the bookmark row, with All plus one item per loaded
     * bookmark, each keyed by bookmark id.
     */
    private void selectBookmark() {
        if (selectBookmarkPopupMenu == null) {
            selectBookmarkPopupMenu = new PopupMenu(getActivity(), bookmarkLayout);
            selectBookmarkPopupMenu.getMenuInflater().inflate(R.menu.bookmark_select_menu, selectBookmarkPopupMenu.getMenu());
            // The All entry gets id -1, the same sentinel used in selectedBookmarks.
            selectBookmarkPopupMenu.getMenu().add(R.id.bookmark_select_group, -1, 1, R.string.all);
            for (Bookmark item : bookmarks) {
                selectBookmarkPopupMenu.getMenu().add(R.id.bookmark_select_group, item.id, 1, item.title);
            }
            // Checkable but not exclusive, so several bookmarks can show as checked at once.
            selectBookmarkPopupMenu.getMenu().setGroupCheckable(R.id.bookmark_select_group, true, false);

            selectBookmarkPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Flips the check mark first, so the branches below act on the state after
                    // this click.
                    item.setChecked(!item.isChecked());

                    // Checking All drops every specific id, and checking a specific id drops All:
                    // [-1] plus a check on id 7 gives [7], and checking All then gives [-1].
                    if (item.isChecked()) {
                        if (item.getItemId() == -1) {
                            selectedBookmarks.clear();
                        } else {
                            // indexOf returns a position, so remove takes the int overload and
                            // removes by index, not by value.
                            int itemIndex = selectedBookmarks.indexOf(-1);
                            if (itemIndex > -1) {
                                selectedBookmarks.remove(itemIndex);
                            }
                        }
                        selectedBookmarks.add(item.getItemId());
                    } else {
                        // Unchecking removes the id, and an emptied list gets -1 back; unchecking
                        // the last specific id, or All when it is alone, leaves [-1].
                        int index = selectedBookmarks.indexOf(item.getItemId());
                        if (index > -1) {
                            selectedBookmarks.remove(index);
                        }
                        if (selectedBookmarks.size() == 0)
                            selectedBookmarks.add(-1);
                    }

                    updateBookmarkSelectedDetailsText();

                    // Closes after each click, so picking several bookmarks takes one opening per
                    // item.
                    selectBookmarkPopupMenu.dismiss();

                    return true;
                }


            });
        }

        // Resyncs every check mark from selectedBookmarks before each showing, because the cached
        // popup may still show marks from an earlier state or from a restored selection.
        for (int i = 0; i < selectBookmarkPopupMenu.getMenu().size(); i++) {
            MenuItem item = selectBookmarkPopupMenu.getMenu().getItem(i);
            item.setChecked(selectedBookmarks.contains(item.getItemId()));
        }

        selectBookmarkPopupMenu.show();
    }

    /**
     * Works like selectBookmark but for categories, using the same menu resource and group id,
     * with -1 again standing for All.
     */
    private void selectCategory() {
        if (selectCategoryPopupMenu == null) {
            selectCategoryPopupMenu = new PopupMenu(getActivity(), categoryLayout);
            selectCategoryPopupMenu.getMenuInflater().inflate(R.menu.bookmark_select_menu, selectCategoryPopupMenu.getMenu());
            selectCategoryPopupMenu.getMenu().add(R.id.bookmark_select_group, -1, 1, R.string.all);
            for (DictItem item : categories) {
                selectCategoryPopupMenu.getMenu().add(R.id.bookmark_select_group, item.id, 1, item.title);
            }
            selectCategoryPopupMenu.getMenu().setGroupCheckable(R.id.bookmark_select_group, true, false);

            selectCategoryPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    item.setChecked(!item.isChecked());

                    if (item.isChecked()) {
                        if (item.getItemId() == -1) {
                            selectedCategories.clear();
                        } else {
                            int itemIndex = selectedCategories.indexOf(-1);
                            if (itemIndex > -1) {
                                selectedCategories.remove(itemIndex);
                            }
                        }
                        selectedCategories.add(item.getItemId());
                    } else {
                        int index = selectedCategories.indexOf(item.getItemId());
                        if (index > -1) {
                            selectedCategories.remove(index);
                        }
                        if (selectedCategories.size() == 0)
                            selectedCategories.add(-1);
                    }

                    updateCategorySelectedDetailsText();

                    selectCategoryPopupMenu.dismiss();

                    return true;
                }


            });
        }

        for (int i = 0; i < selectCategoryPopupMenu.getMenu().size(); i++) {
            MenuItem item = selectCategoryPopupMenu.getMenu().getItem(i);
            item.setChecked(selectedCategories.contains(item.getItemId()));
        }

        selectCategoryPopupMenu.show();
    }

    /**
     * Single choice: each pick maps a menu id to a HISTORY_SELECT_TYPE, and an id with no branch
     * leaves the type unchanged.
     */
    private void selectHistory() {
        if (selectHistoryPopupMenu == null) {
            selectHistoryPopupMenu = new PopupMenu(getActivity(), historyLayout);
            selectHistoryPopupMenu.getMenuInflater().inflate(R.menu.history_select_menu, selectHistoryPopupMenu.getMenu());

            selectHistoryPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    item.setChecked(true);

                    if (item.getItemId() == R.id.history_select_2) {
                        historySelectType = WordGenerator.HISTORY_SELECT_TYPE.DAY;
                    } else if (item.getItemId() == R.id.history_select_3) {
                        historySelectType = WordGenerator.HISTORY_SELECT_TYPE.WEEK;
                    } else if (item.getItemId() == R.id.history_select_4) {
                        historySelectType = WordGenerator.HISTORY_SELECT_TYPE.MONTH;
                    } else if (item.getItemId() == R.id.history_select_5) {
                        historySelectType = WordGenerator.HISTORY_SELECT_TYPE.ALL;
                    }

                    updateHistorySelectedDetailsText();

                    selectHistoryPopupMenu.dismiss();

                    return true;
                }
            });
        }

        // Before each showing, checks the item that matches the current type.
        for (int i = 0; i < selectHistoryPopupMenu.getMenu().size(); i++) {
            MenuItem item = selectHistoryPopupMenu.getMenu().getItem(i);
            if (historySelectType == WordGenerator.HISTORY_SELECT_TYPE.DAY && item.getItemId() == R.id.history_select_2) {
                item.setChecked(true);
            } else if (historySelectType == WordGenerator.HISTORY_SELECT_TYPE.WEEK && item.getItemId() == R.id.history_select_3) {
                item.setChecked(true);
            } else if (historySelectType == WordGenerator.HISTORY_SELECT_TYPE.MONTH && item.getItemId() == R.id.history_select_4) {
                item.setChecked(true);
            } else if (historySelectType == WordGenerator.HISTORY_SELECT_TYPE.ALL && item.getItemId() == R.id.history_select_5) {
                item.setChecked(true);
            }
        }

        selectHistoryPopupMenu.show();
    }

    /**
     * An empty list shows none and a list holding -1 shows all; otherwise the titles of the loaded
     * bookmarks whose ids are selected are joined with commas.
     */
    private void updateBookmarkSelectedDetailsText() {
        if (selectedBookmarks.size() == 0) {
            bookmarkSelectedDetails.setText(R.string.none);
        } else {
            if (selectedBookmarks.contains(-1)) {
                bookmarkSelectedDetails.setText(R.string.all);
            } else {
                // Titles follow the order of the bookmarks list, not the selection order: selected
                // [7, 3] with bookmark 3 titled Work and bookmark 7 titled Travel gives "Work,
                // Travel".
                List<String> selectedBookmarkTitles = new ArrayList<String>();
                for (Bookmark bookmark : bookmarks)
                    if (selectedBookmarks.contains(bookmark.id))
                        selectedBookmarkTitles.add(bookmark.title);
                // If no selected id matches a loaded bookmark, none is shown rather than an empty
                // string.
                if (selectedBookmarkTitles.size() == 0)
                    bookmarkSelectedDetails.setText(R.string.none);
                else
                    bookmarkSelectedDetails.setText(TextUtils.join(", ", selectedBookmarkTitles));
            }
        }
    }

    /**
     * Same rules as the bookmark summary, applied to selectedCategories and categories.
     */
    private void updateCategorySelectedDetailsText() {
        if (selectedCategories.size() == 0) {
            categorySelectedDetails.setText(R.string.none);
        } else {
            if (selectedCategories.contains(-1)) {
                categorySelectedDetails.setText(R.string.all);
            } else {
                List<String> selectedCategoryTitles = new ArrayList<String>();
                for (DictItem category : categories)
                    if (selectedCategories.contains(category.id))
                        selectedCategoryTitles.add(category.title);
                if (selectedCategoryTitles.size() == 0)
                    categorySelectedDetails.setText(R.string.none);
                else
                    categorySelectedDetails.setText(TextUtils.join(", ", selectedCategoryTitles));
            }
        }
    }

    /**
     * Maps each HISTORY_SELECT_TYPE to its label; ALL and any value not listed get the all label.
     */
    private void updateHistorySelectedDetailsText() {
        if (historySelectType == WordGenerator.HISTORY_SELECT_TYPE.HOUR)
            historySelectedDetails.setText(R.string.action_history_clear_items_hour);
        else if (historySelectType == WordGenerator.HISTORY_SELECT_TYPE.DAY)
            historySelectedDetails.setText(R.string.action_history_clear_items_day);
        else if (historySelectType == WordGenerator.HISTORY_SELECT_TYPE.WEEK)
            historySelectedDetails.setText(R.string.action_history_clear_items_week);
        else if (historySelectType == WordGenerator.HISTORY_SELECT_TYPE.MONTH)
            historySelectedDetails.setText(R.string.action_history_clear_items_month);
        else
            historySelectedDetails.setText(R.string.action_history_clear_items_all);
    }

    /**
     * Sets the match radios and the keyboard checkbox from the generator's current items; with no
     * items, or no matching item, the layout's defaults stay.
     */
    private void updateView() {
        if (WordGenerator.SearchSourceGenerator.getSourceItems(getContext()) == null)
            return;

        // Finds the filter item by indexOf with a probe SourceItem of type FILTER, then casts the
        // match to FilterSourceItem.
        int filterSourceItemIndex = WordGenerator.SearchSourceGenerator.getSourceItems(getContext()).indexOf(new WordGenerator.SourceItem(WordGenerator.SOURCE_TYPE.FILTER));
        WordGenerator.FilterSourceItem filterSourceItem = filterSourceItemIndex > -1 ? ((WordGenerator.FilterSourceItem) WordGenerator.SearchSourceGenerator.getSourceItems(getContext()).get(filterSourceItemIndex)) : null;
        if (filterSourceItem != null) {
            if (filterSourceItem.matchCriteriaType == WordGenerator.SearchSourceGenerator.MATCH_CRITERIA_TYPE.START_WITH) {
                startWithRadioButton.setChecked(true);
            } else {
                endWithRadioButton.setChecked(true);
            }
        }

        // Same lookup with an empty KeyboardSourceItem as the probe; its isShown value drives the
        // checkbox.
        int keyboardSourceItemIndex = WordGenerator.SearchSourceGenerator.getSourceItems(getContext()).indexOf(new WordGenerator.KeyboardSourceItem());
        WordGenerator.KeyboardSourceItem keyboardSourceItem = keyboardSourceItemIndex > -1 ? ((WordGenerator.KeyboardSourceItem) WordGenerator.SearchSourceGenerator.getSourceItems(getContext()).get(keyboardSourceItemIndex)) : null;
        if (keyboardSourceItem != null) {
            keyboardCheckBox.setChecked(keyboardSourceItem.isShown);
        }
    }

    /**
     * Cancel path: logs and dismisses without touching the generator or the listener.
     */
    public void close() {
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.SEARCH_SETTINGS, AnalyticHelper.ACTION.CANCEL, getContext());
        super.dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // A change to any of the five source checkboxes unchecks All, unless it comes from the all
        // row's bulk copy; for example, with all checked, tapping the favorite row unchecks
        // favorite and then All.
        if (allCheckBoxListenerState)
            allCheckBox.setChecked(false);
    }

    @Override
    public void onClick(View view) {
        // button1 resets, button2 saves and button3 cancels; the bookmark, history and category
        // rows open popups instead of toggling their checkboxes.
        if (view.getId() == R.id.button1) {
            reset();
        } else if (view.getId() == R.id.button2) {
            save();
        } else if (view.getId() == R.id.button3) {
            close();
        } else if (view.getId() == R.id.all_layout) {
            // Flips All, then copies its new state to the other five checkboxes with the guard
            // off; the guard must be turned back on afterwards, or later single taps would stop
            // unchecking All.
            allCheckBox.setChecked(!allCheckBox.isChecked());
            allCheckBoxListenerState = false;
            favoriteCheckBox.setChecked(allCheckBox.isChecked());
            bookmarkCheckBox.setChecked(allCheckBox.isChecked());
            historyCheckBox.setChecked(allCheckBox.isChecked());
            noteCheckBox.setChecked(allCheckBox.isChecked());
            categoryCheckbox.setChecked(allCheckBox.isChecked());
            allCheckBoxListenerState = true;
        } else if (view.getId() == R.id.favorite_layout) {
            favoriteCheckBox.setChecked(!favoriteCheckBox.isChecked());
        } else if (view.getId() == R.id.note_layout) {
            noteCheckBox.setChecked(!noteCheckBox.isChecked());
        } else if (view.getId() == R.id.history_layout) {
            selectHistory();
        } else if (view.getId() == R.id.bookmark_layout) {
            selectBookmark();
        } else if (view.getId() == R.id.category_layout) {
            selectCategory();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Loading happens here, before onCreateDialog, so the lists exist when the dialog is built
        // and when saved selections are restored into them.
        db = DatabaseHelper.newInstance(getActivity(), null);
        // A database error while reading bookmarks leaves an empty list, so the popup offers only
        // All.
        try {
            bookmarks = db.getBookmarks();
        } catch (SQLiteException exception) {
            bookmarks = new ArrayList<>();
        }
        if (Configuration.isCategoryModeEnabled(getContext())) {
            categories = db.getCategories(CategoryItem.root());
        }
        // Both selections start as [-1]; onCreateDialog replaces their contents with the saved
        // arrays when the fragment is recreated.
        selectedBookmarks = new ArrayList<>();
        selectedBookmarks.add(-1);
        selectedCategories = new ArrayList<>();
        selectedCategories.add(-1);

        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.SEARCH_SETTINGS, AnalyticHelper.ACTION.LAUNCH, getContext());

        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView;

        // Reads back the keys onSaveInstanceState wrote, and clears and refills the existing lists
        // in place, so the popup handlers keep working on the same list objects.
        if (savedInstanceState != null) {
            historySelectType = WordGenerator.HISTORY_SELECT_TYPE.valueOf(savedInstanceState.getString("selected_history"));
            int[] selectedBookmarks = savedInstanceState.getIntArray("selected_bookmarks");
            if (selectedBookmarks != null) {
                this.selectedBookmarks.clear();
                for (int selectedBookmark : selectedBookmarks)
                    this.selectedBookmarks.add(selectedBookmark);
            }
            int[] selectedCategories = savedInstanceState.getIntArray("selected_categories");
            if (selectedCategories != null) {
                this.selectedCategories.clear();
                for (int selectedCategory : selectedCategories)
                    this.selectedCategories.add(selectedCategory);
            }
        }

        // Inflated without a parent because the dialog takes it through setContentView.
        rootView = getActivity().getLayoutInflater().inflate(R.layout.search_source_manager, null);

        componentBox = (ComponentBox) getActivity();

        allLayout = rootView.findViewById(R.id.all_layout);
        favoriteLayout = rootView.findViewById(R.id.favorite_layout);
        bookmarkLayout = rootView.findViewById(R.id.bookmark_layout);
        historyLayout = rootView.findViewById(R.id.history_layout);
        noteLayout = rootView.findViewById(R.id.note_layout);
        categoryLayout = rootView.findViewById(R.id.category_layout);

        allLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
        bookmarkLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        noteLayout.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);

        allCheckBox = rootView.findViewById(R.id.all_checkbox);
        favoriteCheckBox = rootView.findViewById(R.id.favorite_checkbox);
        historyCheckBox = rootView.findViewById(R.id.history_checkbox);
        bookmarkCheckBox = rootView.findViewById(R.id.bookmark_checkbox);
        noteCheckBox = rootView.findViewById(R.id.note_checkbox);
        categoryCheckbox = rootView.findViewById(R.id.category_checkbox);
        historySelectedDetails = rootView.findViewById(R.id.history_selected_details);
        bookmarkSelectedDetails = rootView.findViewById(R.id.bookmark_selected_details);
        categorySelectedDetails = rootView.findViewById(R.id.category_selected_details);
        categoryText = rootView.findViewById(R.id.category_text);
        startWithRadioButton = rootView.findViewById(R.id.start_with_radio_button);
        endWithRadioButton = rootView.findViewById(R.id.end_with_radio_button);
        keyboardLayout = rootView.findViewById(R.id.keyboard_layout);
        keyboardCheckBox = rootView.findViewById(R.id.keyboard_checkbox);

        rootView.findViewById(R.id.button3).setOnClickListener(this);
        rootView.findViewById(R.id.button2).setOnClickListener(this);
        rootView.findViewById(R.id.button1).setOnClickListener(this);
        // Rows turned off by the configuration are set to GONE, so their clicks and popups cannot
        // be reached.
        rootView.findViewById(R.id.match_criteria_layout).setVisibility(Configuration.isSupportSearchFilter(getContext()) ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.category_layout).setVisibility(Configuration.isCategoryModeEnabled(getContext()) ? View.VISIBLE : View.GONE);
        // Page ids: 3 favorites, 5 bookmarks, 2 history, 8 notes
        favoriteLayout.setVisibility(Configuration.getPageVisibility(getContext(), Configuration.FAVORITE_PAGE_ID) ? View.VISIBLE : View.GONE);
        bookmarkLayout.setVisibility(Configuration.getPageVisibility(getContext(), Configuration.BOOKMARK_PAGE_ID) ? View.VISIBLE : View.GONE);
        historyLayout.setVisibility(Configuration.getPageVisibility(getContext(), Configuration.HISTORY_PAGE_ID) ? View.VISIBLE : View.GONE);
        noteLayout.setVisibility(Configuration.getPageVisibility(getContext(), Configuration.NOTE_PAGE_ID) ? View.VISIBLE : View.GONE);

        // allCheckBox gets no listener, so setting it from onCheckedChanged or reset cannot
        // re-enter this callback.
        bookmarkCheckBox.setOnCheckedChangeListener(this);
        historyCheckBox.setOnCheckedChangeListener(this);
        categoryCheckbox.setOnCheckedChangeListener(this);
        favoriteCheckBox.setOnCheckedChangeListener(this);
        noteCheckBox.setOnCheckedChangeListener(this);

        // The controls are set from the generator only on first creation; all three summaries are
        // refreshed either way so they match the current or restored selections.
        if (savedInstanceState == null)
            updateView();
        updateHistorySelectedDetailsText();
        updateBookmarkSelectedDetailsText();
        if (Configuration.isCategoryModeEnabled(getContext()))
            updateCategorySelectedDetailsText();

        keyboardLayout.setVisibility(Configuration.isSupportKeyboardForSearch(getContext()) ? View.VISIBLE : View.GONE);

        // A title-less dialog that fills the window; a tap outside cancels it without going
        // through close, so that path logs no cancel event.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied into int arrays for putIntArray; onCreateDialog reads them back under the same
        // keys.
        int[] selectedBookmarks = new int[this.selectedBookmarks.size()];
        for (int i = 0; i < this.selectedBookmarks.size(); i++) {
            selectedBookmarks[i] = this.selectedBookmarks.get(i);
        }
        int[] selectedCategories = new int[this.selectedCategories.size()];
        for (int i = 0; i < this.selectedCategories.size(); i++) {
            selectedCategories[i] = this.selectedCategories.get(i);
        }
        outState.putIntArray("selected_bookmarks", selectedBookmarks);
        outState.putIntArray("selected_categories", selectedCategories);
        // Stored by enum name so that valueOf can rebuild it on restore.
        outState.putString("selected_history", historySelectType.toString());
    }

    /**
     * Optional; reset and save check for null before calling it.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks run after the generator has been updated and before the dialog is dismissed.
     */
    public interface Listener {
        void onSearchSettingsReset();

        void onSearchSettingsSave();
    }

}
