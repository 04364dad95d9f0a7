/*
 * Shows the units that the dictionary manager provides as a list the user can narrow and sort, and
 * lets them open, import, remove or set a unit as the default. Units flow from Manager into
 * appObjects. filterAppObjects then narrows them by the chosen language and the search text into
 * listedAppUnits, orders them with the active, pinned and installed units first, and refreshes the
 * adapter. Manager callbacks and the refresh menu item reload this data. Importing a
 * DictionaryDatabase unit downloads a zip with FileDownloader, and an AsyncTask extracts it with
 * zip4j into the app's database path before the unit is marked installed. newInstance hands out
 * one static instance until finish clears it.
 */
package com.bravolor.mainmodel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.mainmodel.helper.AppUnitsAdapter;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.mainmodel.helper.LanguageManager;
import com.bravolor.mainmodel.helper.LibraryManager;
import com.bravolor.mainmodel.helper.admanagment.AppLanguage;
import com.bravolor.mainmodel.helper.dictionarymanager.AppUnitUtils;
import com.bravolor.mainmodel.helper.dictionarymanager.DictionaryConfiguration;
import com.bravolor.mainmodel.helper.dictionarymanager.Manager;
import com.bravolor.mainmodel.helper.dictionarymanager.shareable.AppUnit;
import com.bravolor.mainmodel.helper.dictionarymanager.shareable.AppUnitType;
import com.bravolor.mainmodel.helper.dictionarymanager.shareable.LocaleObj;
import com.bravolor.mainmodel.others.ProgressDialogFragment;
import com.bravolor.mainmodel.utilities.FirebaseRemoteConfigHelper;
import com.bravolor.model.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.inputstream.ZipInputStream;

/**
 * Serves as the adapter's item and pin listener, the click listener for the submit and
 * language-selector views, and the listener for the dictionary manager's process start and finish
 * events.
 */
public class DictionaryListFragment extends Fragment implements AppUnitsAdapter.Listener, View.OnClickListener, Manager.DictionaryManagerListener{
    /**
     * Shared instance returned by newInstance; it stays set until the static finish method nulls
     * it.
     */
    private static Fragment fragment;

    private RecyclerView list;
    /**
     * Dialog used for both the download and the extraction that follows it, so startFileExtract
     * reuses the one that downloadDictionary shows.
     */
    ProgressDialogFragment progressDialogFragment;
    /**
     * Separate dialog for the manager's update process, shown in onDictionaryManagerProcessStarted
     * and dismissed in onDictionaryManagerProcessFinished.
     */
    ProgressDialogFragment processDialogFragment;
    /**
     * Every unit loaded from the manager; listedAppUnits is the filtered, sorted subset that the
     * adapter shows.
     */
    private List<AppUnit> appObjects;
    /**
     * filterAppObjects refills this one list object in place with clear and addAll rather than
     * reassigning it, so the list passed to the adapter in onCreate stays the one being refreshed.
     */
    private List<AppUnit> listedAppUnits;
    private List<LanguageHolder> languageHolders;
    private AppUnitsAdapter adapter;
    private LinearLayout resultLayout;
    private TextView languageSelectorTextView;
    /**
     * Zero selects "All"; a value k above zero selects languageHolders[k - 1], matching the dialog
     * list, where item 0 is the "All" entry.
     */
    private int selectedLanguageIndex = 0;
    private String searchText;
    private int downloadId;
    /**
     * Holds the unit whose import is waiting on the storage permission, so
     * onRequestPermissionsResult can resume the download for it.
     */
    private AppUnit currentAppUnit;
    private LibraryManager libraryManager;
    private Manager dictionaryManager;

    /**
     * Lazily creates the shared instance, so repeated calls return the same fragment until finish
     * resets it.
     */
    public static Fragment newInstance() {
        if (fragment == null)
            fragment = new DictionaryListFragment();
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public DictionaryListFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Builds all list data here, before any view exists, so the adapter is ready when
        // onCreateView attaches it.
        libraryManager = LibraryManager.newInstance();
        libraryManager.context = getContext();

        listedAppUnits = new ArrayList<>();
        dictionaryManager = Manager.getInstance(getContext());
        dictionaryManager.setListener(this);

        FirebaseRemoteConfigHelper.init(getContext());
        // When the remote config fetch completes, ads are initialized and the manager runs an
        // update with false; the refresh menu item passes true instead.
        FirebaseRemoteConfigHelper.fetch(getActivity(), new FirebaseRemoteConfigHelper.OnFetchComplete() {
            @Override
            public void onComplete(boolean result) {
                MobileAds.initialize(getContext());
                MobileAds.setAppVolume(0.5f);
                dictionaryManager.initializeAndUpdate(false);
            }
        });

        // Order matters: units must be loaded before language holders are counted from them, and
        // both must exist before filtering picks a language holder by index.
        loadAppObjects();
        loadLanguageHolders();
        filterAppObjects();
        adapter = new AppUnitsAdapter(getActivity(), listedAppUnits);
        adapter.setListener(this);
        // resultLayout is still null at this point, so this call returns early; onCreateView
        // repeats it once the view exists.
        updateResultPanel(listedAppUnits.size());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.appunits_options_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);

        // The search item may be missing from the inflated menu, and its action view may be null,
        // so both are checked before the listener is attached.
        if (menu.findItem(R.id.action_search) != null) {
            SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
            if (searchView != null) {
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        Log.v("dictlist","dictlist: new text: " + s);
                        searchText = s.trim();
                        filterAppObjects();
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.page_apps_v3, container, false);

        resultLayout = myView.findViewById(R.id.app_result);
        list = myView.findViewById(R.id.list_app);
        languageSelectorTextView = myView.findViewById(R.id.language_selector_textview);

        ImageView lightbulb = myView.findViewById(R.id.lightbulb);
        lightbulb.setColorFilter(Configuration.getPrimaryColor(getActivity()));
        ImageView resultImageView = myView.findViewById(R.id.result_image_view);
        resultImageView.setColorFilter(Configuration.getPrimaryColor(getActivity()));
        myView.findViewById(R.id.submit).setOnClickListener(this);
        myView.findViewById(R.id.language_selector_view).setOnClickListener(this);

        // Adapter may be null only if onCreate did not run first; when it is null, the list is
        // left without one.
        list.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(mLayoutManager);

        if (adapter != null) {
            list.setAdapter(adapter);
        }

        // Repeated here because the selector text and the empty-result panel both need the views
        // that were just inflated.
        updateLanguageSelector();
        updateResultPanel(listedAppUnits.size());
        return myView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving the view pauses every active FileDownloader task, not only the one this fragment
        // started.
        FileDownloader.getImpl().pauseAll();
    }

    @Override
    public void onDictionaryManagerProcessFinished(Manager.ProcessResult processResult) {
        ProgressDialogFragment.dismiss(processDialogFragment, getActivity());
        Log.v("dictlist","dictlist: onDictionaryManagerProcessFinished: " + processResult.result);
        if (getActivity() == null || getActivity().getResources() == null)
            return;
        String toastMessage = null;
        if (processResult.result == Manager.ProcessResultEnum.NO_INTERNET) {
            toastMessage = getActivity().getResources().getString(R.string.no_internet_connection);
        } else if (processResult.result == Manager.ProcessResultEnum.NO_NEW_APPS) {
            toastMessage = getActivity().getResources().getString(R.string.no_new_apps);
        } else if (processResult.result == Manager.ProcessResultEnum.ERROR) {
            toastMessage = getActivity().getResources().getString(R.string.error_occurs);
        } else if(processResult.result == Manager.ProcessResultEnum.SUCCESS) {
            toastMessage = getActivity().getString(R.string.messages_finished);
            updateDataList();
            Configuration.reset();
        }
        // A toast needs a message, the manager's showToast flag, and an attached activity.
        if (toastMessage == null || !processResult.showToast || getActivity() == null)
            return;
        final String text = toastMessage;
        // Posted to the UI thread so the toast works whichever thread delivers the callback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDictionaryManagerProcessStarted() {
        // Shows a non-cancelable "please wait" dialog that onDictionaryManagerProcessFinished
        // dismisses.
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null)
            return;
        processDialogFragment = ProgressDialogFragment.newInstance(-1, R.string.please_wait, false);
        processDialogFragment.show(getActivity().getSupportFragmentManager(), "progress_dialog_fragment");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_apps_renew) {
            updateAppList();
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_APPS, AnalyticHelper.ACTION.REFRESH, getContext());
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateAppList() {
        // Guards against starting a second update while one runs; the update itself reports back
        // through the manager listener callbacks.
        if (!dictionaryManager.isRunning()) {
            Toast.makeText(getActivity(), R.string.process_started, Toast.LENGTH_SHORT).show();
            dictionaryManager.initializeAndUpdate(true);
        } else {
            Toast.makeText(getActivity(), R.string.process_already_running, Toast.LENGTH_SHORT).show();
        }
    }

    private void loadAppObjects(){
        appObjects = dictionaryManager.getAppUnitObjects();
    }

    /**
     * Full reload after the manager's data or install state changes: units, language counts,
     * filtered order, empty panel and adapter.
     */
    private void updateDataList(){
        Log.v("dictlist","dictlist: updateDataList: " + listedAppUnits.size());
        loadAppObjects();
        loadLanguageHolders();
        filterAppObjects();
        updateResultPanel(listedAppUnits.size());
        adapter.update();
    }

    private void filterAppObjects() {
        // Moves from selector position to holder index, so "All" (0) becomes -1 and fails the
        // range check below.
        int langIndex = selectedLanguageIndex - 1;
        listedAppUnits.clear();
        // A unit matches when either of its two language entries maps to the holder's language
        // code, compared case-insensitively; units without a language object are skipped.
        if (langIndex > -1 && languageHolders != null && langIndex < languageHolders.size()) {
            LanguageHolder languageHolder = languageHolders.get(langIndex);
            for (AppUnit appUnit: appObjects) {
                if (appUnit.language == null)
                    continue;
                String lang1 = appUnit.language.getData("1");
                if (lang1 != null && !lang1.isEmpty() && AppLanguage.getLanguageCode(lang1).toLowerCase(Locale.ENGLISH).equals(languageHolder.languageCode.toLowerCase(Locale.ENGLISH)))
                    listedAppUnits.add(appUnit);
                else {
                    String lang2 = appUnit.language.getData("2");
                    if (lang2 != null && !lang2.isEmpty() && AppLanguage.getLanguageCode(lang2).toLowerCase(Locale.ENGLISH).equals(languageHolder.languageCode.toLowerCase(Locale.ENGLISH)))
                        listedAppUnits.add(appUnit);
                }
            }
        } else {
            // With no language chosen, or with the index out of range, every loaded unit is
            // listed.
            if (appObjects != null)
                listedAppUnits.addAll(appObjects);
        }

        // Installed units that are not pinned get consecutive keys from -500 upward, so they sort
        // after pinned units and before the rest.
        int installedOrderStartIndex = -500;
        // Update ordering
        int i = 0;
        for (AppUnit appUnit: listedAppUnits) {
            // The default key is the unit's current position, so units that are neither pinned nor
            // installed keep their relative order, as the sort is stable.
            appUnit.orderId = i++;
            appUnit.isInstalled = AppUnitUtils.isInstalledAndAvailable(appUnit.getUid(), getContext());
            int pinnedTimeStamp = AppUnitUtils.getPinnedTimeStamp(appUnit.getUid(), getContext());
            // A pinned unit's key is its negated pin timestamp, so a larger stamp sorts earlier.
            // Example: units A (plain), B (installed) and C (pinned at 1000) get keys 0, -500 and
            // -1000 and sort as C, B, A.
            if (pinnedTimeStamp > 0) {
                appUnit.orderId = pinnedTimeStamp * -1;
            } else if (appUnit.isInstalled) {
                appUnit.orderId = installedOrderStartIndex++;
            }
        }

        // The active unit gets -2000000000, which puts it ahead of installed and unpinned units
        // and of any pin whose stamp is below 2000000000.
        AppUnit activeAppUnit = DictionaryConfiguration.getActiveAppUnit(getContext());
        if (activeAppUnit != null) {
            for (AppUnit listedAppUnit: listedAppUnits) {
                if (listedAppUnit.getUid().equals(activeAppUnit.getUid())) {
                    listedAppUnit.orderId = -2000000000;
                    break;
                }
            }
        }

        // Searching runs after the sort, so the matches keep the pinned, installed and active
        // ordering.
        Collections.sort(listedAppUnits, (appUnit1, appUnit2)-> Integer.compare(appUnit1.orderId, appUnit2.orderId));

        Log.v("dictlist","dictlist: search: " + 1);
        // A unit matches if the query appears, ignoring case, in any locale of its title, then any
        // locale of its information, then its keyword, then its uid; each check runs only if the
        // earlier ones failed.
        if (searchText != null && !searchText.isEmpty()) {
            Log.v("dictlist","dictlist: search: " + 1 + ": " + searchText);
            List<AppUnit> newObjects = new ArrayList<>();
            for (AppUnit listedAppUnit: listedAppUnits) {
                boolean isSearchSuccessed = false;

                if (listedAppUnit.getTitle() != null) {
                    for (LocaleObj localeObj: listedAppUnit.getTitle().list) {
                        if (localeObj.data != null && localeObj.data.toLowerCase(Locale.ENGLISH).contains(searchText.toLowerCase(Locale.ENGLISH))) {
                            isSearchSuccessed = true;
                            break;
                        }
                    }
                }

                if (!isSearchSuccessed && listedAppUnit.getInformation() != null) {
                    for (LocaleObj localeObj: listedAppUnit.getInformation().list) {
                        if (localeObj.data != null && localeObj.data.toLowerCase(Locale.ENGLISH).contains(searchText.toLowerCase(Locale.ENGLISH))) {
                            isSearchSuccessed = true;
                            break;
                        }
                    }
                }

                if (!isSearchSuccessed && listedAppUnit.keyword != null && listedAppUnit.keyword.toLowerCase(Locale.ENGLISH).contains(searchText.toLowerCase(Locale.ENGLISH))) {
                    isSearchSuccessed = true;
                }

                if (!isSearchSuccessed && listedAppUnit.getUid().toLowerCase(Locale.ENGLISH).contains(searchText.toLowerCase(Locale.ENGLISH))) {
                    isSearchSuccessed = true;
                }

                if (isSearchSuccessed)
                    newObjects.add(listedAppUnit);
            }
            listedAppUnits.clear();
            listedAppUnits.addAll(newObjects);
        }

        if (adapter != null)
            adapter.update();
        // The selector label also shows the count, so it is refreshed after every filter.
        updateLanguageSelector();
    }

    /**
     * Counts languages among all loaded units. Both languages of each unit are counted,
     * so a bilingual unit adds to two holders.
     */
    private void loadLanguageHolders() {
        // Holders compare equal by language code alone, so codes such as "en-US" and "en-GB" merge
        // into one holder; the first code seen sets its country code, and later ones only raise
        // count.
        languageHolders = new ArrayList<>();
        for (AppUnit appUnit: appObjects) {
            if (appUnit.language == null)
                continue;
            String lang1 = appUnit.language.getData("1");
            String lang2 = appUnit.language.getData("2");
            if (lang1 != null && !lang1.isEmpty()) {
                // The one-argument constructor builds a probe for contains and indexOf; the holder
                // that is stored uses the context constructor so its name is in the app's current
                // locale.
                if (languageHolders.contains(new LanguageHolder(lang1))) {
                    languageHolders.get(languageHolders.indexOf(new LanguageHolder(lang1))).count ++;
                } else {
                    languageHolders.add(new LanguageHolder(lang1, getContext()));
                }
            }
            if (lang2 != null && !lang2.isEmpty()) {
                if (languageHolders.contains(new LanguageHolder(lang2))) {
                    languageHolders.get(languageHolders.indexOf(new LanguageHolder(lang2))).count ++;
                } else {
                    languageHolders.add(new LanguageHolder(lang2, getContext()));
                }
            }
        }
        // Sorted by display name, ignoring case, so selector positions follow alphabetical order;
        // a reload can therefore move which language a saved selectedLanguageIndex points at.
        Collections.sort(languageHolders, (lh1, lh2)->lh1.name.compareToIgnoreCase(lh2.name));
    }

    private void updateResultPanel(int result) {
        if (resultLayout == null)
            return;
        // The result layout is shown only when nothing is listed and is hidden, keeping its space,
        // when there is at least one unit.
        resultLayout.setVisibility(result > 0 ? View.INVISIBLE : View.VISIBLE);
    }

    private void openLanguageSelector() {
        if (getContext() == null)
            return;
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(getContext());
        dialogBuilder.setTitle(R.string.language);
        List<String> list = new ArrayList<>();
        // The "All" entry shows the total number of loaded units, and each later entry shows a
        // flag, a name and its holder count, in the same order as languageHolders.
        list.add(getString(R.string.all) + " (" + appObjects.size() + ")");
        for (LanguageHolder languageHolder: languageHolders) {
            list.add(Helper.localeToEmoji(new Locale(languageHolder.languageCode, languageHolder.countryCode)) + " " + languageHolder.name + " (" + languageHolder.count + ")");
        }
        // The chosen position is stored as selectedLanguageIndex, so "All" is 0 and holder k is k
        // + 1, as filterAppObjects expects.
        dialogBuilder.setSingleChoiceItems(list.toArray(new String[0]), selectedLanguageIndex, (dialog, which) -> {
            selectedLanguageIndex = which;
            filterAppObjects();
            updateLanguageSelector();
            updateResultPanel(listedAppUnits.size());
            // A failure on dismiss is ignored, because the selection has already been applied.
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
        });
        dialogBuilder.create().show();
    }

    private void updateLanguageSelector() {
        if (languageSelectorTextView == null)
            return;
        // Uses the same index mapping as filterAppObjects; here the name comes from the default
        // locale's display language, while the dialog uses the holder's name.
        int langIndex = selectedLanguageIndex - 1;
        if (langIndex > -1 && languageHolders != null && langIndex < languageHolders.size()) {
            LanguageHolder languageHolder = languageHolders.get(langIndex);
            languageSelectorTextView.setText(Helper.localeToEmoji(new Locale(languageHolder.languageCode, languageHolder.countryCode))
                    + " " + new Locale(languageHolder.languageCode).getDisplayLanguage()
                    + " (" + languageHolder.count + ")");
        } else {
            // In "All" mode the count shown is the listed size, so it also reflects the active
            // search.
            languageSelectorTextView.setText(getString(R.string.all) + " (" + listedAppUnits.size() + ")");
        }
    }

    /**
     * Returns true only when a context exists and the unit's database file both exists and is
     * deleted; only then is the unit marked as not installed.
     */
    private boolean uninstallDictionary(AppUnit appUnit) {
        if (getContext() != null
                && getContext().getDatabasePath(appUnit.getUid() + ".db").exists()
                && getContext().deleteDatabase(appUnit.getUid() + ".db")) {
            AppUnitUtils.setInstalled(appUnit.getUid(), false, getContext());
            return true;
        }
        return false;
    }

    /**
     * Download stage of an import: it checks space, fetches the archive to a temporary directory,
     * and on completion hands the file to startFileExtract.
     */
    private void downloadDictionary(AppUnit appUnit) {
        if (getActivity() == null)
            return;
        progressDialogFragment = ProgressDialogFragment.newInstance(R.string.downloading, -1, 1, true);
        progressDialogFragment.show(getActivity().getSupportFragmentManager(), "file_download_dialog_fragment");
        // Cancelling the dialog pauses every FileDownloader task.
        progressDialogFragment.setOnCancelListener((dialog, which) -> FileDownloader.getImpl().pauseAll());

        // The configured URL is a format pattern into which the unit's uid is inserted.
        String url = String.format(Configuration.getAppUnitsFileUrl(getContext()), appUnit.getUid());
        String path = FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "tmpdir1";
        // Free space must cover the archive plus its extracted size, because both exist on disk
        // while extraction runs.
        long fileSize = appUnit.getSize() + appUnit.getActualSize();
        long freeSpace = FileDownloadUtils.getFreeSpaceBytes(FileDownloadUtils.getDefaultSaveRootPath());

        if (freeSpace < fileSize) {
            dismissProgressDialog();
            Toast.makeText(getContext(), R.string.database_file_copying_result_no_space, Toast.LENGTH_LONG).show();
            return;
        }

        // The second argument to setPath treats path as a directory, so the downloader names the
        // file; completed reads the real location from getTargetFilePath.
        BaseDownloadTask task = FileDownloader.getImpl().create(url).setPath(path, true)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFar, int total) {
                        super.progress(task, soFar, total);
                        if (progressDialogFragment != null) {
                            progressDialogFragment.setProgressNumberFormat(Helper.bytes2String(soFar) + "/" + Helper.bytes2String(total));
                            progressDialogFragment.setProgress(soFar);
                        }
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFar, int total) {
                        // The total size is known only once connected, so the dialog's maximum is
                        // set here, before progress updates arrive.
                        super.connected(task, etag, isContinue, soFar, total);
                        if (progressDialogFragment != null)
                            progressDialogFragment.setMax(total);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        // Extraction starts from the completion callback, with the same dialog
                        // still showing.
                        startFileExtract(appUnit, task.getTargetFilePath());
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        dismissProgressDialog();
                        Toast.makeText(getContext(), e.getMessage() + "---" + (task.getErrorCause() != null ? task.getErrorCause().getMessage() : ""), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                        dismissProgressDialog();
                        Toast.makeText(getContext(), "", Toast.LENGTH_LONG).show();
                    }
                });

        // The id returned by start is kept in downloadId.
        if (task != null)
            downloadId = task.start();
    }

    /**
     * If dismissing throws, the dialog is removed with a state-loss-tolerant transaction so it
     * does not stay on screen.
     */
    private void dismissProgressDialog() {
        if (progressDialogFragment == null)
            return;
        try {
            progressDialogFragment.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(progressDialogFragment).commitAllowingStateLoss();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void startFileExtract(AppUnit appUnit, String zipPath) {
        // Resets the download dialog for extraction: its progress now counts extracted bytes
        // against the unit's actual size.
        progressDialogFragment.setProgressNumberFormat(Helper.bytes2String(0) + "/" + Helper.bytes2String(appUnit.getActualSize()));
        progressDialogFragment.setMax(appUnit.getActualSize());
        progressDialogFragment.setTitle(getString(R.string.process_started));
        // The AsyncTask calls extract on a background thread and runs updateProgress and
        // showResult on the UI thread through the overridden callbacks.
        AsyncTask<String, Long, Integer> task = new AsyncTask<String, Long, Integer>() {
            long lastPercent;
            protected Integer extract(String ...params) {
                final int RESULT_SUCCESS = 0;
                final int RESULT_ERROR1 = -1;
                final int RESULT_ERROR2 = -2;
                final int RESULT_ERROR3 = -3;
                final int RESULT_ERROR4 = -4;
                final int RESULT_ERROR5 = -5;
                // Result codes: -1 not a valid zip, -2 not encrypted, -3 wrong password, -4
                // another zip error, -5 file not found, -6 another I/O error, 0 success.
                final int RESULT_ERROR6 = -6;

                final int BUFFER_SIZE = 4096;
                byte[] bytesIn = new byte[BUFFER_SIZE];
                int read;
                long total = 0;
                ZipFile zipFile = new ZipFile(zipPath);
                // Validity is checked before the try, so an invalid archive returns -1 without
                // reaching the catch blocks.
                if (!zipFile.isValidZipFile())
                    return RESULT_ERROR1;
                try {
                    final String appUnitId = appUnit.getUid();
                    final String str1 = String.valueOf(appUnit.getSize());
                    // Archive password is derived from the unit id and its size
                    String appUnitIdPart = "";
                    // Each round appends one uid character and one size character, each picked by
                    // the current length modulo its source length; the loop stops once the built
                    // string is at least 17 characters longer than the uid.
                    while (appUnitIdPart.length() - appUnitId.length() < 17) {
                        appUnitIdPart = appUnitIdPart + appUnitId.charAt(appUnitIdPart.length() % appUnitId.length())
                                + str1.charAt(appUnitIdPart.length() % str1.length());
                    }
                    String password = "";
                    // Same stopping rule, but each round appends three characters in the order
                    // size, uid, size; the two parts are then joined into the archive password.
                    while (password.length() - appUnitId.length() < 17) {
                        password = password + str1.charAt(password.length() % str1.length()) + appUnitId.charAt(password.length() % appUnitId.length()) + str1.charAt(password.length() % str1.length());
                    }
                    password = appUnitIdPart + password;

                    File destFile = getContext().getDatabasePath(appUnit.getUid() + ".db");
                    // Unencrypted archives are rejected with -2 rather than extracted.
                    if(!zipFile.isEncrypted()) {
                        return RESULT_ERROR2;
                    }
                    try (InputStream in = new FileInputStream(new File(zipPath));
                         ZipInputStream zipInputStream = new ZipInputStream(in, password.toCharArray())) {
                        // Each entry is written to the unit's database file; every entry reopens
                        // the file, so it holds the last entry's bytes, while total keeps counting
                        // across entries.
                        while (zipInputStream.getNextEntry() != null) {
                            try (OutputStream out = new FileOutputStream(destFile)) {
                                while((read = zipInputStream.read(bytesIn)) != -1){
                                    out.write(bytesIn, 0, read);
                                    total = total + read;
                                    // Progress is published for every 4096-byte read;
                                    // updateProgress throttles it so the dialog changes only on a
                                    // new whole percent.
                                    publishProgress(total);
                                }
                                out.flush();
                            }
                        }
                    }
                } catch (ZipException e) {
                    e.printStackTrace();
                    // A wrong password is told apart from other zip failures by the exception's
                    // type.
                    if(e.getType() == ZipException.Type.WRONG_PASSWORD){
                        return RESULT_ERROR3;
                    }
                    return RESULT_ERROR4;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return RESULT_ERROR5;
                } catch (IOException e) {
                    e.printStackTrace();
                    return RESULT_ERROR6;
                }
                return RESULT_SUCCESS;
            }
            void showResult(Integer result) {
                final int RESULT_SUCCESS = 0;
                final int RESULT_ERROR1 = -1;
                final int RESULT_ERROR2 = -2;
                dismissProgressDialog();
                // Success marks the unit installed, reloads the list so its new state shows, and
                // offers to launch it at once.
                if (result == RESULT_SUCCESS) {
                    AppUnitUtils.setInstalled(appUnit.getUid(), true, getContext());
                    updateDataList();
                    new MaterialAlertDialogBuilder(getContext()).setMessage(R.string.app_installed)
                            .setPositiveButton(getString(R.string.launch), (dialog, which) -> launch(appUnit, dialog, which)).setNegativeButton(android.R.string.ok, null).show();
                } else if (result == RESULT_ERROR1 || result == RESULT_ERROR2) {
                    new MaterialAlertDialogBuilder(getContext()).setMessage(getString(R.string.error_occurs) + " (Code: " + result + ")").setPositiveButton(android.R.string.ok, null).show();
                } else {
                    new MaterialAlertDialogBuilder(getContext()).setMessage(getString(R.string.error_occurs) + " (Code: " + result + ")").setPositiveButton(android.R.string.ok, null).show();
                }
            }

            private void launch(AppUnit appUnit, DialogInterface dialog, int which) {
                launchAppUnit(appUnit);
            }

            protected void updateProgress(Long ...values) {
                super.onProgressUpdate(values);
                // Percent uses integer division: with an actual size of 2,000,000, a total of
                // 30,000 gives 1, and the dialog changes only when this rises above the last value
                // shown.
                long percent = values[0] * 100 / appUnit.getActualSize();
                if(percent > lastPercent) {
                    if (progressDialogFragment != null) {
                        progressDialogFragment.setProgressNumberFormat(Helper.bytes2String(values[0]) + "/" + Helper.bytes2String(appUnit.getActualSize()));
                        progressDialogFragment.setProgress((int)((long)values[0]));
                    }
                    lastPercent = percent;
                }
            }

            @Override
            protected Integer doInBackground(String... params) {
                return extract(params);
            }

            @Override
            protected void onPostExecute(Integer result) {
                showResult(result);
            }

            @Override
            protected void onProgressUpdate(Long... values) {
                updateProgress(values);
            }
        };
        task.execute("");
    }

    /**
     * Switching units resets Configuration, points DictionaryConfiguration at this unit, and
     * restarts MainActivity with clear-top plus a recreate flag before finishing the current
     * activity.
     */
    private void launchAppUnit(AppUnit appUnit) {
        Configuration.reset();
        DictionaryConfiguration.init(getContext(), appUnit);
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Clear any previous instances of the activity on the stack
        intent.putExtra("recreate_activity", true);
        startActivity(intent);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Popup for a dictionary unit with four actions whose positions match the which values handled
     * below: launch, import, remove and set as default.
     */
    private void showPopupMenu(AppUnit appUnit) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(getContext());
        dialogBuilder.setTitle(appUnit.getTitle().getData(LanguageManager.getCurrentLocale(getContext()).getLanguage()));
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.launch));
        list.add(getString(R.string.import_database));
        list.add(getString(R.string.remove));
        list.add(getString(R.string.set_as_default));
        int defaultValueIndex = list.indexOf(getString(R.string.set_as_default));
        List<Boolean> availability = new ArrayList<>();
        // Launch, remove and set-as-default are enabled only when the database file exists, and
        // import only when it does not.
        Boolean isInstalled = AppUnitUtils.isDatabaseFileAvailable(appUnit.getUid(), getContext());
        availability.add(isInstalled);
        availability.add(!isInstalled);
        availability.add(isInstalled);
        availability.add(isInstalled);

        dialogBuilder.setAdapter(new ArrayAdapter(getContext(),android.R.layout.simple_list_item_multiple_choice, list.toArray(new String[0])) {

            Drawable mCheckMark = null;
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                if (view instanceof CheckedTextView) {
                    CheckedTextView ctv = (CheckedTextView) view;
                    // The first check-mark drawable is saved so it can go back on the default row
                    // after other rows clear theirs.
                    if (mCheckMark == null) {
                        mCheckMark = ctv.getCheckMarkDrawable();
                    }
                    view.setEnabled(availability.get(position));
                    if (!availability.get(position)) {
                        view.setOnClickListener(null);
                    }
                    view.setClickable(!availability.get(position));
                    ctv.setBackground(null);
                    // Only the set-as-default row shows a check mark, checked when this unit's uid
                    // equals the current default's uid.
                    if (position == defaultValueIndex) {
                        ctv.setCheckMarkDrawable(mCheckMark);
                        AppUnit defaultAppUnit = DictionaryConfiguration.getDefaultAppUnit(getContext());
                        ctv.setChecked(appUnit.getUid().equals(defaultAppUnit.getUid()));
                    } else {
                        ctv.setCheckMarkDrawable(null);
                    }
                }

                return view;
            }
        },
        (dialog, which) -> {
            if (which == 0) {
                launchAppUnit(appUnit);
            } else if (which == 1) {
                // The unit is stored before the permission request, because the result callback
                // has no other way to know which unit to download.
                currentAppUnit = appUnit;
                if (FileDownloadUtils.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    downloadDictionary(currentAppUnit);
                } else {
                    // Request code 1989 must match the check in onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1989);
                }
            } else if (which == 2) {
                if (uninstallDictionary(appUnit)) {
                    updateDataList();
                }
            } else if (which == 3) {
                // Acts as a toggle: if this unit is already the default, another AppUnit replaces
                // it; otherwise this unit becomes the default.
                AppUnit defaultAppUnit = DictionaryConfiguration.getDefaultAppUnit(getContext());
                if (appUnit.getUid().equals(defaultAppUnit.getUid())) {
                    DictionaryConfiguration.setDefaultAppUnit(getContext(), new AppUnit(""));
                } else {
                    DictionaryConfiguration.setDefaultAppUnit(getContext(), appUnit);
                }
            }
        });

        AlertDialog alertDialog = dialogBuilder.create();
        ListView listView = alertDialog.getListView();
        listView.setItemsCanFocus(false);
        // Multiple-choice mode is what makes the check mark on the set-as-default row visible.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        alertDialog.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Continues the pending import for currentAppUnit when the request code is 1989.
        if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("dictlist","dictlist: granted: " + requestCode);
            if (requestCode == 1989) {
                downloadDictionary(currentAppUnit);
            }
        } else if(shouldShowRequestPermissionRationale(permissions[0])) {
            if (getContext() == null) {
                return;
            }
            new MaterialAlertDialogBuilder(getContext())
                    .setTitle(R.string.preference_backup_permission_explanation_title)
                    .setMessage(R.string.preference_backup_permission_explanation_message)
                    .setPositiveButton(R.string.preference_backup_permission_explanation_iam_sure, (dialog, which) -> {
                    })
                    .setNegativeButton(R.string.preference_backup_permission_explanation_retry, (dialog, button) -> {
                        if (getActivity() != null) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{permissions[0]}, requestCode);
                        }
                    })
                    .setNeutralButton("sdsd", (dialog, button) -> {
                    }).create().show();
        } else {
            if (getContext() == null) {
                return;
            }
            new MaterialAlertDialogBuilder(getContext())
                    .setTitle(R.string.preference_backup_permission_error_title)
                    .setMessage(R.string.preference_backup_permission_error_message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        if (getActivity() != null) {
                            startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + getActivity().getPackageName())));
                        }
                    }).create().show();
        }
    }

    @Override
    public void onAppItemClick(AppUnit appUnit) {
        if (appUnit == null || getActivity() == null)
            return;
        if (appUnit.getType() == AppUnitType.AndroidApplication || appUnit.getType() == AppUnitType.IosApplication) {
            if (appUnit.external_url != null && !appUnit.external_url.isEmpty()) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUnit.external_url)));
            } else if (appUnit.getPackageId() != null) {
                String url = "market://details?id=" + appUnit.getPackageId();
                String url_web = "https://play.google.com/store/apps/details?id=" + appUnit.getPackageId();
                Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(appUnit.getPackageId());
                if (intent != null) {
                    intent.addCategory(Intent.CATEGORY_LAUNCHER );
                    getActivity().startActivity(intent);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url_web)));
                    }
                }
            }
        } else if (appUnit.getType() == AppUnitType.DictionaryDatabase) {
            // The import policy is shown once; pressing OK stores the flag and then opens the
            // popup, so dismissing the dialog any other way shows the policy again next time.
            boolean policyConfirmed = Configuration.getLastValue(getContext(), "import_database_policy_showed", Boolean.FALSE);
            if (!policyConfirmed) {
                final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
                builder.setMessage(R.string.import_database_policy);
                builder.setPositiveButton(android.R.string.ok, (dialogInterface, i)-> {
                    Configuration.setLastValue(getContext(), "import_database_policy_showed", true);
                    showPopupMenu(appUnit);
                });
                builder.create().show();
            } else {
                showPopupMenu(appUnit);
            }
        }
    }

    @Override
    public void onPinClick(AppUnit appUnit) {
        if (appUnit == null || getActivity() == null)
            return;
        // After toggling the pin, the list is re-filtered so the unit moves to its new sorted
        // position.
        AppUnitUtils.updatePinStatus(appUnit.getUid(), getContext());
        filterAppObjects();
        adapter.update();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.submit) {
            Helper.submitIdea(getContext());
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_APPS, AnalyticHelper.ACTION.SUBMIT_IDEA, getContext());
        } else if(view.getId() == R.id.language_selector_view) {
            openLanguageSelector();
        }
    }

    /**
     * Clears the shared instance so the next newInstance call builds a new fragment.
     */
    public static void finish() {
        fragment = null;
    }

    public void updateViews() {
        if (adapter != null)
            adapter.update();
    }

    /**
     * One language in the selector, with how many loaded units use it.
     */
    public static class LanguageHolder {
        String name;
        String languageCode;
        String countryCode;
        int count;
        /**
         * The full code as given, for example "pt-BR"; languageCode and countryCode are split from
         * it.
         */
        String code;

        LanguageHolder(String code) {
            this.code = code;
            // For "pt-BR" this gives language "pt" and country "BR"; a code with no hyphen, such
            // as "de", uses "de" for both.
            languageCode = code.split("-")[0];
            countryCode = code.split("-").length > 1 ? code.split("-")[1] : code.split("-")[0];
            name = new Locale(languageCode).getDisplayLanguage();
            // Starts at 1 because a holder is created for the first unit that uses the language.
            count = 1;
        }

        LanguageHolder(String code, Context context) {
            this(code);
            // Replaces the default-locale name with one shown in the app's current locale.
            name = new Locale(languageCode).getDisplayLanguage(LanguageManager.getCurrentLocale(context));
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            LanguageHolder holder = (LanguageHolder) o;
            // Equality and hash use only languageCode, which lets contains and indexOf find the
            // holder from a probe built from a different regional code.
            return languageCode.equals(holder.languageCode);
        }

        @Override
        public int hashCode() {
            return languageCode.hashCode();
        }
    }
}
