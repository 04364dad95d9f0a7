/*
 * Dialog callback that accepts a FlexibleAlertDialog and leaves it untouched.
 */
package com.bravolor.mainmodel.pages

import com.bravolor.mainmodel.custom.FlexibleAlertDialog

internal object NoOpDialogAction: (FlexibleAlertDialog) -> Unit {
	override fun invoke(dialog: FlexibleAlertDialog) {
		// Do nothing
	}
}
