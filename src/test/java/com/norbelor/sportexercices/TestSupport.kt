/*
 * Shared helpers for the app's Robolectric tests. They clear PrefsHelper's static state, wait for
 * results that RxJava posts back to the main looper, run Room calls off the main thread, and open
 * MainActivity with its seeded days list. launchSeededMain, tapDay and parcelled are used in that
 * order, so a test can open a day as a user would and receive the intent the way the next activity
 * would.
 */
package com.norbelor.sportexercices

import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.support.v7.widget.RecyclerView
import com.norbelor.sportexercices.activities.MainActivity
import com.norbelor.sportexercices.models.Day
import com.norbelor.sportexercices.utils.PrefsHelper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * PrefsHelper keeps the preferences of the first Application it saw in a static field, which
 * outlives one Robolectric test: each test starts with fresh preferences.
 */
fun resetPrefsHelper() {
    // The field is static, so null is passed as the receiver; clearing it drops the preferences
    // held from an earlier test's Application.
    PrefsHelper::class.java.getDeclaredField("preferenceRepository").apply { isAccessible = true }.set(null, null)
}

/**
 * Runs the main looper until the condition holds: the view models do their Room work on RxJava's
 * io threads and post the results back to the main thread.
 */
fun waitUntil(condition: () -> Boolean) {
    // Deadline 10 seconds from now.
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        // check throws IllegalStateException with this message once the deadline passes.
        check(System.currentTimeMillis() < end) { "condition not met within 10 s" }
        Thread.sleep(10)
        // The sleep gives the io threads time to finish, and idling then runs what they posted to
        // the main thread.
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/**
 * Runs a DAO call off the main thread, where Room allows it.
 */
fun <T> inBackground(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

/**
 * Launches MainActivity, whose days list seeds the database from the assets on the first run, and
 * waits until the five days are listed.
 */
fun launchSeededMain(): MainActivity {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Five is the number of days the seeded list is expected to show.
    waitUntil { main.findViewById<RecyclerView>(R.id.rvDays).adapter!!.itemCount == 5 }
    return main
}

/**
 * Taps the row of the day with the given order in the days list and returns the intent it starts.
 */
fun tapDay(main: MainActivity, order: Int): Intent {
    val rvDays = main.findViewById<RecyclerView>(R.id.rvDays)
    rvDays.measure(0, 0)
    // A RecyclerView only creates child views after layout, so the list is laid out in a tall area
    // to get rows as children. Child order - 1 is the row of that day only while rows stay sorted
    // by order from 1.
    rvDays.layout(0, 0, 720, 4000)
    rvDays.getChildAt(order - 1).performClick()
    return parcelled(shadowOf(main).nextStartedActivity)
}

/**
 * The intent as the receiving activity gets it on Android, where an intent that crosses to another
 * activity is parcelled: its extras are copies, not the sender's objects.
 */
fun parcelled(intent: Intent): Intent {
    val parcel = Parcel.obtain()
    intent.writeToParcel(parcel, 0)
    // Rewinds to the start so that reading sees what was just written.
    parcel.setDataPosition(0)
    return Intent.CREATOR.createFromParcel(parcel).also {
        // The extras are unparcelled when first read, and they need the app's class loader to
        // rebuild Day objects.
        it.setExtrasClassLoader(Day::class.java.classLoader)
        // The parcel is returned to the pool once the copy is built.
        parcel.recycle()
    }
}
