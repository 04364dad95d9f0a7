/*
 * Shows the widget page, with a button that opens the system widget picker and a notification
 * panel. On each resume the panel is shown when notifications or exact alarms are not permitted,
 * and tapping it opens the matching settings screen. The binding is created in onCreateView and
 * shared by these steps, so checkNotificationStatus relies on onResume running after the view
 * exists.
 */
package com.bravolor.mainmodel.pages;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import com.bravolor.mainmodel.helper.FragmentConnection;
import com.bravolor.model.R;
import com.bravolor.model.databinding.PageWidgetBinding;

public class PageWidget extends FragmentConnection {
    PageWidgetBinding binding;

    /**
     * Launches the system picker with ACTION_APPWIDGET_PICK, passing 0 as the widget id extra.
     */
    private void addWidget() {
        Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        startActivity(pickIntent);
    }

    /**
     * The checks run in order: on API 33+ disabled notifications show the panel; otherwise on API
     * 31+ a missing exact-alarm permission shows it; otherwise it is hidden. On API 30 both
     * version tests fail, so the panel is always GONE.
     */
    private void checkNotificationStatus() {
        if (getContext() == null) {
            return;
        }

        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                !NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {
            binding.notificationPanel.setVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                !alarmManager.canScheduleExactAlarms()) {
            binding.notificationPanel.setVisibility(View.VISIBLE);
        } else {
            binding.notificationPanel.setVisibility(View.GONE);
        }

    }

    public static void finish() {
    }

    /**
     * Uses the same check order as checkNotificationStatus, so the screen it opens matches the
     * reason the panel is visible. When nothing fails, it does nothing.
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
     * Create a fragment
     *
     * @return New fragment
     */
    public static Fragment newInstance() {
        return new PageWidget();
    }

    @Override
    public int getFragmentId() {
        return 0;
    }

    @Override
    public String getTitle() {
        return getString(R.string.nav_widget_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup runs once; later onCreate calls return before enabling the options menu.
        if (isFragmentCreated())
            return;

        setFragmentCreated(true);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated from the fragment's own layout inflater, without a container.
        binding = PageWidgetBinding.inflate(getLayoutInflater());

        binding.notificationPanel.setOnClickListener(view -> goToApplicationSettings());

        binding.addWidget.setOnClickListener(view -> addWidget());

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        checkNotificationStatus();
    }
}
