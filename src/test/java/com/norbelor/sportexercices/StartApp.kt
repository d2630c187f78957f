/*
 * Launches whatever activity the manifest names as launcher, inside the Application that
 * Robolectric builds from the manifest, and saves a PNG of its window. Native graphics mode draws
 * real pixels. The qualifiers fix the screen at 360 by 640 dp at xhdpi, which is 720 by 1280
 * pixels, so the screenshot always has the same size.
 */
package com.norbelor.sportexercices

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app as Android would: Robolectric creates the manifest's Application (AppMain) and
 * launches the launcher activity (SplashActivity), runs the main looper past the 1.5 s fade and
 * saves a PNG of the window. Not part of the test run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The launcher is looked up from the manifest rather than named, so the run follows any
        // change of launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        // 1600 ms outlasts the 1500 ms fade, so the picture shows the finished splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val out = File("target/screenshots/start.png")
        // Creates target/screenshots on the first run; the path is relative to the working
        // directory of the test run.
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Started ${app.javaClass.simpleName} and ${launcher.simpleName}; screenshot: " + out.absolutePath)
    }
}
