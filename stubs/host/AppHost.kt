/*
 * Stand-in for the Android device that hosts the app: the README's start command runs it under
 * Robolectric (mvn -q test -Dtest=AppHost). It starts the stubs/ backend on loopback, points the
 * app at it, starts the activity of the manifest's launcher intent, prints what the screen shows
 * and saves a picture of it, drawn with Robolectric's native graphics, as target/start/screen.png.
 */
package com.tormetra.attendance.stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {
    @Test
    fun start() {
        val backend = BackendServer()
        System.setProperty("attendance.api.url", backend.start())
        try {
            val context = RuntimeEnvironment.getApplication()
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            val activityClass = Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java)
            val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
            val screen = activity.window.decorView
            println("Screen: ${activity.title} (${activityClass.simpleName})")
            printViews(screen)
            val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(picture))
            val file = File("target/start/screen.png").absoluteFile
            file.parentFile!!.mkdirs()
            file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Picture: $file")
        } finally {
            backend.stop()
        }
    }

    private fun printViews(view: View) {
        if (view.visibility != View.VISIBLE) return
        when {
            view is Button -> println("[ ${view.text} ]")
            view is TextView && view.text.isNotEmpty() -> println(view.text)
            view is TextView && !view.hint.isNullOrEmpty() -> println("${view.hint}: ____")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printViews(view.getChildAt(i))
    }
}
