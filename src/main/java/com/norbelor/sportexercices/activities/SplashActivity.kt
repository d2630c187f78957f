/*
 * Works as the launch screen: it fades a logo in over 1500 ms, then sends returning users to
 * MainActivity or reveals an onboarding pager. The onboarding flag in PrefsHelper joins the two
 * paths: the next button on page index 2 saves it, and the end of the fade reads it. The pager and
 * its adapter, indicator and button listeners are set up right away, but the pager stays hidden
 * until the fade ends on the first-time path.
 */
package com.norbelor.sportexercices.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import com.appodeal.ads.Appodeal
import com.norbelor.sportexercices.R
import com.norbelor.sportexercices.adapters.SplashViewPagerAdapter
import com.norbelor.sportexercices.utils.PrefsHelper
import kotlinx.android.synthetic.main.activity_splash.*

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Appodeal is configured before any ads load: it skips its location permission check,
        // turns off one network and runs in non-test mode.
        Appodeal.disableLocationPermissionCheck()
        Appodeal.disableNetwork(this, "vungle")
        Appodeal.setTesting(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        // The pager is wired up now but kept hidden, so it is ready the moment the fade reveals
        // it.
        vpSplash.visibility = View.GONE
        val pagerAdapter = SplashViewPagerAdapter(supportFragmentManager)
        vpSplash.adapter = pagerAdapter
        vpIndicator.setViewPager(vpSplash)

        // This label matches page 0, since onPageSelected does not fire for the initial page.
        bNextVp.text = getString(R.string.splash_next_vp_continue_text)

        vpSplash.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Indexes 0 and 1 show the continue label and any other index shows the start
                // label. For example, swiping from 1 to 2 changes the label to start.
                if (position == 0 || position == 1) {
                    bNextVp.text = getString(R.string.splash_next_vp_continue_text)
                } else {
                    bNextVp.text = getString(R.string.splash_next_vp_start_text)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        bNextVp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The last page saves the onboarding flag before opening MainActivity, so later
                // launches skip the pager, and closes the splash so Back does not return to it.
                if (vpSplash.currentItem == 2) {
                    PrefsHelper.getInstance(this@SplashActivity).setNotShowOnBoarding(true)
                    this@SplashActivity.startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    finish()
                } else {
                    // Moves one page forward, for example from 1 to 2, and onPageSelected then
                    // updates the label.
                    vpSplash.setCurrentItem(++vpSplash.currentItem, true)
                }
            }
        })

        tvPrivacyPolicy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The splash is not finished here, so Back from the privacy policy returns to the
                // onboarding.
                this@SplashActivity.startActivity(Intent(this@SplashActivity, PrivacyPolicyActivity::class.java))
            }
        })

        imgSplashText.visibility = View.VISIBLE
        // Starting at alpha 0 makes the animation a fade-in from invisible to opaque over 1500 ms.
        imgSplashText.setAlpha(0f)
        imgSplashText.animate()
                .setDuration(1500)
                .alpha(1f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        // Returning users go straight to MainActivity once the 1500 ms fade
                        // finishes, and the splash closes; first-time users get the pager instead.
                        if (PrefsHelper.getInstance(this@SplashActivity).isNotShowOnBoarding()) {
                            this@SplashActivity.startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                            finish()
                        } else {
                            // The logo images give way to the pager and its controls.
                            imgSplashText.visibility = View.GONE
                            imgSplash.visibility = View.GONE

                            vpSplash.visibility = View.VISIBLE
                            bNextVp.visibility = View.VISIBLE
                            tvPrivacyPolicy.visibility = View.VISIBLE
                            vpIndicator.visibility = View.VISIBLE
                        }
                    }
                })
    }
}
