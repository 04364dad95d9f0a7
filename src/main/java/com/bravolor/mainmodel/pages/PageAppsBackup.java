/*
 * Shows the promoted apps list from AppAds through AppsAdapter, with no language filter, and opens
 * the tapped app, its store page or its URL. onCreate fetches the item list and builds the adapter
 * over it, and onCreateView inflates page_apps_v2 and attaches that adapter. A refresh from the
 * options menu runs AppAds. onFinishAppAdsUpdate then either copies the new items into the same
 * list or shows a toast.
 */
package com.bravolor.mainmodel.pages;

import android.content.ActivityNotFoundException;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.appads.AppAds;
import com.bravolor.mainmodel.appads.AppItem;
import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.mainmodel.helper.AppsAdapter;
import com.bravolor.mainmodel.helper.ComponentBox;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.FragmentConnection;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.model.R;

import java.util.List;

public class PageAppsBackup extends FragmentConnection implements AppsAdapter.Listener, View.OnClickListener {

    private static Fragment fragment;

    AppsAdapter adapter;

    AppAds appAds;
    RecyclerView list;
    LinearLayout resultLayout;

    public static void finish() {
        fragment = null;
    }

    public static Fragment newInstance() {
        return new PageAppsBackup();
    }

    private void updateAppList() {
        // Starts an AppAds refresh only when none is running. The result arrives in
        // onFinishAppAdsUpdate.
        if (!appAds.isRunning) {
            Toast.makeText(getActivity(), R.string.process_started, Toast.LENGTH_SHORT).show();
            appAds.initializeAndUpdate(true);
        } else {
            Toast.makeText(getActivity(), R.string.process_already_running, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getFragmentId() {
        // Compared against getCurrentPageId() in onFinishAppAdsUpdate to tell whether this page is
        // showing.
        return Configuration.APPS_PAGE_ID;
    }

    List<AppItem> appItems;

    @Override
    public String getTitle() {
        return getString(R.string.nav_apps_title);
    }

    /**
     * url must be non-null, since isEmpty is called on it. An empty url means the package is
     * launched if installed; otherwise it is opened in the Play Store through the market scheme,
     * falling back to the web address when no activity handles market links. A non-empty url is
     * opened directly.
     */
    @Override
    public void onAppItemClick(AppItem appItem) {

        if (appItem == null || getActivity() == null)
            return;

        if (appItem.url.isEmpty()) {

            String appLink = "market://details?id=" + appItem.packageId;
            String appLink2 = "https://play.google.com/store/apps/details?id=" + appItem.packageId;

            Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(appItem.packageId);

            if (launchIntent != null) {
                AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_APPS, appItem.packageId, getContext());
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                getActivity().startActivity(launchIntent);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink2)));
                }
                AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_APPS, appItem.packageId, getContext());
            }
        } else {
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_APPS, appItem.url, getContext());
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appItem.url)));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit) {
            Helper.submitIdea(getContext());
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_APPS, AnalyticHelper.ACTION.SUBMIT_IDEA, getContext());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skips the setup below when isFragmentCreated already reports true.
        if (isFragmentCreated()) return;
        setFragmentCreated(true);

        setHasOptionsMenu(true);

        appAds = AppAds.getInstance(getActivity());

        // appItems is the list given to the adapter, and onFinishAppAdsUpdate later edits it in
        // place.
        appItems = appAds.getAppsForList();

        adapter = new AppsAdapter(getActivity(), appItems);
        adapter.setListener(this);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.apps_options_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.page_apps_v2, container, false);

        resultLayout = view.findViewById(R.id.app_result);

        // Sets the inherited componentBox from the host activity, which must implement
        // ComponentBox or this cast throws.
        componentBox = (ComponentBox) getActivity();

        list = view.findViewById(R.id.list_app);

        ((ImageView) view.findViewById(R.id.lightbulb)).setColorFilter(Configuration.getPrimaryColor(getActivity()));
        ((ImageView) view.findViewById(R.id.result_image_view)).setColorFilter(Configuration.getPrimaryColor(getActivity()));

        view.findViewById(R.id.submit).setOnClickListener(this);

        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(layoutManager);

        list.setAdapter(adapter);

        // The empty state is set only when the item list exists.
        if (appItems != null)
            updateResultPanel(appItems.size());

        return view;
    }

    /**
     * Maps each failure outcome to a toast. On SUCCESS the fresh items replace the contents of
     * appItems in place, keeping the list object the adapter was built with, and then the adapter
     * redraws and the empty state is updated. A null result from getAppsForList leaves the list as
     * it was.
     */
    @Override
    public void onFinishAppAdsUpdate(AppAds.AppAdsResult result) {

        if (getActivity() != null && getActivity().getResources() != null) {

            String toastMessage = null;

            if (result.result == AppAds.AppAdsResultEnum.NO_INTERNET)
                toastMessage = getActivity().getResources().getString(R.string.no_internet_connection);
            else if (result.result == AppAds.AppAdsResultEnum.NO_NEW_APPS)
                toastMessage = getActivity().getResources().getString(R.string.no_new_apps);
            else if (result.result == AppAds.AppAdsResultEnum.ERROR) {
                toastMessage = getActivity().getResources().getString(R.string.error_occurs);
            } else if (result.result == AppAds.AppAdsResultEnum.SUCCESS) {
                List<AppItem> tempAppItems = appAds.getAppsForList();
                if (tempAppItems != null) {
                    appItems.clear();
                    appItems.addAll(tempAppItems);
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    updateResultPanel(appItems.size());
                }
            }

            // The host is read again here rather than relying on the field set in onCreateView.
            ComponentBox componentBox = (ComponentBox) getActivity();

            // A toast is shown only while the activity is visible and either this page is current
            // or showToast is set. runOnUiThread posts it to the main thread.
            if (toastMessage != null && componentBox != null && componentBox.isActivityVisible() &&
                    ((componentBox.getCurrentPageId() == getFragmentId()) || result.showToast) &&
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

        // Only the renew item is handled; super is returned for every item.
        if (item.getItemId() == R.id.menu_apps_renew) {
            updateAppList();
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_APPS, AnalyticHelper.ACTION.REFRESH, getContext());
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStartAppAdsUpdate() {

    }

    /**
     * Redraws the rows from appItems without reloading them.
     */
    @Override
    public void onUpdateViews() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Shows the empty-state layout only when appSize is 0 or less; otherwise INVISIBLE keeps its
     * space. It does nothing before onCreateView has set resultLayout.
     */
    public void updateResultPanel(int appSize) {
        if (resultLayout == null)
            return;
        resultLayout.setVisibility(appSize > 0 ? View.INVISIBLE : View.VISIBLE);
    }

}
