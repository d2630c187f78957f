/*
 * Checks how the main screen obtains its five days. The first launch seeds them into the database,
 * and a later launch reads them back with each day's progress worked out from its completed
 * actions. Each test builds MainActivity under Robolectric and polls until the list holds all five
 * days. It then measures and lays out the list so its rows can be read.
 */
package com.norbelor.sportexercices

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.norbelor.sportexercices.activities.MainActivity
import com.norbelor.sportexercices.adapters.DayRvAdapter
import com.norbelor.sportexercices.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DaysListTest {
    @Before
    fun setUp() = resetPrefsHelper()

    @Test
    fun firstRunSeedsTheDaysFromTheAssets() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val rvDays = activity.findViewById<RecyclerView>(R.id.rvDays)
        waitUntil { rvDays.adapter!!.itemCount == 5 }
        rvDays.measure(0, 0); rvDays.layout(0, 0, 720, 4000)
        assertEquals("Day 1", rvDays.getChildAt(0).findViewById<TextView>(R.id.tvDayTitle).text.toString())
        assertEquals(5, inBackground { AppMain.dayDao.getAll() }.size)
    }

    @Test
    fun laterRunReadsTheDaysBackWithProgressFromCompletedActions() {
        launchSeededMain()
        // Seeding leaves this flag set. The count of five rows at the end shows the second launch
        // did not seed again.
        assertTrue(PrefsHelper.getInstance(AppMain.context).isFirstLoad())
        inBackground {
            val day1 = AppMain.dayDao.getAll().first { it.order == 1 }
            // The copies keep their ids, so INSERT OR REPLACE overwrites two of day 1's three
            // actions. 2 of 3 gives 66 percent, the fraction rounded down.
            AppMain.actionDao.getAllByDayId(day1.id!!).take(2).forEach { AppMain.actionDao.insert(it.copy(completed = true)) }
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val rvDays = activity.findViewById<RecyclerView>(R.id.rvDays)
        waitUntil { rvDays.adapter!!.itemCount == 5 }
        rvDays.measure(0, 0); rvDays.layout(0, 0, 720, 4000)
        assertEquals(listOf(66, 0, 0, 0, 0), (rvDays.adapter as DayRvAdapter).data.map { it.progressInPercents })
        assertEquals("66%", rvDays.getChildAt(0).findViewById<TextView>(R.id.tvDayProgress).text.toString())
        // The rest marker is hidden on day 1 and shown on day 3, the seed's rest day.
        assertEquals(View.INVISIBLE, rvDays.getChildAt(0).findViewById<View>(R.id.imgRest).visibility)
        assertEquals(View.VISIBLE, rvDays.getChildAt(2).findViewById<View>(R.id.imgRest).visibility)
        assertEquals(5, inBackground { AppMain.dayDao.getAll() }.size)
    }
}
