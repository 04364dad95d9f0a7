/*
 * A singleton callback that dismisses whichever FlexibleAlertDialog it is called with.
 */
package com.bravolor.mainmodel.pages

import com.bravolor.mainmodel.custom.FlexibleAlertDialog

internal object DismissDialogLambda : (FlexibleAlertDialog)-> Unit{
    override fun invoke(dialog: FlexibleAlertDialog) {
        dialog.dismiss()
    }
}
