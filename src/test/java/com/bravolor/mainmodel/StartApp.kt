package com.bravolor.mainmodel

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.WindowManager
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (`mvn -B test -Dtest=StartApp`): launches the app as the launcher does, follows
 * the activity the splash screen opens and saves what shows to target/start.png. The local server
 * answers the app's list requests meanwhile.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @get:Rule
    val firebase = FirebaseFolder()

    @get:Rule
    val server = LocalServerRule()

    @Test
    fun start() {
        val next = MainScreen.splash()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<out Activity>
        val opened = Robolectric.buildActivity(type, next).setup().get()
        // The pages fill their lists on worker threads.
        MainScreen.settle()
        save(opened, File("target/start.png"), true)
        save(opened, File("target/start-page.png"), false)
        println("StartApp: ${type.simpleName} shown, saved to ${File("target/start.png").absolutePath}"
            + " (the page alone, without the dialogs over it: start-page.png)")
    }

    /** Draws the activity's window and, over it, the dialogs it shows, as the screen would. */
    private fun save(activity: Activity, file: File, withDialogs: Boolean) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        for (dialog in ShadowDialog.getShownDialogs().filter { withDialogs && it.isShowing }) {
            val window = dialog.window ?: continue
            if (window.attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0)
                canvas.drawARGB((window.attributes.dimAmount * 255).toInt(), 0, 0, 0)
            val view = window.decorView
            canvas.save()
            canvas.translate((bitmap.width - view.width) / 2f, (bitmap.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
