package com.bravolor.mainmodel.custom

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bravolor.model.databinding.WordleLayoutMessageBinding

/**
 * An alert shown inside a container of the page (not as a window): title, message or a custom
 * view, a positive button and, when cancelable, a close icon and a tap outside that dismiss it.
 */
class FlexibleAlertDialog : DialogFragment() {

    // run on the custom view once it is inflated
    var onCreateView: ((View) -> Unit)? = null

    private var customView: View? = null
    @StringRes private var titleRes = 0
    private var message: String? = null
    @LayoutRes private var viewRes = 0
    private var positiveText: String? = null
    private var positiveAction: ((FlexibleAlertDialog) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = WordleLayoutMessageBinding.inflate(inflater, container, false)

        binding.messageTitle.visibility = if (titleRes != 0) View.VISIBLE else View.GONE
        if (titleRes != 0) binding.messageTitle.setText(titleRes)
        binding.messageText.visibility = if (message != null) View.VISIBLE else View.GONE
        binding.messageText.text = message

        customView = if (viewRes != 0) inflater.inflate(viewRes, binding.contentPanel, false) else null
        customView?.let { binding.contentPanel.addView(it, binding.contentPanel.indexOfChild(binding.messageOk)) }
        // taps on the panel stay in it
        binding.contentPanel.isClickable = true

        binding.messageOk.visibility = if (positiveAction != null) View.VISIBLE else View.GONE
        binding.messageOk.text = positiveText ?: getString(android.R.string.ok)
        binding.messageOk.setOnClickListener {
            positiveAction?.invoke(this)
            dismiss()
        }

        binding.close.visibility = if (isCancelable) View.VISIBLE else View.GONE
        binding.close.setOnClickListener { dismiss() }
        binding.outsideView.setOnClickListener { if (isCancelable) dismiss() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        customView?.let { onCreateView?.invoke(it) }
    }

    class Builder(context: Context) {
        private val dialog = FlexibleAlertDialog()
        private var parentId = View.NO_ID
        private var fragmentManager: FragmentManager? = null
        private var event: (FlexibleAlertDialog.(FlexibleAlertDialog) -> Unit)? = null

        fun setCancelable(cancelable: Boolean) = apply { dialog.isCancelable = cancelable }

        fun setTitle(@StringRes title: Int) = apply { dialog.titleRes = title }

        fun setMessage(message: String) = apply { dialog.message = message }

        // the container the dialog shows in
        fun setParent(containerId: Int) = apply { parentId = containerId }

        fun setView(@LayoutRes layout: Int) = apply { dialog.viewRes = layout }

        fun setFragmentManager(fragmentManager: FragmentManager) = apply { this.fragmentManager = fragmentManager }

        fun setPositiveButton(action: (FlexibleAlertDialog) -> Unit) = apply { dialog.positiveAction = action }

        fun setPositiveButton(text: String, action: (FlexibleAlertDialog) -> Unit) = apply {
            dialog.positiveText = text
            dialog.positiveAction = action
        }

        // runs on the dialog before it shows, e.g. to set onCreateView
        fun setEvent(event: FlexibleAlertDialog.(FlexibleAlertDialog) -> Unit) = apply { this.event = event }

        /**
         * Shows the dialog in the container parentId (else the one set by setParent) of the fragment
         * manager, in place of any dialog shown there.
         */
        fun show(parentId: Int = this.parentId): FlexibleAlertDialog {
            event?.invoke(dialog, dialog)
            fragmentManager?.beginTransaction()
                ?.replace(parentId, dialog, TAG)
                ?.commit()
            return dialog
        }
    }

    companion object {
        const val TAG = "flexible_alert_dialog"
    }
}
