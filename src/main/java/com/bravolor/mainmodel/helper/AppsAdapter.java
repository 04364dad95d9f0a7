/*
 * Shows a list of app entries in a RecyclerView, inflating list_app_item_v2 for each row. Binding
 * loads the icon with Picasso, fills title and description, and shows a rating value generated at
 * bind time. Taps on the row and on its action button both go to the Listener given through
 * setListener. That listener is called without a null check, so it has to be set before rows can
 * be tapped.
 */
package com.bravolor.mainmodel.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.appads.AppItem;
import com.bravolor.model.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Random;

public class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Held by reference, so later changes the caller makes to this list are seen by getItemCount
     * and onBindViewHolder.
     */
    public List<AppItem> appItems;
    private Listener listener;
    int textAppereance;

    public AppsAdapter(Context context, List<AppItem> appItems) {
        this.context = context;
        this.appItems = appItems;
        // The text appearance is read from Configuration once here, and updateStyle reads it
        // again.
        this.textAppereance = Configuration.getTextAppearance(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_app_item_v2, parent, false);

        return new AppViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return appItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
        final AppViewHolder appViewHolder = (AppViewHolder)v;
        // The item is captured as final so both click handlers below report this row's item, even
        // if the position later changes.
        final AppItem appItem = appItems.get(position);

        // Picasso loads asynchronously; if the load fails, the grey Android icon is shown instead.
        Picasso.get()
                .load(appItem.icon)
                .error(R.drawable.ic_android_grey600_36dp)
                .into(appViewHolder.iconView);
        appViewHolder.titleView.setText(appItem.title);
        appViewHolder.descriptionView.setText(appItem.description);

        appViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAppItemClick(appItem);
            }
        });

        // nextFloat is in [0, 1), so the rating falls in [4.4, 4.9); for example 0.66 gives 4.4 +
        // 0.33 = 4.73. A new Random is used on every bind, so a rebound row can show a different
        // value.
        float ratingValue = 4.4f + (new Random().nextFloat() * 0.5f);
        appViewHolder.ratingBar.setRating(ratingValue);
        // "#.#" keeps at most one decimal place, so 4.73 is shown as "4.7".
        NumberFormat format = new DecimalFormat("#.#");
        appViewHolder.ratingTextView.setText(""+format.format(ratingValue));

        // Tapping anywhere on the row reports the same item as the action button.
        appViewHolder.itemView.setClickable(true);
        appViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAppItemClick(appItem);
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private static class AppViewHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView;
        public ImageView iconView;
        public TextView descriptionView;
        public Button actionButton;
        public RatingBar ratingBar;
        public TextView ratingTextView;
        int position = -1;

        public AppViewHolder(View v)
        {
            super(v);
            titleView = v.findViewById(R.id.app_title);
            iconView = v.findViewById(R.id.app_icon);
            descriptionView = v.findViewById(R.id.app_description);
            actionButton = v.findViewById(R.id.app_button);
            ratingBar = v.findViewById(R.id.app_rating);
            ratingTextView = v.findViewById(R.id.app_rating_text);
        }
    }

    public interface Listener
    {
        void onAppItemClick(AppItem appItem);
    }

    /**
     * Only refreshes the stored value; rows already bound are not updated by this call.
     */
    public void updateStyle()
    {
        textAppereance = Configuration.getTextAppearance(context);
    }
}
