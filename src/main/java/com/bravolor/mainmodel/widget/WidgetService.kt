/*
 * Gives the widget host its collection view factory: a ListProvider built from the application
 * context and the binding intent.
 */
package com.bravolor.mainmodel.widget

import android.content.Intent
import android.widget.RemoteViewsService

class WidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return ListProvider(this.applicationContext, intent)
    }
}
