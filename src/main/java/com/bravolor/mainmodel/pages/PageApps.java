/*
 * Shows the promoted apps that AdController supplies, lets the user narrow them to one language,
 * and opens an app, its store page or its URL when a row is tapped. onCreate pulls appObjects from
 * AdController, groups their locales into LanguageHolder entries and fills listedAppObjects, the
 * list handed to AppObjectsAdapter. onCreateView then binds the views and repaints them from that
 * state. The language dialog and a successful refresh both go back through filterAppObjects, which
 * rebuilds listedAppObjects from appObjects and the selected index. Because onCreate runs before
 * onCreateView, the view updaters tolerate missing views and onCreateView repeats them.
 */
package com.bravolor.mainmodel.pages;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.appads.AdController;
import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.mainmodel.helper.AppObjectsAdapter;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.FragmentConnection;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.mainmodel.helper.admanagment.AppData;
import com.bravolor.mainmodel.helper.admanagment.AppLanguage;
import com.bravolor.mainmodel.helper.admanagment.AppObject;
import com.bravolor.model.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PageApps extends FragmentConnection implements AppObjectsAdapter.Listener, View.OnClickListener {

    private static Fragment fragment;

    private AppObjectsAdapter adapter;

    private List<AppObject> appObjects;
    private AppData appData;
    private List<AppObject> listedAppObjects;
    private AdController adController;

    private RecyclerView list;
    private LinearLayout resultLayout;
    private TextView languageSelectorTextView;

    /**
     * Holds one entry per distinct language code found in appObjects, sorted by display name.
     * Dialog position i + 1 maps to entry i.
     */
    private List<LanguageHolder> languageHolders;

    /**
     * Position in the language dialog: 0 means all apps, and n means languageHolders.get(n - 1).
     * It is kept as a bare position, so it indexes whatever list loadLanguageHolders last built.
     */
    private int selectedLanguageIndex = 0;

    private static List<AppObject> getListedAppObjects(PageApps fragment) {
        return fragment.listedAppObjects;
    }

    private static void setSelectedLanguageIndex(PageApps fragment, int selectedIndex) {
        fragment.selectedLanguageIndex = selectedIndex;
    }

    /**
     * Rebuilds listedAppObjects for the current selection. An app is kept when the code
     * AppLanguage.getLanguageCode gives for its locale1, or failing that its locale2, matches the
     * selected holder's code, compared in lower case. An app matching on both is added once
     * because the second test sits in an else. With the "all" entry, or an index outside the
     * holder list, every app is listed.
     */
    private void filterAppObjects() {

        // index 0 of the selector is the "all" entry
        int languageIndex = selectedLanguageIndex - 1;

        // The list is cleared and refilled rather than reassigned, so the object passed to the
        // adapter in onCreate is the one that changes. notifyDataSetChanged below then redraws it.
        listedAppObjects.clear();

        // Example: selectedLanguageIndex 2 gives languageIndex 1, the second holder. An index of 0
        // gives -1, which falls through to the all-apps branch.
        if (languageIndex > -1 && languageHolders != null && languageIndex < languageHolders.size()) {

            LanguageHolder selectedLanguageHolder = languageHolders.get(languageIndex);

            for (AppObject appObject : appObjects)
                if (appObject.language != null && appObject.language.locale1 != null && !appObject.language.locale1.isEmpty() && AppLanguage.getLanguageCode(appObject.language.locale1).toLowerCase(Locale.ENGLISH).equals(selectedLanguageHolder.languageCode.toLowerCase(Locale.ENGLISH))) {
                    listedAppObjects.add(appObject);
                } else if ((appObject.language != null && appObject.language.locale2 != null && !appObject.language.locale2.isEmpty() && AppLanguage.getLanguageCode(appObject.language.locale2).toLowerCase(Locale.ENGLISH).equals(selectedLanguageHolder.languageCode.toLowerCase(Locale.ENGLISH)))) {
                    listedAppObjects.add(appObject);
                }

        } else if (appObjects != null)
            listedAppObjects.addAll(appObjects);

        // adapter is still null during the first call from onCreate, which filters before creating
        // it.
        if (adapter != null)
            adapter.notifyDataSetChanged();

        updateLanguageSelector();
    }

    public static void finish() {
        fragment = null;
    }

    /**
     * Forwarders like this one let the dialog listener in openLanguageSelector reach private
     * members through PageApps.this.
     */
    private static void refilterAppObjects(PageApps fragment) {
        fragment.filterAppObjects();
    }

    private static void refreshLanguageSelector(PageApps fragment) {
        fragment.updateLanguageSelector();
    }

    private static void refreshResultPanel(PageApps fragment, int size) {
        fragment.updateResultPanel(size);
    }

    /**
     * Reads the current data from AdController. loadLanguageHolders must follow because it
     * iterates appObjects.
     */
    private void loadAppObjects() {
        appData = adController.getAppData();
        appObjects = adController.getAppObjects();
    }

    /**
     * Counts apps per language code across both locale fields. LanguageHolder equality uses only
     * the language code, so "en-US" and "en-GB" merge into one entry whose country comes from the
     * first code seen, and an app listing both counts twice. Example: apps with locales ("en-US",
     * "fr-FR") and ("en-GB", null) give English 2 and French 1.
     */
    private void loadLanguageHolders() {

        languageHolders = new ArrayList<>();

        for (AppObject appObject : appObjects) {

            if (appObject.language == null)
                continue;

            String locale1 = appObject.language.locale1;
            String locale2 = appObject.language.locale2;

            if (locale1 != null && !locale1.isEmpty()) {

                if (languageHolders.contains(new LanguageHolder(locale1))) {

                    LanguageHolder languageHolder = languageHolders.get(languageHolders.indexOf(new LanguageHolder(locale1)));

                    // A new holder already starts at 1, so each later sighting just adds one.
                    languageHolder.count++;

                } else
                    languageHolders.add(new LanguageHolder(locale1));

            }

            if (locale2 != null && !locale2.isEmpty()) {

                if (languageHolders.contains(new LanguageHolder(locale2))) {

                    LanguageHolder languageHolder = languageHolders.get(languageHolders.indexOf(new LanguageHolder(locale2)));

                    languageHolder.count++;

                } else
                    languageHolders.add(new LanguageHolder(locale2));

            }

        }

        // Sorting by display name, which follows the device's default locale, fixes the order the
        // dialog shows and that selectedLanguageIndex refers to.
        Collections.sort(languageHolders, new Comparator<LanguageHolder>() {
            @Override
            public int compare(LanguageHolder language1, LanguageHolder language2) {
                return language1.name.compareToIgnoreCase(language2.name);
            }
        });

    }

    public static Fragment newInstance() {
        return new PageApps();
    }

    /**
     * Builds a single-choice dialog whose rows line up with selectedLanguageIndex. Row 0 is all
     * apps with the total count, and row n is holder n - 1 with its flag, name and count.
     * componentBox is told when the dialog shows and when it closes.
     */
    private void openLanguageSelector() {

        if (getContext() == null)
            return;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());

        alertDialogBuilder.setTitle(R.string.language);

        List<String> displayedLanguages = new ArrayList<>();

        // Uses the full appObjects size, not listedAppObjects, so this row keeps the total while a
        // language is selected.
        displayedLanguages.add(getString(R.string.all) + " (" + appObjects.size() + ")");

        for (LanguageHolder languageHolder : languageHolders)
            displayedLanguages.add(Helper.localeToEmoji(new Locale(languageHolder.languageCode, languageHolder.countryCode)) + " " + languageHolder.name + " (" + languageHolder.count + ")");

        alertDialogBuilder.setSingleChoiceItems(displayedLanguages.toArray(new String[0]), selectedLanguageIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Picking a row ends the dialog, so the visibility flag is cleared here as well as
                // in the dismiss listener.
                componentBox.onFragmentDialogVisibilityChange(false);

                PageApps.setSelectedLanguageIndex(PageApps.this, which);
                // filterAppObjects also refreshes the selector label. The result panel is then
                // sized from the rebuilt list.
                PageApps.refilterAppObjects(PageApps.this);
                PageApps.refreshLanguageSelector(PageApps.this);
                PageApps.refreshResultPanel(PageApps.this, PageApps.getListedAppObjects(PageApps.this).size());

                // Any exception from dismissing is swallowed, so the selection already applied
                // stands.
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }

            }
        });

        alertDialogBuilder.setOnDismissListener(dialog -> componentBox.onFragmentDialogVisibilityChange(false));

        Dialog dialog = alertDialogBuilder.create();

        dialog.setOnShowListener(dialog1 -> componentBox.onFragmentDialogVisibilityChange(true));

        dialog.show();

    }

    /**
     * Starts an AdController refresh only if none is running. The outcome comes back through
     * onFinishAdControllerUpdate.
     */
    private void updateAppList() {
        if (!adController.isRunning) {
            Toast.makeText(getActivity(), R.string.process_started, Toast.LENGTH_SHORT).show();
            adController.initializeAndUpdate(true);
        } else {
            Toast.makeText(getActivity(), R.string.process_already_running, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the current selection on the selector view: the flag, language name and holder count,
     * or the "all" label with the number of listed apps. It returns early while the view has not
     * been created.
     */
    private void updateLanguageSelector() {

        if (languageSelectorTextView == null)
            return;

        int languageIndex = selectedLanguageIndex - 1;

        if (languageIndex > -1 && languageHolders != null && languageIndex < languageHolders.size()) {
            LanguageHolder languageHolder = languageHolders.get(languageIndex);
            languageSelectorTextView.setText(Helper.localeToEmoji(new Locale(languageHolder.languageCode, languageHolder.countryCode)) + " " + new Locale(languageHolder.languageCode).getDisplayLanguage() + " (" + languageHolder.count + ")");
        } else
            languageSelectorTextView.setText(getString(R.string.all) + " (" + listedAppObjects.size() + ")");

    }

    /**
     * The empty-state layout is visible only when no app is listed. INVISIBLE rather than GONE
     * keeps its space in the layout. resultLayout stays null until onCreateView.
     */
    private void updateResultPanel(int appSize) {
        if (resultLayout == null) return;
        resultLayout.setVisibility(appSize > 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getFragmentId() {
        // Compared against componentBox.getCurrentPageId() in onFinishAdControllerUpdate to tell
        // whether this page is the one showing.
        return 7;
    }

    @Override
    public String getTitle() {
        return getString(R.string.nav_apps_title);
    }

    /**
     * A non-empty url wins and is opened with ACTION_VIEW. Otherwise the package is launched if
     * installed. If not, its Play Store page is opened, first through the market scheme and, when
     * no activity handles that, through the web address. Each path logs one analytics event.
     */
    @Override
    public void onAppItemClick(AppObject appObject) {

        if (appObject == null || getActivity() == null)
            return;

        if (appObject.url != null && !appObject.url.isEmpty()) {
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_APPS, appObject.url, getContext());
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appObject.url)));
        } else {

            String appLink = "market://details?id=" + appObject.packageId;
            String appLink2 = "https://play.google.com/store/apps/details?id=" + appObject.packageId;

            Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(appObject.packageId);

            if (launchIntent != null) {
                AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_APPS, appObject.packageId, getContext());
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                getActivity().startActivity(launchIntent);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink2)));
                }
                AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_APPS, appObject.packageId, getContext());
            }
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit) {
            Helper.submitIdea(getContext());
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_APPS, AnalyticHelper.ACTION.SUBMIT_IDEA, getContext());
        } else if (view.getId() == R.id.language_selector_view)
            openLanguageSelector();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If isFragmentCreated already reports true, the setup below is skipped, so the data,
        // adapter and listener are not rebuilt.
        if (isFragmentCreated()) return;
        setFragmentCreated(true);

        setHasOptionsMenu(true);

        // Created before filterAppObjects, which clears and fills it.
        listedAppObjects = new ArrayList<>();

        adController = AdController.getInstance(getActivity());
        // The host hands each finished update on to the pages as Action.FinishAdControllerUpdate.
        adController.setListener((AdController.AdControllerListener) getActivity());

        loadAppObjects();

        loadLanguageHolders();

        filterAppObjects();

        adapter = new AppObjectsAdapter(getActivity(), listedAppObjects);
        adapter.setListener(this);

        // list is normally still null here because onCreateView has not run yet; onCreateView
        // attaches the adapter then.
        if (list != null)
            list.setAdapter(adapter);

        updateResultPanel(listedAppObjects.size());

    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.apps_options_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Inflates the page and tints both icons with the configured primary color. It then attaches
     * the adapter and shows the selector and empty-state values that onCreate had no views for.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.page_apps_v3, container, false);

        resultLayout = view.findViewById(R.id.app_result);
        list = view.findViewById(R.id.list_app);
        languageSelectorTextView = view.findViewById(R.id.language_selector_textview);

        ((ImageView) view.findViewById(R.id.lightbulb)).setColorFilter(Configuration.getPrimaryColor(getActivity()));
        ((ImageView) view.findViewById(R.id.result_image_view)).setColorFilter(Configuration.getPrimaryColor(getActivity()));

        view.findViewById(R.id.submit).setOnClickListener(this);
        view.findViewById(R.id.language_selector_view).setOnClickListener(this);

        list.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(layoutManager);

        if (adapter != null)
            list.setAdapter(adapter);

        updateLanguageSelector();
        updateResultPanel(listedAppObjects.size());

        return view;
    }

    /**
     * Picks a toast for failed or empty refreshes. On SUCCESS it reloads appObjects, rebuilds the
     * language list and the filtered list, and refreshes the views, with no toast.
     */
    @Override
    public void onFinishAdControllerUpdate(AdController.ProcessResult adControllerResult) {

        if (getActivity() != null && getActivity().getResources() != null) {

            String toastMessage = null;

            if (adControllerResult.result == AdController.ProcessResultEnum.NO_INTERNET)
                toastMessage = getActivity().getResources().getString(R.string.no_internet_connection);
            else if (adControllerResult.result == AdController.ProcessResultEnum.NO_NEW_APPS)
                toastMessage = getActivity().getResources().getString(R.string.no_new_apps);
            else if (adControllerResult.result == AdController.ProcessResultEnum.ERROR) {
                toastMessage = getActivity().getResources().getString(R.string.error_occurs);
            } else if (adControllerResult.result == AdController.ProcessResultEnum.SUCCESS) {

                loadAppObjects();

                loadLanguageHolders();

                filterAppObjects();

                updateLanguageSelector();

                updateResultPanel(listedAppObjects.size());

            }

            // A toast is shown only while the activity is visible and either this page is the
            // current one or the result asks for a toast. It is posted through runOnUiThread so it
            // appears on the main thread whichever thread delivers the callback.
            if (toastMessage != null && componentBox != null && componentBox.isActivityVisible() &&
                    ((componentBox.getCurrentPageId() == getFragmentId()) || adControllerResult.showToast) &&
                    getActivity() != null) {

                final String finalToastMessage = toastMessage;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), finalToastMessage, Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Only the renew item is handled here; super is still returned for every item.
        if (item.getItemId() == R.id.menu_apps_renew) {
            updateAppList();
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_APPS, AnalyticHelper.ACTION.REFRESH, getContext());
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStartAdControllerUpdate(int processCode) {

    }

    /**
     * Redraws the rows without changing listedAppObjects.
     */
    @Override
    public void onUpdateViews() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * One language entry in the selector, keyed by language code.
     */
    public static class LanguageHolder {
        String name;
        String code;
        String languageCode;
        String countryCode;
        int count;

        /**
         * code must contain a hyphen, such as "en-US": the part before it becomes languageCode and
         * the part after becomes countryCode, or index 1 is out of bounds. count starts at 1 for
         * the app that produced the entry.
         */
        LanguageHolder(String code) {
            this.code = code;
            this.languageCode = code.split("-")[0];
            this.countryCode = code.split("-")[1];
            this.name = new Locale(languageCode).getDisplayLanguage();
            this.count = 1;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            LanguageHolder that = (LanguageHolder) o;
            return languageCode.equals(that.languageCode);
        }

        @Override
        public int hashCode() {
            return languageCode.hashCode();
        }
    }

}
