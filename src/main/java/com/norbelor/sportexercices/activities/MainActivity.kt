/*
 * Hosts the main screen, with a toolbar, a navigation drawer, a fragment container that starts on
 * the day list, and an interstitial ad that loads a new one after each close. onCreate must set
 * the layout before initToolbar and initDrawer, because both use views from activity_main, and the
 * drawer toggle needs the toolbar already installed as the action bar. handleNavClick takes a
 * drawer item title and matches it against string resources. It then either swaps the container's
 * fragment or starts the share, email or rating flow. currentFragmTitle records which fragment
 * item is showing, so tapping that item again does nothing.
 */
package com.norbelor.sportexercices.activities

import android.app.DialogFragment
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.GravityCompat
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.WindowManager
import com.androidsx.rateme.RateMeDialog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.norbelor.sportexercices.R
import com.norbelor.sportexercices.fragments.DaysFragment
import com.norbelor.sportexercices.fragments.WebViewFragment
import com.yandex.metrica.YandexMetrica
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity()  {

    lateinit var mAdView : AdView
    private lateinit var mInterstitialAd: InterstitialAd
    // Title of the nav item whose fragment fills the container. It stays empty after recreation,
    // because onCreate sets it only on a fresh start, so the first tap on a fragment item then
    // replaces the fragment even if it is already shown.
    private var currentFragmTitle = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initToolbar()
        initDrawer()

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX")
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        // Loading runs asynchronously, so the isLoaded check below passes only if this request has
        // already finished.
        mInterstitialAd.loadAd(AdRequest.Builder().build())

        // Load the next interstitial as soon as the current one is closed
        mInterstitialAd.adListener = object : com.google.android.gms.ads.AdListener() {
            override fun onAdClosed() {
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }
        }


        // Runs only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and replacing it again would discard that state and show the ad again on every
        // rotation.
        if(savedInstanceState == null) {

            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.")
            }

            val itemName = getString(R.string.nav_my_exercises)
            currentFragmTitle = itemName
            // commitAllowingStateLoss commits even after state has been saved, at the cost of the
            // transaction being lost if the activity is then restored.
            supportFragmentManager.beginTransaction()
                    .replace(R.id.flFragmentContainer, DaysFragment.newInstance())
                    .commitAllowingStateLoss()
        }

    }

    override fun onResume() {
        super.onResume()
    }

    // The status bar is colored only on API 21+, and setStatusBarColor takes effect only with the
    // translucent flag cleared and system-bar background drawing enabled. The !! calls rely on
    // setSupportActionBar having just installed the toolbar.
    private fun initToolbar(){
        setSupportActionBar(toolbar)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    private fun initDrawer() {
        // A transparent scrim keeps the content behind the open drawer from being dimmed.
        navDrawer.setScrimColor(ContextCompat.getColor(this, android.R.color.transparent))
        val toggle = object : ActionBarDrawerToggle(this, navDrawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
        }
        toggle.isDrawerIndicatorEnabled = true
        navDrawer.addDrawerListener(toggle)
        // syncState matches the hamburger icon to the drawer's current open or closed state.
        toggle.syncState()
    }

    // The drawer closes first in every case. Titles are compared by exact text with the localized
    // resources, so a title that matches none of them only closes the drawer.
    fun handleNavClick(clickTitle: String) {
        navDrawer.closeDrawer(GravityCompat.START)

        if(clickTitle.equals(getString(R.string.nav_my_exercises))){
            if(clickTitle!= currentFragmTitle) {
                supportFragmentManager.beginTransaction()
                        .replace(R.id.flFragmentContainer, DaysFragment.newInstance())
                        .commitAllowingStateLoss()
                currentFragmTitle = clickTitle
            }
        } else if(clickTitle.equals(getString(R.string.nav_menu_share))) {
            // Sends the share text as plain text to any app that handles ACTION_SEND.
            YandexMetrica.reportEvent("Share", "")
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text))
            intent.type = "text/plain"
            startActivity(intent)
        }else if(clickTitle.equals(getString(R.string.nav_menu_feedback))) {
            YandexMetrica.reportEvent("Feedback", "")
            // ACTION_SENDTO with mailto data limits the choice to email apps, with the subject
            // prefilled.
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.type = "text/plain"
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
            emailIntent.putExtra(Intent.EXTRA_TEXT, "")
            emailIntent.data = Uri.parse("mailto:feedback@mail.example")
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Without an app that handles mailto nothing opens.
            try {
                startActivity(emailIntent)
            } catch (e: ActivityNotFoundException) {
            }
        }else if(clickTitle.equals(getString(R.string.nav_menu_privacy_policy))) {
            YandexMetrica.reportEvent("Policy", "")
            if(clickTitle!= currentFragmTitle) {
                supportFragmentManager.beginTransaction()
                        .replace(R.id.flFragmentContainer, WebViewFragment.newInstance(""))
                        .commitAllowingStateLoss()
                currentFragmTitle = clickTitle
            }
        } else if (clickTitle.equals(getString(R.string.nav_menu_rate))) {
            YandexMetrica.reportEvent("Rate", "")
            // Uses the platform fragmentManager, not supportFragmentManager, because the dialog is
            // an android.app.DialogFragment.
            val dialog: DialogFragment = RateMeDialog.Builder("com.norbelor.sportexercices", getString(R.string.app_name))
                    .build()
            dialog.show(fragmentManager, "plain-dialog")
        }
    }

}
