/*
 * Lists AppUnit entries, such as dictionary databases and mobile applications. Each row shows an
 * icon, a numbered localized title, a description, language names with flags, store badges, and
 * installed, featured, active and pinned states. The constructor captures the app's current locale
 * and the active unit from DictionaryConfiguration; update refreshes the active unit and rebinds
 * every row. Each bind checks the install state and the pin timestamp again, so both reflect the
 * stored values whenever a row is rebound. Row taps and pin taps go to a Listener that setListener
 * must supply before any tap.
 */
package com.bravolor.mainmodel.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.helper.admanagment.AppLanguage;
import com.bravolor.mainmodel.helper.dictionarymanager.AppUnitUtils;
import com.bravolor.mainmodel.helper.dictionarymanager.DictionaryConfiguration;
import com.bravolor.mainmodel.helper.dictionarymanager.shareable.AppUnit;
import com.bravolor.mainmodel.helper.dictionarymanager.shareable.AppUnitType;
import com.bravolor.mainmodel.helper.dictionarymanager.shareable.DictionaryType;
import com.bravolor.mainmodel.thirdparty.FlagKit;
import com.bravolor.model.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

public class AppUnitsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final private Context context;
    public List<AppUnit> appUnits;
    int textAppereance;
    private Listener listener;
    /**
     * Taken from LanguageManager once at construction; its language code selects every localized
     * title, description and icon.
     */
    private Locale defaultLocale;
    /**
     * Snapshot of the active unit that only update refreshes; rows compare their uid against it.
     */
    private AppUnit activeAppUnit;

    public AppUnitsAdapter(Context context, List<AppUnit> appUnits) {
        this.context = context;
        this.appUnits = appUnits;
        textAppereance = Configuration.getTextAppearance(context);
        defaultLocale = LanguageManager.getCurrentLocale(context);
        activeAppUnit = DictionaryConfiguration.getActiveAppUnit(context);
    }

    @Override
    public int getItemCount() {
        return appUnits.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        AppUnitViewHolder vh = (AppUnitViewHolder) holder;
        AppUnit appUnit = appUnits.get(position);


        if (appUnit.icon != null) {
            // The icon value is chosen per language. A value that does not start with http is
            // treated as a name suffix and built into a full icon address from the package id and
            // that suffix; a null value is left unchanged.
            String url = appUnit.icon.getData(defaultLocale.getLanguage());
            if (url != null) {
                if (!url.startsWith("http")) {
                    url = String.format("http://icons.example/apps/icons/%s_%s.png", appUnit.getPackageId(), url);
                }
            }
            Picasso.get().load(url).error(R.drawable.ic_android_grey600_36dp)
                    .into(vh.iconView, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
        } else {
            // Sets the placeholder so a recycled ImageView does not keep a previous row's icon.
            vh.iconView.setImageResource(R.drawable.ic_android_grey600_36dp);
        }


        vh.featuredView.setVisibility(appUnit.isFeatured() ? View.VISIBLE : View.GONE);
        vh.featuredImage.setColorFilter(android.graphics.Color.parseColor("#F44336"));
        vh.installedImage.setColorFilter(android.graphics.Color.parseColor("#009688"));
        // The install state stays false for units with an external url and for any type other than
        // dictionary database and Android application. Dictionaries are checked by uid and
        // applications by package id.
        boolean installed = false;
        if (appUnit.external_url == null) {
            if (appUnit.type == AppUnitType.DictionaryDatabase)
                installed = AppUnitUtils.isInstalledAndAvailable(appUnit.uid, context);
            else if (appUnit.type == AppUnitType.AndroidApplication)
                installed = Helper.isPackageInstalled(appUnit.package_id, context.getPackageManager());
        }
        vh.installedView.setVisibility(installed ? View.VISIBLE : View.GONE);
        // Numbering starts at 1, so position 2 shows "3. " before the title in the current
        // language.
        vh.titleView.setText(String.format("%d", position + 1) + ". " + appUnit.getTitle().getData(defaultLocale.getLanguage()));

        // Each badge matches one application type, so a row shows at most one of the two badges.
        vh.googlePlayBadge.setVisibility(appUnit.getType() == AppUnitType.AndroidApplication ? View.VISIBLE : View.GONE);
        vh.appStoreBadge.setVisibility(appUnit.getType() == AppUnitType.IosApplication ? View.VISIBLE : View.GONE);

        vh.descriptionView.setText(appUnit.getInformation() != null ? appUnit.getInformation().getData(defaultLocale.getLanguage()) : "");
        vh.descriptionView.setVisibility(appUnit.getInformation() != null ? View.VISIBLE : View.INVISIBLE);

        // The indicator shows only when an active unit exists and its uid equals this row's uid.
        vh.activeIndicator.setVisibility(activeAppUnit == null || !activeAppUnit.getUid().equals(appUnit.getUid()) ? View.GONE : View.VISIBLE);


        StringBuilder stringBuilderLangText = new StringBuilder();
        if (appUnit.language != null) {
            // Language entries are keyed by the strings "1" and "2". The first language's name is
            // added before localeString is checked, and its flag is looked up only when the value
            // is present.
            String localeString = appUnit.language.getData("1");
            stringBuilderLangText.append(new Locale(AppLanguage.getLanguageCode(localeString)).getDisplayLanguage());
            if (localeString != null) {

                // FlagKit receives the lower-cased country code; a null drawable hides the flag
                // instead of leaving an empty slot.
                Drawable drawable = FlagKit.drawableWithFlag(context, AppLanguage.getCountryCode(localeString).toLowerCase(Locale.ENGLISH));
                if (drawable != null) {
                    vh.language1Flag.setVisibility(View.VISIBLE);
                    vh.language1Flag.setImageDrawable(drawable);
                } else {
                    vh.language1Flag.setVisibility(View.GONE);
                }

                vh.language1Flag.setImageDrawable(FlagKit.drawableWithFlag(context, AppLanguage.getCountryCode(localeString).toLowerCase(Locale.ENGLISH)));
            } else {
                vh.language1Flag.setVisibility(View.GONE);
            }

            // Only multilingual dictionaries show a second language, added after a comma as in
            // English, German. Every other path hides the second flag so a recycled row does not
            // keep it.
            if (appUnit.getDictionaryType() == DictionaryType.Multilingual) {
                localeString = appUnit.language.getData("2");
                if (localeString != null) {
                    stringBuilderLangText.append(", " + new Locale(AppLanguage.getLanguageCode(localeString)).getDisplayLanguage());
                    Drawable drawable = FlagKit.drawableWithFlag(context, AppLanguage.getCountryCode(localeString).toLowerCase(Locale.ENGLISH));
                    if (drawable != null) {
                        vh.language2Flag.setVisibility(View.VISIBLE);
                        vh.language2Flag.setImageDrawable(drawable);
                    } else {
                        vh.language2Flag.setVisibility(View.GONE);
                    }
                } else {
                    vh.language2Flag.setVisibility(View.GONE);
                }
            } else {
                vh.language2Flag.setVisibility(View.GONE);
            }

            vh.languageView.setText(stringBuilderLangText.toString());
            // a recycled holder may have been hidden by an item without language
            vh.languageView.setVisibility(View.VISIBLE);


        } else {
            // Without language data, the text and both flags are hidden.
            vh.languageView.setVisibility(View.GONE);
            vh.language1Flag.setVisibility(View.GONE);
            vh.language2Flag.setVisibility(View.GONE);
        }
        // A pinned timestamp of 0 means the unit is not pinned and gets the outline icon with no
        // tint; any other value gets the filled icon tinted with the primary color.
        // clearColorFilter is needed because a recycled holder may still carry the tint.
        if (AppUnitUtils.getPinnedTimeStamp(appUnit.getUid(), context) == 0) {
            vh.pinIcon.setImageResource(R.drawable.ic_pin_outline_24dp);
            vh.pinIcon.clearColorFilter();
        } else {
            vh.pinIcon.setImageResource(R.drawable.ic_pin_24dp);
            vh.pinIcon.setColorFilter(Configuration.getPrimaryColor(context));
        }

        // Captures the unit bound now; pin taps go to onPinClick, separate from row taps.
        vh.pinIcon.setOnClickListener(view -> listener.onPinClick(appUnit));

        vh.itemView.setClickable(true);
        vh.itemView.setOnClickListener(view -> listener.onAppItemClick(appUnit));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context)
                .inflate(R.layout.list_app_item_v4, parent, false);


        return new AppUnitViewHolder(view);
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onAppItemClick(AppUnit appObject);

        void onPinClick(AppUnit appUnit);
    }

    /**
     * Call after the active unit changes; notifyDataSetChanged rebinds all rows, which also
     * re-reads the pin and install state.
     */
    public void update() {
        activeAppUnit = DictionaryConfiguration.getActiveAppUnit(context);
        notifyDataSetChanged();
    }

    /**
     * Only re-reads the text appearance; the rows are not rebound.
     */
    public void updateStyle() {
        textAppereance = Configuration.getTextAppearance(context);


    }

    /**
     * Caches the row's views once per inflation, including both flag slots and the pin icon, which
     * binding shows or hides each time.
     */
    private static class AppUnitViewHolder extends RecyclerView.ViewHolder {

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
        public View appStoreBadge;
        public View activeIndicator;
        public ImageView language1Flag;
        public ImageView language2Flag;
        public ImageView pinIcon;

        public AppUnitViewHolder(View view) {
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
            appStoreBadge = view.findViewById(R.id.app_store_badge);
            activeIndicator = view.findViewById(R.id.active_indicator);
            language1Flag = view.findViewById(R.id.language_1_flag);
            language2Flag = view.findViewById(R.id.language_2_flag);
            pinIcon = view.findViewById(R.id.pin);


        }


    }

}
