/*
 * Shows a bottom sheet dialog with an optional title and description above a list of items.
 * onCreateView fills the header and binds the list through an inline RecyclerView adapter that
 * reads the constructor's list. Tapping a row reports its id, or its position when it has none, to
 * listener and then dismisses the sheet. onResume caps the dialog at 450 dp wide in landscape on
 * wider screens.
 */
package com.bravolor.mainmodel.components

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bravolor.model.R
import com.bravolor.model.databinding.ModalBottomSheetLayoutBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ModalBottomSheet(
        val title: String?,
        val description: String?,
        val list: List<Item>
    ) : BottomSheetDialogFragment() {

    /**
     * Read at click time rather than at bind time, so it may be set after the sheet is shown; when
     * null, a click only dismisses.
     */
    var listener: OnClickListener? = null

    /**
     * Looks up the row's icon, title and description once per inflated modal_bottom_sheet_item
     * view, so binding does not search the view tree again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val title: TextView = itemView.findViewById<TextView>(R.id.title)
        val description: TextView = itemView.findViewById<TextView>(R.id.description)
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, using the system display
     * density; at density 2.75, 450 dp gives 1237.5 + 0.5, so 1238 px.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The title and description views keep the visibility the layout gives them unless a value
        // is passed, in which case they are filled and shown.
        ModalBottomSheetLayoutBinding.inflate(inflater, container, false).let {binding ->

            title?.let {
                binding.title.text = it
                binding.title.visibility = View.VISIBLE
            }

            description?.let {
                binding.description.text = it
                binding.description.visibility = View.VISIBLE
            }

            binding.recyclerView.setHasFixedSize(true)
            binding.recyclerView.layoutManager = LinearLayoutManager(activity)
            binding.recyclerView.adapter = object : RecyclerView.Adapter<ViewHolder>() {

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.modal_bottom_sheet_item, parent, false)
                    return ViewHolder(view)
                }

                override fun onBindViewHolder(holder: ViewHolder, position: Int) {

                    val item = list[position]

                    item.title?.let {
                        holder.title.visibility = View.VISIBLE
                        holder.title.text = item.title
                    } ?: run {
                        holder.title.visibility = View.GONE
                    }

                    item.titleResId?.let {
                        holder.title.visibility = View.VISIBLE
                        holder.title.setText(it)
                    } ?: run {
                        holder.title.visibility = View.GONE
                    }

                    item.description?.let {
                        holder.description.visibility = View.VISIBLE
                        holder.description.text = item.description
                    } ?: run {
                        holder.description.visibility = View.GONE
                    }

                    item.descriptionResId?.let {
                        holder.description.visibility = View.VISIBLE
                        holder.description.setText(it)
                    } ?: run {
                        holder.description.visibility = View.GONE
                    }

                    item.icon?.let {
                        holder.icon.visibility = View.VISIBLE
                        holder.icon.setImageDrawable(it)
                    } ?: run {
                        holder.icon.visibility = View.GONE
                    }

                    item.iconResId?.let {
                        holder.icon.visibility = View.VISIBLE
                        holder.icon.setImageResource(it)
                    } ?: run {
                        holder.icon.visibility = View.GONE
                    }

                    // A new click handler is set on every bind, so the captured item and position
                    // match the row now shown; three items without ids report 0, 1 or 2.
                    holder.itemView.setOnClickListener {
                        listener?.onClick(item.id ?: position)
                        this@ModalBottomSheet.dismiss()
                    }
                }

                override fun getItemCount(): Int {
                    return list.size
                }

            }

            return binding.root
        }
    }

    /**
     * The width is applied again each time the sheet resumes; in portrait, or when the screen is
     * 450 dp wide or less, the dialog keeps its default layout.
     */
    override fun onResume() {
        super.onResume()

        // Access the Context to get the orientation and screen size
        context?.let { context ->
            context.resources.configuration.let { configuration ->
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (configuration.screenWidthDp > 450) {
                        dialog?.window?.apply {
                            setLayout(
                                dpToPx(450), // Set the custom width
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Fields left null hide the matching view in the row; id, titleResId and iconResId are the
     * only ones writable from outside.
     */
    class Item {

        var id: Int? = null

        var title: String? = null; private set
        var titleResId: Int? = null

        var description: String? = null; private set
        var descriptionResId: Int? = null; private set

        var icon: Drawable? = null; private set
        var iconResId: Int? = null
    }

    interface OnClickListener{
        fun onClick(index: Int)
    }

    companion object {
        const val TAG = "ModalBottomSheet"
    }

}
