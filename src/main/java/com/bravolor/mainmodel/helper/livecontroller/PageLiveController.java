/*
 * Dialog fragment that asks the user to install a replacement app or update this one, offering
 * backup, install, uninstall, update and not-now buttons. newInstance stores the update type and
 * the force flag in the arguments, and onCreate reads them back. onCreateDialog then shows the
 * layout matching the type, adds release notes and hides the ways out when the update is forced.
 * Each button click runs its action and logs an analytics event; install and update re-read the
 * current AppObject from AdController.
 */
package com.bravolor.mainmodel.helper.livecontroller;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bravolor.mainmodel.SettingActivity;
import com.bravolor.mainmodel.appads.AdController;
import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.admanagment.AppData;
import com.bravolor.mainmodel.helper.admanagment.AppObject;
import com.bravolor.model.R;

import java.util.Locale;

public class PageLiveController extends DialogFragment implements View.OnClickListener {
    public static final String TAG ="page_live_controller";

    private static final String TYPE ="update_type";

    private static final String FORCE_UPDATING ="force_updating";

    public static final int TYPE_VERSION_UPDATE = 1;

    public static final int TYPE_FULL_UPDATE = 2;

    /**
     * Set from the arguments in onCreate; when there are no arguments it stays 0, so neither
     * update layout is shown and the update text is used.
     */
    private int type;
    private boolean forceUpdating;


    /**
     * Runs the action first and then logs the matching analytics event; not_now is the only button
     * that dismisses the dialog itself.
     */
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.backup){
            backup();
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.LIVE_CONTROLLER, AnalyticHelper.ACTION.BACKUP,getContext());
        }
        else if(view.getId()==R.id.install){
            install();
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.LIVE_CONTROLLER, AnalyticHelper.ACTION.INSTALL,getContext());
        }
        else if(view.getId()==R.id.uninstall){
            uninstall();
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.LIVE_CONTROLLER, AnalyticHelper.ACTION.UNINSTALL,getContext());
        }
        else if(view.getId()==R.id.update){
            update();
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.LIVE_CONTROLLER, AnalyticHelper.ACTION.UPDATE,getContext());
        }
        else if(view.getId()==R.id.not_now){
            dismiss();
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.LIVE_CONTROLLER, AnalyticHelper.ACTION.SKIP,getContext());
        }
    }


    /**
     * Opens the AppObject url, or a store details URL for newPackageId when url is null; a missing
     * handler for the view intent is ignored, so the dialog stays open.
     */
    private void install(){

        AdController adController = AdController.getInstance(getContext());
        AppObject appObject = adController.getCurrentAppObject();

        if(appObject==null) return;

        String url = appObject.url;
        if(url==null){
            url ="https://play.google.com/store/apps/details?id="+appObject.newPackageId;
        }

        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        }
        catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Same as install but falls back to packageId, the store page of the current app rather than
     * the replacement.
     */
    private void update(){

        AdController adController = AdController.getInstance(getContext());
        AppObject appObject = adController.getCurrentAppObject();

        if(appObject==null) return;

        String url = appObject.url;
        if(url==null){
            url ="https://play.google.com/store/apps/details?id="+appObject.packageId;
        }

        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        }
        catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Asks the system to uninstall this app's own package; any failure is only printed.
     */
    private void uninstall() {
        Uri packageUri = null;
        try {
            packageUri = Uri.parse("package:" + getContext().getPackageName());
            Intent uninstallIntent = new Intent("android.intent.action.UNINSTALL_PACKAGE", packageUri);
            startActivity(uninstallIntent);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens SettingActivity for backup; this button is disabled when Configuration reports no
     * backup support.
     */
    private void backup(){
        Intent intent = new Intent(getContext(), SettingActivity.class);
        startActivity(intent);
    }

    /**
     * Passing the values as arguments rather than through setters lets onCreate read them again
     * when the fragment is recreated.
     */
    public static PageLiveController newInstance(int type,boolean forceUpdating){
        PageLiveController pageLiveController = new PageLiveController();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putBoolean(FORCE_UPDATING, forceUpdating);
        pageLiveController.setArguments(bundle);
        return pageLiveController;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Read before super.onCreate so that type and forceUpdating are set before the dialog is
        // built.
        if(getArguments() != null){
            this.type = getArguments().getInt(TYPE);
            this.forceUpdating = getArguments().getBoolean(FORCE_UPDATING);
        }
        super.onCreate(savedInstanceState);

        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.LIVE_CONTROLLER, AnalyticHelper.ACTION.OPEN,getContext());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view= getActivity().getLayoutInflater().inflate(R.layout.live_controller, null);
        view.findViewById(R.id.backup).setOnClickListener(this);
        view.findViewById(R.id.install).setOnClickListener(this);
        view.findViewById(R.id.uninstall).setOnClickListener(this);
        view.findViewById(R.id.update).setOnClickListener(this);
        view.findViewById(R.id.not_now).setOnClickListener(this);
        // Any type other than TYPE_FULL_UPDATE uses the update text.
        int textId = this.type==TYPE_FULL_UPDATE ? R.string.android_app_upd_restricter_info_install : R.string.android_app_upd_updater_info_update;
        String description = getString(textId);



        AdController adController = AdController.getInstance(getContext());

        AppData appData = adController.getAppData();
        // Release notes are added in the device's language, and newlines become <br> because
        // Html.fromHtml would otherwise collapse them. Without release notes the description is
        // passed to fromHtml unchanged.
        if(appData!=null && appData.releaseNotes!=null){

            String releaseNotes = "\n\n"+getString(R.string.action_whats_new)+"\n"+appData.releaseNotes.getText(Locale.getDefault().getLanguage());
            description+=releaseNotes;

            description = description.replace("\n","<br>");
        }

        ((TextView)view.findViewById(R.id.description)).setText(Html.fromHtml(description));

        // Exactly one of the two layouts is visible for types 1 and 2, and neither is visible for
        // any other value.
        view.findViewById(R.id.full_update_layout).setVisibility(this.type==TYPE_FULL_UPDATE ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.version_update_layout).setVisibility(this.type==TYPE_VERSION_UPDATE ? View.VISIBLE : View.GONE);

        if(!Configuration.isSupportBackup(getContext())) {
            view.findViewById(R.id.backup).setEnabled(false);
            view.findViewById(R.id.backup_text).setEnabled(false);
        }
        // A forced update hides not_now and disables cancel-on-outside-touch, so only the action
        // buttons remain.
        view.findViewById(R.id.not_now).setVisibility(!this.forceUpdating ? View.VISIBLE : View.GONE);

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(!this.forceUpdating);

        // Set after setContentView so the dialog spans the screen width and wraps its content in
        // height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return dialog;
    }
}
