/*
 * Builds a full-screen dialog for training sets. In create mode the user picks a source (random,
 * favorites, bookmarks or history) and its filters. In preview mode an existing Set is shown with
 * its order, count and playback options before a flashcard, quiz or listening player starts.
 * onCreate reads the mode, type and Set from the arguments and preloads the counts and lists the
 * source needs; onCreateDialog then binds the views, restores the last-used choices from
 * Configuration and shows the matching sections, while spinner, checkbox and list callbacks save
 * choices and call updateSourceLayout to recompute the maximum count. run() turns the options into
 * a source-specific Set subclass and puts the chosen player into the host activity's dialog frame;
 * source codes -1 to -4 mean favorites, bookmarks, history and random, except that
 * getSourceItemsCount and updateSourceLayout take SOURCE_TYPE_BOOKMARK for bookmarks while
 * getItems takes -2.
 */
package com.bravolor.mainmodel.helper.training;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.custom.DialogTitle;
import com.bravolor.mainmodel.helper.CategoryItem;
import com.bravolor.mainmodel.helper.ComponentBox;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.mainmodel.screen.bookmark.Bookmark;
import com.bravolor.mainmodel.screen.bookmark.BookmarkManagerAdapter;
import com.bravolor.mainmodel.screen.training.Set;
import com.bravolor.mainmodel.screen.training.flashcard.FlashcardPlayer;
import com.bravolor.mainmodel.screen.training.listening.ListeningPlayer;
import com.bravolor.mainmodel.screen.training.quiz.QuizPlayer;
import com.bravolor.model.R;
import com.bravolor.model.databinding.CreateSetDialogBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that either previews an existing training set (MODE_PREVIEW) or lets the user choose a
 * source for a new one (MODE_CREATE_NEW). The type field decides whether run() opens a
 * FlashcardPlayer (TYPE_TRAINING), a QuizPlayer (TYPE_QUIZ) or a ListeningPlayer (TYPE_LISTENING).
 */
public class Manager extends DialogFragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, BookmarkManagerAdapter.Listener, CompoundButton.OnCheckedChangeListener {

    /**
     * Values of type, given by the caller and read in run() to pick the player; only TYPE_TRAINING
     * shows the show-first row, and only training preview can show the TTS row.
     */
    public static final int TYPE_TRAINING = 1;
    public static final int TYPE_QUIZ = 2;
    public static final int TYPE_LISTENING = 3;
    public static final String TAG = "set_manager";
    /**
     * Values of mode; any other value skips both the preload in onCreate and the layout setup in
     * onCreateDialog.
     */
    public static final int MODE_PREVIEW = 1;
    public static final int MODE_CREATE_NEW = 2;
    /**
     * SOURCE_TYPE_BOOKMARK (2) is the bookmark code that getSourceItemsCount and
     * updateSourceLayout expect, and SOURCE_TYPE_ITEM is what getSelectedSourceType returns when
     * the spinner position matches no entry.
     */
    public static final int SOURCE_TYPE_FAVORITE = 1;
    public static final int SOURCE_TYPE_BOOKMARK = 2;
    public static final int SOURCE_TYPE_HISTORY = 3;
    public static final int SOURCE_TYPE_RANDOM = 0;
    public static final int SOURCE_TYPE_ITEM = -1;

    private CreateSetDialogBinding binding;

    /**
     * Both come from the arguments and stay 0 when there are none, a value that matches neither
     * mode nor any player type.
     */
    int mode;
    int type;
    /**
     * Null when the dialog is built with newInstance(mode, type); every create-mode path either
     * checks for null or doesn't touch it. run() replaces it with a HistorySet, BookmarkSet or
     * RandomSet built from it.
     */
    Set currentSet;
    DatabaseHelper db;

    View sourceLayout;
    View bookmarkSourceLayout;
    View categorySourceLayout;
    View historySourceLayout;
    View languageSelectorLayout;
    RecyclerView bookmarkRecyclerView;
    AppCompatSpinner sourceSpinner;
    AppCompatSpinner historyTypeCompatSpinner;
    AppCompatSpinner languageSelectorCompatSpinner;
    RecyclerView categoryRecyclerView;
    /**
     * Each list starts with a synthetic All entry of id 0, added by initBookmarks or
     * initCategories; a list stays null when onCreate didn't load that source.
     */
    List<Bookmark> bookmarks;
    List<DictItem> categories;
    /**
     * adapter drives the bookmark list and categoryRecyclerViewAdapter the category list;
     * onBookmarkClicked tells them apart by identity. categoryRecyclerViewAdapter stays null while
     * category mode is off.
     */
    BookmarkManagerAdapter adapter;
    BookmarkManagerAdapter categoryRecyclerViewAdapter;
    View autoNextQuestionLayout;
    CheckBox autoNextQuestionCheckBox;
    View ttsLayout;
    CheckBox ttsCheckBox;
    View orderLayout;
    /**
     * Captured once in onCreate, so the history counts and the history time windows later built in
     * run() and getItems use the same instant.
     */
    long currentTime;


    private RadioButton setOrderTopDown;
    private RadioButton setOrderAlphabetically;
    private RadioButton setOrderRandom;
    private View showFirstLayout;
    private RadioButton showFirstTitle;
    private RadioButton showFirstDescription;

    View setNameEditTextLayout;
    TextView maxCountTextView;
    EditText countEditText;
    EditText setTitle;

    TextView sourceResultView;
    private View setNameLayout;
    private TextView setName;

    private DialogTitle dialogTitle;

    /**
     * itemCount is the fallback maximum in getSourceItemsCount and is set to 10 only for preview
     * of a type-2 set. The other counters are cached from the database in onCreate and read by
     * getSourceItemsCount.
     */
    int itemCount = 0;
    int favoriteCount = 0;
    int historyAllCount = 0;
    int historyLastDayCount = 0;
    int historyLastWeekCount = 0;
    int historyLastMonthCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        currentTime = System.currentTimeMillis();
        if (getArguments() != null) {
            mode = getArguments().getInt("mode");
            type = getArguments().getInt("type");
            currentSet = getArguments().getParcelable("set");
        }

        db = DatabaseHelper.newInstance(getActivity(), null);
        // Create mode loads every source because the user can switch between them. Preview loads
        // only the source of currentSet, so the other lists and counters stay null or 0.
        if (mode == MODE_CREATE_NEW) {
            initFavorite();
            initHistories();
            initBookmarks();
            initCategories();
        } else if (mode == MODE_PREVIEW) {
            // For type-1 sets, random categories load only in category mode, the same condition
            // that makes initCategoriesLayout return early.
            if (currentSet.getType() == 1) {
                if (currentSet.getSource() == -1) {
                    initFavorite();
                } else if (currentSet.getSource() == -2) {
                    initBookmarks();
                } else if (currentSet.getSource() == -3) {
                    initHistories();
                } else if (currentSet.getSource() == -4) {
                    if (Configuration.isCategoryModeEnabled(getContext())) {
                        initCategories();
                    }
                }
            } else if (currentSet.getType() == 2) {
                // Type-2 sets get a fixed count of 10. getSourceItemsCount falls back to it, and
                // run() checks it against zero.
                itemCount = 10;
            }
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Tints only the left compound drawable with the theme accent; SRC_ATOP keeps the drawable's
     * shape and alpha while replacing its colours. A button without a left drawable is left as it
     * is.
     */
    private void changeViewColorToAccentColor(Button btn) {
        Drawable[] drawableArray = btn.getCompoundDrawables();
        if (drawableArray[0] != null) {
            int color = Helper.getColorFromAttr(getContext(), R.attr.colorAccent);
            drawableArray[0].setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Fills the history spinner with four windows in the order day, week, month, all. Spinner
     * position p corresponds to historyType p + 1 here and in run(), and getSourceItemsCount and
     * getItems read positions in the same order.
     */
    private void initHistoryTypeList() {
        List<String> values = new ArrayList<>();

        values.add(getString(R.string.action_history_clear_items_day));
        values.add(getString(R.string.action_history_clear_items_week));
        values.add(getString(R.string.action_history_clear_items_month));
        values.add(getString(R.string.action_history_clear_items_all));

        historyTypeCompatSpinner.setAdapter(new CustomAdapter(getContext(), values));
        // The stored last choice is applied first and is then overridden by a previewed set's
        // historyType; for example, historyType 3 selects position 2 (month).
        historyTypeCompatSpinner.setSelection(Configuration.getLastValue(getContext(),
                "last_flashcard_history_type", 0));

        // History types 1..4 are last day, last week, last month and all
        if (currentSet != null && currentSet instanceof Set.HistorySet) {
            if (((Set.HistorySet) currentSet).historyType == 1) {
                historyTypeCompatSpinner.setSelection(0);
            } else if (((Set.HistorySet) currentSet).historyType == 2) {
                historyTypeCompatSpinner.setSelection(1);
            } else if (((Set.HistorySet) currentSet).historyType == 3) {
                historyTypeCompatSpinner.setSelection(2);
            } else if (((Set.HistorySet) currentSet).historyType == 4) {
                historyTypeCompatSpinner.setSelection(3);
            }
        }

        historyTypeCompatSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Returns before setting an adapter when only one language is supported. run() and getItems
     * read this spinner's position only under the same check.
     */
    private void initLanguageList() {
        if (!Configuration.isTwoLanguageSupport(getContext())) return;

        List<String> values = new ArrayList<>();

        values.add(getString(R.string.all));
        values.add(Configuration.getFirstLanguageTitle(getContext()));
        values.add(Configuration.getSecondLanguageTitle(getContext()));

        // Positions are 0 for all, 1 for the first language and 2 for the second. run() and
        // getItems map 1 and 2 to PRIMARY_LANGUAGE_FIRST and PRIMARY_LANGUAGE_SECOND, and any
        // other position to PRIMARY_LANGUAGE_BOTH.
        languageSelectorCompatSpinner.setAdapter(new CustomAdapter(getContext(), values));
        languageSelectorCompatSpinner.setSelection(Configuration.getLastValue(getContext(),
                "last_flashcard_language", 0));

        languageSelectorCompatSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Random is always entry 0, and the other entries appear only when their page is visible, so
     * positions shift. getSelectedSourceType must build its code list in exactly this order.
     */
    private void initSourceList() {
        List<String> values = new ArrayList<>();

        values.add(getString(R.string.flashcard_set_random));
        if (Configuration.getPageVisibility(getContext(), Configuration.FAVORITE_PAGE_ID)) {
            values.add(getString(R.string.flashcard_set_favorite));
        }
        if (Configuration.getPageVisibility(getContext(), Configuration.BOOKMARK_PAGE_ID)) {
            values.add(getString(R.string.flashcard_set_bookmark));
        }
        if (Configuration.getPageVisibility(getContext(), Configuration.HISTORY_PAGE_ID)) {
            values.add(getString(R.string.flashcard_set_history));
        }


        sourceSpinner.setAdapter(new CustomAdapter(getContext(), values));

        // Source changes are not stored; onItemSelected only refreshes the layout for them.
        sourceSpinner.setOnItemSelectedListener(this);

    }

    @NonNull
    @SuppressLint("SetTextI18n")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the view becomes the content of the plain Dialog built
        // below.
        View view = getActivity().getLayoutInflater().inflate(R.layout.create_set_dialog, null);

        sourceLayout = view.findViewById(R.id.source_layout);
        setNameEditTextLayout = view.findViewById(R.id.set_name_edit_text_layout);
        bookmarkSourceLayout = view.findViewById(R.id.bookmark_source_layout);
        categorySourceLayout = view.findViewById(R.id.category_source_layout);
        historySourceLayout = view.findViewById(R.id.history_source_layout);
        languageSelectorLayout = view.findViewById(R.id.language_selector_layout);
        ttsLayout = view.findViewById(R.id.tts_layout);
        ttsCheckBox = view.findViewById(R.id.tts_checkbox);
        sourceResultView = view.findViewById(R.id.source_result_text_view);
        bookmarkRecyclerView = view.findViewById(R.id.recycler_view);
        categoryRecyclerView = view.findViewById(R.id.category_recycler_view);
        maxCountTextView = view.findViewById(R.id.max_count);
        countEditText = view.findViewById(R.id.set_count);
        setTitle = view.findViewById(R.id.set_title);
        autoNextQuestionLayout = view.findViewById(R.id.automatically_next_question_layout);
        autoNextQuestionCheckBox = view.findViewById(R.id.automatically_go_to_the_next_question_btn);
        orderLayout = view.findViewById(R.id.order_layout);
        setOrderTopDown = view.findViewById(R.id.order_top_down);
        setOrderRandom = view.findViewById(R.id.order_random);
        setOrderAlphabetically = view.findViewById(R.id.order_alphabetically);
        showFirstLayout = view.findViewById(R.id.show_first_layout);
        showFirstTitle = view.findViewById(R.id.show_first_title);
        showFirstDescription = view.findViewById(R.id.show_first_description);
        setNameLayout = view.findViewById(R.id.set_name_layout);

        setName = view.findViewById(R.id.set_name);

        // onClick sends button2 to save() and button1 to run(). Preview hides button2 and create
        // mode hides button1, so each mode exposes one action.
        Button cancelBtn = view.findViewById(R.id.button2);
        Button startButton = view.findViewById(R.id.button1);

        dialogTitle = view.findViewById(R.id.alertTitle);
        sourceSpinner = view.findViewById(R.id.source_compat_spinner);
        historyTypeCompatSpinner = view.findViewById(R.id.history_type_compat_spinner);
        languageSelectorCompatSpinner = view.findViewById(R.id.language_compat_spinner);

        // The stored order_type (0 top-down, 1 random, 2 alphabetical) checks exactly one of the
        // three buttons, and onCheckedChanged writes the same codes back.
        setOrderTopDown.setChecked(Configuration.getLastValue(getContext(), "order_type", 0) == 0);
        setOrderRandom.setChecked(Configuration.getLastValue(getContext(), "order_type", 0) == 1);
        setOrderAlphabetically.setChecked(Configuration.getLastValue(getContext(), "order_type", 0) == 2);
        setOrderTopDown.setOnCheckedChangeListener(this);
        setOrderRandom.setOnCheckedChangeListener(this);
        setOrderAlphabetically.setOnCheckedChangeListener(this);

        // show_type 0 means title first and 1 means description first; run() later stores this as
        // setShowFirst 1 or 2.
        showFirstTitle.setChecked(Configuration.getLastValue(getContext(), "show_type", 0) == 0);
        showFirstDescription.setChecked(Configuration.getLastValue(getContext(), "show_type", 0) == 1);
        showFirstTitle.setOnCheckedChangeListener(this);
        showFirstDescription.setOnCheckedChangeListener(this);

        cancelBtn.setOnClickListener(this);
        startButton.setOnClickListener(this);
        changeViewColorToAccentColor(startButton);

        // TTS defaults to on when nothing is stored, and each toggle is saved at once.
        ttsCheckBox.setChecked(Configuration.getLastValue(getContext(),
                "key_training_tts_state", true));
        ttsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Configuration.setLastValue(getContext(), "key_training_tts_state", b);
            }
        });

        // The count is saved as raw text on every edit, so empty or non-numeric text is stored
        // too; run() and getItems parse it and fall back to 10.
        countEditText.setText(Configuration.getLastValue(getContext(), "last_flashcard_count", "10"));
        countEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Configuration.setLastValue(getContext(), "last_flashcard_count", String.valueOf(charSequence));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Auto-advance defaults to on; run() copies this checkbox state into the quiz set's
        // variable bundle.
        autoNextQuestionCheckBox.setChecked(Configuration.getLastValue(getContext(),
                "key_quiz_auto_next_question_state", true));
        autoNextQuestionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Configuration.setLastValue(getContext(), "key_quiz_auto_next_question_state", b);
            }
        });

        showFirstLayout.setVisibility(type == TYPE_TRAINING ? View.VISIBLE : View.GONE);

        // Preview hides the source picker and shows a read-only set name with the Start button;
        // create mode does the opposite.
        if (mode == MODE_PREVIEW) {
            dialogTitle.setText(R.string.preview);
            cancelBtn.setVisibility(View.GONE);

            ttsLayout.setVisibility(type == TYPE_TRAINING &&
                    Configuration.isTtsSupport(getContext()) ?
                    View.VISIBLE : View.GONE);
            autoNextQuestionLayout.setVisibility(type == TYPE_QUIZ ? View.VISIBLE : View.GONE);

            // Type-2 sets have no source options, so every source section is hidden and only the
            // order row and a fixed name remain.
            if (currentSet.getType() == 2) {
                setName.setText("Set (1)");
                orderLayout.setVisibility(View.VISIBLE);
                setNameLayout.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.VISIBLE);
                sourceLayout.setVisibility(View.GONE);
                setNameEditTextLayout.setVisibility(View.GONE);
                bookmarkSourceLayout.setVisibility(View.GONE);
                historySourceLayout.setVisibility(View.GONE);
                languageSelectorLayout.setVisibility(View.GONE);
                categorySourceLayout.setVisibility(View.GONE);
            } else if (currentSet.getType() == 1) {
                orderLayout.setVisibility(View.VISIBLE);
                setNameLayout.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.VISIBLE);
                sourceLayout.setVisibility(View.GONE);
                setNameEditTextLayout.setVisibility(View.GONE);
                bookmarkSourceLayout.setVisibility(View.GONE);
                historySourceLayout.setVisibility(View.GONE);
                languageSelectorLayout.setVisibility(View.GONE);
                categorySourceLayout.setVisibility(View.GONE);
                if (currentSet.getSource() == -1) {
                    initFavorite();
                    setName.setText(getString(R.string.dynamic) + ": " + getString(R.string.flashcard_set_favorite));
                } else if (currentSet.getSource() == -2) {
                    // Bookmark preview shows the bookmark list with the set's saved bookmark ids
                    // preselected.
                    bookmarkSourceLayout.setVisibility(View.VISIBLE);
                    initBookmarksLayout();
                    setName.setText(getString(R.string.dynamic) + ": " + getString(R.string.flashcard_set_bookmark));
                } else if (currentSet.getSource() == -3) {
                    historySourceLayout.setVisibility(View.VISIBLE);
                    initHistoryTypeList();
                    setName.setText(getString(R.string.dynamic) + ": " + getString(R.string.flashcard_set_history));
                } else if (currentSet.getSource() == -4) {
                    // Random preview hides the count and order rows, and shows the language and
                    // category pickers only when those features are on.
                    languageSelectorLayout.setVisibility(Configuration.isTwoLanguageSupport(getContext()) ? View.VISIBLE : View.GONE);
                    categorySourceLayout.setVisibility(Configuration.isCategoryModeEnabled(getContext()) ? View.VISIBLE : View.GONE);
                    maxCountTextView.setVisibility(View.GONE);
                    orderLayout.setVisibility(View.GONE);
                    initLanguageList();
                    initCategoriesLayout();
                    setName.setText(getString(R.string.dynamic) + ": " + getString(R.string.flashcard_set_random));
                }
                // Fills the max-count label for preview from the counts loaded in onCreate.
                updateSourceLayout();
            }
        } else if (mode == MODE_CREATE_NEW) {
            // Create mode builds every picker at once. updateSourceLayout then decides which of
            // them are visible whenever a spinner reports a selection.
            dialogTitle.setText(R.string.create_a_flashcard_set);
            orderLayout.setVisibility(View.GONE);
            setNameLayout.setVisibility(View.GONE);
            startButton.setVisibility(View.GONE);
            sourceLayout.setVisibility(View.VISIBLE);
            setNameEditTextLayout.setVisibility(View.VISIBLE);
            ttsLayout.setVisibility(View.GONE);
            initBookmarksLayout();
            initSourceList();
            initHistoryTypeList();
            initLanguageList();
            initCategoriesLayout();
        }

        // A plain Dialog with no title bar that fills the window; tapping outside it dismisses it.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    /**
     * Counts history entries newer than a cutoff in epoch seconds, where 0 counts all of them. For
     * the day window, a currentTime of 100,000,000 ms gives (100,000,000 - 86,400,000) / 1000 =
     * 13,600; the week and month windows subtract 7 and 30 days instead.
     */
    private void initHistories() {
        historyAllCount = db.getHistoryCountByDate(0);
        historyLastDayCount = db.getHistoryCountByDate((int) ((currentTime - 86400000L) / 1000));
        historyLastWeekCount = db.getHistoryCountByDate((int) ((currentTime - 604800000L) / 1000));
        historyLastMonthCount = db.getHistoryCountByDate((int) ((currentTime - 2592000000L) / 1000));
    }

    private void initFavorite() {
        favoriteCount = db.getFavoritesCount();
    }

    /**
     * Needs bookmarks loaded by initBookmarks. The adapter is built over that same list, so the
     * All entry with id 0 is row 0.
     */
    private void initBookmarksLayout() {
        bookmarkRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager bookmarkLayoutManager = new LinearLayoutManager(getActivity());
        bookmarkRecyclerView.setLayoutManager(bookmarkLayoutManager);

        adapter = new BookmarkManagerAdapter(getContext(), this, bookmarks);
        adapter.setAddingModeEnabled(false);

        // A previewed bookmark set reselects its saved ids; otherwise only All is selected.
        if (currentSet != null && currentSet instanceof Set.BookmarkSet &&
                ((Set.BookmarkSet) currentSet).bookmarks != null) {
            for (int bookmark : ((Set.BookmarkSet) currentSet).bookmarks) {
                adapter.getSelectedIds().put(bookmark, true);
            }
        } else {
            adapter.getSelectedIds().put(0, true);
        }
        bookmarkRecyclerView.setAdapter(adapter);
    }

    /**
     * Wraps each category as a Bookmark row so the same adapter and click callback serve both
     * lists. Ids carry over, so the selected ids are category ids. Needs the categories from
     * initCategories, including its All entry of id 0.
     */
    private void initCategoriesLayout() {
        if (!Configuration.isCategoryModeEnabled(getContext())) return;

        categoryRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager bookmarkLayoutManager = new LinearLayoutManager(getActivity());
        categoryRecyclerView.setLayoutManager(bookmarkLayoutManager);

        List<Bookmark> bookmarks = new ArrayList<>();

        for (DictItem item : categories) {
            CategoryItem category = (CategoryItem) item;
            Bookmark bookmark = new Bookmark();
            bookmark.title = category.title;
            bookmark.id = category.id;
            bookmark.itemsCount = category.itemCount;
            bookmark.color = Color.WHITE;

            bookmarks.add(bookmark);
        }
        categoryRecyclerViewAdapter = new BookmarkManagerAdapter(getContext(), this, bookmarks);
        categoryRecyclerViewAdapter.setAddingModeEnabled(false);

        // A previewed random set reselects its saved categories; otherwise only All is selected.
        if (currentSet != null && currentSet instanceof Set.RandomSet &&
                ((Set.RandomSet) currentSet).categories != null) {
            for (int category : ((Set.RandomSet) currentSet).categories) {
                categoryRecyclerViewAdapter.getSelectedIds().put(category, true);
            }
        } else {
            categoryRecyclerViewAdapter.getSelectedIds().put(0, true);
        }
        categoryRecyclerView.setAdapter(categoryRecyclerViewAdapter);
    }

    /**
     * Loads the top-level categories and puts an All entry first whose itemCount is their sum; for
     * example, categories of 12 and 30 items give All 42. The returned list must accept add(0,
     * ...).
     */
    private void initCategories() {
        categories = db.getCategories(CategoryItem.root());

        CategoryItem item = new CategoryItem();
        item.title = getString(R.string.all);
        item.id = 0;

        int count = 0;
        for (DictItem i: categories) {
            CategoryItem category = (CategoryItem) i;
            count += category.itemCount;
        }

        item.itemCount = count;

        categories.add(0, item);
    }

    /**
     * Same pattern as initCategories: All with id 0 goes first and carries the total of every
     * bookmark's itemsCount, e.g. bookmarks of 5 and 8 items give 13.
     */
    private void initBookmarks() {
        bookmarks = db.getBookmarks();
        Bookmark bookmark = new Bookmark();
        bookmark.title = getString(R.string.all);
        bookmark.id = 0;

        int count = 0;
        for (Bookmark b:bookmarks) {
            count += b.itemsCount;
        }
        bookmark.itemsCount = count;

        bookmarks.add(0, bookmark);
    }

    /**
     * Validates the count, copies the dialog's options into currentSet, wraps it in the subclass
     * for its source, and opens the player for type.
     */
    private void run() {
        int count;
        // Unparsable text becomes 10, and 0 or a negative number is refused with an error on the
        // field. An accepted value is capped at 1000, so 2500 runs as 1000.
        try {
            count = Integer.parseInt(countEditText.getText().toString());
        } catch (NumberFormatException e) {
            count = 10;
        }

        if (count < 1) {
            countEditText.setError(getString(R.string.the_count_can_not_be_zero));
            return;
        }
        count = Math.min(count, 1000);
        currentSet.setCount(count);
        int items;
        int orderType;
        // The radio state maps to order codes 1 random, 0 top-down and 2 alphabetical, the same
        // codes kept under order_type.
        if (setOrderRandom.isChecked()) {
            orderType = 1;
        } else if (setOrderTopDown.isChecked()) {
            orderType = 0;
        } else {
            orderType = 2;
        }
        currentSet.setOrder(orderType);
        // Show-first is stored as 2 for description and 1 for title.
        currentSet.setShowFirst(showFirstDescription.isChecked() ? 2 : 1);
        // TTS is on only when the configuration supports it and the box is ticked; the box's
        // stored state applies even when its row is hidden.
        currentSet.setAutomaticallyTTS(Configuration.isTtsSupport(getContext()) && ttsCheckBox.isChecked());
        // The title comes from the read-only name label, not from the setTitle field.
        currentSet.setTitle(setName.getText().toString());

        // items holds the number of available items and is used only to refuse an empty set below.
        // The options above are set on currentSet before it is handed to a source-specific
        // constructor.
        if (currentSet.getType() == 2) {
            items = itemCount;
        } else if (currentSet.getSource() == -1) {
            items = getSourceItemsCount(-1);
        } else if (currentSet.getSource() == -3) {
            items = getSourceItemsCount(-3);
            Set.HistorySet historySet = new Set.HistorySet(currentSet);
            // Spinner position 0 to 3 becomes historyType 1 to 4 and a cutoff in epoch seconds; -1
            // means no cutoff, for all history.
            if (historyTypeCompatSpinner.getSelectedItemPosition() == 0) {
                historySet.historyType = 1;
            } else if (historyTypeCompatSpinner.getSelectedItemPosition() == 1) {
                historySet.historyType = 2;
            } else if (historyTypeCompatSpinner.getSelectedItemPosition() == 2) {
                historySet.historyType = 3;
            } else {
                historySet.historyType = 4;
            }
            if (historySet.historyType == 1) {
                historySet.timeInterval = (int) ((currentTime - 86400000L) / 1000);
            } else if (historySet.historyType == 2) {
                historySet.timeInterval = (int) ((currentTime - 604800000L) / 1000);
            } else if (historySet.historyType == 3) {
                historySet.timeInterval = (int) ((currentTime - 2592000000L) / 1000);
            } else {
                historySet.timeInterval = -1;
            }
            currentSet = historySet;
        } else if (currentSet.getSource() == -2) {
            // Counted through SOURCE_TYPE_BOOKMARK because getSourceItemsCount expects that code,
            // not -2.
            items = getSourceItemsCount(SOURCE_TYPE_BOOKMARK);

            Set.BookmarkSet bookmarkSet = new Set.BookmarkSet(currentSet);

            // Keeps only the selected real bookmarks and skips the All entry with id 0.
            List<Integer> list = new ArrayList<>();
            for (Bookmark b:bookmarks) {
                if (adapter.getSelectedIds().get(b.id) && b.id > 0) {
                    list.add(b.id);
                }
            }
            bookmarkSet.bookmarks = list;
            currentSet = bookmarkSet;
        } else if (currentSet.getSource() == -4) {
            items = getSourceItemsCount(-4);
            // Defaults to both languages. The spinner is read only when two languages are
            // supported, because initLanguageList leaves it without entries otherwise.
            int languageSelection = Configuration.PRIMARY_LANGUAGE_BOTH;

            if (Configuration.isTwoLanguageSupport(getContext())) {
                if (languageSelectorCompatSpinner.getSelectedItemPosition() == 1) {
                    languageSelection = Configuration.PRIMARY_LANGUAGE_FIRST;
                } else if (languageSelectorCompatSpinner.getSelectedItemPosition() == 2) {
                    languageSelection = Configuration.PRIMARY_LANGUAGE_SECOND;
                }
            }

            Set.RandomSet randomSet = new Set.RandomSet(currentSet);
            randomSet.language = languageSelection;

            // Categories are collected only in category mode, the only case in which
            // categoryRecyclerViewAdapter exists; otherwise this step is skipped.
            if (Configuration.isCategoryModeEnabled(getContext())) {
                List<Integer> cats = new ArrayList<>();

                for (DictItem item:categories) {
                    CategoryItem c = (CategoryItem) item;
                    if (categoryRecyclerViewAdapter.getSelectedIds().get(c.id) && c.id > 0) {
                        cats.add(c.id);
                    }
                }
                randomSet.categories = cats;
            }

            currentSet = randomSet;
        } else {
            // A source outside -1 to -4 gets 1 here and so passes the empty check.
            items = 1;
        }
        if (items == 0) {
            Toast.makeText(getContext(), getString(R.string.no_items_found), Toast.LENGTH_SHORT).show();
            return;
        }
        // Dismisses before the transaction. The host activity must be a ComponentBox, and its
        // dialog frame receives the player.
        dismiss();
        ComponentBox main = (ComponentBox) getActivity();

        if (type == TYPE_TRAINING) {
            FlashcardPlayer se = FlashcardPlayer.newInstance(currentSet);


            // A failed transaction, for example a commit after the activity saved its state, is
            // only logged.
            try {
                getFragmentManager().beginTransaction().replace(main.getDialogFrameLayout().getId(),
                        se, main.getDialogFrameLayoutTag()).commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (type == TYPE_QUIZ) {
            // Auto-advance is added after the wrapping above, so it lands on the final set passed
            // to QuizPlayer.
            currentSet.getVariableBundle().putBoolean("auto_next_question", autoNextQuestionCheckBox.isChecked());
            QuizPlayer qe = QuizPlayer.newInstance(currentSet);
            try {
                getFragmentManager().beginTransaction().replace(main.getDialogFrameLayout().getId(),
                        qe, main.getDialogFrameLayoutTag()).commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (type == TYPE_LISTENING) {
            ListeningPlayer le = ListeningPlayer.Companion.newInstance(currentSet);
            try {
                getFragmentManager().beginTransaction().replace(main.getDialogFrameLayout().getId(),
                        le, main.getDialogFrameLayoutTag()).commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The analytics label follows the final Set subclass. Every type other than TYPE_TRAINING,
        // listening included, is labelled quiz, and the logged value is the capped count.
        if (currentSet instanceof Set.HistorySet) {
            Helper.trackEvent(this.type == TYPE_TRAINING ? "training" : "quiz", "run", "history_set", count);
        } else if (currentSet instanceof Set.BookmarkSet) {
            Helper.trackEvent(this.type == TYPE_TRAINING ? "training" : "quiz", "run", "bookmark_set", count);
        } else if (currentSet instanceof Set.RandomSet) {
            Helper.trackEvent(this.type == TYPE_TRAINING ? "training" : "quiz", "run", "random_set", count);
        } else if (currentSet instanceof Set.FavoriteSet) {
            Helper.trackEvent(this.type == TYPE_TRAINING ? "training" : "quiz", "run", "favorite_set", count);
        } else {
            Helper.trackEvent(this.type == TYPE_TRAINING ? "training" : "quiz", "run", "custom_set", count);
        }
    }

    /**
     * Fetches the item ids that the current choices would produce. sourceType uses -2 for
     * bookmarks, so callers must map SOURCE_TYPE_BOOKMARK first, as save() does. The count is
     * capped at 10000 here, and any code outside -1 to -4 returns an empty list.
     */
    private List<Integer> getItems(int sourceType) {
        int count;
        try {
            count = Integer.parseInt(countEditText.getText().toString());
        } catch (NumberFormatException e) {
            count = 10;
        }

        count = Math.min(count, 10000);

        List<Integer> allItemsId = new ArrayList<>();
        List<Integer> itemsId = new ArrayList<>();

        // Preview of a type-2 set has no source to query, so the empty list is returned.
        if (mode == MODE_PREVIEW && currentSet.getType() == 2) {
            return allItemsId;
        }
        if (sourceType == -1) {
            itemsId = db.getFavoriteItemsId(count, 0);
        } else if (sourceType == -2) {
            List<Integer> list = new ArrayList<>();
            for (Bookmark b:bookmarks) {
                if (adapter.getSelectedIds().get(b.id) && b.id > 0) {
                    list.add(b.id);
                }
            }
            itemsId = db.getBookmarkItemsId(list, count,
                    0, Configuration.PRIMARY_LANGUAGE_BOTH);
        } else if (sourceType == -3) {
            // Position 3 (all) keeps -1, and that value is passed on as the interval.
            int interval = -1;
            if (historyTypeCompatSpinner.getSelectedItemPosition() == 0) {
                interval = (int) ((currentTime - 86400000L) / 1000);
            } else if (historyTypeCompatSpinner.getSelectedItemPosition() == 1) {
                interval = (int) ((currentTime - 604800000L) / 1000);
            } else if (historyTypeCompatSpinner.getSelectedItemPosition() == 2) {
                interval = (int) ((currentTime - 2592000000L) / 1000);
            }
            itemsId = db.getHistoryItemsId(count, interval, 0, Configuration.PRIMARY_LANGUAGE_BOTH);
        } else if (sourceType == -4) {
            int languageSelection = Configuration.PRIMARY_LANGUAGE_BOTH;
            // list stays null when category mode is off, and getItemsIdRandom then receives that
            // null.
            List<Integer> list = null;

            if (Configuration.isCategoryModeEnabled(getContext())) {
                list = new ArrayList<>();
                for (DictItem item:categories) {
                    CategoryItem c = (CategoryItem) item;
                    if (categoryRecyclerViewAdapter.getSelectedIds().get(c.id) && c.id > 0) {
                        list.add(c.id);
                    }
                }
            }

            if (Configuration.isTwoLanguageSupport(getContext())) {
                if (languageSelectorCompatSpinner.getSelectedItemPosition() == 1) {
                    languageSelection = Configuration.PRIMARY_LANGUAGE_FIRST;
                } else if (languageSelectorCompatSpinner.getSelectedItemPosition() == 2) {
                    languageSelection = Configuration.PRIMARY_LANGUAGE_SECOND;
                }
            }
            itemsId = db.getItemsIdRandom(count, languageSelection, list);
        }

        return itemsId;
    }

    /**
     * Translates the source spinner position into a source code. For example, with favorites
     * hidden and bookmarks and history shown, the entries are Random, Bookmarks, History and the
     * codes are -4, 2, -3, so position 1 returns 2. An invalid position such as -1 returns
     * SOURCE_TYPE_ITEM.
     */
    private int getSelectedSourceType() {
        // Mirrors the order built in initSourceList.
        List<Integer> codes = new ArrayList<>();
        codes.add(-4);
        if (Configuration.getPageVisibility(getContext(), Configuration.FAVORITE_PAGE_ID)) {
            codes.add(-1);
        }
        if (Configuration.getPageVisibility(getContext(), Configuration.BOOKMARK_PAGE_ID)) {
            codes.add(SOURCE_TYPE_BOOKMARK);
        }
        if (Configuration.getPageVisibility(getContext(), Configuration.HISTORY_PAGE_ID)) {
            codes.add(-3);
        }
        int position = sourceSpinner.getSelectedItemPosition();
        return position >= 0 && position < codes.size() ? codes.get(position) : SOURCE_TYPE_ITEM;
    }

    /**
     * Runs the item query for the chosen source and shows a toast when it yields no ids.
     */
    private void save() {
        int sourceType = getSelectedSourceType();
        // getItems expects -2 for bookmarks, unlike getSourceItemsCount.
        if (sourceType == SOURCE_TYPE_BOOKMARK) {
            sourceType = -2;
        }
        List<Integer> itemsId = getItems(sourceType);

        if (itemsId.size() == 0) {
            Toast.makeText(getContext(), getString(R.string.creating_set_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button2) {
            save();
        } else if (view.getId() == R.id.button1) {
            run();
        }
    }

    /**
     * Packs mode, type and the set into the arguments that onCreate reads. set must be non-null
     * because getSource() is called on it here.
     */
    public static Manager newInstance(int mode, int type, Set set) {

        Manager manager = new Manager();

        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        bundle.putInt("type", type);
        bundle.putInt("source", set.getSource());
        bundle.putParcelable("set", set);
        manager.setArguments(bundle);

        return manager;

    }

    /**
     * Leaves out the set, so currentSet stays null. The create-mode paths check for null or don't
     * use it, whereas the preview paths dereference it.
     */
    public static Manager newInstance(int mode, int type) {

        Manager manager = new Manager();

        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        bundle.putInt("type", type);
        manager.setArguments(bundle);

        return manager;

    }

    /**
     * Stores the language and history positions under the keys their init methods restore from.
     * Any spinner change, the source spinner included, then refreshes the sections and the max
     * count.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView.getId() == languageSelectorCompatSpinner.getId()) {
            Configuration.setLastValue(getContext(), "last_flashcard_language", i);
        } else if (adapterView.getId() == historyTypeCompatSpinner.getId()) {
            Configuration.setLastValue(getContext(), "last_flashcard_history_type", i);
        }
        updateSourceLayout();
    }

    /**
     * Recomputes which source sections are visible in create mode, and the max-count label in both
     * modes. Starts from 10, which stays when mode is neither value or a previewed set matches no
     * branch.
     */
    private void updateSourceLayout() {
        int max = 10;

        if (mode == MODE_CREATE_NEW) {
            int sourceType = getSelectedSourceType();

            if (sourceType == -1) {
                bookmarkSourceLayout.setVisibility(View.GONE);
                historySourceLayout.setVisibility(View.GONE);
                languageSelectorLayout.setVisibility(View.GONE);
                categorySourceLayout.setVisibility(View.GONE);
                // The not-found text is set only when the count is exactly 0, but the view is
                // shown whenever the count is 0 or less.
                if (getSourceItemsCount(sourceType) == 0) {
                    sourceResultView.setText(R.string.creating_set_favorite_not_found);
                }

                sourceResultView.setVisibility(getSourceItemsCount(sourceType) <= 0 ? View.VISIBLE : View.GONE);
                maxCountTextView.setVisibility(View.VISIBLE);
            } else if (sourceType == SOURCE_TYPE_BOOKMARK) {
                historySourceLayout.setVisibility(View.GONE);

                // Counts real bookmarks, All excluded, so the list is hidden entirely when none
                // exist.
                int bookmarksCount = 0;

                for (Bookmark b:bookmarks) {
                    if (b.id > 0) {
                        bookmarksCount++;
                    }
                }
                if (getSourceItemsCount(sourceType) == 0) {
                    sourceResultView.setText(R.string.creating_set_bookmark_not_found);
                }

                sourceResultView.setVisibility(getSourceItemsCount(sourceType) > 0 ? View.GONE : View.VISIBLE);
                bookmarkSourceLayout.setVisibility(bookmarksCount == 0 ? View.GONE : View.VISIBLE);
                maxCountTextView.setVisibility(View.VISIBLE);
                languageSelectorLayout.setVisibility(View.GONE);
                categorySourceLayout.setVisibility(View.GONE);
            } else if (sourceType == -3) {
                bookmarkSourceLayout.setVisibility(View.GONE);
                historySourceLayout.setVisibility(View.VISIBLE);
                categorySourceLayout.setVisibility(View.GONE);
                if (getSourceItemsCount(sourceType) == 0) {
                    sourceResultView.setText(R.string.creating_set_history_not_found);
                }

                sourceResultView.setVisibility(getSourceItemsCount(sourceType) > 0 ? View.GONE : View.VISIBLE);
                maxCountTextView.setVisibility(View.VISIBLE);
                languageSelectorLayout.setVisibility(View.GONE);
            } else if (sourceType == -4) {
                // Random has no empty check and hides the max count; its max is the fixed 10000
                // from getSourceItemsCount.
                bookmarkSourceLayout.setVisibility(View.GONE);
                historySourceLayout.setVisibility(View.GONE);
                sourceResultView.setVisibility(View.GONE);
                maxCountTextView.setVisibility(View.GONE);
                languageSelectorLayout.setVisibility(Configuration.isTwoLanguageSupport(
                        getContext()) ? View.VISIBLE : View.GONE);
                categorySourceLayout.setVisibility(Configuration.isCategoryModeEnabled(
                        getContext()) ? View.VISIBLE : View.GONE);
            }
            max = getSourceItemsCount(sourceType);
        } else if (mode == MODE_PREVIEW) {
            maxCountTextView.setVisibility(View.VISIBLE);
            // Preview of a type-2 set queries -4 and so shows 10000, not the itemCount of 10.
            if (currentSet.getType() == 2) {
                max = getSourceItemsCount(-4);
            } else if (currentSet.getSource() == -1) {
                max = getSourceItemsCount(-1);
            } else if (currentSet.getSource() == -3) {
                max = getSourceItemsCount(-3);
            } else if (currentSet.getSource() == -2) {
                max = getSourceItemsCount(SOURCE_TYPE_BOOKMARK);
            } else if (currentSet.getSource() == -4) {
                max = getSourceItemsCount(-4);
            }
        }
        maxCountTextView.setText(getString(R.string.create_set_dialog_max_count, "" + max));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Keeps All mutually exclusive with specific entries in both lists. Clicking the value 0,
     * which the All row carries as both id and position, clears every other selection and selects
     * All; clicking anything else deselects All and redraws its row. The max count is then
     * recomputed, which for bookmarks queries the database.
     */
    @Override
    public void onBookmarkClicked(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter,
                                  final int bookmarkItem) {
        if (adapter == this.adapter) {
            if (bookmarkItem == 0) {
                this.adapter.getSelectedIds().clear();
                // All is put back after the notify call, in the same pass on the UI thread, before
                // the list redraws.
                this.adapter.notifyDataSetChanged();
                this.adapter.getSelectedIds().put(0, true);
            } else {
                if (this.adapter.getSelectedIds().get(0)) {
                    this.adapter.getSelectedIds().put(0, false);
                    this.adapter.notifyItemChanged(0);
                }
            }
        } else if (adapter == categoryRecyclerViewAdapter) {
            if (bookmarkItem == 0) {
                this.categoryRecyclerViewAdapter.getSelectedIds().clear();
                this.categoryRecyclerViewAdapter.notifyDataSetChanged();
                this.categoryRecyclerViewAdapter.getSelectedIds().put(0, true);
            } else {
                if (this.categoryRecyclerViewAdapter.getSelectedIds().get(0)) {
                    this.categoryRecyclerViewAdapter.getSelectedIds().put(0, false);
                    this.categoryRecyclerViewAdapter.notifyItemChanged(0);
                }
            }
        }

        updateSourceLayout();
    }

    /**
     * Returns the largest number of items a source can give. Favorites (-1) and history (-3) use
     * the cached counts, bookmarks (SOURCE_TYPE_BOOKMARK) use a live database query, random (-4)
     * uses the fixed 10000, and any other code uses itemCount.
     */
    private int getSourceItemsCount(int source) {
        int max = itemCount;

        if (source == -1) {
            max = favoriteCount;
        } else if (source == SOURCE_TYPE_BOOKMARK) {
            List<Integer> list = new ArrayList<>();
            if (bookmarks != null) {
                for (Bookmark b:bookmarks) {
                    if (adapter.getSelectedIds().get(b.id) && b.id > 0) {
                        list.add(b.id);
                    }
                }
            }
            // The size of the id list returned for the selected bookmarks, All excluded, becomes
            // the count; when bookmarks was never loaded, the query runs with an empty list.
            max = db.getBookmarkItemsId(list, 0, 0, Configuration.PRIMARY_LANGUAGE_BOTH).size();
        } else if (source == -3) {
            // Positions follow initHistoryTypeList: 0 day, 1 week, 2 month, 3 all. Any other
            // position leaves itemCount.
            if (historyTypeCompatSpinner.getSelectedItemPosition() == 0) {
                max = historyLastDayCount;
            } else if (historyTypeCompatSpinner.getSelectedItemPosition() == 1) {
                max = historyLastWeekCount;
            } else if (historyTypeCompatSpinner.getSelectedItemPosition() == 2) {
                max = historyLastMonthCount;
            } else if (historyTypeCompatSpinner.getSelectedItemPosition() == 3) {
                max = historyAllCount;
            }
        } else if (source == -4) {
            max = 10000;
        }
        return max;
    }

    /**
     * Writes the code of the radio button that became checked. The button being unchecked in the
     * same switch is ignored, so it can't overwrite the new value.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
        if (compoundButton.getId() == setOrderTopDown.getId()) {
            if (state) {
                Configuration.setLastValue(getContext(), "order_type", 0);
            }
        } else if (compoundButton.getId() == setOrderRandom.getId()) {
            if (state) {
                Configuration.setLastValue(getContext(), "order_type", 1);
            }
        } else if (compoundButton.getId() == setOrderAlphabetically.getId()) {
            if (state) {
                Configuration.setLastValue(getContext(), "order_type", 2);
            }
        } else if (compoundButton.getId() == showFirstTitle.getId()) {
            if (state) {
                Configuration.setLastValue(getContext(), "show_type", 0);
            }
        } else if (compoundButton.getId() == showFirstDescription.getId()) {
            if (state) {
                Configuration.setLastValue(getContext(), "show_type", 1);
            }
        }
    }

    /**
     * Spinner adapter over a fixed list of labels; each row inflates spinner_card_view_item and
     * puts its label in text1. BaseAdapter's default drop-down view also goes through getView.
     */
    public static class CustomAdapter extends BaseAdapter {
        List<String> values;
        Context context;
        LayoutInflater inflter;

        public CustomAdapter(Context context, List<String> values) {
            this.context = context;
            this.values = values;
            inflter = (LayoutInflater.from(context));
        }

        @Override
        public int getCount() {
            return values.size();
        }

        @Override
        public Object getItem(int i) {
            return values.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every id is 0; the spinners here are read by position, never by id.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new view is inflated on every call, and the view passed in is not reused.
            view = inflter.inflate(R.layout.spinner_card_view_item, null);
            TextView name = view.findViewById(R.id.text1);
            name.setText(values.get(i));
            return view;
        }
    }
}
