/*
 * Shows a numbered list of AppObject entries, each with an icon, a localized title and
 * description, language flags and names, and featured and installed markers. The adapter keeps the
 * caller's list and the default locale captured at construction. onBindViewHolder resolves every
 * localized text and icon path with that locale's language code. Icons load asynchronously through
 * Picasso, with a generic Android icon on error. setListener must be called before the first row
 * tap, because the click handler calls the listener directly.
 */
package com.bravolor.mainmodel.helper;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.helper.admanagment.AppLanguage;
import com.bravolor.mainmodel.helper.admanagment.AppObject;
import com.bravolor.model.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class AppObjectsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public List<AppObject> appObjects;
    int textAppereance;
    private Listener listener;
    private final Context context;
    /**
     * Captured once, so a later change of the default locale only takes effect in a newly built
     * adapter.
     */
    private Locale defaultLocale;

    public AppObjectsAdapter(Context context, List<AppObject> appObjects) {
        this.context = context;
        this.appObjects = appObjects;
        textAppereance = Configuration.getTextAppearance(context);
        defaultLocale = Locale.getDefault();
    }

    @Override
    public int getItemCount() {
        return appObjects.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        AppObjectViewHolder appObjectViewHolder = (AppObjectViewHolder) holder;
        AppObject appObject = appObjects.get(position);
        Log.v("jordan", "jordan: " + position + " 22: " + appObject.packageId);
        // Icon order of preference: an explicit imageUrl first, then the icon path template, then
        // the bundled placeholder.
        if (appObject.imageUrl == null) {
            if (appObject.icon == null) {
                appObjectViewHolder.iconView.setImageResource(R.drawable.ic_android_grey600_36dp);
            } else {
                // The icon path for the current language is a format string, and String.format
                // fills its placeholder with the package id.
                String url = String.format(appObject.icon.getPath(defaultLocale.getLanguage()), appObject.packageId);
                Log.v("jordan", "jordan: " + position + " 22: " + url);
                Picasso.get().load(url)
                        .error(R.drawable.ic_android_grey600_36dp)
                        .into(appObjectViewHolder.iconView);
            }

        } else {
            Picasso.get().load(appObject.imageUrl)
                    .error(R.drawable.ic_android_grey600_36dp)
                    .into(appObjectViewHolder.iconView);
        }

        Timber.v("app title: %s", appObject.title.getText(defaultLocale.getLanguage()));

        Timber.v("app title: %s", appObject.title.getText(defaultLocale.getLanguage()));

        // isFeatured is a boxed Boolean, so null counts as not featured.
        appObjectViewHolder.featuredView.setVisibility((appObject.isFeatured != null && appObject.isFeatured) ? View.VISIBLE : View.GONE);
        appObjectViewHolder.featuredImage.setColorFilter(android.graphics.Color.parseColor("#F44336"));
        appObjectViewHolder.installedImage.setColorFilter(android.graphics.Color.parseColor("#009688"));
        // Marked as installed only when the object has no url of its own and the PackageManager
        // finds its package.
        appObjectViewHolder.installedView.setVisibility(appObject.url == null && Helper.isPackageInstalled(appObject.packageId, context.getPackageManager()) ? View.VISIBLE : View.GONE);
        // Numbering starts at 1, so position 0 shows as "1. " followed by the title.
        appObjectViewHolder.titleView.setText(String.format("%d", position + 1) + ". " + appObject.title.getText(defaultLocale.getLanguage()));

        // The store badge appears only for objects with no url of their own, the same condition
        // used for the installed check.
        appObjectViewHolder.googlePlayBadge.setVisibility(appObject.url != null ? View.GONE : View.VISIBLE);

        appObjectViewHolder.descriptionView.setText(appObject.description != null ? appObject.description.getText(defaultLocale.getLanguage()) : "");
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not a description
        // exists.
        appObjectViewHolder.descriptionView.setVisibility(appObject.description != null ? View.VISIBLE : View.INVISIBLE);

        StringBuilder stringBuilderFlagText = new StringBuilder();
        StringBuilder stringBuilderLangText = new StringBuilder();
        // locale1 always adds a flag and a language name; objects of type 2 also add locale2,
        // giving two flags separated by a space, then two spaces, then the names joined by a
        // comma.
        if (appObject.language != null) {
            String localeString = appObject.language.locale1;
            stringBuilderFlagText.append(Helper.localeToEmoji(new Locale(AppLanguage.getLanguageCode(localeString), AppLanguage.getCountryCode(localeString))));
            // getDisplayLanguage names the language in the device's default locale, for example
            // German rather than Deutsch on an English device.
            stringBuilderLangText.append(new Locale(AppLanguage.getLanguageCode(localeString)).getDisplayLanguage());

            if (appObject.getType() == 2) {
                localeString = appObject.language.locale2;
                stringBuilderFlagText.append(" " + Helper.localeToEmoji(new Locale(AppLanguage.getLanguageCode(localeString), AppLanguage.getCountryCode(localeString))));
                stringBuilderLangText.append(", " + new Locale(AppLanguage.getLanguageCode(localeString)).getDisplayLanguage());
            }
            appObjectViewHolder.languageView.setText(stringBuilderFlagText.toString() + "  " + stringBuilderLangText.toString());
            // a recycled holder may have been hidden by an item without language
            appObjectViewHolder.languageView.setVisibility(View.VISIBLE);


        } else {
            appObjectViewHolder.languageView.setVisibility(View.GONE);
        }

        appObjectViewHolder.itemView.setClickable(true);
        // The lambda captures the object bound now, so a tap reports the item this holder showed
        // most recently.
        appObjectViewHolder.itemView.setOnClickListener(view -> listener.onAppItemClick(appObject));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.list_app_item_v3, parent, false);

        return new AppObjectViewHolder(view);
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onAppItemClick(AppObject appObject);
    }

    public void updateStyle() {
        textAppereance = Configuration.getTextAppearance(context);


    }

    /**
     * Caches the row's views once per inflation; binding sets each of them on every pass, because
     * a recycled holder keeps its last state.
     */
    private static class AppObjectViewHolder extends RecyclerView.ViewHolder {

        int position = -1;

        public TextView titleView;
        public ImageView iconView;
        public TextView descriptionView;
        public TextView languageView;
        public ImageView featuredImage;
        public TextView numberView;
        public View installedView;
        public View featuredView;
        public ImageView installedImage;
        public View googlePlayBadge;

        public AppObjectViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.app_title);
            iconView = view.findViewById(R.id.app_icon);
            descriptionView = view.findViewById(R.id.app_description);
            languageView = view.findViewById(R.id.app_language);
            featuredImage = view.findViewById(R.id.featured_imageview);
            numberView = view.findViewById(R.id.number);
            installedView = view.findViewById(R.id.installed_view);
            featuredView = view.findViewById(R.id.featured_view);
            installedImage = view.findViewById(R.id.installed_imageview);
            googlePlayBadge = view.findViewById(R.id.google_play_badge);


        }


    }

}
