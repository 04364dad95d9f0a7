/*
 * Drives a dictionary search screen. Text in the search box reaches querySearch, which loads
 * matching entries, recent history or alphabet rows on a background task and swaps them into
 * dictItems, the list SearchAdapter shows. A scroll listener adds further pages through
 * loadMoreListItems and returnRes, and loadingMore and queryGeneration stop repeated or stale
 * pages from being appended. Opened categories form a stack in categoryItems, and each entry keeps
 * the scroll position and text to restore when it is popped. Speech input, clipboard paste, an
 * extra key row and multi-select actions all end by writing into the search box or by opening
 * dialogs that report back through componentBox.
 */
package com.bravolor.mainmodel.screen.search;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.dialogs.EditManager;
import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.mainmodel.helper.Action;
import com.bravolor.mainmodel.helper.CategoryItem;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.mainmodel.helper.FragmentConnection;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.mainmodel.helper.HistoryItem;
import com.bravolor.mainmodel.helper.WordGenerator;
import com.bravolor.mainmodel.others.GetItemsAsysn;
import com.bravolor.mainmodel.pages.DialogTextToSpeech;
import com.bravolor.mainmodel.screen.bookmark.Bookmark;
import com.bravolor.mainmodel.screen.bookmark.BookmarkItem;
import com.bravolor.mainmodel.screen.bookmark.BookmarkManager;
import com.bravolor.mainmodel.screen.export.ExportDialog;
import com.bravolor.mainmodel.screen.note.NoteItem;
import com.bravolor.mainmodel.thirdparty.FlagKit;
import com.bravolor.model.R;
import com.bravolor.model.databinding.PageSearchV2Binding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Acts as its own listener for adapter rows, the search box text watcher, touches, clicks, long
 * clicks and the edit dialog, so each callback below picks its branch by the view id or event it
 * receives.
 */
public class PageSearch extends FragmentConnection implements SearchAdapter.Listener, View.OnClickListener, EditManager.EditDialogListener, TextWatcher, View.OnTouchListener, View.OnLongClickListener {
    public static final String TAG = "pagesearch";
    public static String KEY_ONCREATE_CALLED = "key_oncreate_called";
    /**
     * Bundle keys: onSaveInstanceState stores searchText and fragmentCreated under them, and
     * onCreate reads both back after recreation.
     */
    public static String KEY_SEARCH_TEXT = "key_search_text";
    public static String KEY_FRAGMENT_CREATED = "key_fragment_created";
    public static void finish() {
    }
    private static Fragment fragment = null;
    private PageSearchV2Binding binding;
    SearchAdapter adapter;
    SearhController searhController;
    private SpeechRecognizer speechRecognizer;
    /**
     * When false, afterTextChanged still updates the right button icon but skips querySearch. Code
     * that fills the box itself turns it off around setText, so that change does not start a
     * second query.
     */
    boolean searchViewTextWatcherEnabled = true;
    /**
     * Text of the most recent querySearch. It decides which result views updateResultLayout shows,
     * and it survives recreation through KEY_SEARCH_TEXT.
     */
    String searchText = "";
    private ActionMode mActionMode;
    /**
     * The one list the adapter displays. After onCreate's first load it is only changed in place
     * (cleared, refilled, rows inserted or removed), so the adapter never needs a new list
     * reference.
     */
    List<DictItem> dictItems;
    /**
     * Stack of opened categories, newest last. In category mode the top entry is the parent passed
     * to every database query, and each entry's bundle holds the scroll state and text to restore
     * when it is popped.
     */
    List<CategoryItem> categoryItems = new ArrayList<>();
    /**
     * True once this fragment has run onCreate. It is saved in the instance state, so a recreated
     * fragment does not reset the search filter again.
     */
    boolean fragmentCreated;
    /**
     * Set by onCreate and consumed by the next onCreateView. A view built without a fresh onCreate
     * starts with the search controller disabled.
     */
    boolean onCreateMethodCalled;
    /**
     * Row offset of the next page to load. It is zero for each new query and rises by 100 each
     * time the scroll listener asks for another page.
     */
    int startOffSet;
    /**
     * True while the scroll listener may start another page load. It is cleared when a load starts
     * and set again only by returnRes after a non-empty page or by querySearch, so an empty page
     * ends paging for the current query.
     */
    boolean loadingMore;
    /**
     * Raised by each querySearch, so a page load started for an older query is not applied.
     */
    int queryGeneration;
    /**
     * Page produced by the last loadMoreListItems run, handed over on the UI thread for returnRes
     * to append.
     */
    List<DictItem> tempDictItems;
    DatabaseHelper db;
    /**
     * Toolbar item that holds the language direction view. It stays null until onCreateMenu runs,
     * which is why updateLanguageBar returns early without it.
     */
    MenuItem languageItem;
    /**
     * Current querySearch task. A new query cancels it, and onCreate's first load checks whether
     * it has already finished.
     */
    AsyncTask<String, String, String> asyncTask;
    /**
     * Request code that onActivityResult matches to recognize speech results.
     */
    public final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Background page loader built in onCreate. It posts its page to the UI thread, where
     * returnRes appends it.
     */
    private Runnable loadMoreListItems;
    private Runnable returnRes;
    /**
     * Registered as a field initializer because androidx requires registerForActivityResult to be
     * called before the fragment is created. A grant restarts promptSpeechInput; a denial shows a
     * dialog whose OK button opens this app's system settings page.
     */
    private final ActivityResultLauncher<String> requestAudioPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        if (isGranted) {
            // Permission is granted. Continue the action or workflow in your
            // app.
            Timber.v("Robin: Permission is granted");

            promptSpeechInput();

        } else {
            Timber.v("Robin: Permission is  NOT granted");
            // The permission result can arrive after the fragment has lost its context, and
            // without one no dialog can be built.
            if(getContext() == null) { return ; }
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.audio_permission_title)
                    .setMessage(R.string.audio_permission_description )
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the app details screen for this package, where the microphone
                            // permission can be granted by hand.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                            intent.setData(uri);
                            getContext().startActivity(intent);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null);
            AlertDialog dialog1 = builder.create();
            dialog1.show();
        }
    });
    /**
     * Words of the last multi-word speech result. While it is non-empty, promptSpeechInput offers
     * a menu entry that reopens these words, and each Clear button resets it to an empty array.
     */
    private String[] lastSpeechToTextResult = new String[0];
    /**
     * Category request that onShowCategoryItems stores while the fragment is not visible. The next
     * onAttach applies it.
     */
    private boolean showCategoryItems = false;
    private CategoryItem _categoryItem;

    public static Fragment newInstance() {
        return new PageSearch();
    }

    /**
     * Opens the add-word dialog, prefilled with the given text and language type (-1 when no type
     * is chosen). A newly added entry is shown in the description view. If the word already
     * exists, a notice appears and, where editing is supported, it offers to swap the add dialog
     * for an update dialog on the existing entry.
     */
    private void onClickAddNew(String firstLanguageText, int defaultLanguageType) {
        EditManager addDialog = EditManager.newInstance(0,firstLanguageText, defaultLanguageType, EditManager.ACTION_TYPE.ADD);
        // Each dialog opened here registers componentBox as an observer of its lifecycle, so
        // componentBox receives the dialog's lifecycle events.
        addDialog.getLifecycle().addObserver(componentBox);
        addDialog.setListener(new EditManager.AddDialogListener() {
            @Override
            public void itemAdded(DictItem item) {
                if(componentBox != null)
                    componentBox.showDescription(item.id, getFragmentId());
            }

            @Override
            public void itemExists(final DictItem item) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
                builder.setMessage(R.string.edit_dialog_alert_dialog_word_exists_message);

                if (Configuration.isSupportEditWord(getContext())) {
                    builder.setPositiveButton(R.string.edit_dialog_alert_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // first, dismiss previous dialog.
                            Fragment frag = getFragmentManager().findFragmentByTag("edit_dialog");
                            if (frag != null) {
                                ((DialogFragment) frag).dismiss();
                            }
                            // than edit existing item.
                            EditManager editDialog = EditManager.newInstance(item.id, null, -1, EditManager.ACTION_TYPE.UPDATE);
                            editDialog.getLifecycle().addObserver(componentBox);
                            editDialog.setListener(PageSearch.this);
                            // show is skipped while the activity is finishing. Any exception it
                            // still throws, such as the IllegalStateException a fragment
                            // transaction raises after state is saved, goes to Crashlytics instead
                            // of crashing; the same guard wraps every dialog shown in this class.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                try {
                                    editDialog.show(getFragmentManager(), "edit_dialog");
                                } catch (Exception e) {
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }
                            }
                        }
                    });
                    builder.setNegativeButton(android.R.string.no, null);
                } else {
                    builder.setPositiveButton(android.R.string.ok, null);
                }
                if (getActivity() != null && !getActivity().isFinishing()) {
                    try {
                        builder.create().show();
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }

            @Override
            public void itemRemoved() {

            }
        });
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                addDialog.show(getFragmentManager(), "edit_dialog");
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    private void onClickSearchView() {
        if (!componentBox.getDescriptionViewVisibility()) {
            componentBox.hideDescriptionView(null, true);
        }
    }

    /**
     * The right button serves as both microphone and clear button, matching the icon
     * afterTextChanged chose. With an empty box and speech support it starts voice input.
     * Otherwise it empties the box, which reruns the search through the text watcher, and brings
     * the keyboard back.
     */
    private void onSearchBoxRightButtonClicked() {
        if (!componentBox.isDescriptionViewHidden()) {
            componentBox.hideDescriptionView(null, true);
        }
        // clear edit text.
        if(binding.searchBox.mainSearchEditText.getText().toString().isEmpty() && Configuration.isSpeechRecognizeSupport(getActivity())){
            hideSearchViewKeyboard();
            promptSpeechInput();
        }
        else{
            binding.searchBox.mainSearchEditText.setText("");
            binding.searchBox.mainSearchEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(binding.searchBox.mainSearchEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Opens the search settings dialog. After a save or a reset the settings strip is rebuilt, and
     * the current text is searched again when updateSearchSettingsLayout reports a filter entry.
     */
    private void onSearchBoxSettingButtonClicked() {
        SearchSettingsManager searchSettingsManager = SearchSettingsManager.newInstance();
        searchSettingsManager.getLifecycle().addObserver(componentBox);
        searchSettingsManager.setListener(new SearchSettingsManager.Listener() {
            @Override
            public void onSearchSettingsSave() {
                if(updateSearchSettingsLayout()){
                    querySearch(binding.searchBox.mainSearchEditText.getText().toString(), null);
                }
            }

            @Override
            public void onSearchSettingsReset() {
                if(updateSearchSettingsLayout()){
                    querySearch(binding.searchBox.mainSearchEditText.getText().toString(), null);
                }
            }
        });
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                searchSettingsManager.show(getFragmentManager(), "search_settings_dialog");
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Restores the state saved in a popped category's bundle. The text goes back into the box
     * without triggering the watcher, is searched explicitly, and once results are applied the
     * list scrolls back to the saved row and pixel offset. Example: positionIndex 12 with topView
     * -30 puts row 12 thirty pixels above the list's top padding. A null bundle restores empty
     * text and no scroll.
     */
    private void onSelectedCategoryRemovedExecution(Bundle bundle){
        String prevSearchText = "";
        if(bundle != null){
            prevSearchText = bundle.getString("searchText", "");
        }
        // The watcher is off around setText, so only the explicit querySearch below runs, and its
        // finish callback is the one that restores the scroll.
        searchViewTextWatcherEnabled = false;
        binding.searchBox.mainSearchEditText.setText(prevSearchText);
        binding.searchBox.mainSearchEditText.clearFocus();
        searchViewTextWatcherEnabled = true;
        final Bundle categoryBundle = bundle;
        querySearch(prevSearchText, new SearchFinishListener() {
            @Override
            public void onFinish() {
                int positionIndex = -1;
                if (categoryBundle == null) {
                    positionIndex = -1;
                } else {
                    positionIndex = categoryBundle.getInt("positionIndex", -1);
                }
                int topView = 0;
                if (categoryBundle != null) {
                    topView = categoryBundle.getInt("topView", 0);
                }
                if (positionIndex != -1) {
                    if(binding.pageSearchRecyclerView.getLayoutManager() != null) {
                        ((LinearLayoutManager) binding.pageSearchRecyclerView.getLayoutManager()).scrollToPositionWithOffset(positionIndex, topView);
                    }
                }
            }
        });
    }

    private void onTouchRecyclerView() {
        if (componentBox.getDescriptionViewVisibility()) {
            componentBox.hideDescriptionView(null, false);
        }
    }

    /**
     * Called when a finger lifts in the search box. It focuses the box, asks for the keyboard
     * explicitly, and hides the description view when getDescriptionViewVisibility is true.
     */
    private void onTouchSearchView() {
        binding.searchBox.mainSearchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(binding.searchBox.mainSearchEditText, 0);
        if (componentBox.getDescriptionViewVisibility()) {
            componentBox.hideDescriptionView(null, true);
        }
    }
    /**
     * Replaces the primary clip with an empty plain-text clip; a long press on the paste button
     * uses this. updatePasteFromClipboardButton treats such a blank clip as nothing to paste.
     */
    private void clearClipboard(){
        if (binding == null || getContext() == null) return;

        ClipboardManager clipboard =  (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboard == null){ return; }

        clipboard.setPrimaryClip(ClipData.newPlainText("simple text", ""));
    }
    /**
     * Turns clipboard text into distinct search words. Newlines, tabs and carriage returns become
     * spaces, Helper.clearNonAlpa filters the text, and the result is split on single spaces,
     * dropping blank pieces and repeats. No words means nothing happens; one word goes straight
     * into the box with the caret at its end; several words open a pick list, whose button empties
     * the clipboard.
     */
    private void pasteFromClipboard() {
        hideSearchViewKeyboard();
        if (!componentBox.isDescriptionViewHidden()) {
            componentBox.hideDescriptionView(null, false);
        }
        if (binding == null || getContext() == null) return;

        ClipboardManager clipboard =  (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboard == null){ return; }

        // Returns without action when there is no clip, when the clip is neither plain text nor
        // HTML, or when its first item has no text.
        if (!clipboard.hasPrimaryClip()){
            return ;
        }
        else if (!(clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) || clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML))) {
            return;
        }
        else if (clipboard.getPrimaryClip() == null || clipboard.getPrimaryClip().getItemAt(0) == null || clipboard.getPrimaryClip().getItemAt(0).getText() == null){
            return;
        }

        // Gets the clipboard as text.
        String pasteData = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        List<String> wordList = new ArrayList<>();
        // Example, assuming clearNonAlpa leaves these letters alone: "one\ttwo  one" becomes "one
        // two  one". Splitting on single spaces gives one, two, an empty piece and one, and the
        // loop below keeps only one and two.
        String[] tempList = Helper.clearNonAlpa(pasteData.replace("\n", " ").replace("\t", " ").replace("\r", " "), getContext()).trim().split(" ");
        for (String item : tempList) {
            if (item.trim().isEmpty() || wordList.contains(item)) continue;
            wordList.add(item.trim());
        }
        if (wordList.size() == 0) return ;

        if(wordList.size() == 1){
            try {
                binding.searchBox.mainSearchEditText.setText(wordList.get(0));
                binding.searchBox.mainSearchEditText.setSelection(wordList.get(0).length());
            } catch (Exception e) {}

            return ;
        }
        final String[] items = new String[wordList.size()];
        for(int i =0;i< wordList.size(); i++){
            items[i] = wordList.get(i);
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
        builder.setTitle(R.string.search_in_clipboard);
        // Each entry sets the box text, which starts a search through the text watcher.
        builder.setItems(items, (dialog, i) ->{
                    binding.searchBox.mainSearchEditText.setText(items[i]);
                    binding.searchBox.mainSearchEditText.setSelection(items[i].length());
                });

        builder.setPositiveButton(R.string.clear_clipboard, (dialog, which) ->{
            clearClipboard();
        });
        AlertDialog dlg =  builder.create();
        dlg.show();
    }

    /**
     * Chooses the recognition language. With one language it starts recognition at once, unless
     * earlier multi-word results exist; then a popup offers a new recognition or reopening those
     * words. With two languages, a fixed primary language starts that language's recognizer or
     * shows a not-supported snackbar. The both-directions mode shows a popup with both languages,
     * plus the earlier-results entry when there are any.
     */
    private void promptSpeechInput() {
        if(!Configuration.isTwoLanguageSupport(getContext())) {
            if (lastSpeechToTextResult.length == 0) {
                startSpeechActivity(Configuration.getSpeechRecognizeLanguage(getActivity()));
                return;
            }
            // use two option
            PopupMenu popup = new PopupMenu(getContext(), binding.searchBox.mainSearchBoxRightButton);
            MenuInflater inflater = popup.getMenuInflater();

            inflater.inflate(R.menu.speech_recognize_menu, popup.getMenu());
            if (popup.getMenu().getItem(0) != null) {
                popup.getMenu().getItem(0).setTitle(Configuration.getFirstLanguageTitle(getContext()));
                popup.getMenu().getItem(0).setIcon(FlagKit.drawableWithFlag(getContext(), Configuration.getFirstLanguageCountryCode(getContext())));
            }

            if (popup.getMenu().getItem(1) != null) {
                // The second-language entry has no use with a single language, so it is hidden.
                popup.getMenu().getItem(1).setVisible(false);
            }

            MenuItem suggestionsMenuItem = popup.getMenu().findItem(R.id.sr_lang_3);
            if (suggestionsMenuItem != null) {
                SpannableString s = new SpannableString(suggestionsMenuItem.getTitle());
                // AbsoluteSizeSpan with dip set to true sizes the whole earlier-results title at
                // 12 density-independent pixels.
                s.setSpan(new AbsoluteSizeSpan(12, true), 0, s.length(), 0);
                suggestionsMenuItem.setTitle(s);
                suggestionsMenuItem.setVisible(true);
            }

            Helper.setForceShowIcon(popup);

            popup.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.sr_lang_1) {
                    startSpeechActivity(Configuration.getSpeechRecognizeLanguage(getActivity()));
                } else if (item.getItemId() == R.id.sr_lang_3) {
                    showMultiChooseDialog(lastSpeechToTextResult, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clear wipes the remembered words, so the next microphone press
                            // starts recognition directly through the empty-array branch above.
                            lastSpeechToTextResult = new String[0];
                        }
                    });
                }
                popup.dismiss();
                return false;
            });

            popup.show();

        }
        else{ // two languages supported.
            if(Configuration.getPrimaryLanguageType(getActivity()) == Configuration.PRIMARY_LANGUAGE_FIRST){
                if(Configuration.isSpeechRecognizeSupportFirstLang(getActivity())) {
                    startSpeechActivity(Configuration.getSpeechRecognizeLanguageFirst(getActivity()));
                }
                else{
                    Helper.showSnackMessage(getView(), getResources().getString(R.string.activity_speech_not_supported_for_language, Configuration.getFirstLanguageTitle(getContext())), null);
                }
            } else if(Configuration.getPrimaryLanguageType(getContext()) == Configuration.PRIMARY_LANGUAGE_SECOND){
                if(Configuration.isSpeechRecognizeSupportSecondLang(getActivity())){
                    startSpeechActivity(Configuration.getSpeechRecognizeLanguageSecond(getActivity()));
                }
                else{
                    Helper.showSnackMessage(getView(), getResources().getString(R.string.activity_speech_not_supported_for_language, Configuration.getSecondLanguageTitle(getContext())), null);
                }
            }
            else{ // double way dictionary
                PopupMenu popup = new PopupMenu(getContext(), binding.searchBox.mainSearchBoxRightButton);
                MenuInflater inflater = popup.getMenuInflater();

                inflater.inflate(R.menu.speech_recognize_menu, popup.getMenu());
                if (popup.getMenu().getItem(0) != null) {
                    popup.getMenu().getItem(0).setTitle(Configuration.getFirstLanguageTitle(getContext()));
                    popup.getMenu().getItem(0).setIcon(FlagKit.drawableWithFlag(getContext(), Configuration.getFirstLanguageCountryCode(getContext())));
                }
                if (popup.getMenu().getItem(1) != null) {
                    popup.getMenu().getItem(1).setTitle(Configuration.getSecondLanguageTitle(getContext()));
                    popup.getMenu().getItem(1).setIcon(FlagKit.drawableWithFlag(getContext(), Configuration.getSecondLanguageCountryCode(getContext())));
                }

                // Unlike the one-language popup, the earlier-results entry is revealed here only
                // when there are words to reopen. In the one-language case the popup itself is
                // reached only when words are present.
                if(lastSpeechToTextResult.length > 0) {
                    MenuItem suggestionsMenuItem = popup.getMenu().findItem(R.id.sr_lang_3);
                    if (suggestionsMenuItem != null) {
                        SpannableString s = new SpannableString(suggestionsMenuItem.getTitle());
                        s.setSpan(new AbsoluteSizeSpan(12, true), 0, s.length(), 0);
                        suggestionsMenuItem.setTitle(s);
                        suggestionsMenuItem.setVisible(true);
                    }
                }

                Helper.setForceShowIcon(popup);

                popup.setOnMenuItemClickListener(item -> {
                    if (item.getItemId() == R.id.sr_lang_1) {
                        if(Configuration.isSpeechRecognizeSupportFirstLang(getActivity())) {
                            startSpeechActivity(Configuration.getSpeechRecognizeLanguageFirst(getActivity()));
                        }
                        else{
                            Helper.showSnackMessage(getView(), getResources().getString(R.string.activity_speech_not_supported_for_language, Configuration.getFirstLanguageTitle(getContext())), null);
                        }
                    } else if (item.getItemId() == R.id.sr_lang_2) {
                        if(Configuration.isSpeechRecognizeSupportSecondLang(getActivity())){
                            startSpeechActivity(Configuration.getSpeechRecognizeLanguageSecond(getActivity()));
                        }
                        else{
                            Helper.showSnackMessage(getView(), getResources().getString(R.string.activity_speech_not_supported_for_language, Configuration.getSecondLanguageTitle(getContext())), null);
                        }
                    } else if (item.getItemId() == R.id.sr_lang_3) {
                        showMultiChooseDialog(lastSpeechToTextResult, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                lastSpeechToTextResult = new String[0];
                            }
                        });
                    }
                    popup.dismiss();
                    return false;
                });

                popup.show();
            }
        }
    }

    /**
     * Restarts paging from the top after history recording is switched on. Both lists are emptied,
     * the list scrolls up, and a first page is loaded from offset 0 on a new thread. That loader
     * reads the current box text, so an empty box with recent searches loads history.
     */
    private void renew() {
        if (dictItems != null) dictItems.clear();
        if (tempDictItems != null) tempDictItems.clear();
        binding.pageSearchRecyclerView.scrollToPosition(0);
        startOffSet = 0;
        new Thread(null, loadMoreListItems).start();
    }

    /**
     * Handles the match-criteria reset button by deleting the filter entry from the static source
     * list. Nothing happens when that list is empty or has no filter entry.
     * updateSearchSettingsLayout then rebuilds the strip and decides whether the current text is
     * searched again.
     */
    private void resetSearchSettingsMatchCriteria(){

        if(WordGenerator.SearchSourceGenerator.sourceItems == null || WordGenerator.SearchSourceGenerator.sourceItems.size()== 0) return;

        // indexOf compares each entry against a fresh FilterSourceItem, so it finds whichever
        // entry that class's equals treats as equal to it.
        int transformDbTypeIndex = WordGenerator.SearchSourceGenerator.sourceItems.indexOf(new WordGenerator.FilterSourceItem());
        if(transformDbTypeIndex > -1){
            WordGenerator.SearchSourceGenerator.sourceItems.remove(transformDbTypeIndex);
            if(updateSearchSettingsLayout()){
                querySearch(binding.searchBox.mainSearchEditText.getText().toString(), null);
            }
        }
    }

    // returns true when the match criteria filter is active, so the search has to be repeated.
    private boolean updateSearchSettingsLayout() {
        // An empty source list hides the whole settings strip. Otherwise this method only ever
        // switches the strip on, when a filter entry exists or the key row is shown.
        if (WordGenerator.SearchSourceGenerator.getSourceItems(getContext()).size() == 0) {
            binding.searchSettingsLayout.setVisibility(View.GONE);
            return false;
        }
        boolean filterExists;
        int filterIndex = WordGenerator.SearchSourceGenerator.getSourceItems(getContext()).indexOf(new WordGenerator.FilterSourceItem());
        if (filterIndex < 0) {
            binding.searchSettingsMatchCriteriaLayout.setVisibility(View.GONE);
            filterExists = false;
        } else {
            WordGenerator.FilterSourceItem filterItem = (WordGenerator.FilterSourceItem) WordGenerator.SearchSourceGenerator.getSourceItems(getContext()).get(filterIndex);
            if (filterItem.matchCriteriaType == WordGenerator.SearchSourceGenerator.MATCH_CRITERIA_TYPE.END_WITH) {
                binding.searchSettingsMatchCriteria.setText(R.string.match_criteria_list_end_with);
            } else {
                binding.searchSettingsMatchCriteria.setText(R.string.match_criteria_list_start_with);
            }
            // The match-criteria row is shown only when the chosen criteria differ from the item's
            // default. For example, END_WITH chosen over a START_WITH default shows the end-with
            // label.
            binding.searchSettingsMatchCriteriaLayout.setVisibility(filterItem.matchCriteriaType != filterItem.defaultMatchCriteriaType ? View.VISIBLE : View.GONE);
            filterExists = true;
        }
        boolean settingsVisible = filterExists;
        int keyboardIndex = WordGenerator.SearchSourceGenerator.getSourceItems(getContext()).indexOf(new WordGenerator.KeyboardSourceItem());
        if (keyboardIndex < 0) {
            binding.searchSettingsKeyboardLayout.setVisibility(View.GONE);
        } else {
            WordGenerator.KeyboardSourceItem keyboardItem = (WordGenerator.KeyboardSourceItem) WordGenerator.SearchSourceGenerator.getSourceItems(getContext()).get(keyboardIndex);
            // A shown key row makes the settings strip visible even without a filter entry. The
            // return value still reflects only the filter entry.
            if (keyboardItem.isShown) {
                initKeyboard();
                settingsVisible = true;
            }
            binding.searchSettingsKeyboardLayout.setVisibility(keyboardItem.isShown ? View.VISIBLE : View.GONE);
        }
        if (settingsVisible) {
            binding.searchSettingsLayout.setVisibility(View.VISIBLE);
        }
        return filterExists;
    }

    /**
     * Builds the row of extra character keys from Configuration.getKeyboardCharacters into the
     * scroll view's first child. It returns early when the container already has children, is
     * missing, or the character list is null, so repeated calls from updateSearchSettingsLayout do
     * not add duplicate keys.
     */
    private void initKeyboard() {
        String[] keyboardCharacters = Configuration.getKeyboardCharacters(getContext());
        ViewGroup keyboardContainer = (ViewGroup) binding.searchSettingsKeyboardScrollview.getChildAt(0);
        if (keyboardCharacters == null || keyboardContainer == null || keyboardContainer.getChildCount() > 0) return;

        for (String character : keyboardCharacters) {
            View keyView = getActivity().getLayoutInflater().inflate(R.layout.page_search_keyboard_button_v2, null, false);
            TextView keyText = keyView.findViewById(R.id.keyboard_text);
            View keyCard = keyView.findViewById(R.id.keyboard_cardview);
            keyText.setText(character);
            // keep the schwa in its own case
            if (character.equals("\u0259")) {
                keyText.setTransformationMethod(null);
                keyText.setTextAppearance(android.R.style.TextAppearance_Medium);
            }
            keyCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A key press replaces the current selection with its character and puts the
                    // caret just after it. Example: text "abc" with "b" selected and key "x" gives
                    // "axc" with the caret at 2. setText fires the text watcher, so each key press
                    // also reruns the search.
                    int selectionStart = binding.searchBox.mainSearchEditText.getSelectionStart();
                    int selectionEnd = binding.searchBox.mainSearchEditText.getSelectionEnd();
                    try {
                        StringBuilder builder = new StringBuilder(binding.searchBox.mainSearchEditText.getText());
                        builder.delete(selectionStart, selectionEnd);
                        builder.insert(selectionStart, character);
                        binding.searchBox.mainSearchEditText.setText(builder.toString());
                        binding.searchBox.mainSearchEditText.setSelection(selectionStart + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        binding.searchBox.mainSearchEditText.append(character);
                        binding.searchBox.mainSearchEditText.setSelection(binding.searchBox.mainSearchEditText.getText().length());
                    }
                    binding.searchBox.mainSearchEditText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(binding.searchBox.mainSearchEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            });
            keyboardContainer.addView(keyView);
        }
    }

    /**
     * Builds a search phrase from recognized words. Each check or uncheck rebuilds the phrase from
     * the checked words in the order they were checked, writes it to the box, and shows the
     * description of an entry whose lowercase text matches exactly, otherwise hides the
     * description view. Example: with "good" and "morning", checking morning and then good gives
     * "morning good". OK only closes; Clear calls the listener with a null view.
     */
    private void showMultiChooseDialog(final String[] items, View.OnClickListener listener) {
        final List<String> itemResult = new ArrayList<>();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
        builder.setMultiChoiceItems(items, new boolean[items.length],
                (dialog, which, isChecked) -> {
                    if (isChecked) {
                        itemResult.add(items[which]);
                    } else {
                        // remove drops the first equal string, so when a word appears twice,
                        // unchecking either copy removes one occurrence.
                        itemResult.remove(items[which]);
                    }
                    String finalText = String.join(" ", itemResult);
                    binding.searchBox.mainSearchEditText.setText(finalText.trim());
                    DictItem foundItem = db.getItem(finalText.toLowerCase(), false, false);
                    if (foundItem != null) {
                        componentBox.showDescription(foundItem.id, getFragmentId());
                    } else {
                        componentBox.hideDescriptionView(null, false);
                    }
                });
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.clear, (dialog, which) -> {
            listener.onClick(null);
        });
        builder.create().show();
    }

    /**
     * Collects the selected ids in keyAt order and opens the speech playback dialog for them, then
     * logs the analytics event. With no selection it does nothing.
     */
    private void showTextToSpeechDialog() {
        if (adapter.getSelectedIds() == null || adapter.getSelectedIds().size() == 0) return;

        int[] itemIds = new int[adapter.getSelectedIds().size()];

        for (int i = 0; i < itemIds.length; i++) {
            itemIds[i] = adapter.getSelectedIds().keyAt(i);
        }

        if (itemIds.length > 0) {
            DialogTextToSpeech dialogTextToSpeech = DialogTextToSpeech.newInstance(itemIds);
            dialogTextToSpeech.getLifecycle().addObserver(componentBox);
            if (getActivity() != null && !getActivity().isFinishing()) {
                try {
                    dialogTextToSpeech.show(getFragmentManager(), "tts_dialog");
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.page_search, AnalyticHelper.ACTION.TTS_PLAYER, getContext());
        }
    }

    /**
     * Opens a category chosen from outside the list as a new root, replacing the whole stack with
     * this one entry. Before onCreate has marked the fragment created, it only records the
     * category with a zero scroll bundle and empty text. If the same category is already on top,
     * only the search text is cleared. Otherwise the scroll position and text are saved, the box
     * is emptied without a query, an explicit empty query runs, and the list slides in from 200
     * pixels right while fading in over 150 ms.
     */
    public void _showCategoryItems(final CategoryItem selectedItem) {

        if (!isFragmentCreated()) {
            selectedItem.bundle = new Bundle();
            selectedItem.bundle.putInt("positionIndex", 0);
            selectedItem.bundle.putInt("topView", 0);
            selectedItem.bundle.putString("searchText", "");
            categoryItems = new ArrayList<>();
            addCategory(selectedItem);
            return;
        }

        if (getLastCategory() != null && getLastCategory().id == selectedItem.id) {
            // the same category is selected again, so only clear the search text.
            binding.searchBox.mainSearchEditText.setText("");
            return;
        }
        if(binding == null){ return ; }
        // Saves the first visible row and its top edge relative to the list padding. A row partly
        // scrolled out gives a negative topView, such as -30, which scrollToPositionWithOffset
        // later reuses unchanged.
        int positionIndex = ((LinearLayoutManager) binding.pageSearchRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        View v = binding.pageSearchRecyclerView.getChildAt(0);
        int topView = (v == null) ? 0 : (v.getTop() - binding.pageSearchRecyclerView.getPaddingTop());
        selectedItem.bundle = new Bundle();
        selectedItem.bundle.putInt("positionIndex", positionIndex);
        selectedItem.bundle.putInt("topView", topView);
        selectedItem.bundle.putString("searchText", binding.searchBox.mainSearchEditText.getText().toString());
        if (categoryItems == null) {
            categoryItems = new ArrayList<>();
        }
        categoryItems.clear();
        addCategory(selectedItem);
        searchViewTextWatcherEnabled = false;
        binding.searchBox.mainSearchEditText.setText("");
        searchViewTextWatcherEnabled = true;
        querySearch("", new SearchFinishListener() {
            @Override
            public void onFinish() {
            searchViewTextWatcherEnabled = false;
            binding.searchBox.mainSearchEditText.setText("");
            searchViewTextWatcherEnabled = true;
            ObjectAnimator translate = ObjectAnimator.ofFloat(binding.pageSearchRecyclerView, "translationX", 200f, 0f);
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(binding.pageSearchRecyclerView, "alpha", 0f, 1f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(150);
            animatorSet.play(translate).with(fadeIn);
            animatorSet.start();
            }
        });
    }

    /**
     * Keeps the action mode in step with the adapter's selection after ids are removed outside
     * onListItemSelect. The title shows the selected count, and an empty selection finishes the
     * mode, whose callback then clears mActionMode.
     */
    private void updateActionMode() {
        boolean selectedItemsExists = adapter.getSelectedCount() > 0;
        if (selectedItemsExists && mActionMode != null) {
            mActionMode.setTitle(String.valueOf(adapter.getSelectedCount()));
        } else if (!selectedItemsExists && mActionMode != null) {
            mActionMode.finish();
        }
    }

    /**
     * Shows the language direction widget in the toolbar only when two languages are set up. It
     * shows the two short names and an arrow: right for first-language primary, left for second,
     * two-way otherwise. Tapping it opens languageSelectorPopupDisplay below the widget, shifted
     * 10 pixels up.
     */
    private void updateLanguageBar() {
        if(languageItem == null) return;

        if (!Configuration.isTwoLanguageSupport(getContext())) {
            languageItem.setVisible(false);
        } else {
            ImageView imageView = languageItem.getActionView().findViewById(R.id.lang_direction);
            ((TextView) languageItem.getActionView().findViewById(R.id.toolbar_lang_type_1_short)).setText(Configuration.getToolbarLangTypeShortName1(getContext()));
            ((TextView) languageItem.getActionView().findViewById(R.id.toolbar_lang_type_2_short)).setText(Configuration.getToolbarLangTypeShortName2(getContext()));

            int primaryLanguage = Configuration.getPrimaryLanguageType(getContext());
            if (primaryLanguage == Configuration.PRIMARY_LANGUAGE_FIRST) {
                imageView.setImageResource(R.drawable.ic_right_arrow_24dp);
            } else if (primaryLanguage == Configuration.PRIMARY_LANGUAGE_SECOND) {
                imageView.setImageResource(R.drawable.ic_left_arrow_24dp);
            } else {
                imageView.setImageResource(R.drawable.ic_left_right_24dp);
            }
            languageItem.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    languageSelectorPopupDisplay().showAsDropDown(languageItem.getActionView(), 0, -10);
                }
            });
        }
    }

    /**
     * Writes the box text back unchanged so the text watcher fires and the current text is
     * searched with the new language direction. This only has an effect while both the watcher and
     * the search controller are enabled.
     */
    private void updateDictionaryLanguage() {
       if (binding != null) {
           String searchText = binding.searchBox.mainSearchEditText.getText().toString();
           binding.searchBox.mainSearchEditText.setText(searchText);
       }
   }

    /**
     * Sets up the state that outlives the view: the recognizer, the saved search text, the
     * database helper, the paging runnables and the first list load. It returns early when
     * isFragmentCreated is already true. The search filter is reset only on a fresh start, not
     * after recreation from saved state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(isFragmentCreated()) { return ; }
        setFragmentCreated(true);

        initSpeechRecognizer();
        onCreateMethodCalled = true;
        startOffSet = 0;
        if (savedInstanceState != null) {
            searchText = savedInstanceState.getString(KEY_SEARCH_TEXT, "");
            fragmentCreated = savedInstanceState.getBoolean(KEY_FRAGMENT_CREATED, false);
            savedInstanceState.putBoolean(KEY_ONCREATE_CALLED, true);
        }
        if(!fragmentCreated) Configuration.resetSearchFilter(getActivity());
        fragmentCreated = true;
        db = DatabaseHelper.newInstance(getActivity(), null);
        loadingMore = true;
        // Runs on a worker thread and records queryGeneration at the start, so the page is applied
        // only if no new query began meanwhile. With an empty box, the alphabet screen and no
        // recent searches, nothing loads and nothing is posted, so loadingMore stays false and
        // paging stops. An empty box with recent searches loads the history page at startOffSet,
        // or nothing when history is off. Any other case loads items under the current category,
        // or under the root when the stack is empty.
        loadMoreListItems = () -> {
            final int generation = queryGeneration;
            List<DictItem> pageItems = new ArrayList<>();
            String searchText = binding.searchBox.mainSearchEditText.getText().toString();
           if(!searchText.isEmpty() || !Configuration.showAlphabet(getActivity()) || Configuration.showRecentSearches(getActivity())) {
                    CategoryItem parent = null;
                    if(Configuration.isCategoryModeEnabled(getActivity())){
                        if(getLastCategory() == null){
                            parent = CategoryItem.root();
                        }
                        else{
                            parent = getLastCategory();
                        }
                    }
                    try {
                        if (searchText.isEmpty() && Configuration.showRecentSearches(getActivity())) {
                            // getHistoryV2 takes the same startOffSet, so history is paged the
                            // same way as search results.
                            pageItems = (Configuration.getHistoryStatus(getContext())) ? db.getHistoryV2(Configuration.SORT_BY_DATE_DESC, startOffSet) : new ArrayList<>();
                        } else {

                            try {
                                pageItems = db.getItems_v2(searchText, startOffSet, parent, false);
                            }
                            catch(Exception e){
                                FirebaseCrashlytics.getInstance().recordException(e);

                            }
                        }

                    }
                    catch (Error e){
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                if(getActivity() != null) {
                    final List<DictItem> loadedItems = pageItems;
                    getActivity().runOnUiThread(() -> {
                        // A stale page: querySearch ran after this load started, and this older
                        // page must not be appended to the fresh list.
                        if (generation != queryGeneration) return;
                        tempDictItems = loadedItems;
                        returnRes.run();
                    });
                }
            }
        };
        // An empty or missing page leaves loadingMore false, so no further page is requested for
        // this query; a non-empty page re-arms it. Example: pages at offsets 0 and 100 return
        // rows, the page at 200 returns none, and scrolling stops loading.
        returnRes = () -> {
            if (tempDictItems != null && tempDictItems.size() > 0) {
                dictItems.addAll(tempDictItems);
                adapter.notifyDataSetChanged();
                loadingMore = true;
            }
            updateResultLayout(dictItems.size());
        };
        // First list load: recent searches when enabled (an empty list when history is off), else
        // the alphabet rows, else the first page of items under the current category. The
        // post-execute step builds the adapter around dictItems, so every later change has to edit
        // that same list.
        new GetItemsAsysn() {
            @Override
            protected String doInBackground(String... params) {
                CategoryItem parent = null;
                if(Configuration.isCategoryModeEnabled(getActivity())){
                    if(getLastCategory() == null){
                        parent = CategoryItem.root();
                    }
                    else{
                        parent = getLastCategory();
                    }
                }
                if(Configuration.showRecentSearches(getActivity())){
                    dictItems = (Configuration.getHistoryStatus(getContext())) ? db.getHistoryV2(Configuration.SORT_BY_DATE_DESC, startOffSet) : new ArrayList<>();
                }
                else if(Configuration.showAlphabet(getActivity())){
                    dictItems = db.getAlphaItems();
                }
                else {
                    try{
                        dictItems = db.getItems_v2("", startOffSet, parent, false);
                    }
                    catch(Exception e){
                        dictItems = new ArrayList<>();
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (getContext() != null) {
                    adapter = new SearchAdapter(getContext(), PageSearch.this, dictItems);
                    adapter.setSearchText(searchText);
                    if (binding != null) {
                        binding.pageSearchRecyclerView.setAdapter(adapter);
                    }
                    // A query that finished before this list existed could not apply its results.
                    if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.FINISHED) {
                        querySearch(searchText, null);
                    }
                }
                updateResultLayout(dictItems.size());
            }
        }.execute("");
        Log.v("robin", "robin test: page search onCreate");
    }

    /**
     * Builds the view and wires the listeners each time a view is created, reattaching the adapter
     * and list that survive from onCreate. When the view is recreated without a new onCreate, the
     * search controller starts disabled, so the first text change, such as restored box text, does
     * not run a query. The first watcher call then re-enables it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        searhController = new SearhController();
        if (!onCreateMethodCalled) {
            searhController.isEnabled = false;
        } else {
            onCreateMethodCalled = false;
        }
        binding = PageSearchV2Binding.inflate(inflater, container, false);
        View view = binding.getRoot();
        binding.searchBox.mainSearchEditText.setOnTouchListener(this);
        binding.searchBox.mainSearchEditText.setOnClickListener(this);
        binding.searchBox.mainSearchEditText.addTextChangedListener(this);
        binding.searchBox.mainSearchBoxRightButton.setOnClickListener(this);
        binding.searchBox.mainSearchSettingButton.setOnClickListener(this);
        binding.searchBox.mainSearchBoxPasteButton.setOnClickListener(this);
        binding.searchBox.mainSearchBoxPasteButton.setOnLongClickListener(this);
        binding.searchResultAddNew.setOnClickListener(this);

        binding.searchResultAddNew.setVisibility(Configuration.isSupportAddWord(getActivity()) ? View.VISIBLE : View.GONE);
        binding.searchSettingsMatchCriteriaResetButton.setOnClickListener(this);

        updatePasteFromClipboardButton();

        binding.recentSearchesView.setVisibility(Configuration.showRecentSearches(getActivity()) ? View.VISIBLE : View.GONE);
        if(!Configuration.isSupportSearchSettings(getContext())){
            binding.searchBox.mainSearchSettingButton.setVisibility(View.GONE);
        }

        binding.pageSearchRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.pageSearchRecyclerView.setLayoutManager(layoutManager);
if(Configuration.isRunningTest()) {
    binding.pageSearchRecyclerView.setVerticalScrollBarEnabled(false);
    binding.pageSearchRecyclerView.setHorizontalScrollBarEnabled(false);
}
        // With history recording off and recent searches on, the empty-box list is cleared and the
        // switch offers to turn recording on. When checked, the switch removes its own listener
        // first so later setChecked calls cannot repeat it, enables history, and reloads through
        // renew.
        if (!Configuration.getHistoryStatus(getActivity())) {
            if(Configuration.showRecentSearches(getContext())) {
                binding.recentSearchesStatusSwitch.setOnCheckedChangeListener(null);
                binding.recentSearchesStatusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            binding.recentSearchesStatusSwitch.setOnCheckedChangeListener(null);
                            Configuration.setHistoryStatus(getContext(), true);
                            // renew list and recyclerview.
                            renew();
                        }
                    }
                });

                if (binding.searchBox.mainSearchEditText.getText().toString().trim().isEmpty()) {
                    if (dictItems != null && dictItems.size() > 0) {
                        dictItems.clear();
                        updateResultLayout(dictItems.size());
                    }
                }
            }
        }
        if (adapter != null) binding.pageSearchRecyclerView.setAdapter(adapter);
        binding.pageSearchRecyclerView.setOnTouchListener(this);
        LinearLayoutManager listLayoutManager = (LinearLayoutManager) binding.pageSearchRecyclerView.getLayoutManager();
        // Starts the next page when fewer than 100 rows remain below the last visible one.
        // Example: with 150 rows loaded and row 60 the last visible, 150 - 60 = 90 < 100, so the
        // offset moves from 0 to 100 and a loader thread starts. loadingMore stays false until
        // returnRes appends a non-empty page.
        binding.pageSearchRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int totalItemCount = listLayoutManager.getItemCount();
                int lastVisibleItem = listLayoutManager.findLastVisibleItemPosition();
                int visibleThreshold = 100;
                if (loadingMore && totalItemCount - lastVisibleItem < visibleThreshold) {
                    startOffSet += 100;
                    new Thread(null, loadMoreListItems).start();
                    loadingMore = false;
                }
            }
        });
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        updateSearchSettingsLayout();
        updateResultLayout(dictItems != null ? dictItems.size() : 0);
        // Text shared into the activity with ACTION_SEND is put into the search box here.
        handleIncomingContent();

        return binding.getRoot();
    }
    /**
     * Starts in-app recognition for a language code after checking the microphone permission and
     * whether recognition is available. Without permission it only launches the permission
     * request, whose grant callback comes back through promptSpeechInput. Underscores become
     * hyphens, so "en_US" is sent as "en-US". Results arrive in the RecognitionListener set by
     * initSpeechRecognizer, and the recognizer is rebuilt if onDestroy released it.
     */
    public void startSpeechActivity(String languageCode){
        Timber.v("Robin: startSpeechActivity:"+ ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO));

        if( ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

            requestAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
            return;
        }


        if(!SpeechRecognizer.isRecognitionAvailable(getContext())){
            Timber.v("Robin: startSpeechActivity: Not available"+languageCode);
            Helper.showSnackMessage(getView(), getResources().getString(R.string.activity_speech_not_supported_for_language, Configuration.getLanguageTitle(getContext(), languageCode)), null);
            return;
        }


         Timber.v("Robin: startSpeechActivity: "+languageCode);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode.replace('_', '-'));
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.activity_speech_prompt));
        Toast.makeText(getContext(), R.string.activity_speech_prompt, Toast.LENGTH_SHORT).show();
        if (speechRecognizer == null) initSpeechRecognizer();
        speechRecognizer.startListening(intent);
    }
    /**
     * Builds the three-row direction popup for the first, second and both primary language types.
     * Each row shows both language titles, and the row for the current type is checked. Tapping a
     * row stores the new type, reruns the search only when the type changed, refreshes the toolbar
     * widget and closes the popup. A new popup is built on every tap of the widget.
     */
    public PopupWindow languageSelectorPopupDisplay() {
        final PopupWindow popupWindow = new PopupWindow(getContext());

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.toolbar_language_popup_window, null);

        View layout_1 = popupView.findViewById(R.id.toolbar_lang_layout_1);
        View layout_2 = popupView.findViewById(R.id.toolbar_lang_layout_2);
        View layout_3 = popupView.findViewById(R.id.toolbar_lang_layout_3);
        CheckBox checkBox_1 = popupView.findViewById(R.id.lang_checkbox_1);
        CheckBox checkBox_2 = popupView.findViewById(R.id.lang_checkbox_2);
        CheckBox checkBox_3 = popupView.findViewById(R.id.lang_checkbox_3);
        // set text
        ((TextView) popupView.findViewById(R.id.language_1_1)).setText(Configuration.getFirstLanguageTitle(getContext()));
        ((TextView) popupView.findViewById(R.id.language_1_2)).setText(Configuration.getSecondLanguageTitle(getContext()));
        ((TextView) popupView.findViewById(R.id.language_2_1)).setText(Configuration.getFirstLanguageTitle(getContext()));
        ((TextView) popupView.findViewById(R.id.language_2_2)).setText(Configuration.getSecondLanguageTitle(getContext()));
        ((TextView) popupView.findViewById(R.id.language_3_1)).setText(Configuration.getFirstLanguageTitle(getContext()));
        ((TextView) popupView.findViewById(R.id.language_3_2)).setText(Configuration.getSecondLanguageTitle(getContext()));
        // direction check
        int primaryLanguage = Configuration.getPrimaryLanguageType(getContext());
        checkBox_1.setChecked(primaryLanguage == Configuration.PRIMARY_LANGUAGE_FIRST);
        checkBox_2.setChecked(primaryLanguage == Configuration.PRIMARY_LANGUAGE_SECOND);
        checkBox_3.setChecked(primaryLanguage == Configuration.PRIMARY_LANGUAGE_BOTH);
        layout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox_1.setChecked(true);
                checkBox_2.setChecked(false);
                checkBox_3.setChecked(false);

                int prevPrimLangType = Configuration.getPrimaryLanguageType(getContext());
                // The previous type is read before the new one is stored, so the search reruns
                // only on a real change. Picking the row that is already active just closes the
                // popup.
                Configuration.setPrimaryLanguageType(getContext(), Configuration.PRIMARY_LANGUAGE_FIRST);

                if(prevPrimLangType != Configuration.PRIMARY_LANGUAGE_FIRST){
                    updateDictionaryLanguage();
                }
                updateLanguageBar();
                popupWindow.dismiss();
            }
        });
        layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox_1.setChecked(false);
                checkBox_2.setChecked(true);
                checkBox_3.setChecked(false);

                int prevPrimLangType = Configuration.getPrimaryLanguageType(getContext());
                Configuration.setPrimaryLanguageType(getContext(), Configuration.PRIMARY_LANGUAGE_SECOND);

                if(prevPrimLangType != Configuration.PRIMARY_LANGUAGE_SECOND){
                    updateDictionaryLanguage();
                }
                updateLanguageBar();
                popupWindow.dismiss();
            }
        });
        layout_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox_1.setChecked(false);
                checkBox_2.setChecked(false);
                checkBox_3.setChecked(true);

                int prevPrimLangType = Configuration.getPrimaryLanguageType(getContext());
                Configuration.setPrimaryLanguageType(getContext(), Configuration.PRIMARY_LANGUAGE_BOTH);

                if(prevPrimLangType != Configuration.PRIMARY_LANGUAGE_BOTH){
                    updateDictionaryLanguage();
                }
                updateLanguageBar();
                popupWindow.dismiss();
            }
        });
        // Focusable, together with the background drawable set below, lets the popup take touches
        // and close on an outside tap or a back press.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(Helper.getAttrItem(getContext(), R.attr.toolbarLanguagePopupWindowBackground)));
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popupView);
        return popupWindow;
    }

    /**
     * Inflates the search menu and removes the add-word entry when adding words is not supported.
     * It keeps the language item for updateLanguageBar, which cannot show anything without it.
     */
    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.search_options_menu, menu);
        if(!Configuration.isSupportAddWord(getContext())){
            menu.removeItem(R.id.menu_add_new_word);
        }
        languageItem = menu.findItem(R.id.menu_language_switcher);
        updateLanguageBar();
        super.onCreateMenu(menu, inflater);
    }

    /**
     * Applies a category request that onShowCategoryItems stored while the fragment was not
     * visible.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (showCategoryItems) {
            showCategoryItems = false;
            _showCategoryItems(_categoryItem);
        }
    }

    /**
     * Shows the category now if the fragment is visible. Otherwise only the latest request is kept
     * for onAttach, so a second request while hidden replaces the first.
     */
    @Override
    public void onShowCategoryItems(CategoryItem categoryItem) {
       if(isVisible()){
           showCategoryItems = false;
           _showCategoryItems(categoryItem);
       }
       else{
           showCategoryItems = true;
           this._categoryItem = categoryItem;
       }
    }

    /**
     * Saves fragmentCreated and the last query text, so onCreate can skip the filter reset and
     * restore the text after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_FRAGMENT_CREATED, fragmentCreated);
        outState.putString(KEY_SEARCH_TEXT, searchText);
        super.onSaveInstanceState(outState);
    }

    /**
     * Releases the recognizer; startSpeechActivity creates a new one if speech is used again.
     */
    @Override
    public void onDestroy() {
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        super.onDestroy();
    }

    @Override
    public int getFragmentId() {
        return Configuration.SEARCH_PAGE_ID;
    }

    /**
     * Hides the keyboard and takes focus off the box. It returns without action before the view
     * exists or once the fragment has no activity.
     */
    @Override
    public void hideSearchViewKeyboard() {
        if (binding == null || getActivity() == null) return;

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.searchBox.mainSearchEditText.getWindowToken(), 0);
        binding.searchBox.mainSearchEditText.clearFocus();
    }


    /**
     * Checkbox taps change the selection only while action mode is active and are ignored
     * otherwise.
     */
    @Override
    public void onCheckBoxClicked(SearchAdapter.DictItemHolder holder) {
        if (mActionMode != null)
            onListItemSelect(holder);
    }

    /**
     * Forwards the edit dialog's result to componentBox as an action carrying the item.
     * itemUpdated and itemRestored below do the same with their own action types.
     */
    @Override
    public void itemEdited(DictItem item) {
   if(componentBox != null)
       componentBox.sendProcess(new Action.EditItemDescription(-666, item));
    }

    @Override
    public void itemUpdated(DictItem item) {
       if(componentBox != null)
           componentBox.sendProcess(new Action.UpdateItemDescription(-666, item));
    }

    @Override
    public void itemRestored(DictItem item) {
     if(componentBox != null)
         componentBox.sendProcess(new Action.RestoreItemDescription(-666, item));
    }


    /**
     * Toggles selection for database entries only; category, alphabet and other row types are
     * ignored. The first selected row starts the support action mode and redraws every row.
     * Clearing the last selection finishes the mode, and while it runs the title shows the count.
     */
    @Override
    public void onListItemSelect(SearchAdapter.DictItemHolder holder) {
        DictItem item = holder.item;
        if(item == null || item.type != DictItem.TYPE_FROMDB){
            return;
        }
        adapter.toggleSelectionItem(holder);
        boolean hasCheckedItems = adapter.getSelectedCount() > 0;
        if (hasCheckedItems && mActionMode == null) {
            //  start action mode.
            mActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionModeCallback());
            adapter.notifyDataSetChanged();
        } else if (!hasCheckedItems && mActionMode != null) {
            //  finish action mode.
            mActionMode.finish();
        }
        if (mActionMode != null)
            mActionMode.setTitle(String.valueOf(
                    adapter.getSelectedCount()));
    }

    /**
     * Acts by row type. A category is pushed onto the stack with the current scroll position and
     * text saved in its bundle; the box is emptied without a query, and the category's contents
     * are searched and slid in. Unlike _showCategoryItems, the stack is not cleared, so categories
     * nest and back presses return through them. An alphabet row puts its title in the box, which
     * searches it. Any other row records the current category and text as the last source and
     * opens its description.
     */
    @Override
    public void onDictItemClick(int position) {
        componentBox.sendProcess(new Action.HideSearchViewKeyboard());
        DictItem item = null;
        try{
            // An out-of-range position leaves item null, and the click is then ignored.
            item = dictItems.get(position);
        } catch (IndexOutOfBoundsException e) { e.printStackTrace(); }
        if(item == null){ return; }
      if(item.type == DictItem.TYPE_CATEGORY){
          CategoryItem selectedItem = (CategoryItem) item;
          int positionIndex = ((LinearLayoutManager) binding.pageSearchRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
          View v = binding.pageSearchRecyclerView.getChildAt(0);
          int topView = (v == null) ? 0 : (v.getTop() - binding.pageSearchRecyclerView.getPaddingTop());
          selectedItem.bundle = new Bundle();
          selectedItem.bundle.putInt("positionIndex", positionIndex);
          selectedItem.bundle.putInt("topView", topView);
          selectedItem.bundle.putString("searchText", binding.searchBox.mainSearchEditText.getText().toString());
          searchViewTextWatcherEnabled = false;
          binding.searchBox.mainSearchEditText.setText("");
          searchViewTextWatcherEnabled = true;

          addCategory(selectedItem);
          querySearch("", new SearchFinishListener() {
              @Override
              public void onFinish() {
                  ObjectAnimator translate = ObjectAnimator.ofFloat(binding.pageSearchRecyclerView, "translationX", 200f, 0f);
                  ObjectAnimator fadeIn = ObjectAnimator.ofFloat(binding.pageSearchRecyclerView, "alpha", 0f, 1f);
                  AnimatorSet animatorSet = new AnimatorSet();
                  animatorSet.setDuration(150);
                  animatorSet.play(translate).with(fadeIn);
                  animatorSet.start();
              }
          });

        }
      else if(item.type == DictItem.TYPE_ALPHA){
          binding.searchBox.mainSearchEditText.setText(item.title);
          binding.searchBox.mainSearchEditText.clearFocus();
      }
      else {
          if(Configuration.isCategoryModeEnabled(getContext())) {
              if(getLastCategory() != null){
                  Configuration.setLastCategorySource(getContext(), getLastCategory().id);
              }
              else{
                  Configuration.setLastCategorySource(getContext(), -1);
              }
          }
          Configuration.setLastSearchKeyword(getContext(), binding.searchBox.mainSearchEditText.getText().toString());
          componentBox.showDescription(item.id, getFragmentId());
      }
    }
    //bookmark items
    private void addItemsToBookmark() {
        if (adapter.getSelectedIds() == null || adapter.getSelectedIds().size() == 0) return;

        int itemCount = adapter.getSelectedIds().size();
        int[] itemIds = new int[itemCount];

        for (int i = 0; i < itemIds.length; i++) {
            itemIds[i] = adapter.getSelectedIds().keyAt(itemCount - 1 - i);
        }
        BookmarkManager bookmarkManager = BookmarkManager.newInstance(itemIds, itemIds.length > 1 ? BookmarkManager.ACTION_TYPE.ADD_ITEMS : BookmarkManager.ACTION_TYPE.ADD_ITEM);
        bookmarkManager.getLifecycle().addObserver(componentBox);
        bookmarkManager.setListener(new BookmarkManager.Listener() {
            @Override
            public void onAcceptedEvent() {
                if (adapter != null) {
                    adapter.removeSelection();
                }
                if (mActionMode != null) {
                    mActionMode.finish();
                    mActionMode = null;
                }
                Helper.showSnackMessage(getView(), R.string.messages_successfully_added, null);
            }
        });
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                bookmarkManager.show(getFragmentManager(), "bookmark_dialog");
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Marks every selected entry as a favorite on a background task, in reverse keyAt order. Each
     * entry is taken from the loaded list when present, else read from the database. Only when
     * updateFavorite returns FAV_UPDATE is the local flag set and an AddFavorite action posted to
     * the UI thread. Afterwards action mode finishes and the success snackbar appears.
     */
    private void addFavoriteItems() {
        new GetItemsAsysn() {
            @Override
            protected String doInBackground(String... params) {
                if (adapter.getSelectedIds() == null || adapter.getSelectedIds().size() <= 0) {
                    return null;
                }
                int itemIdCount = adapter.getSelectedIds().size();
                for (int i = 0; i < itemIdCount; i++) {
                    int itemId = adapter.getSelectedIds().keyAt(itemIdCount - 1 - i);
                    // find item.
                    int index = dictItems.indexOf(new DictItem(itemId));
                    DictItem item = null;
                    if (index > -1) {
                        item = dictItems.get(index);
                    } else {
                        item = db.getItem(itemId, false, false);
                    }
                    if (item != null) {
                        int result = db.updateFavorite(item.id, true);
                        if (result == DatabaseHelper.FAV_UPDATE) {
                            DictItem finalItem = item;
                            item.favorite = 1;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    componentBox.sendProcess(new Action.AddFavorite(getFragmentId(), finalItem));
                                }
                            });
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                mActionMode.finish();
                adapter.notifyDataSetChanged();
                Helper.showSnackMessage(getView(), R.string.messages_successfully_added, null);
            }
        }.execute("");
    }

    /**
     * Deletes the history rows for an item id and returns the count removed. If something was
     * deleted, updateUI is set and action mode is running, the id is dropped from the selection if
     * it was selected, and the action mode title is updated or the mode ends.
     */
    @Override
    public long onDeleteHistoryItems(int itemId, boolean updateUI) {
        long deletedCount = db.deleteHistoryItems(itemId);
        if (deletedCount > 0) {
            // clear selection.
            if (updateUI) {
                if (mActionMode != null) {
                    if (adapter.getSelectedIds() != null && adapter.getSelectedIds().size() > 0) {
                        // uncheck this item.
                        if (adapter.getSelectedIds().get(itemId)) {
                            adapter.getSelectedIds().delete(itemId);
                            updateActionMode();
                        }
                    }

                }
            }
        }
        return deletedCount;
    }

    /**
     * Back first empties a non-empty search box, then pops the current category, restoring its
     * saved text and scroll. Only when neither applies does it hand over to the base class. Both
     * of the first two cases return false.
     */
    @Override
    public boolean onBackPressed() {
        if(binding != null && binding.searchBox.mainSearchEditText.getText().length() > 0){
            binding.searchBox.mainSearchEditText.setText("");
            binding.searchBox.mainSearchEditText.clearFocus();
            return false;
        }
        else if(getLastCategory() != null){
            removeLastCategory();
            return false;
        }
        return super.onBackPressed();
    }

    /**
     * For REQ_CODE_SPEECH_INPUT with a successful result, the first hypothesis fills the box with
     * the caret at its end, and that change starts a search.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Receive speech input
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == Activity.RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    binding.searchBox.mainSearchEditText.setText(result.get(0));
                    binding.searchBox.mainSearchEditText.setSelection(binding.searchBox.mainSearchEditText.getText().length());
                }
                break;
            }
        }
    }

    /**
     * Returns the top category's title while a category is open, else the search page title.
     */
    @Override
    public String getTitle() {
        return getLastCategory() != null ? getLastCategory().title : getString(R.string.nav_search_title);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs on every box change, including changes made by code. The right button icon is set first
     * (a microphone for an empty box when speech is supported, a close icon otherwise), so it is
     * correct even for changes that run no query. A disabled watcher stops there. A disabled
     * search controller swallows exactly one change and re-enables itself. Otherwise the text is
     * searched.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if(Configuration.isSpeechRecognizeSupport(getActivity())){
            binding.searchBox.mainSearchBoxRightButton.setImageResource(s.toString().isEmpty() ? R.drawable.ic_microphone_grey600_24dp : R.drawable.ic_close_grey600_24dp_org);
        }
        else{
            binding.searchBox.mainSearchBoxRightButton.setImageResource(R.drawable.ic_close_grey600_24dp_org);
        }
        if (!searchViewTextWatcherEnabled) {
            return;
        }
        if (searhController.isEnabled) {
            querySearch(s.toString(), null);
        } else {
            searhController.isEnabled = true;
        }
    }

    /**
     * A long press on the paste button empties the clipboard instead of pasting. Returning true
     * consumes the press, so no click follows it.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == binding.searchBox.mainSearchBoxPasteButton.getId()) {
            pasteFromClipboardLongClick();
            return true;
        }
        return false;
    }

    private void pasteFromClipboardLongClick() {
        clearClipboard();
    }

    /**
     * Reacts only to finger lifts and always returns false, so the box still handles its cursor
     * normally and the list still scrolls.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == binding.searchBox.mainSearchEditText.getId()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onTouchSearchView();
            }
        } else if (v.getId() == binding.pageSearchRecyclerView.getId()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onTouchRecyclerView();
            }
        }
        return false;
    }
    /**
     * Shows the paste button only while the feature is enabled and the clipboard holds plain-text
     * or HTML content whose first item's text is not blank. Any exception while reading the
     * clipboard hides the button.
     */
    private void updatePasteFromClipboardButton(){
        if (binding == null || getContext() == null) return;
        if(!Configuration.isSearchInClipboardEnabled(getContext())) {
            binding.searchBox.mainSearchBoxPasteButton.setVisibility(View.GONE);
            return;
        }
try {
    ClipboardManager clipBoard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    if (clipBoard == null) return;

    if (!clipBoard.hasPrimaryClip()) {
        binding.searchBox.mainSearchBoxPasteButton.setVisibility(View.GONE);
    } else if (!(clipBoard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) || clipBoard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML))) {
        binding.searchBox.mainSearchBoxPasteButton.setVisibility(View.GONE);
    } else if (clipBoard.getPrimaryClip() != null && clipBoard.getPrimaryClip().getItemAt(0) != null && clipBoard.getPrimaryClip().getItemAt(0).getText() != null && clipBoard.getPrimaryClip().getItemAt(0).getText().toString().trim().isEmpty()) {
        binding.searchBox.mainSearchBoxPasteButton.setVisibility(View.GONE);
    } else {
        binding.searchBox.mainSearchBoxPasteButton.setVisibility(View.VISIBLE);
    }
}
catch (Exception e){
    binding.searchBox.mainSearchBoxPasteButton.setVisibility(View.GONE);
}
    }
    /**
     * Creates the recognizer and its listener. Errors show a generic snackbar. A one-word result
     * fills the box, forgets earlier results and opens the description of an exact lowercase
     * match. A result of several words is kept in lastSpeechToTextResult and offered in the
     * multi-choice dialog.
     */
    private void initSpeechRecognizer(){
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
        speechRecognizer.setRecognitionListener(new RecognitionListener() {

            @Override
            public void onReadyForSpeech(Bundle params) {
                Timber.v("Robin: onReadyForSpeech");
            }
            @Override
            public void onBeginningOfSpeech() {
                Timber.v("Robin: onBeginningOfSpeech");
            }

            @Override
            public void onRmsChanged(float rmsdB) {

            }

            @Override
            public void onBufferReceived(byte[] buffer) {
                Timber.v("Robin: onBufferReceived");
            }

            @Override
            public void onEndOfSpeech() {
                Timber.v("Robin: onEndOfSpeech");

            }

            @Override
            public void onError(int error) {
                Timber.v("Robin: onError: "+error);
                Helper.showSnackMessage(getView(), getResources().getString(R.string.error_occurs), null);
            }

            @Override
            public void onResults(Bundle results) {
                ArrayList<String> lst = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                Log.v("Robin", "Robin: "+lst);
                // An empty result list returns without touching the box.
                if(lst.size() == 0){ return ; }
                try {
                    // Only the first hypothesis is used, split on single spaces. "good morning"
                    // gives two words and opens the word picker, while "hello" goes straight into
                    // the box.
                    String[] tempList = lst.get(0).split(" ");

                    if(tempList.length == 1){
                        lastSpeechToTextResult = new String[0];
                        binding.searchBox.mainSearchEditText.setText(tempList[0]);
                        DictItem foundItem = db.getItem(tempList[0].toLowerCase(), false, false);
                        if(foundItem != null){
                            componentBox.showDescription(foundItem.id, getFragmentId());
                        }
                        return ;
                    }

                    String[] wordList = new String[tempList.length];

                    System.arraycopy(tempList, 0, wordList, 0, tempList.length);
                    lastSpeechToTextResult = tempList;
                    showMultiChooseDialog(tempList, v ->  lastSpeechToTextResult = new String[0]);
                }
                catch (Exception ex){
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    Helper.showSnackMessage(getView(), getResources().getString(R.string.error_occurs), null);

                }
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                Timber.v("Robin: onPartialResults");

            }

            @Override
            public void onEvent(int eventType, Bundle params) {
                Timber.v("Robin: onEvent");

            }
        });
    }

    /**
     * Picks up text shared into the activity with ACTION_SEND and type text/plain, puts it in the
     * search box (which searches it) and logs an external-search event. Failures, such as having
     * no activity, are recorded to Crashlytics.
     */
    private void handleIncomingContent() {
        try {
            Intent intent = getActivity().getIntent();
            String action = intent.getAction();
            String type = intent.getType();

            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if ("text/plain".equals(type)) {
                    String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                    if (sharedText != null) {
                        binding.searchBox.mainSearchEditText.setText(sharedText);
                        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.page_search, AnalyticHelper.ACTION.EXTERNAL_SEARCH, getContext());
                    }
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Starts a fresh search; besides renew, it is the one place paging restarts. The running task
     * is cancelled, loadingMore is re-armed, the offset is zeroed and queryGeneration is raised,
     * so page loads already in flight are dropped. Results replace the contents of dictItems
     * rather than the list itself, the list scrolls to the top, and onFinishListener runs last.
     */
    @SuppressLint("StaticFieldLeak")
    public void querySearch(String text, SearchFinishListener onFinishListener){
        Log.v("robin", "robin: querysearch 1: "+text);

        // A cancelled task's onPostExecute is not invoked by AsyncTask, so its results never reach
        // the list.
        if (asyncTask != null) {
            asyncTask.cancel(true);
            asyncTask = null;
        }
        Log.v("robin", "robin: querysearch 2: "+text);

        loadingMore = true;
        startOffSet = 0;
        queryGeneration++;
        searchText = text;
        asyncTask = new AsyncTask<String, String, String>() {
            // Filled by doInBackground. It stays null when the query throws, and then
            // onPostExecute leaves dictItems unchanged.
            List<DictItem> results;

            @Override
            protected String doInBackground(String... params) {
                Log.v("robin", "robin: querysearch 3");
                if (isCancelled()) return null;
                CategoryItem parent = null;
                if(Configuration.isCategoryModeEnabled(getActivity())){
                    if(getLastCategory() == null){
                        parent = CategoryItem.root();
                    }
                    else{
                        parent = getLastCategory();
                    }
                }
                Log.v("robin", "robin: querysearch 4");
                // Same branches as loadMoreListItems, plus the alphabet screen for an empty box,
                // always from offset 0 because startOffSet was just reset.
                if (searchText.isEmpty() && Configuration.showRecentSearches(getActivity())) {
                    Log.v("robin", "robin: querysearch 5");
                    try {
                        results = (Configuration.getHistoryStatus(getContext())) ? db.getHistoryV2(Configuration.SORT_BY_DATE_DESC, startOffSet) : new ArrayList<>();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (searchText.isEmpty() && Configuration.showAlphabet(getActivity())) {
                    Log.v("robin", "robin: querysearch 6");
                        results = db.getAlphaItems();
                    Log.v("robin", "robin: querysearch 6. "+results.size());
                    } else {
                    Log.v("robin", "robin: querysearch 7");
                    try {
                        results = db.getItems_v2(searchText, startOffSet, parent, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // The database error listener is told on every completed query, before the
                // cancellation check.
                if (db != null) {
                    if (db.databaseErrorListener != null) {
                        db.databaseErrorListener.onShowErrorMessage();
                    }
                }
                if (isCancelled()) return;

                // A list not yet created by onCreate's first load cannot take these results; that
                // first load reruns the query when it finishes.
                if (results != null && dictItems != null) {
                    dictItems.clear();
                    dictItems.addAll(results);
                }
                if(binding != null) {
                    binding.pageSearchRecyclerView.scrollToPosition(0);
                }
                if (adapter != null) {
                    adapter.setSearchText(searchText);
                    adapter.notifyDataSetChanged();
                }
                updateResultLayout(dictItems != null ? dictItems.size() : 0);
                if(onFinishListener != null) onFinishListener.onFinish();
            }
        };
        // Runs on the shared thread pool instead of AsyncTask's default serial executor, so a new
        // query does not wait behind other tasks queued there.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }



    /**
     * Returns the top of the category stack, or null when no category is open. In category mode
     * the queries use it as the parent.
     */
    public CategoryItem getLastCategory(){
        if(categoryItems != null && categoryItems.size() > 0){
            return categoryItems.get(categoryItems.size() -1);
        }
        return null;
    }
    /**
     * Pops the top category, sets the title to the new top or to the search title, and restores
     * the popped entry's saved state through onSelectedCategoryRemoved. With an empty stack the
     * restore still runs, with a null bundle, which searches empty text.
     */
    public void removeLastCategory(){
        Bundle bundle =null;
        if(categoryItems != null && categoryItems.size() > 0){
            if(categoryItems.get(categoryItems.size()-1).bundle != null){
                bundle = categoryItems.get(categoryItems.size()-1).bundle;
            }
            categoryItems.remove(categoryItems.size()-1);
        }
        if(getLastCategory() != null){
            componentBox.setTitle(getLastCategory().title);
        }
        else{
            componentBox.setTitle(R.string.nav_search_title);
        }
        onSelectedCategoryRemoved(bundle);
    }
    /**
     * Removes the given entry by equality, without changing the title or the list.
     */
    public void removeLastCategory(CategoryItem item){
        if(categoryItems != null && categoryItems.size() > 0){
            categoryItems.remove(item);
        }
    }
    /**
     * Pushes a category and shows its title as the activity title.
     */
    public void addCategory(CategoryItem item){
            categoryItems.add(item);
            if(getActivity() != null)
                getActivity().setTitle(getLastCategory().title);
    }

    /**
     * Plays the pop transition unless system animations are off. The list slides 200 pixels right
     * while fading out over 150 ms, then snaps back, fades in over 100 ms, and the saved text and
     * scroll are restored. With animations off the restore runs at once.
     */
    @Override
    public void onSelectedCategoryRemoved(Bundle bundle) {
        if (!Helper.areSystemAnimationsDurationEnabled(getContext())) {
            onSelectedCategoryRemovedExecution(bundle);
        } else {
            ObjectAnimator translate = ObjectAnimator.ofFloat(binding.pageSearchRecyclerView, "translationX", 0f, 200f);
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(binding.pageSearchRecyclerView, "alpha", 1f, 0f);
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(binding.pageSearchRecyclerView, "alpha", 0f, 1f);
            fadeIn.setDuration(100);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(150);
            animatorSet.play(translate).with(fadeOut);
            animatorSet.start();
            translate.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    fadeIn.start();
                    binding.pageSearchRecyclerView.setTranslationX(0f);
                    onSelectedCategoryRemovedExecution(bundle);
                }
            });
        }
    }

    /**
     * When there are no results and the not-found view is INVISIBLE, it is made visible as the
     * animation starts and slides down 10 pixels over 100 ms. Any non-zero size makes it INVISIBLE
     * again, which is the state the animation needs to run next time.
     */
    public void showResultView_(int size){
        if(size == 0){
            if(binding.notFound.getVisibility() == View.INVISIBLE){
                ObjectAnimator mAnimator = ObjectAnimator.ofFloat(binding.notFound, "translationY", new float[] {-10, 0});
                mAnimator.setDuration(100);
                mAnimator.setInterpolator(new AccelerateInterpolator());
                mAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                       binding.notFound.setVisibility(View.VISIBLE);
                    }
                });
                mAnimator.start();
            }
        }
        else{
            binding.notFound.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Sets the result views from a row count and searchText. With text, no rows shows the search
     * result view. With empty text in recent-search mode, the recent list shows when there are
     * rows, its empty state when there are none, and the history switch only when history is off.
     * notFound follows the count alone. Example: empty text, recent mode, 0 rows and history off
     * show the empty state, the switch and notFound.
     */
    @Override
    public void updateResultLayout(int size) {
        if (binding == null) { return ; }

        binding.searchResultView.setVisibility((size == 0 && !searchText.trim().isEmpty()) ? View.VISIBLE : View.GONE);
        if (searchText != null && searchText.trim().isEmpty()) {
            binding.recentSearchesView.setVisibility(( size > 0 && Configuration.showRecentSearches(getContext())) ? View.VISIBLE : View.GONE);
            binding.recentSearchesResultView.setVisibility((size == 0 && Configuration.showRecentSearches(getContext())) ? View.VISIBLE : View.GONE);
            // Resetting the switch to false is harmless because its listener only acts on true.
            binding.recentSearchesStatusSwitch.setChecked(false);
            binding.recentSearchesStatusSwitch.setVisibility(size == 0 && Configuration.showRecentSearches(getContext()) && !Configuration.getHistoryStatus(getContext()) ? View.VISIBLE : View.GONE);
        } else {
            binding.recentSearchesView.setVisibility(View.GONE);
            binding.recentSearchesResultView.setVisibility(View.GONE);
            binding.recentSearchesStatusSwitch.setChecked(false);
            binding.recentSearchesStatusSwitch.setVisibility(View.GONE);
        }
        binding.notFound.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void itemDeleted(int itemId) {

    }

    /**
     * Marks the loaded row for the note's item as having a note and redraws that row. An item not
     * in the current list is ignored, and onDeleteNote below clears the flag the same way.
     */
    @Override
    public void onAddNote(NoteItem noteItem) {
        if (noteItem == null || dictItems == null || adapter == null) return;
        DictItem item = new DictItem(noteItem.getItemId());
        int index = dictItems.indexOf(item);
        if (index < 0) return;
        dictItems.get(index).hasNote = true;
        adapter.notifyItemChanged(index);
    }

    @Override
    public void onDeleteNote(NoteItem noteItem) {
        if (noteItem == null || dictItems == null || adapter == null) return;
        DictItem item = new DictItem(noteItem.getItemId());
        int index = dictItems.indexOf(item);
        if (index < 0) return;
        dictItems.get(index).hasNote = false;
        adapter.notifyItemChanged(index);
    }

    @Override
    public void onClearNotes() {
        if (dictItems == null || adapter == null) return;
        for (DictItem item : dictItems) {
            item.hasNote = false;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Dispatches clicks by view id. The add-new button clears focus and opens the add dialog with
     * the box text. Its language type is -1 unless two languages are set up with a single primary
     * language.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == binding.searchBox.mainSearchEditText.getId()) {
            onClickSearchView();
        } else if (v.getId() == binding.searchBox.mainSearchBoxRightButton.getId()) {
            onSearchBoxRightButtonClicked();
        } else if (v.getId() == binding.searchBox.mainSearchSettingButton.getId()) {
            onSearchBoxSettingButtonClicked();
        } else if(v.getId() == binding.searchSettingsMatchCriteriaResetButton.getId()){
            resetSearchSettingsMatchCriteria();
        } else if (v.getId() == binding.searchBox.mainSearchBoxPasteButton.getId()) {
            pasteFromClipboard();
        } else if (v.getId() == binding.searchResultAddNew.getId()) {
            binding.searchBox.mainSearchEditText.clearFocus();

            int languageType = -1;
            if (Configuration.isTwoLanguageSupport(getContext())) {
                languageType = Configuration.getPrimaryLanguageType(getContext());
                if (!(languageType == Configuration.PRIMARY_LANGUAGE_FIRST || languageType == Configuration.PRIMARY_LANGUAGE_SECOND)) {
                    languageType = -1;
                }
            }
            onClickAddNew(binding.searchBox.mainSearchEditText.getText().toString(), languageType);
        }
    }

    /**
     * Adds the new bookmark to the matching loaded row's list, creating the list on first use, and
     * redraws that row.
     */
    @Override
    public void onAddBookmarkItem(BookmarkItem item) {
        if (dictItems == null || adapter == null || item == null || item.bookmark == null) return;
        int index = dictItems.indexOf(item.item);
        if (index < 0) return;
        DictItem dictItem = dictItems.get(index);
        if (dictItem.bookmarkList == null) {
            dictItem.bookmarkList = new ArrayList<>();
        }
        dictItem.bookmarkList.add(item.bookmark);
        adapter.notifyItemChanged(index);
    }

    /**
     * Removes one bookmark by id from a single row's list and redraws that row.
     */
    @Override
    public void onDeleteBookmarkItem(int bookmarkId, int itemId) {
        if (dictItems == null || adapter == null) return;
        int index = dictItems.indexOf(new DictItem(itemId));
        if (index < 0) return;
        DictItem dictItem = dictItems.get(index);
        if (dictItem.bookmarkList == null || dictItem.bookmarkList.size() == 0) return;

        int bookIndex = dictItem.bookmarkList.indexOf(new Bookmark(bookmarkId));
        if (bookIndex < 0) return;
        dictItem.bookmarkList.remove(bookIndex);
        adapter.notifyItemChanged(index);
    }

    /**
     * Drops every bookmark list in the loaded rows, leaving null as the empty state that
     * onAddBookmarkItem recreates.
     */
    @Override
    public void onClearBookmarkItems() {
        if (dictItems == null || adapter == null) return;

        for (DictItem item : dictItems) {
            if (item.bookmarkList == null) continue;
            item.bookmarkList.clear();
            item.bookmarkList = null;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Bookmarks a single row from the adapter. It hides an open description view, logs the event
     * and opens the bookmark dialog in single-item mode.
     */
    @Override
    public void onAddBookmark(DictItem item) {
        if (!componentBox.isDescriptionViewHidden()) {
            componentBox.hideDescriptionView(null, false);
        }
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.page_search, AnalyticHelper.ACTION.BOOKMARK_MANAGER, getContext());
        BookmarkManager bookmarkManager = BookmarkManager.newInstance(new int[]{item.id}, BookmarkManager.ACTION_TYPE.ADD_ITEM);
        bookmarkManager.getLifecycle().addObserver(componentBox);
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                bookmarkManager.show(getFragmentManager(), "sdsds");
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    @Override
    public void onDeleteFavorite(int itemId) {
        if (dictItems == null || adapter == null) return;
        int index = dictItems.indexOf(new DictItem(itemId));
        if (index < 0) return;
        dictItems.get(index).favorite = 0;
        adapter.notifyItemChanged(index);
    }

    /**
     * Toggles the row's favorite state in the database and broadcasts the outcome: FAV_DELETE
     * sends DeleteFavorite and FAV_UPDATE sends AddFavorite, each with its analytics event. The
     * page-level favorite event is logged whatever the result.
     */
    @Override
    public void onFavoriteAdd(DictItem item) {
        int result = db.updateFavorite(item.id, false);
        if (result == DatabaseHelper.FAV_DELETE) {
            componentBox.sendProcess(new Action.DeleteFavorite(getFragmentId(), item.id));
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.FAVORITE, AnalyticHelper.ACTION.DELETE, getContext());
        } else if (result == DatabaseHelper.FAV_UPDATE) {
            componentBox.sendProcess(new Action.AddFavorite(getFragmentId(), item));
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.FAVORITE, AnalyticHelper.ACTION.ADD, getContext());
        }
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.page_search, AnalyticHelper.ACTION.FAVORITE, getContext());
    }

    /**
     * Removes one bookmark from every loaded row that has it, and redraws only if some row
     * changed; onRemoveBookmark below works the same way.
     */
    @Override
    public void onClearBookmarkItems(int bookmarkId) {
        if (dictItems == null || adapter == null) return;
        boolean updateAdapter = false;
        for (DictItem dictItem : dictItems) {
            if (dictItem.bookmarkList == null || dictItem.bookmarkList.size() == 0) continue;

            int bookIndex = dictItem.bookmarkList.indexOf(new Bookmark(bookmarkId));
            if (bookIndex < 0) continue;
            dictItem.bookmarkList.remove(bookIndex);
            updateAdapter = true;
        }
        if (updateAdapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClearBookmarks() {
        if (dictItems == null || adapter == null) return;

        for (DictItem item : dictItems) {
            if (item.bookmarkList == null) continue;
            item.bookmarkList.clear();
            item.bookmarkList = null;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRemoveBookmark(int id) {
        if (dictItems == null || adapter == null) return;
        boolean updateAdapter = false;
        for (DictItem dictItem : dictItems) {
            if (dictItem.bookmarkList == null || dictItem.bookmarkList.size() == 0) continue;

            int index = dictItem.bookmarkList.indexOf(new Bookmark(id));
            if (index < 0) continue;
            dictItem.bookmarkList.remove(index);
            updateAdapter = true;
        }
        if (updateAdapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the title, color and create date of an edited bookmark into each loaded copy found by
     * equality, redrawing only if one changed.
     */
    @Override
    public void onUpdateBookmark(Bookmark bookmark) {
        if (dictItems == null || adapter == null) return;
        boolean updateAdapter = false;
        for (DictItem dictItem : dictItems) {
            if (dictItem.bookmarkList == null || dictItem.bookmarkList.size() == 0) continue;

            int index = dictItem.bookmarkList.indexOf(bookmark);
            if (index < 0) continue;
            dictItem.bookmarkList.get(index).title = bookmark.title;
            dictItem.bookmarkList.get(index).color = bookmark.color;
            dictItem.bookmarkList.get(index).createDate = bookmark.createDate;
            updateAdapter = true;
        }
        if (updateAdapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the recent-searches list current while it is on screen, which means empty text and
     * recent mode. A row already present gets its view count raised and its date replaced, and it
     * moves to the top unless getLastDescriptionSource returns 1. A new history row is inserted at
     * the top.
     */
    @Override
    public void onAddHistoryItem(HistoryItem historyItem) {
        if (adapter == null || dictItems == null || historyItem == null || !searchText.trim().isEmpty() || !Configuration.showRecentSearches(getContext())) return;
        int index = dictItems.indexOf(historyItem);

        if (index > -1) {
            DictItem item = dictItems.get(index);
            ((HistoryItem) item).viewCount++;
            ((HistoryItem) item).createdDate = historyItem.createdDate;
            if (Configuration.getLastDescriptionSource(getContext()) != 1) {
                dictItems.remove(index); // move item to top of list
                dictItems.add(0, item);
            }
        } else {
            dictItems.add(0, historyItem);
        }
        adapter.notifyDataSetChanged();
        updateResultLayout(dictItems.size());
    }

    @Override
    public void onChangeClipboard() {
        updatePasteFromClipboardButton();
    }

    @Override
    public void onAddFavorite(DictItem item) {
        if (dictItems == null || adapter == null || item == null) return;
        int index = dictItems.indexOf(item);
        if (index < 0) return;
        dictItems.get(index).favorite = 1;
        adapter.notifyItemChanged(index);
    }

    @Override
    public void onClearFavorites() {
        if (dictItems == null || adapter == null) return;

        for (DictItem dictItem : dictItems) {
            dictItem.favorite = 0;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes a deleted entry from the loaded list with a row-removal notice, then refreshes the
     * result views so an emptied list shows its empty state.
     */
    @Override
    public void onDeleteItem(int itemId) {
        if (dictItems == null || adapter == null) return;
        DictItem dictItem = new DictItem();
        dictItem.id = itemId;
        int index = dictItems.indexOf(dictItem);
        if (index < 0) return;
        dictItems.remove(index);
        adapter.notifyItemRemoved(index);
        updateResultLayout(dictItems.size());
    }

    /**
     * Flags the row as edited after an edit; onUpdateItemDescription does the same, and
     * onRestoreItemDescription clears the flag.
     */
    @Override
    public void onEditItemDescription(DictItem item) {
        if (item == null || dictItems == null || adapter == null) return;
        int index = dictItems.indexOf(item);
        if (index < 0) return;
        dictItems.get(index).isEdited = true;
        adapter.notifyItemChanged(index);
    }

    @Override
    public void onUpdateItemDescription(DictItem item) {
        if (dictItems == null || adapter == null) return;
        int index = dictItems.indexOf(item);
        if (index < 0) return;
        dictItems.get(index).isEdited = true;
        adapter.notifyItemChanged(index);
    }

    @Override
    public void onRestoreItemDescription(DictItem item) {
        if (item == null || dictItems == null || adapter == null) return;
        int index = dictItems.indexOf(item);
        if (index < 0) return;
        dictItems.get(index).isEdited = false;
        adapter.notifyItemChanged(index);
    }

    @Override
    public void onUpdateViews() {
        if(adapter == null){ return ; }
        adapter.notifyDataSetChanged();
    }

    /**
     * The add-word item opens the add dialog, and the item still goes to the base class
     * afterwards.
     */
    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.menu_add_new_word){
            addWord();
        }
        return super.onMenuItemSelected(item);
    }

    /**
     * Prefills the add dialog with the box text only while the not-found view is visible and the
     * box is not empty, using the same language-type rule as the add-new button. Otherwise it
     * passes null text and -1.
     */
    private void addWord(){
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.page_search, AnalyticHelper.ACTION.ADD_NEW_WORD, getContext());
        binding.searchBox.mainSearchEditText.clearFocus();

        // get search text and language.
        String searchText = null;
        int languageType = -1;
        if(binding.notFound.getVisibility() == View.VISIBLE && !binding.searchBox.mainSearchEditText.getText().toString().isEmpty()){
            searchText = binding.searchBox.mainSearchEditText.getText().toString();
            if (Configuration.isTwoLanguageSupport(getContext())) {
                languageType = Configuration.getPrimaryLanguageType(getContext());
                if (!(languageType == Configuration.PRIMARY_LANGUAGE_FIRST || languageType == Configuration.PRIMARY_LANGUAGE_SECOND)) {
                    languageType = -1;
                }
            }
        }
        onClickAddNew(searchText, languageType);

    }
    /**
     * Runs the multi-select toolbar. On creation it hides delete, hides speech, favorite, bookmark
     * and export when that feature or page is unavailable, and tells componentBox that
     * multi-select is on. On destruction, which mActionMode.finish() also triggers, it turns that
     * off, clears the selection and drops mActionMode, so the next selection starts a new mode.
     */
    private class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.action_mode_selected_menu_v2, menu);
            menu.findItem(R.id.action_mode_delete).setVisible(false); // not supported.
            // if not support tts, tts is hidden.
            if (!Configuration.isTtsSupport(getActivity())) {
                menu.findItem(R.id.action_mode_tts).setVisible(false);
            }
            if (!Configuration.getPageVisibility(getContext(), Configuration.FAVORITE_PAGE_ID)) {
                menu.findItem(R.id.action_mode_favorite).setVisible(false);
            }
            // bookmarks
            if (!Configuration.getPageVisibility(getContext(), Configuration.BOOKMARK_PAGE_ID)) {
                menu.findItem(R.id.action_mode_bookmark).setVisible(false);
            }
            if(!Configuration.isExportSupport(getActivity())) {
                menu.findItem(R.id.action_mode_export).setVisible(false);
            }

            componentBox.setEnabledMultiSelectActionMode(true);
            componentBox.descriptionViewUpdateSize();

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu did not change.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            final int itemId = item.getItemId();
            if (itemId == R.id.action_mode_bookmark) {
                addItemsToBookmark();
            } else if (itemId == R.id.action_mode_favorite) {
                addFavoriteItems();
            } else if (itemId == R.id.action_mode_tts) {
                showTextToSpeechDialog();
            }  else if (itemId == R.id.action_mode_export) {
                exportItems();
            }

            // Every action item click is reported as handled, including ids with no branch above.
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // mActionMode.finish() dispatches to onDestroyActionMode()
            // so don't close mActionMode reference in finish method.
            componentBox.setEnabledMultiSelectActionMode(false);
            componentBox.descriptionViewUpdateSize();
            adapter.removeSelection();
            if (mActionMode != null) {
                mActionMode = null;
            }

        }
    }

    /**
     * Opens the export dialog for the selected ids in keyAt order and logs the export event. With
     * no selection it does nothing.
     */
    private void exportItems() {
        if (adapter.getSelectedIds() == null || adapter.getSelectedIds().size() == 0) return;

        int itemCount = adapter.getSelectedIds().size();
        int[] itemIds = new int[itemCount];

        for (int i = 0; i < itemIds.length; i++) {
            itemIds[i] = adapter.getSelectedIds().keyAt(i);
        }

        ExportDialog exportDialog = ExportDialog.newInstance(itemIds);
        exportDialog.getLifecycle().addObserver(componentBox);
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                exportDialog.show(getFragmentManager(), "export_dialog");
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.page_search, AnalyticHelper.ACTION.EXPORT_DLG, getContext());
    }

    /**
     * Holds the single flag that afterTextChanged reads. When it is false, the next text change is
     * not searched, and the flag is set back to true.
     */
    public class SearhController {
        public boolean isEnabled = true;
    }


    /**
     * Callback that querySearch runs on the UI thread after results are applied. A cancelled query
     * never calls it.
     */
    interface SearchFinishListener{
        void onFinish();
    }
}
