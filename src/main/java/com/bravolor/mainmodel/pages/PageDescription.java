/*
 * Shows one dictionary entry in a fragment and lets the user act on it. The entry and its note are
 * loaded from the database, a layout is chosen by the app's package name, and the stored body is
 * prepared on a background task. Preparation means optional decompression, DSL conversion, then
 * HTML parsing with clickable links, or JSON for a web view. A configurable footer toolbar and an
 * options popup drive favorites, bookmarks, notes, sharing, copying, random/next/previous
 * navigation, font size and text-to-speech. A trimmed text-selection menu offers add, share,
 * search and speak on the selected range. Changes go to the host as componentBox.sendProcess
 * actions, and callbacks from other screens update the in-memory dictItem, note and toolbar state.
 */
package com.bravolor.mainmodel.pages;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.MainActivity;
import com.bravolor.mainmodel.appads.AppAdsLayout;
import com.bravolor.mainmodel.custom.JellyBeanSpanFixTextView;
import com.bravolor.mainmodel.dialogs.DescriptionToolbarManager;
import com.bravolor.mainmodel.dialogs.EditManager;
import com.bravolor.mainmodel.dialogs.HistoryManager;
import com.bravolor.mainmodel.dialogs.WordGeneratorManager;
import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.mainmodel.helper.Action;
import com.bravolor.mainmodel.helper.CategoryItem;
import com.bravolor.mainmodel.helper.ComponentBox;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.DescriptionToolbarAdapter;
import com.bravolor.mainmodel.helper.DescriptionToolbarBookmarkItem;
import com.bravolor.mainmodel.helper.DescriptionToolbarFavoriteItem;
import com.bravolor.mainmodel.helper.DescriptionToolbarHelper;
import com.bravolor.mainmodel.helper.DescriptionToolbarItem;
import com.bravolor.mainmodel.helper.DescriptionToolbarNoteItem;
import com.bravolor.mainmodel.helper.DescriptionToolbarTTSItem;
import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.mainmodel.helper.FragmentConnection;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.mainmodel.helper.HistoryItem;
import com.bravolor.mainmodel.helper.WordGenerator;
import com.bravolor.mainmodel.others.GetItemsAsysn;
import com.bravolor.mainmodel.others.MyTagHandler;
import com.bravolor.mainmodel.others.SpanHolder;
import com.bravolor.mainmodel.screen.bookmark.Bookmark;
import com.bravolor.mainmodel.screen.bookmark.BookmarkItem;
import com.bravolor.mainmodel.screen.bookmark.BookmarkManager;
import com.bravolor.mainmodel.screen.note.NoteItem;
import com.bravolor.mainmodel.screen.note.NoteManager;
import com.bravolor.mainmodel.thirdparty.FlagKit;
import com.bravolor.mainmodel.tts.SpeechEngine;
import com.bravolor.mainmodel.tts.SpeechEngineModule;
import com.bravolor.mainmodel.tts.SpeechHelperButton;
import com.bravolor.mainmodel.tts.SpeechProcessListener;
import com.bravolor.model.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import it.sephiroth.android.library.xtooltip.ClosePolicy;
import it.sephiroth.android.library.xtooltip.Tooltip;

import ja.lingo.readers.dsl.DslConverter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One fragment instance serves several roles at once: span clicks from the parsed description,
 * speech engine progress, view clicks and long clicks, note and edit dialog results, and toolbar
 * adapter events all land in methods of this class. The inherited componentBox is the channel to
 * the host for navigation, window sizing and change notifications; most uses check it for null
 * first.
 */
public class PageDescription extends FragmentConnection implements Helper.ClickSpanListener, SpeechProcessListener, View.OnClickListener, NoteManager.Listener, View.OnLongClickListener, EditManager.EditDialogListener, DescriptionToolbarAdapter.DescriptionToolbarAdapterListener {
    /**
     * Argument key under which newInstance stores the entry id; onCreate reads it back into
     * dictItemId, so the id survives fragment recreation through the arguments bundle.
     */
    private static String KEY_ID = "item_id";
    /**
     * Saved as true in onSaveInstanceState and read in onCreate, so a page restored from saved
     * state starts with isDescriptionViewAnimationFinished already true.
     */
    private static String KEY_ANIM_FINISHED = "key_anim_finished";

    private static final String TAG = "pagedescription";

    /**
     * Found only in layouts that contain it, so it can be null; it receives HTML only on the JSON
     * path of the load task, and JavaScript is switched off right after lookup, before any content
     * is loaded.
     */
    WebView itemDescriptionWebView;
    ScrollView descriptionScrollView;

    ImageView windowClose;
    ImageView windowResize;
    ImageView windowOptions;
    ImageView windowLangIcon;
    TextView itemTitle;
    TextView itemAdditionalTitle;
    /**
     * Main description view; it is filled either in one step by the load task's setDescriptionText
     * or chunk by chunk by descriptionViewAnimationFinished, and its selection bounds feed share,
     * search, add and speech actions.
     */
    JellyBeanSpanFixTextView itemDescription;

    // Nested Scroll view
    NestedScrollView nestedScrollView;

    // ScrollView pozisiyasini tekrar almaq ucun.
    private static final String KEY_SCROLL_Y_VALUE = "item_%s_scroll_view_y_value";

    /**
     * Customises the system text-selection toolbar: every stock item except select-all and copy is
     * removed, then the app's own add, share, search and speech items are inflated and pruned by
     * configuration. It also switches the description view's movement method and tells the host
     * when selection mode starts and ends.
     */
    private class SelectionActionModeCallback implements ActionMode.Callback {
        ActionMode actionMode;

        /**
         * Lets onUpdateViews close an open selection toolbar; before the first onCreateActionMode
         * the stored mode is null and nothing happens.
         */
        public void finishActionMode() {
            if (actionMode != null) {
                actionMode.finish();
            }
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Kept so finishActionMode can end this mode later from outside the callback.
            actionMode = mode;

            // The host flag set here is what descriptionViewActionUpEvent checks, so the
            // description view is resized on finger lift only while a selection mode is open.
            if (componentBox != null) {
                componentBox.setEnableActionMode(true);
            }

            List<Integer> maintainItems = new ArrayList<>();
            maintainItems.add(android.R.id.selectAll);
            maintainItems.add(android.R.id.copy);

            // Ids are collected in a first pass and removed in a second, because removing items
            // while walking the menu by index would shift later items down and skip some of them.
            List<Integer> itemIds = new ArrayList<>();

            for (int i = 0; i < menu.size(); i++) {
                itemIds.add(menu.getItem(i).getItemId());
            }

            for (int i = 0; i < itemIds.size(); i++) {
                if (!maintainItems.contains(itemIds.get(i))) {
                    menu.removeItem(itemIds.get(i));
                }
            }

            // Restore the default movement method while text is being selected
            if (itemDescription != null && defaultMovementMethod != null) {
                itemDescription.setMovementMethod(defaultMovementMethod);
            }

            // The app's items are inflated only after the whitelist pass, so that pass cannot
            // remove them.
            mode.getMenuInflater().inflate(R.menu.textview_selection_mode_two_language_v2, menu);

            menu.findItem(R.id.textview_selection_tts_lang_1).setTitle(Configuration.getFirstLanguageTitle(getContext()));
            menu.findItem(R.id.textview_selection_tts_lang_2).setTitle(Configuration.getSecondLanguageTitle(getContext()));

            // When speech is supported exactly one speech entry survives: the single-language item
            // in monolingual mode, the two-language item otherwise; when unsupported both are
            // removed.
            if (!Configuration.isTtsSupport(getActivity())) {
                menu.removeItem(R.id.textview_selection_tts);
                menu.removeItem(R.id.textview_selection_tts_two_language);
            } else {
                if (Configuration.isMonolingual(getActivity())) {
                    menu.removeItem(R.id.textview_selection_tts_two_language);
                } else {
                    menu.removeItem(R.id.textview_selection_tts);
                }
            }

            if (!Configuration.isSupportAddWord(getContext())) {
                menu.removeItem(R.id.textview_selection_add);
            }

            // Returning true lets the selection mode start with the menu built above.
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // False reports that the menu needs no change after creation.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Bounds are read once when an item is clicked and every branch below uses these same
            // two values.
            final int selectionStart = itemDescription.getSelectionStart();
            final int selectionEnd = itemDescription.getSelectionEnd();

            final int itemId = item.getItemId();
            if (itemId == R.id.textview_selection_add) {
                // Add runs only when the shared view exists and has text, the selection is
                // non-empty and its end lies within the text. For the text "the quick brown" with
                // selection 4..9 the dialog is prefilled with "quick"; id -1 and ADD mode mean a
                // new entry.
                if (SharedViewHolder.itemDescriptionView != null && SharedViewHolder.itemDescriptionView.getText().length() > 0) {
                    if (selectionEnd > selectionStart) {
                        if (SharedViewHolder.itemDescriptionView.getText().length() >= selectionEnd) {
                            final EditManager editManager = EditManager.newInstance(-1, SharedViewHolder.itemDescriptionView.getText().toString().substring(selectionStart, selectionEnd), -1, EditManager.ACTION_TYPE.ADD);
                            // The host observes the dialog's lifecycle, as with every dialog this
                            // class opens.
                            editManager.getLifecycle().addObserver(componentBox);
                            editManager.setListener(new EditManager.AddDialogListener() {
                                @Override
                                public void itemAdded(DictItem item) {
                                    if (componentBox != null) {
                                        componentBox.showDescription(item.id, getFragmentId());
                                    }
                                }

                                @Override
                                public void itemRemoved() {

                                }

                                @Override
                                public void itemExists(final DictItem dictItem) {
                                    final MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(getActivity());

                                    alertDialog.setMessage(R.string.edit_dialog_alert_dialog_word_exists_message);
                                    if (Configuration.isSupportEditWord(getContext())) {
                                        alertDialog.setPositiveButton(R.string.edit_dialog_alert_dialog_ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // First dismiss edit manager:
                                                final Fragment fragment = getFragmentManager().findFragmentByTag("show_add_manager");

                                                if (fragment != null) {
                                                    ((DialogFragment) fragment).dismiss();
                                                }
                                                // UPDATE mode with the existing entry's id and no
                                                // prefilled text; results come back to this fragment
                                                // through itemEdited, itemUpdated, itemRestored and
                                                // itemDeleted.
                                                final EditManager editManager = EditManager.newInstance(dictItem.id, null, -1, EditManager.ACTION_TYPE.UPDATE);
                                                editManager.getLifecycle().addObserver(componentBox);
                                                editManager.setListener(PageDescription.this);

                                                // The dialog is shown only while the activity is
                                                // alive; a failing show is reported to Crashlytics
                                                // instead of crashing.
                                                if (getActivity() != null && !getActivity().isFinishing()) {
                                                    try {
                                                        editManager.show(getFragmentManager(), "edit_dialog");
                                                    } catch (Exception e) {
                                                        Crashlytics.recordException(e);
                                                    }
                                                }
                                            }
                                        });

                                        alertDialog.setNegativeButton(android.R.string.no, null);
                                    } else {
                                        alertDialog.setPositiveButton(android.R.string.ok, null);
                                    }

                                    alertDialog.create().show();
                                }
                            });

                            // Unlike the other dialogs in this class, a failure to show the add
                            // dialog is ignored without being reported.
                            try {
                                editManager.show(getFragmentManager(), "show_add_manager");
                            } catch (Exception e) {

                            }

                            // The add event is logged whether or not the dialog could be shown.
                            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_DESCRIPTION, AnalyticHelper.ACTION.ADD, getContext());
                        }
                    }
                }
                return true;
            }

            if (itemId == R.id.textview_selection_share) {
                // The full plain description is passed with the selection bounds; Helper.share
                // receives the range rather than a pre-cut substring.
                Helper.share(dictItem.description, selectionStart, selectionEnd, getActivity());
                AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_DESCRIPTION, AnalyticHelper.ACTION.SHARE_TEXT, getContext());

                // Share ends the selection mode; the other branches leave it open.
                mode.finish();
                return true;
            }

            if (itemId == R.id.textview_selection_search) {
                // Search uses the same guards as add plus a live host activity, then hands the
                // selected text and menu item to smartSearch, which keeps only the first word.
                if (SharedViewHolder.hostActivity != null && SharedViewHolder.itemDescriptionView != null && SharedViewHolder.itemDescriptionView.getText().length() > 0) {
                    if (selectionEnd > selectionStart) {
                        if (SharedViewHolder.itemDescriptionView.getText().length() >= selectionEnd) {
                            PageDescription.this.smartSearch(SharedViewHolder.itemDescriptionView.getText().toString().substring(selectionStart, selectionEnd), item);
                            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_DESCRIPTION, AnalyticHelper.ACTION.SEARCH, getContext());
                        }
                    }
                }
                return true;
            }

            if (itemId == R.id.textview_selection_tts) {
                AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_DESCRIPTION, AnalyticHelper.ACTION.TTS_FROM_TLBR, getContext());

                // The speech branches cut the selection straight from itemDescription; the plain
                // speech item and the first-language item both speak in the first language.
                String text = itemDescription.getText().toString().substring(selectionStart, selectionEnd);
                startTts(null, SpeechEngine.Lang.FIRST_LANG, text);
                return true;
            }
            if (itemId == R.id.textview_selection_tts_lang_1) {
                AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_DESCRIPTION, AnalyticHelper.ACTION.TTS_FROM_TLBR, getContext());

                String text = itemDescription.getText().toString().substring(selectionStart, selectionEnd);
                startTts(null, SpeechEngine.Lang.FIRST_LANG, text);
                return true;
            }
            if (itemId == R.id.textview_selection_tts_lang_2) {
                AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_DESCRIPTION, AnalyticHelper.ACTION.TTS_FROM_TLBR, getContext());

                String text = itemDescription.getText().toString().substring(selectionStart, selectionEnd);
                startTts(null, SpeechEngine.Lang.SECOND_LANG, text);
                return true;
            }

            // Unhandled ids, such as the kept copy and select-all, return false so the system
            // performs them.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Link clicks are switched back on when selection ends, undoing the swap made in
            // onCreateActionMode, and the host is told to leave action mode and resize the
            // description view.
            itemDescription.setMovementMethod(LinkMovementMethod.getInstance());
            if (componentBox != null) {
                componentBox.setEnableActionMode(false);
                componentBox.descriptionViewUpdateSize();
            }
        }
    }

    /**
     * Static slots shared by every instance. onCreateView points them at the newest page, and
     * onDestroyView clears them only if they still hold that page's own view, so destroying an
     * older page does not wipe a newer one's references.
     */
    private abstract static class SharedViewHolder {
        static TextView itemDescriptionView;
        static Activity hostActivity;
    }

    /**
     * Created in onCreate and used for item, note, history and smart-search queries.
     */
    DatabaseHelper db;
    /**
     * Null when loading failed; onCreateView then returns early, but several toolbar and dialog
     * methods dereference it without a check.
     */
    DictItem dictItem;
    /**
     * Built in onCreate when history is recorded, then filled from dictItem and sent to the host
     * on the first view creation.
     */
    HistoryItem historyItem;
    /**
     * Current note or null; every path that changes it calls updateNote so the toolbar icon and
     * the top or bottom note area follow.
     */
    NoteItem noteItem;

    LinearLayout noteTopLayout;
    LinearLayout noteBottomLayout;

    TextView noteTopTextView;
    TextView noteBottomTextView;

    LinearLayout footerLayout;
    LinearLayout footerToolbar;

    /**
     * Invisible anchor that smartSearch moves to the last touch point so the search result popup
     * opens where the user lifted the finger.
     */
    View hiddenView;

    /**
     * Entry id taken from the arguments in onCreate; it drives the database loads and the per-item
     * scroll key.
     */
    private int dictItemId;

    // Category
    View categoryLayout;
    TextView categoryTitle;

    /**
     * Both flags are reset to false at the end of onCreateView. fragmentCreated is set true in
     * onCreate, so only the first view creation after onCreate adds history, runs the slide-in and
     * animates the footer; when fragmenRecreated is true the resize icon turns instantly instead
     * of over 500 ms.
     */
    boolean fragmenRecreated;
    boolean fragmentCreated;

    /**
     * Parsed text with clickable spans, kept across view recreation; when non-null onCreateView
     * skips the load task. It is cleared before any jump to another entry, and
     * random/next/previous only jump while it is non-null, so a press during loading does nothing.
     */
    SpannableString descriptionSpannableString;

    /**
     * Touch positions in itemDescription coordinates, recorded by its touch listener; smartSearch
     * prefers the up point, then the down point, then (0, 0).
     */
    private Point lastDownTouchPoint;
    private Point lastUpTouchPoint;
    /**
     * Set when the host reports the view animation has ended, and forced to true on state save;
     * onCreate restores the saved value.
     */
    boolean isDescriptionViewAnimationFinished;

    // TEXT TO SPEECH
    SpeechEngineModule speechEngine;

    //Toolbar
    List<DescriptionToolbarItem> toolbarItems;
    /**
     * Adapter over toolbarItems; the list is refilled in place rather than replaced, so the
     * adapter keeps seeing the current items.
     */
    DescriptionToolbarAdapter toolbarItemsAdapter;
    RecyclerView toolbarItemsRecyclerView;

    /**
     * Typed shortcuts into toolbarItems, looked up by configureFooterToolBar; each is null when
     * that item is not in the current toolbar, and the update methods check for that.
     */
    DescriptionToolbarFavoriteItem toolbarFavoriteItem;
    DescriptionToolbarBookmarkItem toolbarBookmarkItem;
    DescriptionToolbarNoteItem toolbarNoteItem;
    DescriptionToolbarTTSItem toolbarListenTitleItem;
    DescriptionToolbarTTSItem toolbarListenDescriptionItem;

    /**
     * Built lazily on the first options tap and set back to null after toolbar customisation, so
     * the next tap rebuilds it from the new configuration.
     */
    PopupMenu windowOptionsPopupMenu = null;


    /**
     * Created in onCreateView and installed on itemDescription; onUpdateViews uses it to finish an
     * open selection.
     */
    SelectionActionModeCallback selectionActionMode;
    /**
     * Created once and re-registered on every copy; it removes itself after the first clip change,
     * so one toast appears per copy.
     */
    ClipboardManager.OnPrimaryClipChangedListener clipChangedListener = null;


    // Smart search
    interface SmartSearchCallback {
        /**
         * Receives the candidate list, the text actually searched after trimming, and the exact
         * match if one was found; only one of the last and the list is used per result.
         */
        void onSmartSearchResult(List items, String clearedSearchText, DictItem dictItem);
    }

    /**
     * Holds the callback of the running search so each retry in smartSearch reuses the same
     * callback object.
     */
    SmartSearchCallback smartSearchListener;

    // Used for to set default movement method of itemDescription
    MovementMethod defaultMovementMethod;


    // Firebase crashlytics
    FirebaseCrashlytics Crashlytics;

    /**
     * The id goes into the arguments bundle rather than a field so it is still available after the
     * system recreates the fragment.
     */
    public static PageDescription newInstance(int itemId) {
        PageDescription fragment = new PageDescription();

        final Bundle bundle = new Bundle();
        bundle.putInt(KEY_ID, itemId);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Builds the page view: loads data, picks the layout, binds views and listeners, and on a
     * loaded entry starts the text load and sets up toolbar, title, flags and animations. Order
     * matters: toolbarItems must exist before configureFooterToolBar, and the default movement
     * method must be read before links are enabled.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView;

        try {
            // Errors from the database are swallowed, leaving dictItem or noteItem null; a null
            // dictItem makes the method return right after the ads views are bound.
            dictItem = db.getItem(dictItemId, true, true);
        } catch (Error e) {

        }
        try {
            noteItem = db.getItemNote(dictItemId);
        } catch (Error e) {

        }
        // Fallback used only when no application context is reachable; it matches neither special
        // package, so the standard layout is chosen.
        String packageName = "com.example";

        if (getActivity() != null && getActivity().getApplicationContext() != null) {
            packageName = getActivity().getApplicationContext().getPackageName();
        }

        // Three layouts are possible; one special package gets a web-view layout whose body is
        // JSON, another gets a layout with a button playing a recorded audio file per entry, and
        // all others get the standard layout.
        if (packageName.equals("com.example.russiancities")) {
            rootView = inflater.inflate(R.layout.page_description_v2_russian_cities, container, false);
        } else if (packageName.equals("com.example.azerbaijanienglishphrasebook")) {
            rootView = inflater.inflate(R.layout.page_description_azpharesebook, container, false);
            // Plays the bundled recording for this entry through startCustomTTS instead of the
            // speech engine.
            rootView.findViewById(R.id.custom_text_to_speech_button).setOnClickListener(__ -> startCustomTTS());
        } else {
            rootView = inflater.inflate(R.layout.page_description_v2, container, false);
        }
        toolbarItemsRecyclerView = rootView.findViewById(R.id.toolbar_item_recycler_view);
        hiddenView = rootView.findViewById(R.id.hidden_button);

        windowClose = rootView.findViewById(R.id.item_description_close);
        windowResize = rootView.findViewById(R.id.item_description_resize);
        windowOptions = rootView.findViewById(R.id.item_description_options);
        windowLangIcon = rootView.findViewById(R.id.item_description_lang_icon);
        itemTitle = rootView.findViewById(R.id.item_title);
        itemDescription = rootView.findViewById(R.id.item_description);
        descriptionScrollView = rootView.findViewById(R.id.description_scroll_view);
        nestedScrollView = rootView.findViewById(R.id.nested_scroll_view);
        itemAdditionalTitle = rootView.findViewById(R.id.item_additional_title);

        // Every finger lift saves the current scroll offset under a key built from the entry id,
        // for example id 42 gives "item_42_scroll_view_y_value"; returning false leaves scrolling
        // itself untouched.
        nestedScrollView.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP && getContext() != null) {
                Configuration.putInt(getContext(), String.format(KEY_SCROLL_Y_VALUE, dictItemId), nestedScrollView.getScrollY());
            }

            return false;
        });

        // Present only in layouts that declare it, hence the null check.
        itemDescriptionWebView = rootView.findViewById(R.id.item_description_web_view);
        if(itemDescriptionWebView != null) {
            itemDescriptionWebView.getSettings().setJavaScriptEnabled(false);
        }


        footerToolbar = rootView.findViewById(R.id.footer_toolbar);

        footerLayout = rootView.findViewById(R.id.footer_layout);

        // Category
        categoryLayout = rootView.findViewById(R.id.dict_item_category_layout);
        categoryTitle = rootView.findViewById(R.id.dict_item_category_title);

        noteTopLayout = rootView.findViewById(R.id.item_note_top_layout);
        noteBottomLayout = rootView.findViewById(R.id.item_note_bottom_layout);

        noteTopTextView = rootView.findViewById(R.id.item_note_top_text);
        noteBottomTextView = rootView.findViewById(R.id.item_note_bottom_text);

        // Ads
        appAdsLayout = rootView.findViewById(R.id.native_ad_layout);
        appAdsIcon = rootView.findViewById(R.id.desc_app_icon);
        appAdsTitle = rootView.findViewById(R.id.desc_app_title);
        appAdsDescription = rootView.findViewById(R.id.desc_app_description);
        appAdsInfo = rootView.findViewById(R.id.desc_app_ads_info);

        // Ad listeners are attached before the early return, so the ad area reacts even on a page
        // whose entry failed to load.
        appAdsLayout.setOnClickListener(this);
        appAdsInfo.setOnClickListener(this);

        // With no entry nothing else is bound: no toolbar, title, text, history or animations.
        if (dictItem == null) {
            return rootView;
        }

        // History is sent only on the first view creation after onCreate, and only if onCreate
        // decided to record it; later recreations of the view do not add entries again.
        if (historyItem != null && fragmentCreated) {
            historyItem.copyFrom(dictItem);
            if (componentBox != null) {
                componentBox.sendProcess(new Action.AddHistoryItem(-1, historyItem));
            }
        }

        noteTopLayout.setOnLongClickListener(this);
        noteBottomLayout.setOnLongClickListener(this);

        // The ad area starts hidden on a loaded page.
        appAdsLayout.setVisibility(View.GONE);

        updateNote();

        // The category row appears only when category mode is on and the entry has a category;
        // tapping it opens that category's list and closes this page.
        if (Configuration.isCategoryModeEnabled(getActivity()) && dictItem != null && dictItem.categoryItem != null) {
            categoryLayout.setVisibility(View.VISIBLE);

            categoryLayout.setOnClickListener(this);

            categoryTitle.setText(dictItem.categoryItem.title);
        } else {
            categoryLayout.setVisibility(View.GONE);
        }
        if (itemDescription != null) {
            itemDescription.setTextAppearance(Configuration.getTextAppearance(getActivity()));
        }

        // A stored size above zero overrides the text appearance size, in pixels; zero or negative
        // keeps the size from the appearance set just above.
        if (Configuration.getDescriptionTextSize(getActivity()) > 0) {
            if (itemDescription != null) {
                itemDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, Configuration.getDescriptionTextSize(getActivity()));
            }
        }
        // The flag follows the entry's language: 0 shows the first language's country flag, 1 the
        // second; any other value leaves the default image, and a failing flag lookup is ignored.
        if (Configuration.isTwoLanguageSupport(getActivity())) {
            windowLangIcon.setVisibility(View.VISIBLE);
            if (dictItem != null) {
                final int langIndex = dictItem.lang;
                try {
                    if (langIndex == 0) {
                        windowLangIcon.setImageDrawable(FlagKit.drawableWithFlag(getContext(), Configuration.getFirstLanguageCountryCode(getContext())));
                    } else if (langIndex == 1) {
                        windowLangIcon.setImageDrawable(FlagKit.drawableWithFlag(getContext(), Configuration.getSecondLanguageCountryCode(getContext())));
                    }
                } catch (Exception e) {

                }
            }
        }

        windowClose.setOnClickListener(this);
        windowResize.setOnClickListener(this);
        windowOptions.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        toolbarItemsRecyclerView.setLayoutManager(linearLayoutManager);

        // The configured toolbar items; the same list object is handed to the adapter and later
        // cleared and refilled by the customisation callbacks.
        toolbarItems = DescriptionToolbarHelper.init(getActivity());
        toolbarItemsAdapter = new DescriptionToolbarAdapter(getContext(), this, toolbarItems);
        toolbarItemsRecyclerView.setAdapter(toolbarItemsAdapter);

        // Points the static holder at this page, so the selection callback and the DSL converter
        // in the load task work on this view and activity.
        SharedViewHolder.hostActivity = getActivity();

        SharedViewHolder.itemDescriptionView = itemDescription;

        // Must run after the adapter is attached because it looks up items in toolbarItems and
        // notifies the adapter.
        configureFooterToolBar();

        // Turns the resize icon to match a window that is already maximised.
        if (componentBox.isDescriptionViewMaximized())
            onMaximize();

        // The view's own movement method is captured before LinkMovementMethod replaces it;
        // selection mode puts it back temporarily.
        if (itemDescription != null) {
            defaultMovementMethod = itemDescription.getMovementMethod();
        }

        if (itemDescription != null) {
            itemDescription.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (dictItem != null) {
            // The title is hidden until a posted runnable runs after layout, when the line count
            // is known. It is then capped at two lines, and if it needed more and the additional
            // title is enabled, the full title is repeated in the second view.
            itemTitle.setText(Html.fromHtml(dictItem.title, null, new MyTagHandler()));
            itemTitle.setVisibility(View.INVISIBLE);
            itemTitle.post(new Runnable() {
                @Override
                public void run() {
                    if (itemTitle != null && itemAdditionalTitle != null && getActivity() != null) {
                        final int titleLinesCount = itemTitle.getLineCount();

                        itemTitle.setVisibility(View.VISIBLE);

                        itemTitle.setMaxLines(2);
                        if (titleLinesCount > 2 && Configuration.isShowAdditionalTitle(getContext())) {
                            itemAdditionalTitle.setVisibility(View.VISIBLE);
                            itemAdditionalTitle.setText(Html.fromHtml(dictItem.title, null, new MyTagHandler()));
                        }
                    }
                }
            });

            // Prepares the description off the main thread and posts view updates back to the UI
            // thread; it runs only when no cached spannable exists.
            final AsyncTask<String, Integer, Void> loadTask = new AsyncTask<String, Integer, Void>() {
                @Override
                protected Void doInBackground(String... strings) {
                    // A detached fragment cancels the task before any work.
                    if (getActivity() == null) {
                        cancel(true);
                        return null;
                    }

                    String dictItemBody;

                    // The body is decompressed only when compression is on and the entry is
                    // neither edited nor added; in every other case it is taken as is.
                    if (Configuration.isUsingCompressing(getActivity()) && !dictItem.isEdited && !dictItem.isAdded) {
                        try {
                            dictItemBody = Helper.decompress(dictItem.body);
                        } catch (Exception e) {
                            // A decompression failure is reported with the entry id and leaves an
                            // empty body, which then also skips DSL conversion.
                            Crashlytics.recordException(new RuntimeException("itemid:" + dictItem.id + ". " + e.getMessage()));
                            dictItemBody = "";
                        }
                    } else {
                        dictItemBody = new String(dictItem.body);
                    }

                    try {
                        // The converter gets the activity from the static holder; blank bodies are
                        // not converted, and a conversion failure keeps the body as it was.
                        final DslConverter dslConverter = new DslConverter(SharedViewHolder.hostActivity);
                        if (!dictItemBody.trim().isEmpty()) {
                            dictItemBody = dslConverter.convertBody(dictItem.title, dictItemBody);
                        }
                    } catch (Exception e) {

                    }

                    // For one special package the body is JSON: "description" is HTML loaded into
                    // the web view on the UI thread, and "share_description" becomes both
                    // dictItem.description and the cached spannable used for share and copy.
                    // Malformed JSON leaves them unset.
                    if (getActivity() != null && getActivity().getApplicationContext() != null && getActivity().getApplicationContext().getPackageName().equals("com.example.russiancities")) {
                        try {
                            final JSONObject json = new JSONObject(dictItemBody);

                            final String description = json.getString("description");
                            dictItem.description = json.getString("share_description");
                            descriptionSpannableString = new SpannableString(dictItem.description);

                            getActivity().runOnUiThread(() -> {
                                loadWebViewData(description);
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The converted body is kept before HTML parsing as the entry's raw
                        // description.
                        dictItem.rawDescription = dictItemBody;

                        if (getActivity() == null) {
                            return null;
                        }

                        // HTML is parsed with the custom tag handler, then clickify turns links
                        // into clickable spans that call back into onClickUrlSpan; the plain-text
                        // form becomes dictItem.description, used by share, copy and the
                        // bookmark-free features.
                        final Spanned spanned = Html.fromHtml(dictItemBody, null, new MyTagHandler());

                        // Blue is used only if reading the theme's link colour attribute fails.
                        int linkColor = Color.BLUE;
                        try {
                            linkColor = Helper.getColorFromAttr(getActivity(), R.attr.linkColor);

                        } catch (Exception e) {

                        }
                        descriptionSpannableString = Helper.clickify(itemDescription, spanned, linkColor, PageDescription.this);
                        dictItem.description = descriptionSpannableString.toString();

                        // The activity is checked again because the fragment can detach while the
                        // body is parsed.
                        if (getActivity() == null) {
                            return null;
                        }
                        try {
                            // Text is set first and the scroll restore is queued after it on the
                            // UI thread, so the restore sees the new text.
                            getActivity().runOnUiThread(this::setDescriptionText);
                        } catch (Exception e) {

                        }

                        getActivity().runOnUiThread(this::postRestoreScroll);
                    }


                    return null;
                }

                // The HTML is loaded with no base URL and no history URL; failures are reported
                // but do not stop the page.
                private void loadWebViewData(String description) {
                    try {
                        if(itemDescriptionWebView != null) {
                            itemDescriptionWebView.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
                        }
                    } catch (Exception e) {
                        Crashlytics.recordException(e);
                        e.printStackTrace();
                    }
                }

                private void setDescriptionText() {

                    try {
                        itemDescription.setText(descriptionSpannableString);
                    } catch (Exception e) {
                        Crashlytics.recordException(e);
                        e.printStackTrace();
                    }
                }

                // The restore is posted to itemDescription so it runs after the new text is laid
                // out and the scroll range is known.
                private void postRestoreScroll() {
                    try {
                        itemDescription.post(() -> {
                            // Missing values default to 0, and only a positive offset scrolls: for
                            // a saved 350 the view jumps to the top and then to y = 350.
                            int scrollYValue = Configuration.getInt(getContext(), String.format(KEY_SCROLL_Y_VALUE, dictItemId), 0);
                            if (scrollYValue > 0) {
                                nestedScrollView.fullScroll(View.FOCUS_UP);
                                nestedScrollView.scrollTo(0, scrollYValue);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // With a cached spannable no task runs, and the text view is then filled only by the
            // chunked append in descriptionViewAnimationFinished; the plain description is rebuilt
            // from the cache if it is empty.
            if (descriptionSpannableString == null) {
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                if (dictItem.description == null || dictItem.description.isEmpty()) {
                    dictItem.description = descriptionSpannableString.toString();
                }
            }
        }
        // A fresh page slides in from 400 px to the left while fading in, over 200 ms; recreated
        // pages appear without this.
        if (!fragmentCreated && !fragmenRecreated) {

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(rootView, "translationX", -400, 0);
            final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rootView, "alpha", 0f, 1f);

            animatorSet.play(translationXAnimator).with(alphaAnimator);
            animatorSet.setDuration(200);
            animatorSet.start();
        }

        // Both flags are cleared here so any later view recreation skips history, the entrance
        // animation and the footer slide.
        fragmenRecreated = false;
        fragmentCreated = false;

        // A new callback per view, installed so every text selection goes through the trimmed
        // menu.
        selectionActionMode = new SelectionActionModeCallback();
        if (itemDescription != null) {
            itemDescription.setCustomSelectionActionModeCallback(selectionActionMode);
        }

        if (itemDescription != null) {
            // Records where the finger went down and up in view coordinates; on lift the host may
            // resize the view during selection. Returning false keeps text selection and link
            // clicks working.
            itemDescription.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();

                        lastUpTouchPoint = new Point(x, y);

                        descriptionViewActionUpEvent();
                    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        int x = (int) event.getX();
                        int y = (int) event.getY();

                        lastDownTouchPoint = new Point(x, y);
                    }
                    return false;
                }
            });
        }
        Log.v(TAG + "enginetts:", TAG + "enginetts: onCreateView:" + (speechEngine == null));

        // Re-attaches this page to an engine that existed before the view was created.
        if (speechEngine != null) {
            speechEngine.setSpeechProcessListener(PageDescription.this);
        }

        return rootView;
    }

    /**
     * Handles the speech engine's start-up result. An unsupported language resets the toolbar and
     * shows a message naming the language; a general error resets the toolbar and opens the system
     * screen for installing speech data, ignoring any failure to start it.
     */
    @Override
    public void onInit(int status, String lang) {
        if (getActivity() == null || getActivity().getResources() == null) {
            return;
        }

        // Toolbar changes are posted to the UI thread, and the activity is checked again
        // afterwards because this callback does not run on a guaranteed thread.
        if (status == TextToSpeech.LANG_NOT_SUPPORTED) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopTTSItems(11);
                    }
                });
            }

            if (getActivity() == null || getActivity().getResources() == null) {
                return;
            }

            String langTitle;
            // The language parts of the reported locale and the second locale are compared: for
            // "en-US" that is "en". Any other language is reported under the first language's
            // title.
            if (lang.split("-")[0].equals(Configuration.getSecondLanguageLocale(getActivity()).split("-")[0])) {
                langTitle = Configuration.getSecondLanguageTitle(getContext());
            } else {
                langTitle = Configuration.getFirstLanguageTitle(getContext());
            }

            String message = getActivity().getResources().getString(R.string.activity_tts_not_supported_for_language, langTitle);
            // The message is anchored at the footer so it appears above the toolbar.
            Helper.showSnackMessage(footerLayout, message, null);

        } else if (status == TextToSpeech.ERROR) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopTTSItems(12);
                    }
                });
            }

            // Starting the installer can fail when no app handles the intent; that failure is
            // ignored.
            try {
                Intent installTTSIntent = new Intent();
                installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installTTSIntent);
            } catch (Exception ex) {

            }
        } else if (status == -1) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopTTSItems(13);
                    }
                });
            }
        }
    }

    @Override
    public void onStart(String utteranceId) {
    }

    /**
     * Toggles speech. A running engine is stopped and the method returns. With no selection the
     * given text is spoken in the given language; with a selection in monolingual mode the
     * selection is spoken in the first language; with no anchor the given text is spoken in the
     * first language. Otherwise a two-language popup is shown.
     */
    private void listen(String text, SpeechEngine.Lang lang, View anchorView) {
        // This check makes a second tap on a speaking toolbar item stop the speech instead of
        // starting another.
        if (speechEngine != null && speechEngine.isSpeaking()) {
            speechEngine.stopService();
            stopTTSItems(2);
            return;
        }

        // Equal bounds mean no selection, so the whole title or description passed in is spoken.
        if (itemDescription.getSelectionStart() == itemDescription.getSelectionEnd()) {
            startTts(null, lang, text);
            return;
        }

        if (Configuration.isMonolingual(getActivity())) {
            startTts(null, SpeechEngine.Lang.FIRST_LANG, itemDescription.getText().toString().substring(itemDescription.getSelectionStart(), itemDescription.getSelectionEnd()));
            return;
        }

        // Reached only with a selection in bilingual mode; without an anchor the given text is
        // spoken in the first language rather than the selection.
        if (anchorView == null) {
            startTts(null, SpeechEngine.Lang.FIRST_LANG, text);
            return;
        }

        // The popup lets the user pick the language for the selected text; items 0 and 1 of the
        // inflated menu are relabelled with the two configured languages and their flags.
        final PopupMenu menu = new PopupMenu(getActivity(), anchorView);
        menu.getMenuInflater().inflate(R.menu.speech_recognize_menu, menu.getMenu());

        if (menu.getMenu().getItem(0) != null) {
            menu.getMenu().getItem(0).setTitle(Configuration.getFirstLanguageTitle(getContext()));
            menu.getMenu().getItem(0).setIcon(FlagKit.drawableWithFlag(getContext(), Configuration.getFirstLanguageCountryCode(getContext())));
        }
        if (menu.getMenu().getItem(1) != null) {
            menu.getMenu().getItem(1).setTitle(Configuration.getSecondLanguageTitle(getContext()));
            menu.getMenu().getItem(1).setIcon(FlagKit.drawableWithFlag(getContext(), Configuration.getSecondLanguageCountryCode(getContext())));
        }

        // Forces the flag icons to show next to the language titles.
        Helper.setForceShowIcon(menu);

        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The selection is read again when an item is picked, so it reflects the bounds at
                // that moment.
                String mtext = itemDescription.getText().toString().substring(itemDescription.getSelectionStart(), itemDescription.getSelectionEnd());
                if (item.getItemId() == R.id.sr_lang_1) {
                    startTts(null, SpeechEngine.Lang.FIRST_LANG, mtext);
                    menu.dismiss();
                } else {
                    startTts(null, SpeechEngine.Lang.SECOND_LANG, mtext);
                    menu.dismiss();
                }

                AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_DESCRIPTION, AnalyticHelper.ACTION.TTS, getContext());
                // Returning false after dismissing leaves the click otherwise unhandled by this
                // listener.
                return false;
            }
        });

        menu.show();
    }

    /**
     * Marks the title speech item running and the description item idle, refreshes both rows, and
     * uses the title item's row as the popup anchor. The title is spoken in the entry's own
     * language: lang 0 uses the first language.
     */
    private void listenTitle() {
        View targetView = null;
        if (toolbarItemsAdapter != null) {
            if (toolbarListenTitleItem != null) {
                toolbarListenTitleItem.setRunning(true);
                final int position = toolbarItems.indexOf(toolbarListenTitleItem);
                if (position > -1) {
                    toolbarItemsAdapter.notifyItemChanged(position);

                    // The row's view holder is looked up right after the change notice so the
                    // language popup can be anchored on it.
                    targetView = toolbarItemsRecyclerView.findViewHolderForAdapterPosition(position).itemView;
                }
            }
            if (toolbarListenDescriptionItem != null) {
                toolbarListenDescriptionItem.setRunning(false);

                final int position = toolbarItems.indexOf(toolbarListenDescriptionItem);
                if (position > -1) {
                    toolbarItemsAdapter.notifyItemChanged(position);
                }
            }
        }

        listen(dictItem.title, dictItem.lang == 0 ? SpeechEngine.Lang.FIRST_LANG : SpeechEngine.Lang.SECOND_LANG, targetView);

        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_DESCRIPTION, AnalyticHelper.ACTION.TTS, getContext());
    }

    /**
     * Mirror of listenTitle for the description, but spoken in the opposite language: an entry
     * with lang 0 has its description read in the second language.
     */
    private void listenDescription() {
        View targetView = null;
        if (toolbarItemsAdapter != null) {
            if (toolbarListenDescriptionItem != null) {
                toolbarListenDescriptionItem.setRunning(true);
                final int position = toolbarItems.indexOf(toolbarListenDescriptionItem);
                if (position > -1) {
                    toolbarItemsAdapter.notifyItemChanged(position);

                    targetView = toolbarItemsRecyclerView.findViewHolderForAdapterPosition(position).itemView;
                }
            }

            if (toolbarListenTitleItem != null) {
                toolbarListenTitleItem.setRunning(false);
                final int position = toolbarItems.indexOf(toolbarListenTitleItem);
                if (position > -1) {
                    toolbarItemsAdapter.notifyItemChanged(position);
                }
            }
        }

        // The whole visible description text is passed; listen uses it only when nothing is
        // selected.
        listen(itemDescription.getText().toString(), dictItem.lang == 0 ? SpeechEngine.Lang.SECOND_LANG : SpeechEngine.Lang.FIRST_LANG, targetView);

        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_DESCRIPTION, AnalyticHelper.ACTION.TTS, getContext());
    }

    /**
     * Prepares state before any view exists: Crashlytics, lifecycle flags, the database, the saved
     * animation flag, the entry id, an optional history record and the speech engine.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shared reporter used by every catch block that reports failures in this class.
        Crashlytics = FirebaseCrashlytics.getInstance();

        // Marks this as a fresh creation; onCreateView reads it once and then clears it.
        fragmentCreated = true;
        fragmenRecreated = false;
        db = DatabaseHelper.newInstance(getActivity(), null);

        isDescriptionViewAnimationFinished = false;

        if (savedInstanceState != null) {
            // Restores the value forced to true in onSaveInstanceState.
            isDescriptionViewAnimationFinished = savedInstanceState.getBoolean(KEY_ANIM_FINISHED);
        }

        if (getArguments() != null) {
            dictItemId = getArguments().getInt(KEY_ID);

            // History is written only when enabled and the last description source is not 2; the
            // returned row id is kept, and the item is filled from dictItem later in onCreateView.
            if (Configuration.getHistoryStatus(getContext()) && Configuration.getLastDescriptionSource(getContext()) != 2) {
                int historyId = (int) db.updateHistory(dictItemId);

                historyItem = new HistoryItem();
                historyItem.historyId = historyId;
                // Creation time in whole seconds: 5,250 ms since the epoch gives 5.
                historyItem.createdDate = (int) (System.currentTimeMillis() / 1000);
            }
        }

        // TTS
        if (Configuration.isTtsSupport(getActivity())) {
            Configuration.getFirstLanguageLocale(getActivity()); // prepare
            Configuration.getSecondLanguageLocale(getActivity()); // prepare

            // One engine is created here when speech is supported; configureFooterToolBar creates
            // and wires another once the entry is loaded.
            speechEngine = SpeechEngineModule.Companion.newInstance();

            // Set default status
            SpeechHelperButton.status = SpeechHelperButton.STATUS.STOP;
        }

        // Any speech still running is stopped; the toolbar reset does nothing here because the
        // adapter does not exist yet.
        if (speechEngine != null) {
            speechEngine.stopService();
            stopTTSItems(1);
        }
    }

    /**
     * Saving state marks the description animation as finished, both in the field and in the
     * bundle, so a restored page does not wait for it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        isDescriptionViewAnimationFinished = true;

        outState.putBoolean(KEY_ANIM_FINISHED, true);
        super.onSaveInstanceState(outState);
    }

    /**
     * Speaks text in one of the two configured languages, or stops speech when the engine is
     * already speaking. A language counts as unsupported when its configuration flag is off or the
     * engine lacks its locale; then a message names the language, the toolbar is reset and nothing
     * is spoken.
     */
    private void startTts(View anchorView, SpeechEngine.Lang language, String text) {
        if (getActivity() == null || getActivity().getResources() == null) {
            return;
        }

        // The title is looked up only for the language that failed, so the message names that
        // language.
        String langTitle;
        String message = "";

        // Check language
        if (language == SpeechEngine.Lang.FIRST_LANG && (!Configuration.isTtsSupportFirstLang(getActivity()) || !speechEngine.isLocaleAvailable(Configuration.getFirstLanguageLocale(getActivity())))) {
            langTitle = Configuration.getFirstLanguageTitle(getContext());
            message = getActivity().getResources().getString(R.string.activity_tts_not_supported_for_language, langTitle);
            Helper.showSnackMessage(footerLayout, message, null);

            // Set running false:
            stopTTSItems(3);
            return;
        } else if (language == SpeechEngine.Lang.SECOND_LANG && (!Configuration.isTtsSupportSecondLang(getActivity()) || !speechEngine.isLocaleAvailable(Configuration.getSecondLanguageLocale(getActivity())))) {
            langTitle = Configuration.getSecondLanguageTitle(getContext());
            message = getActivity().getResources().getString(R.string.activity_tts_not_supported_for_language, langTitle);
            Helper.showSnackMessage(footerLayout, message, null);

            // Set running false:
            stopTTSItems(4);
            return;
        }

        // Calling this while the engine speaks stops it, so the same action toggles speech on and
        // off.
        if (!speechEngine.isSpeaking()) {
            // Whitespace-only text is not spoken.
            if (text.trim().isEmpty()) {
                return;
            }

            Log.v(TAG, TAG + ": speak: " + language + " : " + text);

            // The locale comes from configuration for the chosen language, the same value checked
            // for availability above.
            speechEngine.speak(getContext(), text, language == SpeechEngine.Lang.FIRST_LANG ? Configuration.getFirstLanguageLocale(getActivity()) : Configuration.getSecondLanguageLocale(getActivity()));
        } else {
            // Stopping and then resetting both toolbar items returns the speech buttons to idle.
            if (speechEngine != null) {
                speechEngine.stopService();
            }
            stopTTSItems(5);
        }
    }

    /**
     * Clears the running state on both speech toolbar items and refreshes only their rows; it does
     * nothing until the adapter exists, which is the case during onCreate.
     */
    private void stopTTSItems(int id) {
        // The argument only tags the call site; the reset is the same for every caller.
        if (toolbarItemsAdapter == null) {
            return;
        }

        // Items not in the current toolbar are null or missing from the list and are skipped.
        if (toolbarListenTitleItem != null) {
            toolbarListenTitleItem.setRunning(false);

            final int position = toolbarItems.indexOf(toolbarListenTitleItem);
            if (position > -1) {
                toolbarItemsAdapter.notifyItemChanged(position);
            }
        }

        if (toolbarListenDescriptionItem != null) {
            toolbarListenDescriptionItem.setRunning(false);

            final int position = toolbarItems.indexOf(toolbarListenDescriptionItem);
            if (position > -1) {
                toolbarItemsAdapter.notifyItemChanged(position);
            }
        }

    }

    /**
     * Without an engine speech cannot be running.
     */
    @Override
    public boolean checkTtsRunning() {
        if (speechEngine == null) {
            return false;
        }

        return speechEngine.isSpeaking();
    }

    /**
     * Called by the host when the description view's animation ends. Spans are copied into
     * holders, then 1000-character ranges are published one after another and each range is
     * appended with its spans rebuilt. For 2350 characters the ranges are 0–1000, 1000–2000 and
     * 2000–2350.
     */
    @Override
    public void descriptionViewAnimationFinished() {
        // Set before the task starts so other code sees the animation as finished even while text
        // is still being appended.
        isDescriptionViewAnimationFinished = true;

        // The spans are snapshotted in the background; appending happens in onProgressUpdate on
        // the UI thread.
        final AsyncTask<String, Integer, Void> appendDescriptionTask = new AsyncTask<String, Integer, Void>() {
            List<SpanHolder> spanHolders = new ArrayList<>();

            @Override
            protected Void doInBackground(String... strings) {

                if (descriptionSpannableString == null) {
                    AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.ERROR, "spannable string is null", getContext());
                    return null;
                }

                // Every span object of any type is collected together with its range and flags.
                Object[] spans = descriptionSpannableString.getSpans(0, descriptionSpannableString.length(), Object.class);
                for (Object o : spans) {
                    int start = descriptionSpannableString.getSpanStart(o);
                    int end = descriptionSpannableString.getSpanEnd(o);
                    int flags = descriptionSpannableString.getSpanFlags(o);

                    // Invalid start, end fixer.
                    if (start < 0) {
                        // Start and end are clamped to the text bounds so later range arithmetic
                        // stays inside the string.
                        start = 0;
                    }
                    if (end > descriptionSpannableString.length()) {
                        end = descriptionSpannableString.length();
                    }

                    // Holders keep the original span object, so the UI thread can reuse or copy it
                    // without touching the spannable again.
                    spanHolders.add(new SpanHolder(start, end, flags, o));
                }

                // Chunk size in characters; it is also sent with each progress value so the UI
                // side can tell whether the first chunk is the whole text.
                final int partSize = 1000;


                int length = descriptionSpannableString.length();
                int count = 0;

                // Stops when every character has been published or the task is cancelled.
                while (length > 0 && !isCancelled()) {
                    // At least one full chunk remains, e.g. length 2350 passes twice and then
                    // length 350 falls to the else branch.
                    if (length / partSize > 0) {

                        // Publishes start, end and chunk size; count tracks how many full chunks
                        // went before.
                        publishProgress(partSize * count, partSize * (count + 1), partSize);

                        count++;

                        length -= partSize;

                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Here length is between 1 and 999, so rest equals length and the final
                        // partial range is published, ending the loop.
                        final int rest = length % partSize;

                        if (rest > 0) {
                            publishProgress(partSize * count, (partSize * count) + rest, partSize);

                            length -= rest;
                        }
                    }
                }


                return null;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);

                // The three published values arrive in the same order they were sent.
                final int start = values[0];
                final int end = values[1];
                final int partSize = values[2];

                // A detached fragment cancels the task and appends nothing more.
                if (getActivity() == null) {
                    cancel(true);
                    return;
                }
                // If the spannable was cleared, for example by a jump to another entry, the UI
                // thread waits once for 500 ms and drops the chunk if it is still null.
                if (descriptionSpannableString == null) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (descriptionSpannableString == null) {
                    return;
                }

                // New spanned
                SpannableStringBuilder builder = new SpannableStringBuilder(descriptionSpannableString.subSequence(start, end).toString());

                // Each span that overlaps this chunk is reapplied with rebased offsets: chunk
                // 1000–2000 and a span at 950–1020 give 1000–1020, set at 0–20 in the builder.
                for (SpanHolder holder : spanHolders) {
                    int spanStart = Math.max(start, holder.start);
                    int spanEnd = Math.min(end, holder.end);

                    // Spans wholly outside the chunk give an empty or negative range and are
                    // skipped.
                    if (spanEnd > spanStart) {

                        // The span type is taken from toString up to '@', which for the default
                        // Object form is the class name; spans whose toString has no '@' use the
                        // whole string.
                        String spanClassName = holder.span.toString();

                        if (holder.span.toString().contains("@")) {
                            spanClassName = holder.span.toString().substring(0, holder.span.toString().indexOf("@"));
                        }

                        // Exact class names get fresh copies with exclusive-exclusive flags; any
                        // other span falls through to the default branch.
                        switch (spanClassName) {
                            case "android.text.style.StyleSpan":
                                try {
                                    builder.setSpan(new StyleSpan(((StyleSpan) holder.span).getStyle()), (spanStart - start), spanEnd - start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } catch (Exception e) {

                                }
                                break;
                            case "android.text.style.UnderlineSpan":
                                try {
                                    builder.setSpan(new UnderlineSpan(), (spanStart - start), spanEnd - start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } catch (Exception e) {

                                }
                                break;
                            case "android.text.style.ClickableSpan":
                                // The copy delegates its click to the original span, so link
                                // behaviour is unchanged.
                                final ClickableSpan clickableSpan = (ClickableSpan) holder.span;
                                final ClickableSpan copy = new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        clickableSpan.onClick(widget);
                                    }
                                };

                                try {
                                    builder.setSpan(copy, (spanStart - start), spanEnd - start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } catch (Exception e) {

                                }
                                break;
                            case "android.text.style.StrikethroughSpan":
                                try {
                                    builder.setSpan(new StrikethroughSpan(), (spanStart - start), spanEnd - start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } catch (Exception e) {

                                }
                                break;
                            // Spans of other types reuse the original object with flags 0; a
                            // failure to set one is ignored.
                            default:
                                try {
                                    builder.setSpan(holder.span, (spanStart - start), spanEnd - start, 0);
                                } catch (Exception e) {

                                }
                                break;
                        }

                    }
                }
                // A failed append is logged as an analytics error and the task continues with
                // later chunks.
                try {
                    itemDescription.append(builder);
                } catch (Exception e) {
                    e.printStackTrace();
                    AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.ERROR, "spanned error", getContext());
                }
                // The fade-in runs only when the first chunk is the whole text: 600 characters
                // give 0–600 and animate, while 2350 characters give a first chunk of 0–1000,
                // which does not.
                if (start == 0 && end < partSize) {
                    itemDescription.setAlpha(0f);

                    // The view fades from 0 to 1 while moving from 2 px down to its place, over
                    // 250 ms.
                    final AnimatorSet animatorSet = new AnimatorSet();

                    final ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(itemDescription, "translationY", 2, 0);
                    final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(itemDescription, "alpha", 0, 1);

                    animatorSet.play(alphaAnimator).with(translationYAnimator);
                    animatorSet.setDuration(250);

                    animatorSet.start();
                }
            }
        };

        appendDescriptionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * This page's id, passed as the source in every action it sends to the host.
     */
    @Override
    public int getFragmentId() {
        return Configuration.DESCRIPTION_PAGE_ID;
    }

    AppAdsLayout appAdsLayout;
    ImageView appAdsIcon;
    TextView appAdsTitle;
    TextView appAdsDescription;
    ImageView appAdsInfo;

    /**
     * Searches the database in the background for text with sequence characters removed from its
     * end, e.g. "running" with 2 searches "runni". Only the first attempt, sequence 0, tries an
     * exact title match; the fuzzy list is fetched when that finds nothing.
     */
    @SuppressLint("StaticFieldLeak")
    public void getSmartSearch(final String text, final int sequence, final SmartSearchCallback callback) {
        final AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>() {
            String clearedText;
            DictItem dictItem;

            List<DictItem> dictItems;

            @Override
            protected String doInBackground(String... strings) {
                // The shortened text is computed before the cancel check so the callback always
                // receives it.
                clearedText = text.substring(0, text.length() - sequence);

                if (isCancelled()) {
                    return null;
                }

                // This dictItem is the task's own field and shadows the page's dictItem.
                if (sequence == 0) {
                    dictItem = db.getItem(text, false, false);
                }

                // Fuzzy search runs on the cleaned form of the shortened text.
                if (dictItem == null) {
                    dictItems = db.getSmartSearchItems(Helper.clearSearchText(clearedText, getActivity()));
                }

                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // A cancelled task does not call back.
                if (isCancelled()) {
                    return;
                }

                // The callback runs on the UI thread with either the exact match or the candidate
                // list; the other is null.
                callback.onSmartSearchResult(dictItems, clearedText, dictItem);
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Opens the history dialog for the current entry; the dialog is shown only while the activity
     * is alive.
     */
    public void history() {
        final HistoryManager historyManager = HistoryManager.newInstance(dictItem.id);
        historyManager.getLifecycle().addObserver(componentBox);

        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                historyManager.show(getFragmentManager(), "history_manager");
            } catch (Exception e) {
                Crashlytics.recordException(e);
            }
        }
    }


    /**
     * Speech has finished, so both toolbar speech items go back to idle; the reset is posted to
     * the UI thread because it touches the adapter.
     */
    @Override
    public void onCompleted(String utteranceId) {
        Log.v(TAG + "enginetts:", TAG + "enginetts:onCompleted: paramString: description");
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopTTSItems(8);
                }
            });

        }
    }

    /**
     * Saves the scroll offset under one fixed key shared by all entries, separate from the
     * per-item key written by the scroll view's touch listener.
     */
    @Override
    public void onCloseDescription() {
        if (getContext() == null || nestedScrollView == null) {
            return;
        }

        // Nothing is saved when the page is detached or its view is gone.
        Configuration.putInt(getContext(), "description_scroll_view_y_value", nestedScrollView.getScrollY());
    }

    /**
     * Availability reports are not used by this page.
     */
    @Override
    public void onAvailable(boolean available, String lang) {

    }


    /**
     * A failed utterance resets the toolbar the same way a finished one does.
     */
    @Override
    public void onError(String utteranceId, int status) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                stopTTSItems(7);
            });
        }
    }

    /**
     * The one-argument error is handled exactly like completion.
     */
    @Override
    public void onError(String utteranceId) {
        onCompleted(utteranceId);
    }

    /**
     * The page closes first and the host is then told which entry was deleted.
     */
    @Override
    public void itemDeleted(int itemId) {
        if (componentBox != null) {

            componentBox.hideDescriptionView(null);

            componentBox.sendProcess(new Action.DeleteItem(getFragmentId(), itemId));
        }
    }

    /**
     * Edit, restore and update results all reload this page and then tell the host with the
     * matching action.
     */
    @Override
    public void itemEdited(DictItem item) {
        reload();

        if (componentBox != null) {
            componentBox.sendProcess(new Action.EditItemDescription(getFragmentId(), item));
        }
    }

    @Override
    public void itemRestored(DictItem item) {
        reload();

        if (componentBox != null) {
            componentBox.sendProcess(new Action.RestoreItemDescription(getFragmentId(), item));
        }
    }

    @Override
    public void itemUpdated(DictItem item) {
        reload();

        if (componentBox != null) {
            componentBox.sendProcess(new Action.UpdateItemDescription(getFragmentId(), item));
        }
    }

    /**
     * Unlike onDestroy, this also shuts the engine down, since the whole activity is ending.
     */
    @Override
    public void mainActivityDestroyed() {
        if (speechEngine != null) {
            speechEngine.stop();
            speechEngine.shutdown();
            stopTTSItems(10);
        }

        super.mainActivityDestroyed();
    }

    /**
     * The note is linked to the current entry before the toolbar and note area are refreshed and
     * the host is told.
     */
    @Override
    public void noteAdded(NoteItem noteItem) {
        this.noteItem = noteItem;

        this.noteItem.dictItem = dictItem;

        updateNote();

        if (componentBox != null) {
            componentBox.sendProcess(new Action.AddNote(getFragmentId(), this.noteItem));
        }
    }

    /**
     * The action carries this page's own note, sent before it is cleared; the argument is not
     * used.
     */
    @Override
    public void noteRemoved(NoteItem noteItem) {
        if (componentBox != null) {
            // Sent before the field is nulled, otherwise the action would carry null.
            componentBox.sendProcess(new Action.DeleteNote(getFragmentId(), this.noteItem));
        }

        this.noteItem = null;

        updateNote();
    }

    @Override
    public void noteUpdated(NoteItem noteItem) {
        this.noteItem = noteItem;

        this.noteItem.dictItem = dictItem;

        updateNote();

        if (componentBox != null) {
            componentBox.sendProcess(new Action.UpdateNote(getFragmentId(), this.noteItem));
        }
    }

    /**
     * Only bookmarks for this entry count. The new one goes to the front of the list, and
     * updateToolBarBookmark takes the first bookmark's colour for the icon.
     */
    @Override
    public void onAddBookmarkItem(BookmarkItem item) {
        if (dictItem != null && item.item.id == dictItem.id) {
            if (dictItem.bookmarkList == null) {
                dictItem.bookmarkList = new ArrayList<>();
            }

            // The list is created on demand, so a first bookmark works on an entry that had none.
            dictItem.bookmarkList.add(0, item.bookmark);

            updateToolBarBookmark();
        }
    }

    /**
     * Favourite state changes only when the added item is the entry shown here.
     */
    @Override
    public void onAddFavorite(DictItem item) {
        if (dictItem != null && dictItem.id == item.id) {
            dictItem.favorite = 1;
            if (toolbarFavoriteItem != null) {
                toolbarFavoriteItem.setState(true);
            }

            if (toolbarItemsAdapter != null) {
                toolbarItemsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes one bookmark of the given colour from this entry, using a Bookmark built from that
     * colour as the lookup key; List.remove takes out the first equal element.
     */
    @Override
    public void onClearBookmarkItems(int colorId) {
        if (dictItem == null) {
            return;
        }

        if (dictItem.bookmarkList != null) {
            final float color = colorId;
            // The toolbar is refreshed only when something was actually removed.
            if (dictItem.bookmarkList.contains(new Bookmark(color))) {
                dictItem.bookmarkList.remove(new Bookmark(color));
                updateToolBarBookmark();
            }
        }
    }

    /**
     * Clearing all bookmarks empties the list and sets it to null, the same state as an entry that
     * never had any.
     */
    @Override
    public void onClearBookmarkItems() {
        if (dictItem == null)
            return;

        if (dictItem.bookmarkList != null) {
            dictItem.bookmarkList.clear();
            dictItem.bookmarkList = null;
        }

        updateToolBarBookmark();
    }

    /**
     * Same effect as clearing all bookmark items.
     */
    @Override
    public void onClearBookmarks() {
        if (dictItem == null)
            return;

        if (dictItem.bookmarkList != null) {
            dictItem.bookmarkList.clear();
            dictItem.bookmarkList = null;
        }

        updateToolBarBookmark();
    }

    /**
     * Clears favourite state here regardless of which entries were cleared elsewhere.
     */
    @Override
    public void onClearFavorites() {
        if (dictItem != null) {
            dictItem.favorite = 0;
        }

        if (toolbarFavoriteItem != null) {
            toolbarFavoriteItem.setState(false);
        }

        if (toolbarItemsAdapter != null) {
            toolbarItemsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any note shown on this page is dropped and the note area hidden.
     */
    @Override
    public void onClearNotes() {
        if (noteItem != null) {
            noteItem = null;
        }

        updateNote();
    }

    /**
     * Dispatches clicks by comparing view ids with the page's own buttons, the ad views and the
     * category row.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == windowOptions.getId()) {
            showWindowOptions();
        } else if (view.getId() == windowResize.getId()) {
            resizeWindow();
        } else if (view.getId() == windowClose.getId()) {
            closeWindow();
        } else if (view.getId() == appAdsLayout.getId()) {
            appAdsLayout.request();
            appAdsLayout.close();
        } else if (view.getId() == appAdsInfo.getId()) {
            showAppAdsInfo();
        } else if (view.getId() == categoryLayout.getId()) {
            showCategoryItems();
        }
    }

    /**
     * Web links open externally; any other link text is treated as an entry title and looked up
     * exactly, and a found entry replaces this page. Unknown titles do nothing.
     */
    @Override
    public void onClickUrlSpan(String url) {
        // Only these two prefixes count as external links.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Helper.openLink(getActivity(), url);

            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_DESCRIPTION, AnalyticHelper.ACTION.OPEN_LINK, getContext());
        } else {
            DictItem dictItem = db.getItem(url, false, false);
            if (dictItem != null) {
                // The cache is cleared before the jump so the next page loads its own text.
                descriptionSpannableString = null;
                if (componentBox != null) {
                    componentBox.showDescriptionTransitionFragment(dictItem.id);
                }
            }
        }
    }

    /**
     * The enter-from-right animation gets a listener with empty methods; every other transition
     * uses the default.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (nextAnim == R.anim.fragment_enter_from_right) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            return animation;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Any non-null deleted note clears the note shown here; ids are not compared.
     */
    @Override
    public void onDeleteNote(NoteItem item) {
        if (item == null) {
            return;
        }

        noteItem = null;

        updateNote();
    }

    @Override
    public void onDeleteBookmarkItem(int colorId, int itemId) {
        if (dictItem != null && dictItem.id == itemId) {
            if (dictItem.bookmarkList != null) {
                final float color = colorId;
                if (dictItem.bookmarkList.contains(new Bookmark(color))) {
                    dictItem.bookmarkList.remove(new Bookmark(color));
                    updateToolBarBookmark();
                }
            }
        }
    }

    @Override
    public void onDeleteFavorite(int itemId) {
        if (dictItem != null && dictItem.id == itemId) {
            dictItem.favorite = 0;
            if (toolbarFavoriteItem != null) {
                toolbarFavoriteItem.setState(false);
            }

            if (toolbarItemsAdapter != null) {
                toolbarItemsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stops speech and resets the toolbar before the fragment is destroyed; the engine is not shut
     * down here.
     */
    @Override
    public void onDestroy() {
        if (speechEngine != null) {
            speechEngine.stop();
            stopTTSItems(6);
        }

        super.onDestroy();
    }

    /**
     * Clears the shared static references only if they still point at this page's view, leaving a
     * newer page's references in place.
     */
    @Override
    public void onDestroyView() {
        if (SharedViewHolder.itemDescriptionView == itemDescription) {
            SharedViewHolder.itemDescriptionView = null;
            SharedViewHolder.hostActivity = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onEditItemDescription(DictItem item) {
        if (item == null) {
            return;
        }
        reload();
    }

    /**
     * Long-pressing either note area opens the note dialog; returning false leaves the event
     * unconsumed.
     */
    @Override
    public boolean onLongClick(View view) {
        if (view.getId() == noteTopLayout.getId()) {
            showNoteDialog();
        } else if (view.getId() == noteBottomLayout.getId()) {
            showNoteDialog();
        }
        return false;
    }

    /**
     * The resize icon turns from 0 to 180 degrees; onMinimize continues from 180 to 360, so the
     * pair returns it to its starting look.
     */
    public void onMaximize() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(windowResize, "rotation", 0f, 180f);
        // 500 ms normally, instant when the fragment was recreated.
        animator.setDuration(fragmenRecreated ? 0 : 500);
        animator.start();
    }

    /**
     * Counterpart of onMaximize, run when the window shrinks.
     */
    public void onMinimize() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(windowResize, "rotation", 180f, 360f);
        animator.setDuration(fragmenRecreated ? 0 : 500);
        animator.start();
    }

    /**
     * Removes the bookmark equal to one built from the colour, found by index.
     */
    @Override
    public void onRemoveBookmark(int colorId) {
        if (dictItem != null) {
            if (dictItem.bookmarkList != null) {
                final int index = dictItem.bookmarkList.indexOf(new Bookmark((float) colorId));
                if (index > -1) {
                    dictItem.bookmarkList.remove(index);
                    updateToolBarBookmark();
                }
            }
        }
    }

    /**
     * Restore notices reload the page, like edit and update notices.
     */
    @Override
    public void onRestoreItemDescription(DictItem item) {
        if (item == null) {
            return;
        }
        reload();
    }

    /**
     * Handles toolbar taps. An item that has a tooltip not yet shown gets only the tooltip on its
     * first tap and is marked as shown; later taps run the action. A null view, as from the
     * options popup, skips the tooltip and runs the action at once.
     */
    @Override
    public void onToolbarItemClick(final DescriptionToolbarItem item, View view) {
        if (item.showTooltip() && !item.isTooltipShowed(getActivity()) && view != null) {
            showTooltip(view, item.getTooltipTextId());

            item.setTooltipShowed(getActivity());
        } else {

            if (item.id == DescriptionToolbarHelper.ID_FAVORITE) {
                addFavorite();
            } else if (item.id == DescriptionToolbarHelper.ID_BOOKMARK) {
                showBookmarkDialog();
            } else if (item.id == DescriptionToolbarHelper.ID_SHARE) {
                sharebutton();
            } else if (item.id == DescriptionToolbarHelper.ID_NOTE) {
                showNoteDialog();
            } else if (item.id == DescriptionToolbarHelper.ID_RANDOM) {
                random();
            } else if (item.id == DescriptionToolbarHelper.ID_NEXT) {
                next();
            } else if (item.id == DescriptionToolbarHelper.ID_PREVIOUS) {
                previous();
            } else if (item.id == DescriptionToolbarHelper.ID_TEXT_SIZE_INCREASE) {
                increaseFontSize();
            } else if (item.id == DescriptionToolbarHelper.ID_TEXT_SIZE_DECREASE) {
                decreaseFontSize();
            } else if (item.id == DescriptionToolbarHelper.ID_TTS_TITLE) {
                listenTitle();
            } else if (item.id == DescriptionToolbarHelper.ID_TTS_DESCRIPTION) {
                listenDescription();
            } else if (item.id == DescriptionToolbarHelper.ID_EDIT) {
                edit();
            } else if (item.id == DescriptionToolbarHelper.ID_SETTING) {
                toolbarSettings();
            } else if (item.id == DescriptionToolbarHelper.ID_HISTORY) {
                history();
            } else if (item.id == DescriptionToolbarHelper.ID_CLIPBOARD) {
                copying();
            }
        }
    }

    /**
     * Long presses open settings dialogs: word generator options for previous, next and random,
     * and the copy type chooser for the clipboard item.
     */
    @Override
    public void onToolbarItemLongClick(final DescriptionToolbarItem item) {
        if (getContext() == null) {
            return;
        }

        if (item.id == DescriptionToolbarHelper.ID_PREVIOUS) {
            showPreviousWordGeneratorManager();
        } else if (item.id == DescriptionToolbarHelper.ID_NEXT) {
            showNextWordGeneratorManager();
        } else if (item.id == DescriptionToolbarHelper.ID_RANDOM) {
            showRandomWordGeneratorManager();
        } else if (item.id == DescriptionToolbarHelper.ID_CLIPBOARD) {
            copyingManager();
        }
    }

    /**
     * Tapping the progress indicator of a speaking item calls the same method, which stops the
     * speech.
     */
    @Override
    public void onToolbarItemProgressBarClick(DescriptionToolbarItem item) {
        if (item.id == DescriptionToolbarHelper.ID_TTS_TITLE) {
            listenTitle();
        } else if (item.id == DescriptionToolbarHelper.ID_TTS_DESCRIPTION) {
            listenDescription();
        }
    }


    /**
     * Copies colour, title and creation date from the bookmark into the equal element already in
     * the list, keeping its position.
     */
    @Override
    public void onUpdateBookmark(Bookmark bookmark) {
        if (dictItem != null) {
            if (dictItem.bookmarkList != null) {
                final int index = dictItem.bookmarkList.indexOf(bookmark);
                if (index > -1) {
                    dictItem.bookmarkList.get(index).color = bookmark.color;
                    dictItem.bookmarkList.get(index).title = bookmark.title;
                    dictItem.bookmarkList.get(index).createDate = bookmark.createDate;

                    updateToolBarBookmark();
                }
            }
        }
    }

    /**
     * Update notices reload the page, like edit and restore notices.
     */
    @Override
    public void onUpdateItemDescription(DictItem item) {
        if (item == null) {
            return;
        }
        reload();
    }

    /**
     * Refreshes the page after changes made elsewhere: closes any selection, then resyncs
     * favourite, bookmarks and note from dictItem when the toolbar is ready.
     */
    @Override
    public void onUpdateViews() {
        if (selectionActionMode != null) {
            selectionActionMode.finishActionMode();
        }

        if (dictItem != null && toolbarFavoriteItem != null && toolbarItemsAdapter != null) {
            toolbarFavoriteItem.setState(dictItem.favorite == 1);
            toolbarItemsAdapter.notifyDataSetChanged();

            updateToolBarBookmark();

            updateNote();

            if (itemDescription != null) {
                // setTextAppearance can replace the text colour, so the current colours are saved
                // first and restored afterwards.
                final ColorStateList textColor = itemDescription.getTextColors();
                // The appearance is reapplied only when no custom size is stored, so a size chosen
                // with the font buttons is kept.
                if (Configuration.getDescriptionTextSize(getActivity()) < 0) {
                    itemDescription.setTextAppearance(Configuration.getTextAppearance(getActivity()));
                }
                itemDescription.setTextColor(textColor);
            }
        }
    }

    /**
     * Asks the word generator in the background for a random entry id other than this one; a
     * result below 1 shows a no-result toast.
     */
    @SuppressLint("StaticFieldLeak")
    public void random() {
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_DESCRIPTION, AnalyticHelper.ACTION.RANDOM, getContext());

        // Runs on the thread pool so the database work stays off the main thread.
        final GetItemsAsysn async = new GetItemsAsysn() {
            int resultItemId;

            @Override
            protected String doInBackground(String... strings) {

                resultItemId = WordGenerator.get(getContext(), dictItem.id, WordGeneratorManager.ACTION_TYPE.TYPE_RANDOM);

                return null;
            }

            @Override
            protected void onPostExecute(String result) {

                if (resultItemId < 1) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), R.string.toolbar_random_not_result, Toast.LENGTH_LONG).show();
                    }
                } else if (descriptionSpannableString != null) {
                    // The cache is cleared before the jump so the next page loads its own text.
                    descriptionSpannableString = null;
                    if (componentBox != null) {
                        componentBox.showDescriptionTransitionFragment(resultItemId);
                    }
                }
            }
        };

        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Exit animation matching the entrance: the view fades out while sliding 400 px to the right
     * over 200 ms, and the caller's listener learns when it ends.
     */
    public void removeFragmentWithAnimation(Animator.AnimatorListener listener) {
        AnimatorSet animatorSet = new AnimatorSet();
        final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(getView(), "alpha", 1f, 0f);
        animatorSet.setDuration(200);
        animatorSet.addListener(listener);
        final ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(getView(), "translationX", 0f, 400f);

        animatorSet.play(alphaAnimator).with(translationXAnimator);
        animatorSet.start();
    }

    /**
     * Opens the entry's category list through the host and then closes this page.
     */
    public void showCategoryItems() {
        if (dictItem != null) {
            final CategoryItem categoryItem = dictItem.categoryItem;
            if (categoryItem != null && componentBox != null) {
                componentBox.showCategoryItems(categoryItem);
                closeWindow();
            }
        }
    }

    /**
     * Looks up the first word of a selection and navigates to it or offers candidates. The hidden
     * anchor is first moved to the touch point, converted from description coordinates to fragment
     * coordinates: a touch at (30, 40) with the description at (10, 200) and the fragment at (10,
     * 100) gives (30, 140).
     */
    public void smartSearch(String text, MenuItem item) {
        int[] fragmentLocation = new int[2];
        int[] descriptionLocation = new int[2];
        getView().getLocationInWindow(fragmentLocation);
        itemDescription.getLocationInWindow(descriptionLocation);

        // Anchor the result popup at the last touch point
        Point touchPoint = new Point(0, 0);
        // The lift point wins over the press point; with neither recorded the anchor sits at the
        // description's top-left.
        if (lastUpTouchPoint != null) {
            touchPoint = lastUpTouchPoint;
        } else if (lastDownTouchPoint != null) {
            touchPoint = lastDownTouchPoint;
        }

        hiddenView.setTranslationX(touchPoint.x + (descriptionLocation[0] - fragmentLocation[0]));
        hiddenView.setTranslationY(touchPoint.y + (descriptionLocation[1] - fragmentLocation[1]));

        // Trimmed, hyphens turned into spaces and cleaned, so "well-known term" becomes "well
        // known term"; an empty result stops the search.
        String searchText = Helper.clearNonAlpa(text.trim().replace("-", " ").trim(), getActivity()).trim();
        if (searchText.isEmpty()) {
            return;
        }

        // Only the first word is searched: "well known term" becomes "well".
        final int spaceIndex = searchText.indexOf(" ");
        if (spaceIndex > 0) {
            searchText = searchText.substring(0, spaceIndex);
        }

        final String firstWord = searchText;

        // First attempt, sequence 0, also tries an exact title match. Without a match or
        // candidates the callback retries with one more character removed from the end.
        getSmartSearch(firstWord, 0, smartSearchListener = new SmartSearchCallback() {
            @Override
            public void onSmartSearchResult(List items, String clearedSearchText, DictItem foundItem) {
                // An exact match replaces this page directly.
                if (foundItem != null) {
                    if (componentBox != null) {
                        descriptionSpannableString = null;
                        componentBox.showDescriptionTransitionFragment(foundItem.id);
                    }
                    return;
                }

                // Stops with a toast once the shortened text is at most the minimum length and
                // shorter than the word; a word already that short is searched unshortened first.
                // Retry sequence: for "walking" (7) with cleared "walkin" (6) the next call uses 7
                // - 6 + 1 = 2, searching "walki".
                if (clearedSearchText.length() <= Configuration.SMART_SEARCH_MIN_SEARCH_WORD_LENGHT && clearedSearchText.length() != firstWord.length()) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), R.string.no_result_for_search, Toast.LENGTH_SHORT).show();
                    }
                } else if (items.size() > 0) {
                    // Candidates open in a popup anchored at the hidden view placed at the touch
                    // point.
                    final PopupMenu popupMenu = new PopupMenu(getActivity(), hiddenView);
                    for (int i = 0; i < items.size(); i++) {
                        final DictItem resultItem = (DictItem) items.get(i);
                        // The menu item id is the entry id, which the click handler passes to the
                        // host to open it.
                        popupMenu.getMenu().add(Menu.FIRST, resultItem.id, i, resultItem.title);
                    }

                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            if (componentBox != null) {
                                descriptionSpannableString = null;
                                componentBox.showDescriptionTransitionFragment(menuItem.getItemId());
                            }
                            return true;
                        }
                    });

                    popupMenu.show();
                } else {
                    // Retry with one more trailing character removed
                    getSmartSearch(firstWord, firstWord.length() - clearedSearchText.length() + 1, smartSearchListener);
                }
            }
        });
    }

    /**
     * Syncs the toolbar note icon and the note area with noteItem. The note is shown at the top or
     * bottom by its position only when the note page is visible; otherwise both areas are hidden
     * and their text cleared.
     */
    public void updateNote() {
        if (toolbarNoteItem != null) {
            toolbarNoteItem.setState(noteItem != null, getContext());
        }

        if (toolbarItemsAdapter != null) {
            toolbarItemsAdapter.notifyDataSetChanged();
        }

        // The note area needs both the note page enabled and a note present.
        if (Configuration.getPageVisibility(getContext(), Configuration.NOTE_PAGE_ID) && noteItem != null) {
            if (noteItem.getPosition() == NoteItem.POSITION_ON_TOP) {
                noteTopLayout.setVisibility(View.VISIBLE);
                noteBottomLayout.setVisibility(View.GONE);
                noteTopTextView.setText(noteItem.getNote());
            } else {
                noteTopLayout.setVisibility(View.GONE);
                noteBottomLayout.setVisibility(View.VISIBLE);
                noteBottomTextView.setText(noteItem.getNote());
            }
            return;
        }

        // Clearing the text too means no stale note remains in hidden views.
        noteTopLayout.setVisibility(View.GONE);
        noteBottomLayout.setVisibility(View.GONE);
        noteTopTextView.setText("");
        noteBottomTextView.setText("");
    }

    /**
     * Sets the bookmark icon from the entry's list; nothing happens while the list is null or the
     * toolbar parts are missing.
     */
    public void updateToolBarBookmark() {
        if (toolbarBookmarkItem != null && dictItem != null && dictItem.bookmarkList != null && toolbarItemsAdapter != null) {
            // An empty list turns the icon off; otherwise it shows the count and the front
            // bookmark's colour, e.g. three bookmarks with the newest red show 3 in red.
            if (dictItem.bookmarkList.size() == 0) {
                toolbarBookmarkItem.setState(false);
            } else {
                toolbarBookmarkItem.setState(dictItem.bookmarkList.size(), dictItem.bookmarkList.get(0).color);
            }

            toolbarItemsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Toggles favourite state. Without a favourite item in the toolbar, as when invoked from the
     * options popup, the entry's flag flips and the matching action is sent directly. With one,
     * the item updates itself and reports back through onAdded or onRemoved.
     */
    private void addFavorite() {
        // The direct toggle sends AddFavorite when the flag becomes 1 and DeleteFavorite when it
        // becomes 0.
        if (toolbarFavoriteItem == null) {
            if (dictItem != null) {
                dictItem.favorite = dictItem.favorite == 0 ? 1 : 0;
                if (dictItem.favorite == 1) {
                    if (componentBox != null) {
                        componentBox.sendProcess(new Action.AddFavorite(getFragmentId(), dictItem));
                    }
                } else {
                    if (componentBox != null) {
                        componentBox.sendProcess(new Action.DeleteFavorite(getFragmentId(), dictItem.id));
                    }
                }
            }
            return;
        }

        // The current state and entry id are passed so the item can decide whether to add or
        // remove.
        toolbarFavoriteItem.updateState(dictItem.favorite == 1, dictItem.id, getContext(), new DescriptionToolbarFavoriteItem.Listener() {
            @Override
            public void onAdded() {
                if (dictItem != null)
                    dictItem.favorite = 1;
                if (toolbarItemsAdapter != null) {
                    toolbarItemsAdapter.notifyDataSetChanged();
                }

                if (componentBox != null) {
                    componentBox.sendProcess(new Action.AddFavorite(getFragmentId(), dictItem));
                }
            }

            @Override
            public void onRemoved() {
                if (dictItem != null)
                    dictItem.favorite = 0;
                if (toolbarItemsAdapter != null) {
                    toolbarItemsAdapter.notifyDataSetChanged();
                }

                if (componentBox != null) {
                    componentBox.sendProcess(new Action.DeleteFavorite(getFragmentId(), dictItem.id));
                }
            }
        });
    }

    /**
     * Closing is delegated to the host; nothing happens without one.
     */
    private void closeWindow() {
        if (componentBox != null) {
            componentBox.hideDescriptionView(null);
        }
    }

    /**
     * Wires the footer toolbar for the loaded entry: speech engine, typed item shortcuts, their
     * initial states, note and bookmark icons, then shows the footer. It runs from onCreateView
     * and again after toolbar customisation.
     */
    private void configureFooterToolBar() {
        if (Configuration.isTtsSupport(getActivity()) && dictItem != null) {
            Configuration.getFirstLanguageLocale(getActivity()); // prepare
            Configuration.getSecondLanguageLocale(getActivity()); // prepare

            // A new engine is created and wired to this page each time, replacing the one from
            // onCreate.
            speechEngine = SpeechEngineModule.Companion.newInstance();
            speechEngine.setSpeechProcessListener(PageDescription.this);

            // Set default status
            SpeechHelperButton.status = SpeechHelperButton.STATUS.STOP;

        }

        // Each shortcut is null when its item is missing or not of the expected type.
        toolbarFavoriteItem = (DescriptionToolbarFavoriteItem) findToolbarItem(DescriptionToolbarHelper.ID_FAVORITE, DescriptionToolbarFavoriteItem.class.getName());
        toolbarBookmarkItem = (DescriptionToolbarBookmarkItem) findToolbarItem(DescriptionToolbarHelper.ID_BOOKMARK, DescriptionToolbarBookmarkItem.class.getName());
        toolbarNoteItem = (DescriptionToolbarNoteItem) findToolbarItem(DescriptionToolbarHelper.ID_NOTE, DescriptionToolbarNoteItem.class.getName());

        toolbarListenTitleItem = (DescriptionToolbarTTSItem) findToolbarItem(DescriptionToolbarHelper.ID_TTS_TITLE, DescriptionToolbarTTSItem.class.getName());
        toolbarListenDescriptionItem = (DescriptionToolbarTTSItem) findToolbarItem(DescriptionToolbarHelper.ID_TTS_DESCRIPTION, DescriptionToolbarTTSItem.class.getName());

        // The favourite icon starts from the entry's stored flag.
        if (toolbarFavoriteItem != null) {
            toolbarFavoriteItem.setState(dictItem.favorite == 1);
            toolbarItemsAdapter.notifyDataSetChanged();
        }
        // Speech items start idle unless the engine is already speaking.
        if (speechEngine != null) {
            if (toolbarListenTitleItem != null && !speechEngine.isSpeaking()) {
                toolbarListenTitleItem.setRunning(false);
            }
            if (toolbarListenDescriptionItem != null && !speechEngine.isSpeaking()) {
                toolbarListenDescriptionItem.setRunning(false);
            }
        }

        // Note and bookmark icons are synced after the shortcuts above are found, since both
        // methods use them.
        updateNote();
        updateToolBarBookmark();

        // On a fresh page the footer slides up 200 px over 600 ms after a 100 ms delay, becoming
        // visible when the slide starts; otherwise it just appears.
        if (fragmentCreated) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(footerToolbar, "translationY", 200, 0f);
            objectAnimator.setStartDelay(100);
            objectAnimator.setDuration(600);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    footerToolbar.setVisibility(View.VISIBLE);
                }
            });
            objectAnimator.start();
        } else {
            footerToolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds a toolbar item by id and checks its runtime class, returning null when the list is
     * missing, the id is absent or the item has another type.
     */
    private DescriptionToolbarItem findToolbarItem(int itemId, String className) {
        if (toolbarItems == null) {
            return null;
        }
        // A plain item built from the id serves as the probe for indexOf.
        int index = toolbarItems.indexOf(new DescriptionToolbarItem(itemId));
        if (index < 0) {
            return null;
        }

        // The class is loaded by name and isInstance guards the cast done by the caller.
        try {
            Class<?> clazz = Class.forName(className);
            if (clazz.isInstance(toolbarItems.get(index))) {
                return toolbarItems.get(index);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Copies text chosen by the configured copy type to the clipboard. The title type copies only
     * the title; any other type copies the description, preceded by the category title and a blank
     * line in category mode.
     */
    private void copying() {
        if (getContext() == null || dictItem == null) return;

        String text = null;

        // Config.
        final int toolbarCopyingType = Configuration.getDescriptionToolbarCopyingType(getContext());

        // The copy type is read from configuration each time, so a change in copyingManager takes
        // effect on the next copy.
        if (toolbarCopyingType == Configuration.DESCRIPTION_TOOLBAR_COPYING_TYPE_TITLE) {
            text = dictItem.title;
        } else {

            text = "";

            // In category mode with a category the text starts with "category\n\n" before the
            // description.
            if (Configuration.isCategoryModeEnabled(getActivity()) && dictItem.categoryItem != null) {
                text += (dictItem.categoryItem.title + "\n\n");
            }

            text += dictItem.description;

            if (toolbarCopyingType == Configuration.DESCRIPTION_TOOLBAR_COPYING_TYPE_TITLE) {
                text = dictItem.title + "\n" + text;
            }
        }

        // Any clipboard failure is ignored and the copy event is still logged.
        try {
            final ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

            if (clipboard == null) {
                return;
            }

            // The listener is created once per page and reused by later copies.
            if (clipChangedListener == null) {
                clipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                    @Override
                    public void onPrimaryClipChanged() {
                        if (getContext() == null) {
                            return;
                        }

                        Toast.makeText(getContext(), R.string.copying_message, Toast.LENGTH_SHORT).show();
                        // Removing itself after one change keeps the toast to one per copy.
                        clipboard.removePrimaryClipChangedListener(clipChangedListener);
                    }
                };
            }


            // The clip's label is "text"; the listener is registered before the clip is set so it
            // sees this change.
            final ClipData clip = ClipData.newPlainText("text", text);
            clipboard.addPrimaryClipChangedListener(clipChangedListener);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {

        }

        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_DESCRIPTION, AnalyticHelper.ACTION.COPY, getContext());
    }

    /**
     * Lets the user choose the copy type in a single-choice dialog; the list position is stored as
     * the type and the current type is pre-checked.
     */
    private void copyingManager() {
        if (getContext() == null) {
            return;
        }

        final MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(getContext());

        alertDialog.setTitle(R.string.toolbar_clipboard);

        // The stored type doubles as the checked index, so types and list entries must stay in the
        // same order.
        alertDialog.setSingleChoiceItems(R.array.description_toolbar_clipboard_types, Configuration.getDescriptionToolbarCopyingType(getContext()), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                // Saving happens on tap and the dialog then closes.
                Configuration.setDescriptionToolbarCopyingType(position, getActivity());
                try {
                    dialogInterface.dismiss();
                } catch (Exception e) {

                }
            }
        });

        alertDialog.create().show();

        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_DESCRIPTION, AnalyticHelper.ACTION.COPYING_MANAGER, getContext());
    }

    /**
     * Shrinks the text by one pixel and saves the new size; no lower bound is applied.
     */
    private void decreaseFontSize() {
        itemDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemDescription.getTextSize() - 1);
        Configuration.updateDescriptionTextSize(getActivity(), itemDescription.getTextSize());
    }

    /**
     * Grows the text by one pixel and saves the new size; no upper bound is applied.
     */
    private void increaseFontSize() {
        itemDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemDescription.getTextSize() + 1);
        Configuration.updateDescriptionTextSize(getActivity(), itemDescription.getTextSize());
    }

    /**
     * On finger lift during selection mode the host resizes the description view; outside
     * selection, or without a host, nothing happens.
     */
    private void descriptionViewActionUpEvent() {
        if (componentBox == null) {
            return;
        }

        // The flag checked here is the one set in onCreateActionMode and cleared in
        // onDestroyActionMode.
        if (!componentBox.isEnabledActionMode()) {
            return;
        }

        componentBox.descriptionViewUpdateSize();
    }

    /**
     * Opens the editor in UPDATE mode for the current entry; results come back through the edit
     * listener methods of this fragment.
     */
    private void edit() {

        final EditManager editManager = EditManager.newInstance(dictItem.id, null, -1, EditManager.ACTION_TYPE.UPDATE);
        editManager.getLifecycle().addObserver(componentBox);
        editManager.setListener(PageDescription.this);

        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                editManager.show(getFragmentManager(), "show_edit_manager");
            } catch (Exception e) {
                Crashlytics.recordException(e);
            }
        }
    }

    /**
     * Like random, but asks the generator for the next entry; a result below 1 shows its own
     * no-result toast.
     */
    @SuppressLint("StaticFieldLeak")
    private void next() {
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_DESCRIPTION, AnalyticHelper.ACTION.NEXT, getContext());

        final GetItemsAsysn async = new GetItemsAsysn() {
            int resultItemId;

            @Override
            protected String doInBackground(String... strings) {

                resultItemId = WordGenerator.get(getContext(), dictItem.id, WordGeneratorManager.ACTION_TYPE.TYPE_NEXT);

                return null;
            }

            @Override
            protected void onPostExecute(String result) {

                if (resultItemId < 1) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), R.string.toolbar_next_not_result, Toast.LENGTH_LONG).show();
                    }
                } else if (descriptionSpannableString != null) {
                    descriptionSpannableString = null;
                    if (componentBox != null) {
                        componentBox.showDescriptionTransitionFragment(resultItemId);
                    }
                }
            }
        };

        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Like next, but the host opens the previous entry with an enter-from-left animation.
     */
    @SuppressLint("StaticFieldLeak")
    private void previous() {
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_DESCRIPTION, AnalyticHelper.ACTION.PREVIOUS, getContext());

        final GetItemsAsysn async = new GetItemsAsysn() {
            int resultItemId;

            @Override
            protected String doInBackground(String... strings) {

                resultItemId = WordGenerator.get(getContext(), dictItem.id, WordGeneratorManager.ACTION_TYPE.TYPE_PREVIOUS);

                return null;
            }

            @Override
            protected void onPostExecute(String result) {

                if (resultItemId < 1) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), R.string.toolbar_previous_not_result, Toast.LENGTH_LONG).show();
                    }
                } else if (descriptionSpannableString != null) {
                    descriptionSpannableString = null;
                    if (componentBox != null) {
                        // The left-side entry animation sets it apart visually from next and
                        // random.
                        componentBox.showDescriptionTransitionFragment(resultItemId, MainActivity.ANIMATION_TYPE.ENTER_FROM_LEFT);
                    }
                }
            }
        };

        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Reloads the same entry by hiding the page and, in the host's callback, showing the current
     * id again.
     */
    private void reload() {
        // componentBox is used without a null check here.
        componentBox.hideDescriptionView(() -> {
            // Reload
            componentBox.showDescription(dictItem.id);
        }, false);
    }

    /**
     * Toggles the window size through the host and turns the resize icon to match.
     */
    private void resizeWindow() {
        if (componentBox == null) {
            return;
        }

        if (componentBox.isDescriptionViewMaximized()) {
            componentBox.descriptionViewMinimize();
            onMinimize();
        } else {
            componentBox.descriptionViewMaximize();
            onMaximize();
        }
    }

    /**
     * Switches a popup menu to show item icons via reflection: the "mPopup" field is opened, its
     * helper's setForceShowIcon(true) is invoked, and any failure is only printed.
     */
    private static void setForceShowIcon(PopupMenu popupMenu) {
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                // The loop stops at the first field with this name.
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the selection when one exists, otherwise the whole entry.
     */
    private void sharebutton() {
        // Selected text goes to Helper.share as bounds into the full description.
        if (itemDescription != null && itemDescription.getSelectionStart() != itemDescription.getSelectionEnd()) { // items descriptionda selektli metn varsa
            Helper.share(dictItem.description, itemDescription.getSelectionStart(), itemDescription.getSelectionEnd(), getActivity());

            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_DESCRIPTION, AnalyticHelper.ACTION.SHARE_TEXT, getContext());
        } else { //items descriptionda selektli metn yoxdu. Butun metn shareliyir.
            // category support:
            final String dataToShare = Configuration.isCategoryModeEnabled(getActivity()) && dictItem.categoryItem != null ?

                    (Configuration.includeTitleOnShareData(getActivity()) ? dictItem.title + "\n" + dictItem.categoryItem.title + "\n\n" + dictItem.description : dictItem.description) :
                    (Configuration.includeTitleOnShareData(getActivity()) ? dictItem.title + "\n\n" + dictItem.description : dictItem.description);
            // Without a selection the shared text depends on category mode and the include-title
            // setting: both on gives "title\ncategory\n\ndescription", title only gives
            // "title\n\ndescription", neither gives the description alone.
            Helper.share(dataToShare, -1, -1, getActivity());

            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_DESCRIPTION, AnalyticHelper.ACTION.SHARE_TEXT, getContext());
        }
    }

    /**
     * Explains the ad; confirming with OK also closes the ad area.
     */
    private void showAppAdsInfo() {
        final MaterialAlertDialogBuilder infoDialog = new MaterialAlertDialogBuilder(getContext());

        infoDialog.setMessage(R.string.app_ads_info_message);
        infoDialog.setCancelable(true);
        infoDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (appAdsLayout != null) {
                    appAdsLayout.close();
                }
            }
        });
        infoDialog.show();
    }

    /**
     * Opens the bookmark dialog for this single entry in ADD_ITEM mode; results return through the
     * bookmark callbacks.
     */
    private void showBookmarkDialog() {
        final BookmarkManager bookmarkManager = BookmarkManager.newInstance(new int[]{dictItem.id}, BookmarkManager.ACTION_TYPE.ADD_ITEM);
        bookmarkManager.getLifecycle().addObserver(componentBox);
        bookmarkManager.getLifecycle().addObserver(componentBox);

        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                bookmarkManager.show(getFragmentManager(), "bookmark_dialog");
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.recordException(e);
            }
        }

        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_DESCRIPTION, AnalyticHelper.ACTION.BOOKMARK_MANAGER, getContext());
    }

    /**
     * The next, previous and random generator dialogs share one tag and differ only in action
     * type.
     */
    private void showNextWordGeneratorManager() {
        WordGeneratorManager wordGeneratorManager = WordGeneratorManager.newInstance(dictItem.id, WordGeneratorManager.ACTION_TYPE.TYPE_NEXT);
        wordGeneratorManager.getLifecycle().addObserver(componentBox);

        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                wordGeneratorManager.show(getFragmentManager(), "word_generator_manager");
            } catch (Exception e) {
                Crashlytics.recordException(e);
            }
        }
    }

    /**
     * Opens the note dialog for this entry with this page as listener, so add, update and remove
     * come back to noteAdded, noteUpdated and noteRemoved.
     */
    private void showNoteDialog() {
        final NoteManager noteManager = NoteManager.newInstance(dictItem.id);
        noteManager.getLifecycle().addObserver(componentBox);
        // Without this listener the note area would not follow changes made in the dialog.
        noteManager.setListener(this);

        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                noteManager.show(getFragmentManager(), "note_manager");
            } catch (Exception e) {
                Crashlytics.recordException(e);
            }
        }

        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_DESCRIPTION, AnalyticHelper.ACTION.NOTE_MANAGER, getContext());
    }

    /**
     * Opens the generator settings for previous entries.
     */
    private void showPreviousWordGeneratorManager() {
        WordGeneratorManager manager = WordGeneratorManager.newInstance(dictItem.id, WordGeneratorManager.ACTION_TYPE.TYPE_PREVIOUS);
        manager.getLifecycle().addObserver(componentBox);

        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                manager.show(getFragmentManager(), "word_generator_manager");
            } catch (Exception e) {
                Crashlytics.recordException(e);
            }
        }
    }

    /**
     * Opens the generator settings for random entries.
     */
    private void showRandomWordGeneratorManager() {
        WordGeneratorManager wordGeneratorManager = WordGeneratorManager.newInstance(dictItem.id, WordGeneratorManager.ACTION_TYPE.TYPE_RANDOM);
        wordGeneratorManager.getLifecycle().addObserver(componentBox);

        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                wordGeneratorManager.show(getFragmentManager(), "word_generator_manager");
            } catch (Exception e) {
                Crashlytics.recordException(e);
            }
        }
    }

    /**
     * Shows a one-time hint above the tapped toolbar item, with an arrow and overlay and a maximum
     * width of 500.
     */
    private void showTooltip(View anchorView, int message) {
        if (getActivity() == null) {
            return;
        }

        // Any touch closes the tooltip and is consumed, so that touch does not also reach the
        // toolbar.
        ClosePolicy closePolicy = ClosePolicy.Companion.getTOUCH_ANYWHERE_CONSUME();

        Tooltip tooltip = new Tooltip.Builder(getContext())
                .anchor(anchorView, 0, 0, true)
                .closePolicy(closePolicy)
                .text(message)
                .maxWidth(500)
                .arrow(true)
                .overlay(true)
                .styleId(R.style.ToolTipLayoutCustomStyle)
                .create();

        // Shown above the anchor.
        tooltip.show(anchorView, Tooltip.Gravity.TOP, true);
    }

    /**
     * Builds the options popup once: a customise entry from the menu resource plus every enabled
     * toolbar item not already active in the toolbar, except the settings item, in sorted order.
     */
    private void showWindowOptions() {
        if (windowOptionsPopupMenu == null) {
            windowOptionsPopupMenu = new PopupMenu(getContext(), windowOptions, Gravity.CENTER);

            windowOptionsPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    if (menuItem.getItemId() == R.id.action_description_toolbar_customize) {
                        toolbarSettings();
                    } else {
                        onToolbarItemClick(new DescriptionToolbarItem(menuItem.getItemId()), null);
                    }
                    return false;
                }
            });

            windowOptionsPopupMenu.getMenuInflater().inflate(R.menu.description_options_popupmenu_v2, windowOptionsPopupMenu.getMenu());

            // All items are loaded and sorted, so the popup follows the configured toolbar order.
            final List<DescriptionToolbarItem> fullToolbarItems = DescriptionToolbarHelper.getAll(getActivity());

            DescriptionToolbarHelper.sort(fullToolbarItems);

            for (int i = 0; i < fullToolbarItems.size(); i++) {
                final DescriptionToolbarItem item = fullToolbarItems.get(i);
                // Removing while walking by index needs i-- so the item that moves into the
                // removed slot is checked too.
                if (!item.isEnabled() || item.isActive() || item.id == DescriptionToolbarHelper.ID_SETTING) {
                    fullToolbarItems.remove(i);
                    i--;
                }
            }

            for (int i = 0; i < fullToolbarItems.size(); i++) {
                // The toolbar id becomes the menu item id, so a tap is routed to
                // onToolbarItemClick with a null view, skipping the tooltip.
                windowOptionsPopupMenu.getMenu().add(Menu.FIRST, fullToolbarItems.get(i).id, i, fullToolbarItems.get(i).titleResourceId).setIcon(fullToolbarItems.get(i).imageResourceId);
            }

            // Makes the item icons visible in the popup.
            Helper.setForceShowIcon(windowOptionsPopupMenu);
        }


        windowOptionsPopupMenu.show();
    }

    /**
     * Plays the bundled recording for the current entry from assets, e.g. id 17 plays
     * "voices/data_17.mp3".
     */
    private void startCustomTTS() {
        final int itemId = dictItem.id;
        final MediaPlayer player = new MediaPlayer();
        // try-with-resources closes the asset descriptor when the block ends.
        try (AssetFileDescriptor fd = getActivity().getAssets().openFd("voices/data_" + itemId + ".mp3")) {

            final long startOffset = fd.getStartOffset();
            final long fileLength = fd.getLength();
            player.setDataSource(fd.getFileDescriptor(), startOffset, fileLength);
            player.prepare();
            player.setVolume(1f, 1f);
            // The player releases itself after playback ends.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        } catch (Exception e) {
            // On any failure to open or prepare, the player is released and the error reported.
            player.release();
            Crashlytics.recordException(e);
        }
    }

    /**
     * Opens the toolbar customisation dialog. Saving and restoring both reload the configured
     * items into the same list, scroll the toolbar back to its start, rewire the footer and drop
     * the cached options popup.
     */
    private void toolbarSettings() {
        final DescriptionToolbarManager descriptionToolbarManager = DescriptionToolbarManager.newInstance();
        descriptionToolbarManager.getLifecycle().addObserver(componentBox);
        descriptionToolbarManager.setListener(new DescriptionToolbarManager.Listener() {
            @Override
            public void onCanceled() {
                // nothing
            }

            @Override
            public void onRestored() {
                // A null result leaves the current toolbar unchanged.
                final List<DescriptionToolbarItem> fullToolbarItems = DescriptionToolbarHelper.init(getActivity());

                if (fullToolbarItems == null) {
                    return;
                }

                // The list is refilled in place, so the adapter keeps its reference.
                toolbarItems.clear();
                toolbarItems.addAll(fullToolbarItems);

                toolbarItemsAdapter.notifyDataSetChanged();

                toolbarItemsRecyclerView.scrollToPosition(0);

                configureFooterToolBar();

                // The next options tap rebuilds the popup from the new configuration.
                windowOptionsPopupMenu = null;
            }

            @Override
            public void onSaved() {
                final List<DescriptionToolbarItem> fullToolbarItems = DescriptionToolbarHelper.init(getActivity());

                if (fullToolbarItems == null) {
                    return;
                }

                toolbarItems.clear();
                toolbarItems.addAll(fullToolbarItems);

                toolbarItemsAdapter.notifyDataSetChanged();

                toolbarItemsRecyclerView.scrollToPosition(0);

                configureFooterToolBar();

                windowOptionsPopupMenu = null;
            }
        });

        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                descriptionToolbarManager.show(getFragmentManager(), "description_toolbar_manager");
            } catch (Exception e) {
                Crashlytics.recordException(e);
            }
        }

        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_DESCRIPTION, AnalyticHelper.ACTION.TOOLBAR_MANAGER, getContext());
    }

    /**
     * Speech start needs no reaction here; the running state is set before speech is requested.
     */
    @Override
    public void onSpeakingStart(String utteranceId) {
    }
}
