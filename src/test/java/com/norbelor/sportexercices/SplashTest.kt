/*
 * Drives SplashActivity, PrivacyPolicyActivity and MainActivity under Robolectric to check the
 * start screen's fade, the onboarding pager and the two ways to reach the privacy policy. Every
 * test begins with resetPrefsHelper, so the onboarding flag saved by one test does not carry into
 * the next. The tests advance the main looper past the 1500 ms fade before they touch the
 * onboarding views. They learn which activity was started from the shadow's queue of started
 * intents.
 */
package com.norbelor.sportexercices

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import com.norbelor.sportexercices.activities.MainActivity
import com.norbelor.sportexercices.activities.PrivacyPolicyActivity
import com.norbelor.sportexercices.activities.SplashActivity
import com.norbelor.sportexercices.fragments.WebViewFragment
import com.norbelor.sportexercices.utils.PrefsHelper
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
 * The asset URL that both the policy activity and the drawer's web view fragment are expected to
 * load.
 */
private const val POLICY_URL = "file:///android_asset/privacy_policy.html"

/** Jobs 1 to 3: start, onboarding, privacy policy. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @Before
    fun setUp() = resetPrefsHelper()

    private fun launchSplash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Gives null when nothing was started; each call takes the next intent off the shadow's queue,
     * so a second call does not see the same one.
     */
    private fun startedClass(activity: android.app.Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun appOpensTheDatabaseAndTheSplashFadesIn() {
        // Zero rows: the database opens and holds nothing until MainActivity's days list seeds it.
        assertEquals(0, inBackground { AppMain.dayDao.getAll() }.size)
        // Robolectric advances the clock with each frame once the window shows, so the fade is
        // looked at before that, and its length on the animator.
        val controller = Robolectric.buildActivity(SplashActivity::class.java).create()
        val text = controller.get().findViewById<View>(R.id.imgSplashText)
        assertEquals(0f, text.alpha, 0f)
        assertEquals(1500L, text.animate().duration)
        controller.start().postCreate(null).resume().visible()
        idleFor(1500)
        // After 1500 ms of looper time the fade has reached full opacity.
        assertEquals(1f, text.alpha, 0f)
    }

    @Test
    fun firstLaunchOnboardsAndAReturningUserGoesStraightToMain() {
        val splash = launchSplash()
        idleFor(1500)
        // On a first launch, once the fade ends, the pager, its button, its indicator and the
        // policy link are all shown.
        for (id in listOf(R.id.vpSplash, R.id.bNextVp, R.id.vpIndicator, R.id.tvPrivacyPolicy)) {
            assertEquals(View.VISIBLE, splash.findViewById<View>(id).visibility)
        }
        val button = splash.findViewById<Button>(R.id.bNextVp)
        // Three pages: the first two clicks only advance while the label stays Continue, and on
        // the last page the label becomes Start.
        for (text in listOf("Continue", "Continue")) {
            assertEquals(text, button.text.toString())
            button.performClick()
        }
        assertEquals("Start", button.text.toString())
        // Nothing has been started and the flag is still unset until Start is pressed.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(PrefsHelper.getInstance(splash).isNotShowOnBoarding())
        button.performClick()
        // Start saves the onboarding flag, opens MainActivity and finishes the splash.
        assertTrue(PrefsHelper.getInstance(splash).isNotShowOnBoarding())
        assertEquals(MainActivity::class.java.name, startedClass(splash))
        assertTrue(splash.isFinishing)

        // The preferences are not reset between these two launches, so the second launch leaves
        // the pager GONE and goes straight to MainActivity once the fade ends.
        val returning = launchSplash()
        idleFor(1500)
        assertEquals(MainActivity::class.java.name, startedClass(returning))
        assertTrue(returning.isFinishing)
        assertEquals(View.GONE, returning.findViewById<View>(R.id.vpSplash).visibility)
    }

    @Test
    fun privacyPolicyOpensFromTheSplashLinkAndFromTheDrawer() {
        val splash = launchSplash()
        idleFor(1500)
        splash.findViewById<View>(R.id.tvPrivacyPolicy).performClick()
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(PrivacyPolicyActivity::class.java.name, intent.component!!.className)
        // The started intent is replayed into a real PrivacyPolicyActivity to see which URL its
        // web view loads.
        val policy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, intent).setup().get()
        assertEquals(POLICY_URL, shadowOf(policy.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // The shadow WebView only records the URL, so opening the asset is what proves
        // privacy_policy.html is packaged; it throws if the file is missing.
        policy.assets.open(POLICY_URL.removePrefix("file:///android_asset/")).close()

        val main = launchSeededMain()
        // The drawer item is chosen by its label text.
        main.handleNavClick(main.getString(R.string.nav_menu_privacy_policy))
        // Runs the posted work so the fragment transaction is committed before the container is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val content = main.supportFragmentManager.findFragmentById(R.id.flFragmentContainer)
        assertTrue(content is WebViewFragment)
        assertEquals(POLICY_URL, shadowOf(content!!.view!!.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
