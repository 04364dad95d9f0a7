/*
 * Shows a full-screen dialog where the user picks which word sources the word generator draws
 * from: everything, or any mix of favorites, notes, bookmarks, history and categories. A fresh
 * dialog fills its checkboxes from WordGenerator's current settings. On save it resets
 * WordGenerator, switches it to MANUAL and adds one source item per chosen source. Bookmark,
 * category and history choices are made in popup menus that write into selectedBookmarks,
 * selectedCategories and historySelectType, and each change refreshes the matching summary text.
 * Those three fields survive recreation through onSaveInstanceState and onCreateDialog, which
 * relies on onCreate having already built the lists and loaded the bookmarks.
 */
package com.bravolor.mainmodel.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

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
 * Acts as both listeners itself: taps on rows and buttons go to onClick, and checkbox changes go
 * to onCheckedChanged, which keeps the all checkbox consistent with the specific ones.
 */
public class WordGeneratorManager extends DialogFragment implements View.OnClickListener
       , CompoundButton.OnCheckedChangeListener{

    /**
     * Argument keys that newInstance uses to store the item id and the action type's enum name;
     * onCreate reads both back.
     */
    public static String KEY_ACTION_TYPE="action_type";
    public static String KEY_ID="item_key_id";
    View allLayout;
    View favoriteLayout;
    View bookmarkLayout;
    View historyLayout;
    View noteLayout;
    View categoryLayout;
    CheckBox allCheckBox;
    CheckBox favoriteCheckBox;
    CheckBox bookmarkCheckBox;
    CheckBox historyCheckBox;
    CheckBox noteCheckBox;
    CheckBox categoryCheckbox;
    TextView bookmarkSelectedDetails;
    TextView historySelectedDetails;
    TextView categorySelectedDetails;
    TextView categoryText;

    /**
     * Both come from the arguments in onCreate; without arguments actionType stays null and itemId
     * stays 0.
     */
    ACTION_TYPE actionType;
    /**
     * Time range for the history source; starts as ALL and is replaced by the saved state, by the
     * history popup or by an existing history source item in updateView.
     */
    private WordGenerator.HISTORY_SELECT_TYPE historySelectType= WordGenerator.HISTORY_SELECT_TYPE.ALL;
    int itemId;

    /**
     * The hosting activity cast to ComponentBox in onCreateDialog; the cast throws
     * ClassCastException if the activity is not one.
     */
    ComponentBox componentBox;
    /**
     * Loaded once in onCreate; categories stays null unless category mode is enabled, which is
     * also the only case in which the category row is shown.
     */
    List<Bookmark> bookmarks;
    List<DictItem> categories;
    /**
     * Selected bookmark and category ids, where -1 stands for all; the popup handlers refill an
     * emptied list with -1.
     */
    List<Integer> selectedBookmarks;
    List<Integer> selectedCategories;
    /**
     * Built lazily on first use and then reused; their check marks are re-synced from the current
     * selection before every show.
     */
    PopupMenu selectBookmarkPopupMenu;
    PopupMenu selectCategoryPopupMenu;
    PopupMenu selectHistoryPopupMenu;
    DatabaseHelper db;

    /**
     * The action type is stored by its enum name so that ACTION_TYPE.valueOf in onCreate maps it
     * back, e.g. TYPE_NEXT becomes the string "TYPE_NEXT" and back again.
     */
    public static WordGeneratorManager newInstance(int itemId, ACTION_TYPE action_type){
        WordGeneratorManager dialog=new WordGeneratorManager();
        Bundle args = new Bundle();
        args.putInt(KEY_ID, itemId);
        args.putString(KEY_ACTION_TYPE, action_type.toString());
        dialog.setArguments(args);

        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // On recreation, restore the picks saved by onSaveInstanceState; the lists already exist
        // because onCreate runs first, and they are cleared so the default -1 entry is replaced by
        // the saved ids.
        if (savedInstanceState!=null){
            String historySelectTypeText=savedInstanceState.getString("selected_history");
            // The string is the enum name written by onSaveInstanceState under the same key.
            historySelectType=WordGenerator.HISTORY_SELECT_TYPE.valueOf(historySelectTypeText);

            int[] selectedBookmarksArray=savedInstanceState.getIntArray("selected_bookmarks");

            // A null array leaves the default [-1] selection in place.
            if (selectedBookmarksArray!=null){
                selectedBookmarks.clear();
                for (int itemId : selectedBookmarksArray) {
                    selectedBookmarks.add(itemId);
                }
            }

            int[] selectedCategoriesArray=savedInstanceState.getIntArray("selected_categories");

            if (selectedCategoriesArray!=null){
                selectedCategories.clear();
                for (int itemId : selectedCategoriesArray) {
                    selectedCategories.add(itemId);
                }
            }
        }

        // Every row, checkbox and summary reference below is looked up in this inflated view.
        View view=getActivity().getLayoutInflater().inflate(R.layout.word_generator_manager,null);
        componentBox=(ComponentBox)getActivity();
        allLayout=view.findViewById(R.id.all_layout);
        favoriteLayout=view.findViewById(R.id.favorite_layout);
        bookmarkLayout=view.findViewById(R.id.bookmark_layout);
        historyLayout=view.findViewById(R.id.history_layout);
        noteLayout=view.findViewById(R.id.note_layout);
        categoryLayout=view.findViewById(R.id.category_layout);
        // All six rows route to onClick, which either flips a checkbox or opens a popup depending
        // on the row.
        allLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
        bookmarkLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        noteLayout.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);

        allCheckBox=view.findViewById(R.id.all_checkbox);
        favoriteCheckBox=view.findViewById(R.id.favorite_checkbox);
        historyCheckBox=view.findViewById(R.id.history_checkbox);
        bookmarkCheckBox=view.findViewById(R.id.bookmark_checkbox);
        noteCheckBox=view.findViewById(R.id.note_checkbox);
        categoryCheckbox=view.findViewById(R.id.category_checkbox);
        historySelectedDetails=view.findViewById(R.id.history_selected_details);
        bookmarkSelectedDetails=view.findViewById(R.id.bookmark_selected_details);
        categorySelectedDetails=view.findViewById(R.id.category_selected_details);
        categoryText=view.findViewById(R.id.category_text);


        ((View)view.findViewById(R.id.button3)).setOnClickListener(this);
        ((View)view.findViewById(R.id.button2)).setOnClickListener(this);

        // page ids: 2 history, 3 favorite, 5 bookmark, 8 note
        view.findViewById(R.id.category_layout).setVisibility(Configuration.isCategoryModeEnabled(getContext())?View.VISIBLE:View.GONE);
        // Each source row is shown only when its page is visible in the configuration; save checks
        // the same visibility, so a checked box in a hidden row is ignored.
        favoriteLayout.setVisibility(Configuration.getPageVisibility(getContext(), Configuration.FAVORITE_PAGE_ID)?View.VISIBLE:View.GONE);
        bookmarkLayout.setVisibility(Configuration.getPageVisibility(getContext(), Configuration.BOOKMARK_PAGE_ID)?View.VISIBLE:View.GONE);
        historyLayout.setVisibility(Configuration.getPageVisibility(getContext(), Configuration.HISTORY_PAGE_ID)?View.VISIBLE:View.GONE);
        noteLayout.setVisibility(Configuration.getPageVisibility(getContext(), Configuration.NOTE_PAGE_ID)?View.VISIBLE:View.GONE);
        // allCheckBox gets no checked-change listener, so only changes to the five specific boxes
        // reach onCheckedChanged and clear it.
        bookmarkCheckBox.setOnCheckedChangeListener(this);
        historyCheckBox.setOnCheckedChangeListener(this);
        categoryCheckbox.setOnCheckedChangeListener(this);
        favoriteCheckBox.setOnCheckedChangeListener(this);
        noteCheckBox.setOnCheckedChangeListener(this);

        // Only a fresh dialog takes its picks from WordGenerator; on recreation the restored
        // selections are kept instead of being overwritten.
        if (savedInstanceState==null)
        updateView();

        // Summaries are drawn in both cases so the text matches the restored or loaded selection;
        // the category text is skipped when category mode is off, since categories was never
        // loaded then.
        updateHistorySelectedDetailsText();
        updateBookmarkSelectedDetailsText();

        if (Configuration.isCategoryModeEnabled(getContext()))
            updateCategorySelectedDetailsText();

        // A plain Dialog with no title bar; the window size is set after setContentView so it
        // fills the screen, and touching outside cancels it.
        Dialog dialog=new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Lists are copied into int arrays because the Bundle stores int[] rather than
        // List<Integer>; the keys must match those read in onCreateDialog.
        int[] selectedBookmarksArray=new int[selectedBookmarks.size()];
        for (int i = 0; i <selectedBookmarks.size() ; i++) {
            selectedBookmarksArray[i]=selectedBookmarks.get(i);
        }
        int[] selectedCategoriesArray=new int[selectedCategories.size()];
        for (int i = 0; i <selectedCategories.size() ; i++) {
            selectedCategoriesArray[i]=selectedCategories.get(i);
        }
        outState.putIntArray("selected_bookmarks",selectedBookmarksArray);
        outState.putIntArray("selected_categories",selectedCategoriesArray);
        // History range is stored by enum name so valueOf can restore it.
        outState.putString("selected_history",historySelectType.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Database reads happen before any view exists, so bookmarks and categories are ready when
        // onCreateDialog fills the summaries.
        db=DatabaseHelper.newInstance(getActivity(), null);
        bookmarks=db.getBookmarks();

        if (Configuration.isCategoryModeEnabled(getContext())){
            // Only the categories directly under the root item are loaded.
            categories=db.getCategories(CategoryItem.root());
        }

        // Both selections start as [-1], meaning every bookmark or category, until restore or
        // updateView replaces them.
        selectedBookmarks=new ArrayList<>();
        selectedBookmarks.add(-1);
        selectedCategories=new ArrayList<>();
        selectedCategories.add(-1);
        if (getArguments()!=null){
            actionType = ACTION_TYPE.valueOf(getArguments().getString(KEY_ACTION_TYPE));
            itemId = getArguments().getInt(KEY_ID);
        }

        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.WORD_GENERATOR, AnalyticHelper.ACTION.OPEN ,getContext());

        super.onCreate(savedInstanceState);
    }

    /**
     * Validates that at least one usable source is chosen, then rebuilds WordGenerator's sources
     * from the checkboxes and closes the dialog. A source counts only if its row is visible (or
     * category mode is on) and its box is checked; allCheckBox counts on its own. Example:
     * favorites checked but the favorite page hidden, nothing else checked, gives the toast and
     * leaves WordGenerator unchanged.
     */
    private void save(){
        if (allCheckBox.isChecked()
                || (Configuration.getPageVisibility(getContext(), Configuration.FAVORITE_PAGE_ID) && favoriteCheckBox.isChecked())
                || (Configuration.getPageVisibility(getContext(), Configuration.BOOKMARK_PAGE_ID) && bookmarkCheckBox.isChecked())
                || (Configuration.getPageVisibility(getContext(), Configuration.HISTORY_PAGE_ID) && historyCheckBox.isChecked())
                || (Configuration.getPageVisibility(getContext(), Configuration.NOTE_PAGE_ID) && noteCheckBox.isChecked())
                || (Configuration.isCategoryModeEnabled(getContext()) && categoryCheckbox.isChecked())){

        }else{
            Toast.makeText(getContext(), R.string.at_least_should_have_one_the_selected, Toast.LENGTH_SHORT).show();
            return;
        }

        // Sources are added after the reset and the switch to MANUAL; updateView reads them back
        // from WordGenerator.sourceItems when the dialog is opened again in MANUAL mode.
        WordGenerator.reset();
        WordGenerator.setGeneratorType(WordGenerator.GENERATOR_TYPE.MANUAL);

        // When all is checked a single ALL item is added and the specific boxes are not looked at,
        // even if some are also checked.
        if (allCheckBox.isChecked()){
            WordGenerator.SourceItem allSourceItem=new WordGenerator.SourceItem(WordGenerator.SOURCE_TYPE.ALL);
            WordGenerator.addSourceItem(allSourceItem);
        }else{
            if (Configuration.getPageVisibility(getContext(), Configuration.FAVORITE_PAGE_ID) && favoriteCheckBox.isChecked()){
                WordGenerator.SourceItem favoriteSourceItem=new WordGenerator.SourceItem(WordGenerator.SOURCE_TYPE.FAVORITE);
                WordGenerator.addSourceItem(favoriteSourceItem);
            }

            if (Configuration.getPageVisibility(getContext(), Configuration.NOTE_PAGE_ID) && noteCheckBox.isChecked()){
                WordGenerator.SourceItem noteSourceItem=new WordGenerator.SourceItem(WordGenerator.SOURCE_TYPE.NOTE);
                WordGenerator.addSourceItem(noteSourceItem);
            }

            if (Configuration.getPageVisibility(getContext(), Configuration.BOOKMARK_PAGE_ID) &&  bookmarkCheckBox.isChecked()){
                WordGenerator.CustomSourceItem bookmarkSourceItem=new WordGenerator.CustomSourceItem(WordGenerator.SOURCE_TYPE.BOOKMARK);
                // The selection list is handed over as it stands, so a -1 entry means every
                // bookmark; updateView treats -1 the same way when reading it back.
                bookmarkSourceItem.set=selectedBookmarks;
                WordGenerator.addSourceItem(bookmarkSourceItem);
            }

            if (Configuration.getPageVisibility(getContext(), Configuration.HISTORY_PAGE_ID) && historyCheckBox.isChecked()){
                WordGenerator.HistorySourceItem historySourceItem=new WordGenerator.HistorySourceItem();
                // Carries the chosen time range, e.g. WEEK after history_select_3 was picked.
                historySourceItem.historySelectType=historySelectType;
                WordGenerator.addSourceItem(historySourceItem);
            }

            if (Configuration.isCategoryModeEnabled(getContext()) && categoryCheckbox.isChecked()){

                WordGenerator.CustomSourceItem sourceItem=new WordGenerator.CustomSourceItem(WordGenerator.SOURCE_TYPE.CATEGORY);
                sourceItem.set=selectedCategories;
                WordGenerator.addSourceItem(sourceItem);
            }
        }

        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.WORD_GENERATOR, AnalyticHelper.ACTION.SAVE, getContext());

        // Dismissing is skipped when the activity is gone or finishing, and any exception from
        // dismiss is swallowed, so save does not fail after WordGenerator has been updated.
        if (getActivity()==null || getActivity().isFinishing()) {
            return;
        }

        try {
            dismiss();
        }catch (Exception e){

        }
    }

    /**
     * Logs the cancel and dismisses without touching WordGenerator; the same activity guard and
     * exception swallowing apply as in save.
     */
    public void close(){
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.WORD_GENERATOR, AnalyticHelper.ACTION.CANCEL, getContext());

        if (getActivity()==null || getActivity().isFinishing()) {
            return;
        }

        try {
            super.dismiss();
        }catch (Exception e){

        }
    }

    /**
     * Multi-select popup of all bookmarks plus an all entry with id -1, anchored to the bookmark
     * row. Checking a real bookmark removes -1, checking all clears the list first, and unchecking
     * the last id puts -1 back. Example: [-1], check 7 gives [7]; check 4 gives [7, 4]; uncheck 7
     * gives [4]; uncheck 4 gives [] and then [-1].
     */
    private void selectBookmark(){
        if (selectBookmarkPopupMenu==null){
            selectBookmarkPopupMenu=new PopupMenu(getActivity(), bookmarkLayout);
            selectBookmarkPopupMenu.getMenuInflater().inflate(R.menu.bookmark_select_menu, selectBookmarkPopupMenu.getMenu());

            // Item ids are the bookmark ids and -1 is the all entry, so menu ids and selection
            // entries can be compared directly.
            selectBookmarkPopupMenu.getMenu().add(R.id.bookmark_select_group,-1,1,R.string.all);

            for (Bookmark bookmark: bookmarks){
                selectBookmarkPopupMenu.getMenu().add(R.id.bookmark_select_group,bookmark.id,1,bookmark.title);
            }

            // Checkable but not exclusive, so several bookmarks can be checked at once.
            selectBookmarkPopupMenu.getMenu().setGroupCheckable(R.id.bookmark_select_group,true,false);

            selectBookmarkPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The handler flips the check mark and then acts on the new state.
                    item.setChecked(!item.isChecked());
                    if (item.isChecked()){
                        if (item.getItemId()==-1){
                            selectedBookmarks.clear();
                        }else{
                            int search=selectedBookmarks.indexOf(-1);
                            if (search>-1)
                                selectedBookmarks.remove(search);
                        }

                        selectedBookmarks.add(item.getItemId());
                    }else{
                        int search=selectedBookmarks.indexOf(item.getItemId());
                        if (search>-1)
                            selectedBookmarks.remove(search);

                        if (selectedBookmarks.size()==0){
                            selectedBookmarks.add(-1);
                        }
                    }

                    // The summary is refreshed and the popup closed after every click, so each
                    // further change needs another tap on the row.
                    refreshBookmarkSelectedDetails(WordGeneratorManager.this);

                    selectBookmarkPopupMenu.dismiss();

                    return true;
                }
            });
        }

        // Sync check marks from the selection, which may have changed through restore or
        // updateView since the menu was built.
        for (int i = 0; i <selectBookmarkPopupMenu.getMenu().size() ; i++) {
            MenuItem menuItem=selectBookmarkPopupMenu.getMenu().getItem(i);
            menuItem.setChecked(selectedBookmarks.contains(menuItem.getItemId()));
        }

        selectBookmarkPopupMenu.show();
    }
    /**
     * Same selection rules as selectBookmark, applied to selectedCategories and the loaded
     * categories; it reuses the bookmark menu resource and group id. It is reached only from the
     * category row, which is visible only in category mode, the same condition under which
     * categories is loaded.
     */
    private void selectCategory(){
        if (selectCategoryPopupMenu==null){
            selectCategoryPopupMenu=new PopupMenu(getActivity(), categoryLayout);
            selectCategoryPopupMenu.getMenuInflater().inflate(R.menu.bookmark_select_menu, selectCategoryPopupMenu.getMenu());

            selectCategoryPopupMenu.getMenu().add(R.id.bookmark_select_group,-1,1,R.string.all);

            for (DictItem item: categories){
                // Each entry is cast to CategoryItem to read its id and title; an entry of another
                // DictItem type would throw ClassCastException.
                CategoryItem category=(CategoryItem) item;
                selectCategoryPopupMenu.getMenu().add(R.id.bookmark_select_group,category.id,1,category.title);
            }

            selectCategoryPopupMenu.getMenu().setGroupCheckable(R.id.bookmark_select_group,true,false);
            selectCategoryPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    item.setChecked(!item.isChecked());
                    if (item.isChecked()){
                        if (item.getItemId()==-1){
                            selectedCategories.clear();
                        }else{
                            int search=selectedCategories.indexOf(-1);
                            if (search>-1)
                                selectedCategories.remove(search);
                        }

                        selectedCategories.add(item.getItemId());
                    }else{
                        int search=selectedCategories.indexOf(item.getItemId());
                        if (search>-1)
                            selectedCategories.remove(search);

                        if (selectedCategories.size()==0){
                            selectedCategories.add(-1);
                        }
                    }

                    refreshCategorySelectedDetails(WordGeneratorManager.this);

                    selectCategoryPopupMenu.dismiss();

                    return true;
                }
            });
        }

        for (int i = 0; i <selectCategoryPopupMenu.getMenu().size() ; i++) {
            MenuItem menuItem=selectCategoryPopupMenu.getMenu().getItem(i);
            menuItem.setChecked(selectedCategories.contains(menuItem.getItemId()));
        }

        selectCategoryPopupMenu.show();
    }

    /**
     * Static pass-throughs that take the dialog as an argument; the popup listeners call them with
     * WordGeneratorManager.this.
     */
    static void refreshBookmarkSelectedDetails(WordGeneratorManager manager){
        manager.updateBookmarkSelectedDetailsText();
    }
    static void refreshCategorySelectedDetails(WordGeneratorManager manager){
        manager.updateCategorySelectedDetailsText();
    }

    static void refreshHistorySelectedDetails(WordGeneratorManager manager){
        manager.updateHistorySelectedDetailsText();
    }

    /**
     * Empty selection shows none, a -1 entry shows all, otherwise the titles of loaded bookmarks
     * whose id is selected are joined with ", " in bookmark list order. Example: selection [9, 3]
     * with bookmarks 3 "Verbs" and 9 "Travel" listed in that order gives "Verbs, Travel". Ids with
     * no matching bookmark are skipped, and if none match the text is none.
     */
    private void updateBookmarkSelectedDetailsText(){
        if (selectedBookmarks.size()==0){
            bookmarkSelectedDetails.setText(R.string.none);
            return;
        }

        if (selectedBookmarks.contains(-1)){
            bookmarkSelectedDetails.setText(R.string.all);
            return;
        }

        List<String> selectedDetailsList=new ArrayList<>();
        for (Bookmark bookmark: bookmarks){
            if (selectedBookmarks.contains(bookmark.id)){
                selectedDetailsList.add(bookmark.title);
            }
        }

        if (selectedDetailsList.size()==0){
            bookmarkSelectedDetails.setText(R.string.none);
        }else{
            String text=TextUtils.join(", ", selectedDetailsList);
            bookmarkSelectedDetails.setText(text);
        }
    }

    /**
     * Category summary, built by the same rules as the bookmark summary from the loaded
     * categories.
     */
    private void updateCategorySelectedDetailsText(){
        if (selectedCategories.size()==0){
            categorySelectedDetails.setText(R.string.none);
            return;
        }

        if (selectedCategories.contains(-1)){
            categorySelectedDetails.setText(R.string.all);
            return;
        }

        List<String> selectedDetailsList=new ArrayList<>();
        for (DictItem item: categories){
            CategoryItem category=(CategoryItem) item;

            if (selectedCategories.contains(category.id)){
                selectedDetailsList.add(category.title);
            }
        }

        if (selectedDetailsList.size()==0){
            categorySelectedDetails.setText(R.string.none);
        }else{
            String text=TextUtils.join(", ", selectedDetailsList);
            categorySelectedDetails.setText(text);
        }
    }

    /**
     * Maps the history range to its label; any value other than HOUR, DAY, WEEK and MONTH,
     * including ALL, shows the all label.
     */
    private void updateHistorySelectedDetailsText(){
        if (historySelectType== WordGenerator.HISTORY_SELECT_TYPE.HOUR){
            historySelectedDetails.setText(R.string.action_history_clear_items_hour);
        }else if (historySelectType== WordGenerator.HISTORY_SELECT_TYPE.DAY){
            historySelectedDetails.setText(R.string.action_history_clear_items_day);
        }else if (historySelectType== WordGenerator.HISTORY_SELECT_TYPE.WEEK){
            historySelectedDetails.setText(R.string.action_history_clear_items_week);
        }else if (historySelectType== WordGenerator.HISTORY_SELECT_TYPE.MONTH){
            historySelectedDetails.setText(R.string.action_history_clear_items_month);
        }else{
            historySelectedDetails.setText(R.string.action_history_clear_items_all);
        }
    }

    /**
     * Single-choice popup for the history range, anchored to the history row. history_select_2 to
     * history_select_5 map to DAY, WEEK, MONTH and ALL; any other item leaves the range unchanged
     * but still refreshes the text and closes the popup.
     */
    private void selectHistory(){
        if (selectHistoryPopupMenu==null){
            selectHistoryPopupMenu=new PopupMenu(getActivity(),historyLayout);
            selectHistoryPopupMenu.getMenuInflater().inflate(R.menu.history_select_menu, selectHistoryPopupMenu.getMenu());

            selectHistoryPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    item.setChecked(true);
                    if (item.getItemId()==R.id.history_select_2){
                        setHistorySelectType(WordGeneratorManager.this,WordGenerator.HISTORY_SELECT_TYPE.DAY);
                    }else if (item.getItemId()==R.id.history_select_3){
                        setHistorySelectType(WordGeneratorManager.this,WordGenerator.HISTORY_SELECT_TYPE.WEEK);
                    }else if (item.getItemId()==R.id.history_select_4){
                        setHistorySelectType(WordGeneratorManager.this,WordGenerator.HISTORY_SELECT_TYPE.MONTH);
                    }else if (item.getItemId()==R.id.history_select_5){
                        setHistorySelectType(WordGeneratorManager.this,WordGenerator.HISTORY_SELECT_TYPE.ALL);
                    }

                    refreshHistorySelectedDetails(WordGeneratorManager.this);

                    selectHistoryPopupMenu.dismiss();

                    return true;
                }
            });
        }

        // Marks the item for the current range before showing; a range with no matching item, such
        // as HOUR, marks nothing.
        for (int i = 0; i < selectHistoryPopupMenu.getMenu().size(); i++) {
            MenuItem item=selectHistoryPopupMenu.getMenu().getItem(i);

            if (historySelectType== WordGenerator.HISTORY_SELECT_TYPE.DAY && item.getItemId()==R.id.history_select_2)
                item.setChecked(true);
            else if (historySelectType== WordGenerator.HISTORY_SELECT_TYPE.WEEK && item.getItemId()==R.id.history_select_3)
                item.setChecked(true);
            else if (historySelectType== WordGenerator.HISTORY_SELECT_TYPE.MONTH && item.getItemId()==R.id.history_select_4)
                item.setChecked(true);
            else if (historySelectType== WordGenerator.HISTORY_SELECT_TYPE.ALL && item.getItemId()==R.id.history_select_5)
                item.setChecked(true);
        }

        selectHistoryPopupMenu.show();
    }

    /**
     * Static setter used from the history popup listener; it only stores the value, and the caller
     * refreshes the summary afterwards.
     */
    static void setHistorySelectType(WordGeneratorManager manager, WordGenerator.HISTORY_SELECT_TYPE historySelectType){
        manager.historySelectType=historySelectType;
    }

    /**
     * Fills checkboxes and selections from WordGenerator's current state for a freshly opened
     * dialog. In AUTO mode one box is checked from the last description source; in MANUAL mode
     * each stored source item checks its box and restores its selection.
     */
    private void updateView(){
        if (WordGenerator.generatorType== WordGenerator.GENERATOR_TYPE.AUTO){
            // Source values follow the page ids listed above the visibility setup; 1 selects the
            // category source only when category mode is on, and any other value falls back to
            // all.
            int source=Configuration.getLastDescriptionSource(getContext());

            if (source==3){
                favoriteCheckBox.setChecked(true);
            }else if (source==2){
                historyCheckBox.setChecked(true);
            }else if (source==5){
                bookmarkCheckBox.setChecked(true);
                // A stored last bookmark of -1 or less keeps the default [-1]; otherwise the
                // selection becomes only that bookmark, e.g. 12 gives [12].
                if (Configuration.getLastBookmarkSource(getContext())>-1){
                    selectedBookmarks.clear();
                    selectedBookmarks.add(Configuration.getLastBookmarkSource(getContext()));
                }
            }else if (source==8){
                noteCheckBox.setChecked(true);
            }else{
                if (source==1 && Configuration.isCategoryModeEnabled(getContext())){
                    categoryCheckbox.setChecked(true);
                    if (Configuration.getLastCategorySource(getContext())>-1){
                        selectedCategories.clear();
                        selectedCategories.add(Configuration.getLastCategorySource(getContext()));
                    }
                }else{
                    allCheckBox.setChecked(true);
                }

            }
        }else if (WordGenerator.generatorType== WordGenerator.GENERATOR_TYPE.MANUAL){
            // Each source is found by indexOf with a new SourceItem of that type, so a match
            // depends on SourceItem.equals; the casts below expect bookmark and category items to
            // be CustomSourceItem and history to be HistorySourceItem, as save creates them.
            int allSourceIndex=WordGenerator.sourceItems.indexOf(new WordGenerator.SourceItem(WordGenerator.SOURCE_TYPE.ALL));
            WordGenerator.SourceItem allSourceItem=allSourceIndex>-1?WordGenerator.sourceItems.get(allSourceIndex):null;

            int favoriteSourceIndex=WordGenerator.sourceItems.indexOf(new WordGenerator.SourceItem(WordGenerator.SOURCE_TYPE.FAVORITE));
            WordGenerator.SourceItem favoriteSourceItem=favoriteSourceIndex>-1?WordGenerator.sourceItems.get(favoriteSourceIndex):null;

            int bookmarkSourceIndex=WordGenerator.sourceItems.indexOf(new WordGenerator.SourceItem(WordGenerator.SOURCE_TYPE.BOOKMARK));
            WordGenerator.CustomSourceItem bookmarkSourceItem=bookmarkSourceIndex>-1?(WordGenerator.CustomSourceItem) WordGenerator.sourceItems.get(bookmarkSourceIndex):null;

            int historySourceIndex=WordGenerator.sourceItems.indexOf(new WordGenerator.SourceItem(WordGenerator.SOURCE_TYPE.HISTORY));
            WordGenerator.HistorySourceItem historySourceItem=historySourceIndex>-1?(WordGenerator.HistorySourceItem) WordGenerator.sourceItems.get(historySourceIndex):null;

            int noteSourceIndex=WordGenerator.sourceItems.indexOf(new WordGenerator.SourceItem(WordGenerator.SOURCE_TYPE.NOTE));
            WordGenerator.SourceItem noteSourceItem=noteSourceIndex>-1?WordGenerator.sourceItems.get(noteSourceIndex):null;

            int categorySourceIndex=WordGenerator.sourceItems.indexOf(new WordGenerator.SourceItem(WordGenerator.SOURCE_TYPE.CATEGORY));
            WordGenerator.CustomSourceItem categorySourceItem=categorySourceIndex>-1?(WordGenerator.CustomSourceItem) WordGenerator.sourceItems.get(categorySourceIndex):null;

            // As in save, an ALL item means only the all box is checked and the other items are
            // not read.
            if (allSourceItem!=null){
                allCheckBox.setChecked(true);
            }else{
                if (favoriteSourceItem!=null){
                    favoriteCheckBox.setChecked(true);
                }

                if (noteSourceItem!=null){
                    noteCheckBox.setChecked(true);
                }

                if (historySourceItem!=null){
                    historyCheckBox.setChecked(true);
                    // Restores the range chosen when the sources were saved, so the summary drawn
                    // after updateView shows it.
                    historySelectType=historySourceItem.historySelectType;
                }

                if (bookmarkSourceItem!=null){
                    bookmarkCheckBox.setChecked(true);
                    selectedBookmarks.clear();

                    // A null set or one holding -1 becomes [-1]; otherwise the stored ids are
                    // copied in, e.g. [4, 7] gives [4, 7].
                    if (bookmarkSourceItem.set==null){
                        selectedBookmarks.add(-1);
                    }else{
                        if (bookmarkSourceItem.set.indexOf(-1)>-1){
                            selectedBookmarks.add(-1);
                        }else{
                            selectedBookmarks.addAll(bookmarkSourceItem.set);
                        }
                    }
                }

                if (categorySourceItem!=null){
                    categoryCheckbox.setChecked(true);
                    selectedCategories.clear();

                    if (categorySourceItem.set==null){
                        selectedCategories.add(-1);
                    }else{
                        if (categorySourceItem.set.indexOf(-1)>-1){
                            selectedCategories.add(-1);
                        }else{
                            for (int id: categorySourceItem.set){
                                selectedCategories.add(id);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Any change to one of the five specific boxes unchecks all, so picking a single source leaves
     * all behind. The flag is false while the all row sets those boxes, so that cascade does not
     * undo the all box.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (allCheckBoxListenerState)
            allCheckBox.setChecked(false);
    }

    /**
     * True except during the all-row cascade in onClick; it must be set back afterwards or later
     * single-box changes would no longer clear all.
     */
    boolean allCheckBoxListenerState =true;
    /**
     * Two chains of checks: the first handles save, cancel and the all row, the second flips
     * favorite or note or opens the history, bookmark and category popups. The category row
     * matches an empty branch in the first chain and opens its popup in the second.
     */
    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.button2){
            save();
        }else if (view.getId()==R.id.button3){
            close();
        }else if (view.getId()==R.id.all_layout){

            // Example: all unchecked, tap the row; all becomes checked and so do the five specific
            // boxes. Tapping again unchecks all six.
            allCheckBox.setChecked(!allCheckBox.isChecked());
            allCheckBoxListenerState =false;

            favoriteCheckBox.setChecked(allCheckBox.isChecked());
            bookmarkCheckBox.setChecked(allCheckBox.isChecked());
            historyCheckBox.setChecked(allCheckBox.isChecked());
            noteCheckBox.setChecked(allCheckBox.isChecked());
            categoryCheckbox.setChecked(allCheckBox.isChecked());

            allCheckBoxListenerState =true;
        }else if (view.getId()==R.id.category_layout){
            //Do nothing
        }

        if (view.getId()==R.id.favorite_layout){
            // Favorite and note have no popup, so tapping their rows only flips the box, which
            // through onCheckedChanged also unchecks all.
            favoriteCheckBox.setChecked(!favoriteCheckBox.isChecked());
        }else if (view.getId()==R.id.note_layout){
            noteCheckBox.setChecked(!noteCheckBox.isChecked());
        }else if (view.getId()==R.id.history_layout){
            selectHistory();
        }else if (view.getId()==R.id.bookmark_layout){
            selectBookmark();
        }else if (view.getId()==R.id.category_layout){
            selectCategory();
        }
    }

    /**
     * Action types passed through the arguments by enum name.
     */
    public enum ACTION_TYPE{
        TYPE_RANDOM,
        TYPE_PREVIOUS,
        TYPE_NEXT
    }
}
