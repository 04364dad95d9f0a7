/*
 * A Boolean callback bound to one dialog; the dialog is dismissed on true and left open on false.
 */
package com.bravolor.mainmodel.pages

import com.bravolor.mainmodel.custom.FlexibleAlertDialog

internal class DismissOnTrueLambda(
    private val dialog: FlexibleAlertDialog
) :
    (Boolean) -> Unit {
    override fun invoke(shouldDismiss: Boolean) {
        if (shouldDismiss) dialog.dismiss()
    }
}
