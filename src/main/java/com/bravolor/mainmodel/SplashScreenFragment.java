/*
 * Shows the splash screen with database-loading progress and, once loading ends, asks the host
 * activity to move on after a short delay. It starts a DatabaseHelper load with itself as the
 * listener, unless one is already running, and receives onStart, setMessage, onProgressUpdate,
 * onEnd or onErrorOccurred callbacks from it. Progress values live in static fields so a newly
 * inflated view can redraw the bar, and the instance itself is retained across configuration
 * changes. onEnd shortens the delay and calls onCompleted, whose posted task calls the listener's
 * startActivity and sets isHandlerRunned, which the activity checks on resume.
 */
package com.bravolor.mainmodel;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.model.R;

public class SplashScreenFragment extends Fragment implements DatabaseHelper.OnDataBaseLoadListener {

    /**
     * The progress views are static and are reassigned each time onCreateView inflates a new
     * layout.
     */
    static ProgressBar progressBar;
    static TextView progressBarValue_1;
    static TextView progressBarValue_2;
    static Activity activity;
    /**
     * Delay in milliseconds before the home screen is requested; onEnd lowers it to 50, or to 0
     * under tests, and because it is static the lowered value persists for later instances.
     */
    private static int SPLASH_TIME_OUT = 1200;
    TextView progressBarTitle;
    LinearLayout progressBarLayout;
    TextView progressBarMessage;
    TextView appTitle;
    LinearLayout splashScreenLayout;
    public ActivityListener listener;
    boolean isActivityPaused;
    /**
     * Last reported load state, kept static so onCreateView can redraw the bar when a load is
     * already running.
     */
    public static int progressBarMax;
    public static long fileSize;
    static public String progressMessage;
    public static String currentProgressValue_1;
    public static String currentProgressValue_2;
    public static int currentProgress;
    public static String displaySize;
    /**
     * Set once the delayed completion task has run; it is reset in onCreateView and read by the
     * activity's onResume.
     */
    public static boolean isHandlerRunned;

    public static SplashScreenFragment newInstance() {
        return new SplashScreenFragment();
    }

    @Override
    public int getCurrentProgress() {
        return currentProgress;
    }

    @Override
    public int getMaxSize() {
        return progressBarMax;
    }

    @Override
    public String getMessage() {
        return progressMessage;
    }

    @Override
    public String getProgressValue_1() {
        return currentProgressValue_1;
    }

    @Override
    public String getProgressValue_2() {
        return currentProgressValue_2;
    }

    @Override
    public void onCanceled() {

    }

    @Override
    public void onCompleted() {
        // new Handler() uses the calling thread's looper, so the posted task runs on that thread
        // after SPLASH_TIME_OUT milliseconds.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (!isActivityPaused) {
                if (listener != null) {
                    listener.startActivity();
                }
            }
            // Set even when the launch was skipped, so the activity can complete the hand-off from
            // onResume.
            isHandlerRunned = true;
        }, SPLASH_TIME_OUT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the listener and instance fields
        // survive while the activity is recreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_splashscreen_fragment, container, false);
        activity = getActivity();
        isActivityPaused = false;
        isHandlerRunned = false;
        splashScreenLayout = rootView.findViewById(R.id.splash_screen_main_layout);
        progressBarLayout = rootView.findViewById(R.id.ss_progressbar_layout);
        progressBar = rootView.findViewById(R.id.ss_progressbar);
        progressBarTitle = rootView.findViewById(R.id.ss_progress_title);
        progressBarMessage = rootView.findViewById(R.id.ss_progress_message);
        progressBarValue_1 = rootView.findViewById(R.id.ss_progress_value_1);
        progressBarValue_2 = rootView.findViewById(R.id.ss_progress_value_2);

        appTitle = rootView.findViewById(R.id.ss_app_title);

        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.progressbar_bg, null);
        progressBar.setProgressDrawable(drawable);
        splashScreenLayout.setBackgroundColor(Configuration.getPrimaryColor(getActivity()));

        Window window = getActivity().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Configuration.getPrimaryDarkColor(getActivity()));
        getActivity().getFilesDir();

        // copying needs room for three times the decompressed data
        long copyRequirement = Long.parseLong(getResources().getString(R.string.datafile_decompressed_size)) * 3;
        // This check only records an analytics event; the load below still starts.
        if (copyRequirement > Configuration.getAvailableInternalMemorySize()) {
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.ERROR, "no free space", getContext());
        }

        // A load already in progress, for example after a rotation, is not restarted; instead the
        // bar is rebuilt from the static values it last reported.
        if (DatabaseHelper.isTaskIsRunning) {
            progressBarLayout.setVisibility(View.VISIBLE);
            progressBar.setMax(getMaxSize());
            progressBarMessage.setText(getMessage());
            progressBarValue_1.setText(getProgressValue_1());
            progressBarValue_2.setText(getProgressValue_2());
            progressBar.setProgress(getCurrentProgress());
        }

        if (!DatabaseHelper.isTaskIsRunning) {
            // Starts the database load with this fragment as the callback target.
            DatabaseHelper.newInstance(getActivity(), this);
        }

        return rootView;
    }

    @Override
    public void onEnd() {

        // Loading has finished, so the remaining wait is cut short before the hand-off in
        // onCompleted.
        SPLASH_TIME_OUT = 50;
        if (Configuration.isRunningTest()) {
            SPLASH_TIME_OUT = 0;
        }
        onCompleted();
    }

    @Override
    public void onErrorOccurred(int event) {
        int resId;

        // The no-space event shows the no-space message. Every other value shows the generic error.
        if (event == DatabaseHelper.DATABASE_FILE_COPYING_RESULT_NO_SPACE) {
            resId = R.string.database_file_copying_result_no_space;

            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.ERROR, "no free space", getContext());
        } else {
            resId = R.string.database_file_copying_result_error;

            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.ERROR, "unknown error", getContext());
        }

        // Both events are logged before this check, so a detached fragment still records the error
        // but shows no dialog.
        if (getContext() == null)
            return;

        // The dialog cannot be cancelled by back or outside taps; its only button closes the host
        // activity.
        new AlertDialog.Builder(getContext())
                .setMessage(resId)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int which) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onProgressUpdate(long progress, long finalSize) {
        // Converts a byte count to a label: under 1000 units it shows kb truncated to two
        // decimals, otherwise it divides again and shows mb truncated to one decimal; for example,
        // 51150 gives 50.0 kb and 2093058 gives 2.0 mb.
        float size = finalSize / 1023.0F;

        String endSize = "";
        if (size < 1000) {
            size = ((int) ((size) * 100)) / 100f;
            endSize = size + " kb";
        } else {
            size = size / 1023;
            size = ((int) ((size) * 10)) / 10f;
            endSize = size + " mb";
        }

        // The same progress number becomes both the percentage label and the bar position.
        currentProgressValue_1 = (int) progress + "%";
        currentProgressValue_2 = endSize + " / " + displaySize;
        currentProgress = (int) progress;

        // These static views come from the most recent onCreateView.
        progressBarValue_1.setText(currentProgressValue_1);
        progressBarValue_2.setText(currentProgressValue_2);
        progressBar.setProgress(currentProgress);
    }

    @Override
    public void onStart(long fileSize, int extractData) {
        progressBarLayout.setVisibility(View.VISIBLE);

        // extractData becomes the bar maximum and is saved for restoring the bar later.
        progressBarMax = extractData;
        SplashScreenFragment.fileSize = fileSize;
        progressBar.setMax(extractData);
        progressBarValue_1.setText("0%");


        // Same kb/mb formatting as onProgressUpdate; the result is the total shown after the slash
        // in each progress label.
        float size = fileSize / 1023.0F;
        if (size < 1000) {
            size = ((int) ((size) * 100)) / 100f;
            displaySize = size + " kb";
        } else {
            size = size / 1023;
            size = ((int) ((size) * 10)) / 10f;
            displaySize = size + " mb";
        }
    }

    @Override
    public void setMessage(String message) {
        // Saved so the message can be redrawn after view recreation; it is rendered as HTML, so
        // tags in the message format the text.
        progressMessage = message;
        progressBarMessage.setText(Html.fromHtml(message));
    }

    /**
     * Implemented by the host activity, which is set as listener when the fragment is added or
     * found again.
     */
    public interface ActivityListener {
        void startActivity();
    }
}
