/*
 * A stateless singleton that dismisses any FlexibleAlertDialog passed to it.
 */
package com.bravolor.mainmodel.pages

import com.bravolor.mainmodel.custom.FlexibleAlertDialog

internal object DismissAlertLambda : (FlexibleAlertDialog)-> Unit{
    override fun invoke(customAlert: FlexibleAlertDialog) {
        customAlert.dismiss()
    }
}
