/*
 * Drives the day details and workout screens under Robolectric against the seeded database, and
 * checks both the views and the rows read back through dayDao and actionDao. No activity is
 * launched by another here. Each test takes the intent an activity queued, builds the next
 * activity from it, and hands results back through receiveResult on the caller's shadow. Loading
 * is awaited with waitUntil, or in one test held back by a TestScheduler.
 */
package com.norbelor.sportexercices

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.norbelor.sportexercices.activities.DayDetailsActivity
import com.norbelor.sportexercices.activities.ExercisesActivity
import com.norbelor.sportexercices.adapters.DayRvAdapter
import com.norbelor.sportexercices.dialogs.ExercisesDialogFragment
import com.norbelor.sportexercices.models.Day
import com.norbelor.sportexercices.models.DayState
import com.norbelor.sportexercices.models.Exercise
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Jobs 7 to 11: a day's details, starting it, the workout, leaving it, and the results flowing
 * back to the day details and the days list.
 */
@RunWith(RobolectricTestRunner::class)
class DayDetailsTest {
    @Before
    fun setUp() = resetPrefsHelper()

    /**
     * Builds the details screen from a tapped day's intent. On a workout day it waits until the
     * list shows every exercise of that day; a rest day hides the list, so there is nothing to
     * wait for.
     */
    private fun openDetails(intent: Intent): DayDetailsActivity {
        val details = Robolectric.buildActivity(DayDetailsActivity::class.java, intent).setup().get()
        val day = intent.getParcelableExtra<Day>("day")!!
        if (!day.rest) waitUntil { details.findViewById<RecyclerView>(R.id.rvExercise).adapter!!.itemCount == day.exercises.size }
        return details
    }

    /** Presses Start and returns the intent of the workout it opens. */
    private fun pressStart(details: DayDetailsActivity): Intent {
        details.findViewById<View>(R.id.bStartDay).performClick()
        // The workout is started after asynchronous work, so this polls with peek, which leaves
        // the intent queued. nextStartedActivity then takes it off the queue.
        waitUntil { shadowOf(details).peekNextStartedActivity() != null }
        return parcelled(shadowOf(details).nextStartedActivity)
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Advances the main looper's clock, running whatever it has scheduled within that many
     * seconds. This is how the workout's countdowns move on in these tests.
     */
    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun dayDetailsListTheExercisesOrCloseOnARestDay() {
        val main = launchSeededMain()
        val details = openDetails(tapDay(main, 1))
        assertEquals("Day 1", text(details, R.id.tvToolbarTitle))
        val rv = details.findViewById<RecyclerView>(R.id.rvExercise)
        // Nothing draws the activity, so the list is measured and laid out by hand before
        // getChildAt can return rows.
        rv.measure(0, 0)
        rv.layout(0, 0, 720, 2000)
        assertEquals("Jumping jacks", rv.getChildAt(0).findViewById<TextView>(R.id.tvExerciseTitle).text.toString())
        assertEquals("30 s", rv.getChildAt(0).findViewById<TextView>(R.id.tvExerciseDuration).text.toString())
        assertEquals("10", rv.getChildAt(1).findViewById<TextView>(R.id.tvExerciseDuration).text.toString())
        assertEquals("Start", text(details, R.id.bStartDay))

        // Day 3 of the seed is a rest day: there is no list, the button shows the rest text, and
        // pressing it only closes the screen.
        val restDay = openDetails(tapDay(main, 3))
        assertEquals(View.GONE, restDay.findViewById<View>(R.id.rvExercise).visibility)
        assertEquals(restDay.getString(R.string.day_details_rest_text), text(restDay, R.id.bStartDay))
        restDay.findViewById<View>(R.id.bStartDay).performClick()
        assertTrue(restDay.isFinishing)
    }

    @Test
    fun startingADayMarksItStartedResetsThePreviousOneAndOpensTheWorkout() {
        val main = launchSeededMain()
        // Marks the second stored day STARTED first. After Start on day 1, the expected states
        // show that mark cleared and only the first day STARTED.
        inBackground { AppMain.dayDao.getAll()[1].also { it.state = DayState.STARTED; AppMain.dayDao.insert(it) } }
        val details = openDetails(tapDay(main, 1))
        val workout = pressStart(details)

        assertEquals(ExercisesActivity::class.java.name, workout.component!!.className)
        assertEquals(3, workout.getParcelableArrayListExtra<Exercise>("exercises")!!.size)
        val states = inBackground { AppMain.dayDao.getAll() }.map { it.state }
        assertEquals(listOf(DayState.STARTED, DayState.EMPTY, DayState.EMPTY, DayState.EMPTY, DayState.EMPTY), states)
        assertEquals(DayState.STARTED, shadowOf(details).resultIntent.getParcelableExtra<Day>("day")!!.state)
    }

    @Test
    fun aFinishedDayIsResetAndAStartedDayOpensDirectly() {
        val main = launchSeededMain()
        val finished = tapDay(main, 2)
        val day = finished.getParcelableExtra<Day>("day")!!
        // Makes day 2 look finished, at 100 percent with every action stored as completed, so
        // Start has something to reset. The reset runs asynchronously, hence the polling below.
        day.progressInPercents = 100
        day.exercises.forEach { it.completed = true }
        inBackground { AppMain.actionDao.insertAll(day.exercises) }
        val details = openDetails(finished.putExtra("day", day))
        pressStart(details)
        waitUntil { inBackground { AppMain.actionDao.getAllByDayId(day.id!!) }.none { it.completed } }
        assertEquals(0, shadowOf(details).resultIntent.getParcelableExtra<Day>("day")!!.progressInPercents)

        val started = tapDay(main, 4)
        // Day 4 is STARTED only in the intent, and its stored row stays EMPTY. The click opens the
        // workout at once, with no wait, so the state that picks this path comes from the intent.
        started.putExtra("day", started.getParcelableExtra<Day>("day")!!.apply { state = DayState.STARTED })
        val startedDetails = openDetails(started)
        startedDetails.findViewById<View>(R.id.bStartDay).performClick()
        assertEquals(ExercisesActivity::class.java.name, shadowOf(startedDetails).nextStartedActivity.component!!.className)
        assertEquals(DayState.EMPTY, inBackground { AppMain.dayDao.getAll() }[3].state)
    }

    @Test
    fun aStartedDayOpensOnlyOnceItsExercisesHaveLoaded() {
        val started = tapDay(launchSeededMain(), 1)
        started.putExtra("day", started.getParcelableExtra<Day>("day")!!.apply { state = DayState.STARTED })
        val io = TestScheduler()
        // Holds every io-scheduled task until triggerActions, so the exercises are still unloaded
        // when Start is clicked, and that click starts nothing.
        RxJavaPlugins.setIoSchedulerHandler { io }
        try {
            val details = Robolectric.buildActivity(DayDetailsActivity::class.java, started).setup().get()
            details.findViewById<View>(R.id.bStartDay).performClick()
            assertNull(shadowOf(details).nextStartedActivity)
            // Runs the held load, then idle() delivers whatever it posted to the main looper.
            // After that, Start opens the workout with all three exercises.
            inBackground { io.triggerActions() }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(3, pressStart(details).getParcelableArrayListExtra<Exercise>("exercises")!!.size)
        } finally {
            // Sits in finally so a failing assertion cannot leave the TestScheduler installed for
            // later tests.
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun workoutRunsCounterRestAndTimedExercisesThenSetsTheResult() {
        val main = launchSeededMain()
        // Day 5 begins with a counted exercise, so the complete button shows. Completing it opens
        // a rest screen with its timer and ad view, which tvCloseRest skips.
        val workout = Robolectric.buildActivity(ExercisesActivity::class.java, pressStart(openDetails(tapDay(main, 5)))).setup().get()
        val complete = workout.findViewById<View>(R.id.bCompleteExercise)
        assertEquals("1 / 3", text(workout, R.id.tvToolbarTitle))
        assertEquals("Squats", text(workout, R.id.tvExerciseTitle))
        assertEquals(View.VISIBLE, complete.visibility)

        complete.performClick()
        assertEquals(View.VISIBLE, workout.findViewById<View>(R.id.tvRestTimer).visibility)
        assertEquals(View.VISIBLE, workout.findViewById<View>(R.id.adView2).visibility)
        workout.findViewById<View>(R.id.tvCloseRest).performClick()

        assertEquals("2 / 3", text(workout, R.id.tvToolbarTitle))
        // The second exercise is timed, so the button hides and the countdown drives it: after 5
        // seconds it reads 26, and 26 more seconds end it and open the rest timer.
        assertEquals(View.INVISIBLE, complete.visibility)
        idleFor(5)
        assertEquals("26", text(workout, R.id.tvExerciseDuration))
        idleFor(26)
        assertEquals(View.VISIBLE, workout.findViewById<View>(R.id.tvRestTimer).visibility)
        // Letting the rest run out, 31 seconds here, moves on to exercise 3 without a click.
        idleFor(31)
        assertEquals("3 / 3", text(workout, R.id.tvToolbarTitle))

        complete.performClick()
        // Completing the last exercise finishes the workout asynchronously. Its result carries the
        // day at 100 percent, and every stored action of that day is completed.
        waitUntil { workout.isFinishing }
        val result = shadowOf(workout).resultIntent
        assertEquals(100, result.getParcelableExtra<Day>("day")!!.progressInPercents)
        val dayId = result.getParcelableExtra<Day>("day")!!.id!!
        assertTrue(inBackground { AppMain.actionDao.getAllByDayId(dayId) }.all { it.completed })
    }

    @Test
    fun leavingAWorkoutAsksFirst() {
        val main = launchSeededMain()
        val workout = Robolectric.buildActivity(ExercisesActivity::class.java, pressStart(openDetails(tapDay(main, 1)))).setup().get()
        // Back shows an ExercisesDialogFragment each time. idle() lets the fragment transaction
        // run first, and single() fails if an earlier dialog is still attached.
        fun ask(): AlertDialog {
            workout.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            return workout.supportFragmentManager.fragments.filterIsInstance<ExercisesDialogFragment>().single().dialog as AlertDialog
        }
        ask().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(workout.isFinishing)
        ask().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(workout.isFinishing)
    }

    @Test
    fun resultsFlowBackToTheDayDetailsAndTheDaysList() {
        launchSeededMain()
        // The first launch seeds the days. The second day is then stored as STARTED and the main
        // screen built again, so its list starts from that state.
        inBackground { AppMain.dayDao.getAll()[1].also { it.state = DayState.STARTED; AppMain.dayDao.insert(it) } }
        val main = launchSeededMain()
        val toDetails = tapDay(main, 1)
        val details = openDetails(toDetails)
        val toWorkout = pressStart(details)
        val workout = Robolectric.buildActivity(ExercisesActivity::class.java, toWorkout).setup().get()
        // 31 seconds of countdown complete only the first of day 1's three exercises, after which
        // the workout has set a result.
        idleFor(31)
        waitUntil { shadowOf(workout).resultIntent != null }

        // The details screen passes the workout's result on in its own result, now with the first
        // exercise completed.
        shadowOf(details).receiveResult(toWorkout, Activity.RESULT_OK, parcelled(shadowOf(workout).resultIntent))
        val detailsResult = parcelled(shadowOf(details).resultIntent)
        assertEquals(listOf(true, false, false), detailsResult.getParcelableExtra<Day>("day")!!.exercises.map { it.completed })

        shadowOf(main).receiveResult(toDetails, Activity.RESULT_OK, detailsResult)
        val days = (main.findViewById<RecyclerView>(R.id.rvDays).adapter as DayRvAdapter).data
        // Day 1 is now STARTED and the previously started second day EMPTY. One of three exercises
        // done gives 33 percent, 100 / 3 rounded down.
        assertEquals(listOf(DayState.STARTED, DayState.EMPTY), days.take(2).map { it.state })
        assertEquals(33, days[0].progressInPercents)
    }
}
