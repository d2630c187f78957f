/*
 * Launches the seeded main screen under Robolectric and checks its drawer and content area. The
 * drawer is read through NavFragment's RecyclerView, whose adapter's checked flags tell which row
 * is highlighted. The content is whatever fragment sits in flFragmentContainer. Drawer actions are
 * triggered either by handleNavClick with an item title or by clicking a laid-out row.
 */
package com.norbelor.sportexercices

import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import com.androidsx.rateme.RateMeDialog
import com.norbelor.sportexercices.activities.MainActivity
import com.norbelor.sportexercices.adapters.NavRvAdapter
import com.norbelor.sportexercices.fragments.DaysFragment
import com.norbelor.sportexercices.fragments.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 4 and 6: the main screen and its drawer items. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Before
    fun setUp() = resetPrefsHelper()

    /** The drawer's list, laid out; the <fragment> tag gives NavFragment's root (rvNav) its own id. */
    private fun navRows(main: MainActivity) =
        (main.supportFragmentManager.findFragmentById(R.id.navFragment)!!.view as RecyclerView).apply {
            // Without a measure and layout pass the RecyclerView has no child rows, so getChildAt
            // would return null.
            measure(0, 0); layout(0, 0, 560, 2000)
        }

    private fun checked(main: MainActivity) = (navRows(main).adapter as NavRvAdapter).data.map { it.checked }

    private fun content(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.flFragmentContainer)

    @Test
    fun mainScreenShowsTheDrawerAndTheDaysList() {
        val main = launchSeededMain()
        assertNotNull(main.findViewById<Toolbar>(R.id.toolbar).navigationIcon)
        val titles = main.resources.getStringArray(R.array.nav_items).toList()
        assertEquals(5, titles.size)
        // The adapter holds an empty-titled row before the five titles, so drawer positions run
        // one ahead of R.array.nav_items.
        assertEquals(listOf("") + titles, (navRows(main).adapter as NavRvAdapter).data.map { it.title })
        // Position 1, the first real item, starts highlighted, matching the days list in the
        // content area.
        assertEquals(listOf(false, true, false, false, false, false), checked(main))
        assertTrue(content(main) is DaysFragment)
    }

    @Test
    fun drawerItemsShareSendFeedbackRateAndMoveTheHighlight() {
        val main = launchSeededMain()
        main.handleNavClick(main.getString(R.string.nav_menu_share))
        val share = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals(main.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT))

        main.handleNavClick(main.getString(R.string.nav_menu_feedback))
        val feedback = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, feedback.action)
        assertEquals("mailto", feedback.data!!.scheme)
        // With checkActivities on, startActivity throws when no activity matches. The second
        // feedback click therefore checks that handleNavClick copes with nothing able to handle
        // mailto.
        shadowOf(main.application).checkActivities(true)
        main.handleNavClick(main.getString(R.string.nav_menu_feedback))

        main.handleNavClick(main.getString(R.string.nav_menu_rate))
        shadowOf(Looper.getMainLooper()).idle()
        // The rate dialog is added to the framework fragmentManager, not the support one, under
        // the tag plain-dialog.
        assertTrue(main.fragmentManager.findFragmentByTag("plain-dialog") is RateMeDialog)

        // Row 3 swaps the content for a WebViewFragment and moves the highlight there. Row 1
        // brings the days list back, which then loads its five days.
        navRows(main).getChildAt(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false, false, false, true, false, false), checked(main))
        assertTrue(content(main) is WebViewFragment)
        navRows(main).getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false, true, false, false, false, false), checked(main))
        assertTrue(content(main) is DaysFragment)
        waitUntil { main.findViewById<RecyclerView>(R.id.rvDays)?.adapter?.itemCount == 5 }
    }
}
