/*
 * Renders description toolbar buttons from a list of DescriptionToolbarItem in a RecyclerView,
 * with each row inflated from description_toolbar_item. Binding reflects each item's running
 * state, label, tint and long-press setting. Icon clicks, progress-bar clicks and long presses are
 * passed to the listener given at construction; a null listener is skipped.
 */
package com.bravolor.mainmodel.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.model.R;

import java.util.List;

public class DescriptionToolbarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<DescriptionToolbarItem> items;
    /**
     * Package-visible and may be reassigned; each handler reads it at the moment of the tap.
     */
    DescriptionToolbarAdapterListener listener;

    public DescriptionToolbarAdapter(Context context, DescriptionToolbarAdapterListener listener, List<DescriptionToolbarItem> items) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final DescriptionToolbarItem item = items.get(position);
        ToolbarViewHolder itemHolder = (ToolbarViewHolder) holder;
        itemHolder.iconView.setImageResource(item.imageResourceId);

        // While an item is running, its icon and label are hidden and the progress bar takes their
        // place; otherwise the reverse.
        itemHolder.iconView.setVisibility((item.isRunning())? View.GONE : View.VISIBLE);
        itemHolder.textView.setVisibility((item.isRunning())? View.GONE : View.VISIBLE);

        itemHolder.progressBar.setVisibility((item.isRunning())? View.VISIBLE : View.GONE);

        // The label comes from secondTitleResId, not titleResourceId.
        itemHolder.textView.setText(item.secondTitleResId);
        // colorFilter is a sentinel field: -2 clears the tint, -1 applies grey #767676, and any
        // other value is used directly as a color int. DescriptionToolbarFavoriteItem.setState
        // sets -2 and -1.
        if(item.colorFilter == -2) {
            itemHolder.iconView.clearColorFilter();
        }
        else if(item.colorFilter == -1) {
            itemHolder.iconView.setColorFilter(Color.parseColor("#767676"));
        }
        else {
            itemHolder.iconView.setColorFilter(item.colorFilter);
        }
        itemHolder.iconView.setOnClickListener(v -> {

            // Copied to a local so the null check and the call see the same reference.
            DescriptionToolbarAdapterListener listener = this.listener;
            if(listener != null)
            {
                listener.onToolbarItemClick(item, itemHolder.itemView);
            }
        });
        // Taps on the progress bar, shown only while running, are reported separately from icon
        // taps.
        itemHolder.progressBar.setOnClickListener(v -> {

            DescriptionToolbarAdapterListener listener = this.listener;
            if(listener != null)
            {
                listener.onToolbarItemProgressBarClick(item);
            }
        });

        // Returning true from the long-click handler consumes the press, so no regular click
        // follows it.
        itemHolder.iconView.setLongClickable(item.isLongPressEnabled);
        if(item.isLongPressEnabled)
        {
            itemHolder.iconView.setOnLongClickListener(view -> {

                DescriptionToolbarAdapterListener listener = this.listener;
                if(listener != null)
                {
                    listener.onToolbarItemLongClick(item);
                }

                return true;
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.description_toolbar_item, parent, false);
        return new DescriptionToolbarAdapter.ToolbarViewHolder(v);
    }

    public interface DescriptionToolbarAdapterListener
    {
        void onToolbarItemClick(DescriptionToolbarItem item, View view);
        void onToolbarItemProgressBarClick(DescriptionToolbarItem item);
        void onToolbarItemLongClick(DescriptionToolbarItem item);
    }

    private static class ToolbarViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView iconView;
        public View layoutView;
        public ProgressBar progressBar;
        public TextView textView;

        public ToolbarViewHolder(View v)
        {
            super(v);
            iconView = v.findViewById(R.id.image_view);
            progressBar = v.findViewById(R.id.progress_bar);
            layoutView = v.findViewById(R.id.layout);
            textView = v.findViewById(R.id.text_view);
        }
    }
}
