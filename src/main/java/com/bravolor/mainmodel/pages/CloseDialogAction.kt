/*
 * Dialog callback that dismisses whatever FlexibleAlertDialog it is handed when invoked.
 */
package com.bravolor.mainmodel.pages

import com.bravolor.mainmodel.custom.FlexibleAlertDialog

internal object CloseDialogAction: (FlexibleAlertDialog) -> Unit {
	override fun invoke(dialog: FlexibleAlertDialog) {
		dialog.dismiss()
	}
}
