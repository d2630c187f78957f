package com.norbelor.sportexercices

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.norbelor.sportexercices.activities.MainActivity
import org.junit.Assert.assertEquals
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
}
