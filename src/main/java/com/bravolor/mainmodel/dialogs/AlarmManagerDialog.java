/*
 * Builds a dialog for creating or editing a flashcard reminder: its title, time, weekdays and the
 * word source it draws from. onCreate reads the item id and action type from the arguments, loads
 * the saved alarm in edit mode, and preloads the favorite and history counts and the bookmark and
 * category lists. onCreateDialog binds the views, fills the lists and spinners from that data, and
 * restores saved selections in edit mode. Spinner and list callbacks then toggle which source
 * panels are visible. Save checks the input, then writes through AlarmController and reports to
 * the Listener before dismissing.
 */
package com.bravolor.mainmodel.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.helper.Alarm.AlarmController;
import com.bravolor.mainmodel.helper.Alarm.AlarmItem;
import com.bravolor.mainmodel.helper.Alarm.AlarmSource;
import com.bravolor.mainmodel.helper.CategoryItem;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.mainmodel.helper.dictionarymanager.DictionaryConfiguration;
import com.bravolor.mainmodel.helper.training.Manager;
import com.bravolor.mainmodel.screen.bookmark.Bookmark;
import com.bravolor.mainmodel.screen.bookmark.BookmarkManagerAdapter;
import com.bravolor.model.R;
import com.dpro.widgets.WeekdaysPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * Implements the click, spinner-selection and bookmark-row callbacks itself, so each handler tells
 * its callers apart by view id or adapter identity.
 */
public class AlarmManagerDialog extends DialogFragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, BookmarkManagerAdapter.Listener {

    /**
     * Argument key for the alarm id that is loaded in edit mode.
     */
    public static String KEY_ID = "item_key_id";
    public static String KEY_ACTION_TYPE = "action_type";
    /**
     * Modes passed through newInstance; add mode hides the delete button and leaves alarmItem
     * null.
     */
    public static int ACTION_TYPE_ADD = 2;
    public static int ACTION_TYPE_EDIT = 1;
    ImageView closeBtn;
    TimePicker timePicker;
    AppCompatSpinner sourceSpinner;
    AppCompatSpinner historyTypeCompatSpinner;
    RecyclerView bookmarkRecyclerView;
    EditText titleEditText;
    View bookmarkSourceLayout;
    /**
     * Adapter for the bookmark list, whose row 0 is the synthetic "All" entry with id 0.
     */
    BookmarkManagerAdapter adapter;
    View languageSelectorLayout, categorySourceLayout;
    AppCompatSpinner languageSelectorCompatSpinner;
    RecyclerView categoryRecyclerView;
    /**
     * Adapter for the category list; it reuses the bookmark row adapter by wrapping each category
     * in a Bookmark.
     */
    BookmarkManagerAdapter categoryRecyclerViewAdapter;

    /**
     * Bookmarks from the database with a synthetic "All" row added at index 0, so row positions
     * match this list.
     */
    List<Bookmark> bookmarks;

    /**
     * Stays null unless category mode is enabled; every reader checks the same flag before using
     * it.
     */
    List<DictItem> categories;

    WeekdaysPicker weekdaysPicker;
    View orderSourceLayout, historySourceLayout;
    private Listener listener;

    /**
     * Preloaded totals that save uses as the item count for the favorite and history sources.
     */
    int favoriteCount = 0;
    int historyAllCount = 0;
    DatabaseHelper db;
    int actionType;
    long currentTime;
    int itemId;

    AlarmController alarmController;
    /**
     * Alarm loaded in onCreate when editing; null when adding, so any access is guarded by an
     * actionType check first.
     */
    AlarmItem alarmItem;

    public AlarmManagerDialog() {
        super();
    }


    /**
     * Stores the id and mode in the arguments, where onCreate reads them; without them actionType
     * stays 0 and matches neither mode.
     */
    public static AlarmManagerDialog newInstance(int itemId, int actionType) {
        AlarmManagerDialog frag = new AlarmManagerDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_ID, itemId);
        args.putInt(KEY_ACTION_TYPE, actionType);
        frag.setArguments(args);
        return frag;
    }

    private void closeDialog() {
        getDialog().dismiss();
    }

    private int getTimePickerHour() {
        return this.timePicker.getHour();
    }


    private int getTimePickerMinute() {
        return this.timePicker.getMinute();
    }

    /**
     * Prepends an "All" category whose count is the sum of the real categories, e.g. counts 3 and
     * 5 give All = 8.
     */
    private void initCategories() {
        if (!Configuration.isCategoryModeEnabled(getContext()))
            return;

        this.categories = db.getCategories(CategoryItem.root());
        CategoryItem categoryItem = new CategoryItem();
        categoryItem.title = getString(R.string.all);
        categoryItem.id = 0;

        int count = 0;
        for (DictItem n : categories)
            count += ((CategoryItem) n).itemCount;

        categoryItem.itemCount = count;

        categories.add(0, categoryItem);
    }

    /**
     * Prepends an "All" bookmark with id 0 whose itemsCount is the total over all bookmarks, e.g.
     * 2, 4 and 1 give 7.
     */
    private void initBookmarks() {
        this.bookmarks = db.getBookmarks();
        Bookmark bookmark = new Bookmark();
        bookmark.title = getString(R.string.all);
        bookmark.id = 0;

        int count = 0;
        for (Bookmark b : bookmarks)
            count += b.itemsCount;

        bookmark.itemsCount = count;
        this.bookmarks.add(0, bookmark);
    }

    private void initBookmarksLayout() {
        bookmarkRecyclerView.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        bookmarkRecyclerView.setLayoutManager(lm);
        adapter = new BookmarkManagerAdapter(getContext(), this, bookmarks);
        adapter.setAddingModeEnabled(false);
        // The edit-mode check comes first so alarmItem is only read when it exists; saved bookmark
        // ids are ticked in the adapter.
        if (this.actionType == ACTION_TYPE_EDIT && alarmItem.sourceSet.source() == AlarmSource.SourceType.Bookmark &&
                alarmItem.sourceSet.getBookmarkSet().bookmarks != null) {
            for (int id : alarmItem.sourceSet.getBookmarkSet().bookmarks)
                adapter.getSelectedIds().put(id, true);

            // A saved bookmark source with an empty id list means nothing specific was chosen, so
            // "All" is ticked in its place.
            if (adapter.getSelectedIds().size() == 0)
                adapter.getSelectedIds().put(0, true);

        } else {
            adapter.getSelectedIds().put(0, true);
        }
        bookmarkRecyclerView.setAdapter(adapter);
    }

    /**
     * Must run after initCategories, since it reads the categories list built there.
     */
    private void initCategoriesLayout() {
        if (!Configuration.isCategoryModeEnabled(getContext()))
            return;

        categoryRecyclerView.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        categoryRecyclerView.setLayoutManager(lm);

        List<Bookmark> tempList = new ArrayList<>();

        for (DictItem item : categories) {
            CategoryItem categoryItem = (CategoryItem) item;
            Bookmark bookmark = new Bookmark();
            bookmark.id = categoryItem.id;
            bookmark.title = categoryItem.title;
            bookmark.itemsCount = categoryItem.itemCount;
            // Categories carry no bookmark color, so -1 is passed to the shared adapter.
            bookmark.color = -1;

            tempList.add(bookmark);
        }

        categoryRecyclerViewAdapter = new BookmarkManagerAdapter(getContext(), this, tempList);
        categoryRecyclerViewAdapter.setAddingModeEnabled(false);
        // Saved categories are restored only for a random source with at least one id; otherwise
        // "All" is ticked.
        if (this.actionType == ACTION_TYPE_EDIT && alarmItem.sourceSet.source() == AlarmSource.SourceType.Random &&
                alarmItem.sourceSet.getRandomSet().categories != null && alarmItem.sourceSet.getRandomSet().categories.size() != 0) {
            for (int id : alarmItem.sourceSet.getRandomSet().categories)
                categoryRecyclerViewAdapter.getSelectedIds().put(id, true);

        } else {
            categoryRecyclerViewAdapter.getSelectedIds().put(0, true);
        }
        categoryRecyclerView.setAdapter(categoryRecyclerViewAdapter);
    }

    private void initFavorite() {
        this.favoriteCount = db.getFavoritesCount();
    }

    private void initHistories() {
        this.historyAllCount = db.getHistoryCountByDate(0);

    }

    private void initHistoryLayout() {
    }

    /**
     * Offers All plus the two language titles; the spinner positions map to the stored language
     * codes, and save reverses the same mapping.
     */
    private void initLanguageList() {
        if (!Configuration.isTwoLanguageSupport(getContext()))
            return;

        List<String> languageTitles = new ArrayList<>();

        languageTitles.add(getString(R.string.all));
        languageTitles.add(Configuration.getFirstLanguageTitle(getContext()));
        languageTitles.add(Configuration.getSecondLanguageTitle(getContext()));

        languageSelectorCompatSpinner.setAdapter(new Manager.CustomAdapter(getContext(), languageTitles));
        if (this.actionType == ACTION_TYPE_EDIT && alarmItem.sourceSet.source() == AlarmSource.SourceType.Random) {
            int language = alarmItem.sourceSet.getRandomSet().language;
            // Stored code 0 maps to position 1, code 1 to position 2, and any other code to
            // position 0 ("All").
            if (language == 0)
                languageSelectorCompatSpinner.setSelection(1);
            else if (language == 1)
                languageSelectorCompatSpinner.setSelection(2);
            else
                languageSelectorCompatSpinner.setSelection(0);
        }
        languageSelectorCompatSpinner.setOnItemSelectedListener(this);
    }


    /**
     * Random is always the first entry; favorite, bookmark and history are added only when their
     * pages are visible, so the positions of later entries shift.
     */
    private void initSourceList() {
        List<String> sourceList = new ArrayList<>();

        sourceList.add(getString(R.string.flashcard_set_random));

        int random = R.string.flashcard_set_random;
        if (Configuration.getPageVisibility(getContext(), Configuration.FAVORITE_PAGE_ID))
            sourceList.add(getString(R.string.flashcard_set_favorite));

        if (Configuration.getPageVisibility(getContext(), Configuration.BOOKMARK_PAGE_ID))
            sourceList.add(getString(R.string.flashcard_set_bookmark));

        if (Configuration.getPageVisibility(getContext(), Configuration.HISTORY_PAGE_ID))
            sourceList.add(getString(R.string.flashcard_set_history));

        Manager.CustomAdapter adapter = new Manager.CustomAdapter(getContext(), sourceList);
        sourceSpinner.setAdapter(adapter);

        // Because positions vary, the saved source is found by its label rather than by a fixed
        // index.
        if (this.actionType == ACTION_TYPE_EDIT) {
            if (alarmItem.sourceSet.source() == AlarmSource.SourceType.Random)
                sourceSpinner.setSelection(sourceList.indexOf(getString(random)));
            else if (alarmItem.sourceSet.source() == AlarmSource.SourceType.Favorite)
                sourceSpinner.setSelection(sourceList.indexOf(getString(R.string.flashcard_set_favorite)));
            else if (alarmItem.sourceSet.source() == AlarmSource.SourceType.History)
                sourceSpinner.setSelection(sourceList.indexOf(getString(R.string.flashcard_set_history)));
            else if (alarmItem.sourceSet.source() == AlarmSource.SourceType.Bookmark)
                sourceSpinner.setSelection(sourceList.indexOf(getString(R.string.flashcard_set_bookmark)));

        }
        // Registered after the selection is restored; onItemSelected then refreshes the visible
        // panels.
        sourceSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Asks for confirmation first; only on confirm is the alarm removed by id, the dialog
     * dismissed and the listener told.
     */
    private void remove() {
        Helper.promptConfirmationDialog(R.string.action_confirmation_dialog_message, 0, getContext(), true, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlarmManagerDialog.this.alarmController.removeAlarmItem(alarmItem.id);
                dismiss();
                if (AlarmManagerDialog.this.listener != null) {
                    AlarmManagerDialog.this.listener.onAlarmItemRemoved();
                }
            }
        });

    }

    /**
     * Builds the source set from the spinner label, then validates the title, the item count and
     * the weekdays in that order; any failed check shows a message and returns with the dialog
     * still open.
     */
    private void save() {
        Log.v("devlog", "devlog" + sourceSpinner.getSelectedItemId() + " : " + sourceSpinner.getSelectedItem());
        String source = (String) sourceSpinner.getSelectedItem();
        AlarmItem.SourceSet sourceSet = null;
        int totalItemsCount = 0;

        if (source.equals(getString(R.string.flashcard_set_random))) {
            // Spinner position 1 gives language 0 and position 2 gives 1; position 0 ("All") gives
            // 2. For example, choosing the second language title stores 1.
            int language = 0;
            if (languageSelectorCompatSpinner.getSelectedItemPosition() == 1)
                language = 0;
            else if ((languageSelectorCompatSpinner.getSelectedItemPosition() == 2))
                language = 1;
            else
                language = 2;

            List<Integer> ids = new ArrayList<>();
            // The random source is given a count of 1 so the zero-items check below never blocks
            // it.
            totalItemsCount = 1;
            if (Configuration.isCategoryModeEnabled(getContext())) {
                for (DictItem n : categories) {
                    CategoryItem categoryItem = (CategoryItem) n;
                    if (categoryRecyclerViewAdapter.getSelectedIds().get(categoryItem.id)) {
                        // The "All" row has id 0 and is left out, so choosing only "All" stores an
                        // empty id list.
                        if (categoryItem.id > 0)
                            ids.add(categoryItem.id);
                    }
                }
            }
            sourceSet = new AlarmItem.SourceSet(new AlarmSource.AlarmRandomSource(language, ids));
        } else if (source.equals(getString(R.string.flashcard_set_favorite))) {
            totalItemsCount = this.favoriteCount;
            sourceSet = new AlarmItem.SourceSet(new AlarmSource.AlarmFavoriteSet());
        } else if (source.equals(getString(R.string.flashcard_set_history))) {
            totalItemsCount = this.historyAllCount;
            sourceSet = new AlarmItem.SourceSet(new AlarmSource.AlarmHistorySet());
        } else if (source.equals(getString(R.string.flashcard_set_bookmark))) {
            List<Integer> ids = new ArrayList<>();
            for (Bookmark b : this.bookmarks) {
                // Collects the ids of the ticked real bookmarks; the "All" row is skipped by the
                // id > 0 test, just as for categories.
                if (adapter.getSelectedIds().get(b.id)) {
                    if (b.id > 0)
                        ids.add(b.id);
                }
            }

            // The number of returned items is what the zero-items check below tests, so bookmarks
            // with no items are rejected.
            List<Integer> bookmarks = db.getBookmarkItemsId(ids, 0, 0);
            totalItemsCount = bookmarks.size();

            sourceSet = new AlarmItem.SourceSet(new AlarmSource.AlarmBookmarkSource(ids));
        }

        if (titleEditText.getText().toString().isEmpty()) {
            titleEditText.requestFocus();
            titleEditText.setError(getString(R.string.action_empty_field_error));
            Toast.makeText(getContext(), getString(R.string.action_empty_field_error), Toast.LENGTH_SHORT).show();
            return;
        }

        if (totalItemsCount == 0) {
            Toast.makeText(getContext(), getString(R.string.no_items_found), Toast.LENGTH_SHORT).show();
            return;
        }

        if (weekdaysPicker.getSelectedDays().size() == 0) {
            Toast.makeText(getContext(), getString(R.string.reminder_one_day_must_be_selected), Toast.LENGTH_SHORT).show();
            return;
        }

        // Edit mode changes the loaded alarm in place and writes it back, leaving its id, enabled
        // flag and app unit untouched.
        if (this.actionType == ACTION_TYPE_EDIT) {
            this.alarmItem.title = titleEditText.getText().toString();
            this.alarmItem.sourceSet = sourceSet;
            this.alarmItem.hour = getTimePickerHour();
            this.alarmItem.minute = getTimePickerMinute();
            this.alarmItem.is24hours = timePicker.is24HourView();
            this.alarmItem.selectedDays = weekdaysPicker.getSelectedDays();
            this.alarmController.updateAlarmItem(this.alarmItem);

            if (listener != null)
                listener.onAlarmItemUpdated();

            dismiss();

            return;
        }

        // New alarms take the controller's next id and start enabled.
        int id = this.alarmController.getNextId();
        AlarmItem item = new AlarmItem(id, titleEditText.getText().toString());
        item.enabled = true;
        item.sourceSet = sourceSet;

        // Under tests, the reminder gets a random time
        if (Configuration.isRunningTest()) {
            Random random = new Random();
            random.nextInt();
            random.nextInt();
            // Hour falls in 1..23 and minute in 5..55, so the minute is never close to an hour
            // boundary.
            item.hour = new Random().nextInt(23) + 1;
            item.minute = new Random().nextInt(51) + 5;

        } else {
            item.hour = getTimePickerHour();
            item.minute = getTimePickerMinute();
        }

        item.is24hours = timePicker.is24HourView();
        item.selectedDays = weekdaysPicker.getSelectedDays();
        // Only single-type apps with an active unit tag the alarm with that unit's uid.
        if (Configuration.getAppType(getContext()) == Configuration.AppType.Single
                && DictionaryConfiguration.getActiveAppUnit(getContext()) != null) {
            item.appUnitUid = DictionaryConfiguration.getActiveAppUnit(getContext()).getUid();
        }
        alarmController.addAlarmItem(item);
        if (listener != null)
            listener.onAlarmItemAdded();

        dismiss();

    }

    private void setTimePickerHour(int hour) {
        timePicker.setHour(hour);
    }


    private void setTimePickerMinute(int minute) {
        timePicker.setMinute(minute);
    }

    /**
     * Hides every source panel, then shows only the ones the current choice needs: language and
     * category for random (position 0) when enabled, and the list for bookmark. Favorite and
     * history show no extra panel.
     */
    private void updateSourceLayout() {
        int index = sourceSpinner.getSelectedItemPosition();

        bookmarkSourceLayout.setVisibility(View.GONE);
        languageSelectorLayout.setVisibility(View.GONE);
        categorySourceLayout.setVisibility(View.GONE);

        if (index == 0) {
            languageSelectorLayout.setVisibility((Configuration.isTwoLanguageSupport(getContext()) ? View.VISIBLE : View.GONE));
            categorySourceLayout.setVisibility((Configuration.isCategoryModeEnabled(getContext()) ? View.VISIBLE : View.GONE));
        } else if (getString(R.string.flashcard_set_bookmark).equals(sourceSpinner.getSelectedItem())) {
            bookmarkSourceLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Keeps "All" exclusive in both lists: clicking row 0 clears every tick and selects only
     * "All", while clicking any other row unticks "All" if it was set.
     */
    @Override
    public void onBookmarkClicked(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position) {
        if (adapter == this.adapter) {
            if (position == 0) {
                // The clear is followed by a refresh so rows drawn as ticked are redrawn before
                // "All" is set again.
                this.adapter.getSelectedIds().clear();
                this.adapter.notifyDataSetChanged();
                this.adapter.getSelectedIds().put(0, true);
            } else {
                if (this.adapter.getSelectedIds().get(0)) {
                    this.adapter.getSelectedIds().put(0, false);
                    this.adapter.notifyDataSetChanged();
                }
            }
        } else if (adapter == this.categoryRecyclerViewAdapter) {
            if (position == 0) {
                this.categoryRecyclerViewAdapter.getSelectedIds().clear();
                this.categoryRecyclerViewAdapter.notifyDataSetChanged();
                this.categoryRecyclerViewAdapter.getSelectedIds().put(0, true);
            } else {
                if (this.categoryRecyclerViewAdapter.getSelectedIds().get(0)) {
                    this.categoryRecyclerViewAdapter.getSelectedIds().put(0, false);
                    // Only row 0 changes here, so just that row is refreshed, unlike the bookmark
                    // list, which refreshes every row.
                    this.categoryRecyclerViewAdapter.notifyItemChanged(0);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The close button and button1 both dismiss without saving, button0 deletes and button2
        // saves.
        if (v.getId() == closeBtn.getId())
            closeDialog();
        else if (v.getId() == R.id.button1)
            closeDialog();
        else if (v.getId() == R.id.button0)
            remove();
        else if (v.getId() == R.id.button2) {
            save();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Database, controller and data are set up here, before onCreateDialog builds the views
        // that read them.
        db = DatabaseHelper.newInstance(getActivity(), null);
        alarmController = new AlarmController(getActivity());
        if (getArguments() != null) {
            itemId = getArguments().getInt(KEY_ID);
            actionType = getArguments().getInt(KEY_ACTION_TYPE);
        }
        // Only edit mode loads an existing alarm; in add mode alarmItem stays null.
        if (actionType == ACTION_TYPE_EDIT)
            this.alarmItem = this.alarmController.getAlarmItem(itemId);

        currentTime = System.currentTimeMillis();

        initFavorite();
        initBookmarks();
        initHistories();
        initCategories();
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle state) {
        // Inflates the layout itself and puts it in a plain Dialog instead of returning a view
        // from onCreateView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.reminder_dialog, null);

        closeBtn = view.findViewById(R.id.close_btn);
        this.timePicker = view.findViewById(R.id.timepicker);
        this.sourceSpinner = view.findViewById(R.id.source_compat_spinner);
        this.titleEditText = view.findViewById(R.id.title);
        this.weekdaysPicker = view.findViewById(R.id.weekdays_picker);

        this.bookmarkSourceLayout = view.findViewById(R.id.bookmark_source_layout);
        this.historySourceLayout = view.findViewById(R.id.history_source_layout);
        this.orderSourceLayout = view.findViewById(R.id.order_layout);

        this.historyTypeCompatSpinner = view.findViewById(R.id.history_type_compat_spinner);

        this.bookmarkRecyclerView = view.findViewById(R.id.recycler_view);

        this.languageSelectorLayout = view.findViewById(R.id.language_selector_layout);
        this.languageSelectorCompatSpinner = view.findViewById(R.id.language_compat_spinner);


        this.categorySourceLayout = view.findViewById(R.id.category_source_layout);
        this.categoryRecyclerView = view.findViewById(R.id.category_recycler_view);


        // Every optional panel starts hidden; the mode-specific code below and the source spinner
        // callback reveal the ones needed.
        this.bookmarkSourceLayout.setVisibility(View.GONE);
        this.historySourceLayout.setVisibility(View.GONE);
        this.orderSourceLayout.setVisibility(View.GONE);
        this.languageSelectorLayout.setVisibility(View.GONE);
        this.categorySourceLayout.setVisibility(View.GONE);

        closeBtn.setOnClickListener(this);
        (view.findViewById(R.id.button0)).setOnClickListener(this);
        (view.findViewById(R.id.button1)).setOnClickListener(this);
        (view.findViewById(R.id.button2)).setOnClickListener(this);

        (view.findViewById(R.id.button0)).setVisibility(actionType == ACTION_TYPE_ADD ? View.GONE : View.VISIBLE);

        // New alarms get a default title made from the reminder label and the id they will
        // receive, e.g. label plus " 4".
        titleEditText.setText(actionType == ACTION_TYPE_ADD ? (getString(R.string.reminder_dialog_title) + " " + alarmController.getNextId()) : alarmItem.title);
        // Lists are filled before initSourceList, so their selections are in place when the source
        // spinner starts reporting.
        initBookmarksLayout();
        initLanguageList();
        initCategoriesLayout();
        if (actionType == ACTION_TYPE_EDIT) {
            setTimePickerHour(this.alarmItem.hour);
            setTimePickerMinute(this.alarmItem.minute);
            weekdaysPicker.setSelectedDays(alarmItem.selectedDays);
            languageSelectorLayout.setVisibility(View.GONE);
            bookmarkSourceLayout.setVisibility(View.GONE);
            categorySourceLayout.setVisibility(View.GONE);

            // Shows the panels for the saved source directly, matching what updateSourceLayout
            // would show for that choice.
            if (alarmItem.sourceSet.source() == AlarmSource.SourceType.Random) {
                languageSelectorLayout.setVisibility((Configuration.isTwoLanguageSupport(getContext()) ? View.VISIBLE : View.GONE));
                categorySourceLayout.setVisibility((Configuration.isCategoryModeEnabled(getContext()) ? View.VISIBLE : View.GONE));
            } else if (alarmItem.sourceSet.source() == AlarmSource.SourceType.Bookmark) {
                bookmarkSourceLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // New reminders start with all seven weekdays selected.
            List<Integer> weekDays = Arrays.asList(new Integer[]{Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY});
            weekdaysPicker.setSelectedDays(weekDays);
            int min = getTimePickerMinute();
            int hour = getTimePickerHour();

            // Moves the shown time one minute forward and wraps: 10:15 becomes 10:16, 10:59
            // becomes 11:00, and 23:59 becomes 00:00.
            if (min == 59) {
                if (hour == 23)
                    hour = 0;
                else
                    hour++;
                min = 0;
            } else
                min++;
            setTimePickerMinute(min);
            setTimePickerHour(hour);

        }

        initSourceList();


        // The 12/24-hour display comes from the app setting and is applied after the time is set;
        // save stores it with the alarm.
        timePicker.setIs24HourView(Configuration.is24HourFormat(getContext()));

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Widens the window to the full screen width; the height follows the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The language spinner also reports here but changes no layout, so only the source spinner
        // is handled.
        if (parent.getId() == sourceSpinner.getId())
            updateSourceLayout();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Pops the close button in from zero size around its center, after a 400 ms delay, over
        // 200 ms with an overshoot.
        Animation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        anim.setDuration(200);
        anim.setStartOffset(400);
        anim.setInterpolator(getActivity(), android.R.anim.overshoot_interpolator);
        // The button is only set once onCreateDialog has run, hence the null check.
        if (closeBtn != null)
            closeBtn.startAnimation(anim);

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Called after the controller has been changed. For a removal the dialog is dismissed before
     * the call; for an add or update it is dismissed after.
     */
    public interface Listener {
        void onAlarmItemRemoved();

        void onAlarmItemAdded();

        void onAlarmItemUpdated();
    }
}
