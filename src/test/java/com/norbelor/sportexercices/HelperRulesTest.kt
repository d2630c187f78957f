/*
 * Tests PrefsHelper and DayRvAdapter directly, without launching a screen. resetPrefsHelper runs
 * before each test, and once more inside the first to show what outlives it.
 */
package com.norbelor.sportexercices

import com.norbelor.sportexercices.adapters.DayRvAdapter
import com.norbelor.sportexercices.models.Day
import com.norbelor.sportexercices.models.DayState
import com.norbelor.sportexercices.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the jobs rest on: the preference flags and the days adapter's look-ups. */
@RunWith(RobolectricTestRunner::class)
class HelperRulesTest {
    @Before
    fun setUp() = resetPrefsHelper()

    @Test
    fun prefsFlagsStartFalseAndAreSetIndependently() {
        val prefs = PrefsHelper.getInstance(AppMain.context)
        assertFalse(prefs.isFirstLoad())
        assertFalse(prefs.isNotShowOnBoarding())
        prefs.setFirstLoad(true)
        assertTrue(prefs.isFirstLoad())
        assertFalse(prefs.isNotShowOnBoarding())
        prefs.setFirstLoad(false)
        prefs.setNotShowOnBoarding(true)
        assertFalse(prefs.isFirstLoad())
        assertTrue(prefs.isNotShowOnBoarding())
        resetPrefsHelper()
        // The flag set before resetPrefsHelper is still seen by the instance getInstance returns
        // afterwards.
        assertTrue(PrefsHelper.getInstance(AppMain.context).isNotShowOnBoarding())
    }

    @Test
    fun dayAdapterFindsADayByIdAndTheFirstStartedDay() {
        val adapter = DayRvAdapter()
        // Both look-ups give -1 on an empty adapter.
        assertEquals(-1, adapter.findById(0))
        assertEquals(-1, adapter.findPreviousStarted())
        // The list holds a null id and a second day with id 7 that is also STARTED. findById
        // returns the first match, 1, and a null id never matches 0. findPreviousStarted returns
        // the first STARTED position, 2, not the later 3.
        adapter.addAll(listOf(Day(id = null), Day(id = 7), Day(id = 9, state = DayState.STARTED),
                Day(id = 7, state = DayState.STARTED)))
        assertEquals(1, adapter.findById(7))
        assertEquals(-1, adapter.findById(0))
        assertEquals(-1, adapter.findById(8))
        assertEquals(2, adapter.findPreviousStarted())
    }
}
