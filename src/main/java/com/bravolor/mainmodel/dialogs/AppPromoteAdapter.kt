/*
 * Binds promoted apps into list rows with an icon, a localized title and description, and a star
 * rating. Tapping a row or its install button opens the app. The device language is read once,
 * when the adapter is created, and used for all localized text and icon paths.
 */
package com.bravolor.mainmodel.dialogs

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravolor.mainmodel.helper.admanagment.AppObject
import com.bravolor.model.R
import com.squareup.picasso.Picasso
import java.util.Locale

class AppPromoteAdapter(private val appObjects: List<AppObject>, private val context: Context?) : RecyclerView.Adapter<ViewHolder>() {
    private val defaultLocale: Locale

    /**
     * Tries, in order: the entry's own url, the app's launcher intent if it is installed, a
     * market: link, and, if no activity handles that, the Play Store web page. It returns without
     * doing anything when no context was given.
     */
    private fun openApp(appObject: AppObject) {
        val context = context ?: return
        val url = appObject.url
        if (url != null) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(appObject.url)))
            return
        }

        val dictApp =  "market://details?id=" + appObject.packageId
        val dictAppGoogle = "https://play.google.com/store/apps/details?id=" + appObject.packageId
        val manager = context.packageManager
        val launchIntent = manager.getLaunchIntentForPackage(appObject.packageId)


        if (launchIntent != null) {
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            context.startActivity(launchIntent)
        } else try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(dictApp)))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(dictAppGoogle)))
        }
    }

    override fun getItemCount(): Int {
        return appObjects.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val appObject = appObjects[position]

        holder.installButton.visibility = View.VISIBLE
        // An explicit image url wins. Otherwise the icon's language-specific path is used as a
        // format pattern, with the package id as its argument. With neither, the grey placeholder
        // is shown; Picasso uses the same placeholder when loading fails.
        var imageUrl = appObject.imageUrl
        if (imageUrl == null) {
            val icon = appObject.icon
            if (icon != null) {
                val path = icon.getPath(defaultLocale.language)
                imageUrl = String.format(path, appObject.packageId)
            }
        }

        if (imageUrl == null) {
            holder.icon.setImageResource(R.drawable.ic_android_grey600_36dp)
        } else {
            Picasso.get()
                .load(imageUrl).error(R.drawable.ic_android_grey600_36dp)
                .into(holder.icon)
        }

        holder.title.text = appObject.title.getText(defaultLocale.language)
        // A missing rating is picked at random from 0 to 2 and written back to the entry, so
        // rebinding the row shows the same stars. 0 shows the empty star, 1 the half star and 2
        // the full star, and only one of them is visible.
        val rating = appObject.rating ?: (0..2).random()
        appObject.rating = rating

        val emptyVisible = appObject.rating == 0
        val halfVisible = appObject.rating == 1
        val fullVisible = appObject.rating == 2

        holder.emptyStar.visibility = if (emptyVisible) View.VISIBLE else View.GONE
        holder.fullStar.visibility = if (fullVisible) View.VISIBLE else View.GONE
        holder.halfStar.visibility = if (halfVisible) View.VISIBLE else View.GONE

        // Rows are reused, so both branches must set the description's visibility. An entry with
        // no description hides the row.
        val objectDescription = appObject.description
        if (objectDescription != null) {
            holder.description.visibility = View.VISIBLE
            holder.description.text = objectDescription.getText(defaultLocale.language)
        } else {
            holder.description.visibility = View.GONE
        }


        holder.itemView.setOnClickListener { openApp(appObject) }
        holder.installButton.setOnClickListener { openApp(appObject) }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val mainListItem = layoutInflater.inflate(
            R.layout.list_app_promote_item,
            parent,
            false)
        return ViewHolder(mainListItem)
    }

    init {
        defaultLocale = Locale.getDefault()
    }
}
