/*
 * Shows the user's reminder alarms in a list and lets them add, edit, toggle, enable, disable or
 * clear them. The alarmItems list, created in onCreate, is the shared state: updateList refills it
 * from AlarmController, corrects stale enabled flags, notifies the adapter and toggles the
 * empty-state layout. Each dialog and adapter change callback (add, remove, status change, update)
 * ends in updateList, so the list is re-read after the change. On resume, a banner appears when
 * notifications or exact alarms are not permitted. Tapping it opens the matching system settings
 * screen.
 */
package com.bravolor.mainmodel.pages;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.dialogs.AlarmManagerDialog;
import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.mainmodel.helper.Alarm.AlarmController;
import com.bravolor.mainmodel.helper.Alarm.AlarmItem;
import com.bravolor.mainmodel.helper.AlarmAdapter;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.FragmentConnection;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.model.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

public class PageReminder extends FragmentConnection implements View.OnClickListener,
        AlarmAdapter.Listener, AlarmManagerDialog.Listener {
    private LinearLayout resultLayout;
    private ImageView resultImageView;
    private RecyclerView recyclerView;
    private List<AlarmItem> alarmItems;
    private AlarmAdapter alarmAdapter;
    private View notificationView;
    private AlarmController alarmController;

    /**
     * Shows the permission banner when reminders cannot fire. The checks run in order: on API 33+
     * disabled notifications show it; otherwise on API 31+ a missing exact-alarm permission shows
     * it; otherwise it is hidden. For example, on API 32 with notifications off, the first test
     * fails on the version, and the banner appears only if exact alarms are denied.
     */
    private void checkNotificationStatus() {
        if (getContext() == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                !NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {
            notificationView.setVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                !alarmManager.canScheduleExactAlarms()) {
            notificationView.setVisibility(View.VISIBLE);
        } else {
            notificationView.setVisibility(View.GONE);
        }

    }

    /**
     * Clearing deletes alarms, so it waits for the user to confirm. The list is refreshed only
     * inside the positive callback.
     */
    private void clearAll() {
        Helper.promptConfirmationDialog(R.string.are_you_sure, 0, getContext(),
                true, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                alarmController.clearAll();
                updateList();
            }
        });
    }

    private void disableAll() {
        Helper.promptConfirmationDialog(R.string.are_you_sure, 0, getContext(),
                true, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        alarmController.disableAll();
                        updateList();
                    }
                });

    }

    /**
     * Enabling everything needs no confirmation and refreshes the list at once.
     */
    private void enableAll() {
        alarmController.enableAll();
        updateList();
    }

    /**
     * Opens the settings screen that matches the first failing check in checkNotificationStatus,
     * using the same order. When neither check fails, nothing is launched.
     */
    private void goToApplicationSettings() {
        if (getContext() == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                !NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {
            startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName()));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                !alarmManager.canScheduleExactAlarms()) {
            startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                    Uri.parse("package:" + getContext().getPackageName())));
        }

    }

    /**
     * Refills alarmItems in place rather than replacing it, so anything holding this list object
     * sees the new contents.
     */
    private void updateList() {
        alarmItems.clear();
        List<AlarmItem> currentList = alarmController.getAlarmItems();
        alarmItems.addAll(currentList);

        // The loop walks currentList after the copy, but both lists hold the same AlarmItem
        // objects. Turning off an item whose alarm is no longer registered therefore also shows in
        // alarmItems. Items that are already disabled are not checked.
        for (AlarmItem alarmItem : currentList) {
            if (alarmItem.enabled) {
                alarmItem.enabled = AlarmController.hasAlarm(getContext(), alarmItem.id);
            }
        }

        // updateList also runs from onCreate, before onCreateView has built the adapter, so the
        // adapter may still be null here.
        if (alarmAdapter != null) {
            alarmAdapter.notifyDataSetChanged();
        }

        updateResultLayout(alarmItems.size());
    }

    @Override
    public int getFragmentId() {
        return Configuration.REMINDER_PAGE_ID;
    }

    @Override
    public String getTitle() {
        return getString(R.string.nav_reminder_title);
    }

    @Override
    public void onAlarmItemAdded() {
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_REMINDER,
                AnalyticHelper.ACTION.ADD_ITEM, getContext());

        updateList();
    }

    @Override
    public void onAlarmItemClick(int position) {
        // Ignores positions outside the list. With 2 items, only positions 0 and 1 open the
        // editor.
        if (position < 0 || position >= alarmItems.size()) {
            return;
        }

        AlarmManagerDialog alarmManagerDialog = AlarmManagerDialog.newInstance(alarmItems.get(position).id,
                AlarmManagerDialog.ACTION_TYPE_EDIT);

        // The dialog gets the lifecycle observer and this page as its listener before it is shown,
        // so its callbacks come back here.
        alarmManagerDialog.getLifecycle().addObserver(componentBox);

        alarmManagerDialog.setListener(this);

        // No dialog is shown over an activity that is gone or finishing. Any exception from show
        // is reported to Crashlytics instead of propagating.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        try {
            alarmManagerDialog.show(getFragmentManager(), "alarm_dialog");
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }

    @Override
    public void onAlarmItemRemoved() {
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_REMINDER,
                AnalyticHelper.ACTION.REMOVE, getContext());

        updateList();
    }

    @Override
    public void onAlarmItemStatusChanged(AlarmItem alarmItem, boolean enabled) {
        // The controller applies the toggle first; updateList then re-reads its items.
        alarmController.enableAlarmItem(alarmItem, enabled);

        updateList();
    }

    @Override
    public void onAlarmItemUpdated() {
        updateList();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The controller is rebuilt on every onCreate, before the first-creation check, while
        // alarmItems is built only on the first pass.
        alarmController = new AlarmController(getActivity());

        if (isFragmentCreated()) {
            return;
        }

        setFragmentCreated(true);

        setHasOptionsMenu(true);

        // alarmItems must exist before onCreateView, which hands it to the adapter and reads its
        // size.
        alarmItems = new ArrayList<>();
        updateList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.reminder_options_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.page_reminder_2, container, false);

        notificationView = view.findViewById(R.id.notification_permission_view);
        view.findViewById(R.id.notification_panel).setOnClickListener(view1 ->
                goToApplicationSettings());
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        if (Configuration.isRunningTest()) {
            recyclerView.setVerticalScrollBarEnabled(false);
            recyclerView.setHorizontalScrollBarEnabled(false);
        }

        resultLayout = view.findViewById(R.id.result_layout);
        resultImageView = view.findViewById(R.id.result_image_view);

        // The adapter gets this page as its listener and the same alarmItems list that updateList
        // refills.
        alarmAdapter = new AlarmAdapter(getContext(), this, alarmItems);

        recyclerView.setAdapter(alarmAdapter);

        resultImageView.setColorFilter(Configuration.getPrimaryColor(getActivity()));

        // Sets the empty-state layout now, because updateList in onCreate ran before resultLayout
        // existed.
        updateResultLayout(alarmItems.size());

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.enable_all) {
            enableAll();
        } else if (item.getItemId() == R.id.disable_all) {
            disableAll();
        } else if (item.getItemId() == R.id.clear_all) {
            clearAll();
        } else if (item.getItemId() == R.id.settings) {
            Helper.goToNotificationSettings(null, getContext());
        } else if (item.getItemId() == R.id.add_reminder) {
            // Adding passes 0 as the alarm id, whereas editing passes the clicked item's id.
            AlarmManagerDialog alarmManagerDialog = AlarmManagerDialog.newInstance(0,
                    AlarmManagerDialog.ACTION_TYPE_ADD);

            alarmManagerDialog.getLifecycle().addObserver(componentBox);

            alarmManagerDialog.setListener(this);

            if (getActivity() != null && !getActivity().isFinishing()) {
                try {
                    alarmManagerDialog.show(getChildFragmentManager(), "alarm_dialog");
                } catch (Exception exception) {
                    FirebaseCrashlytics.getInstance().recordException(exception);
                }
            }
        }

        // Every selection, handled or not, still returns the base class result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-checked on each resume, so the banner updates after the user comes back from a
        // settings screen.
        checkNotificationStatus();
    }

    @Override
    public void updateResultLayout(int searchSize) {
        if (resultLayout != null) {
            resultLayout.setVisibility(searchSize == 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
