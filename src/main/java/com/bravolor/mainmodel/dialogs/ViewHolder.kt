/*
 * Caches one list item's views, looked up by id once when the holder is built, so an adapter can
 * bind them without repeated lookups.
 */
package com.bravolor.mainmodel.dialogs

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravolor.model.R

class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each id must exist in the item layout, because a null lookup fails when it is assigned to
     * these non-null properties.
     */
    val icon: ImageView = itemView.findViewById(R.id.app_icon)
    val title: TextView = itemView.findViewById(R.id.app_title)
    val description: TextView = itemView.findViewById(R.id.app_description)
    val googlePlayBadge: View = itemView.findViewById(R.id.google_play_badge)
    val installButton: Button = itemView.findViewById(R.id.app_install_button)
    val halfStar: View = itemView.findViewById(R.id.half_star)
    val fullStar: View = itemView.findViewById(R.id.full_star)
    val emptyStar: View = itemView.findViewById(R.id.empty_star)
}
