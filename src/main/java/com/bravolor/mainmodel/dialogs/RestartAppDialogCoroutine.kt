package com.bravolor.mainmodel.dialogs

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import com.bravolor.mainmodel.MainActivity
import com.bravolor.model.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class RestartAppDialogCoroutine(private val donateManager: DonateManagerV5Kt) {
    operator fun invoke() {
        val context = donateManager.context
        // When donateManager has no context, no dialog is shown and the restart is never offered.
        context?.let {
            MaterialAlertDialogBuilder(context).apply {
                setMessage(
                    R.string.application_should_be_restarted_for_the_changes_to_take_effect
                )
                // Only the OK button restarts; the dialog sets no other action.
                setPositiveButton(android.R.string.ok) { di, i -> restartApp(donateManager, context, di, i) }
            }.create().show()
        }
    }

    companion object {
        // Relaunches MainActivity in a fresh task so the changes take effect
        private fun restartApp(
            donateManager: DonateManagerV5Kt,
            context: Context,
            di: DialogInterface,
            i: Int
        ) {
            with(Intent(context, MainActivity::class.java)) {
                // This assignment replaces every flag already on the intent rather than adding to
                // them.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                donateManager.startActivity(this)
            }
        }
    }
}
