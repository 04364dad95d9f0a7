/*
 * Callback bound to one dialog that dismisses it only when invoked with true, while false leaves
 * the dialog open.
 */
package com.bravolor.mainmodel.pages

import com.bravolor.mainmodel.custom.FlexibleAlertDialog

internal class DismissOnTrueAction(private val dialog: FlexibleAlertDialog): (Boolean) -> Unit {
	override fun invoke(shouldDismiss: Boolean) {
		if (shouldDismiss) dialog.dismiss()
	}
}
