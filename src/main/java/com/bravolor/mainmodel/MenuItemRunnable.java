/*
 * Wraps a menu item in a Runnable whose run method does nothing, keeping the item publicly
 * readable.
 */
package com.bravolor.mainmodel;

import android.view.MenuItem;

public final class MenuItemRunnable implements Runnable {
    public final MenuItem menuItem;

    public MenuItemRunnable(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public final void run() {
    }
}
