/*
 * Runs a training session by building an ExercisesFragment from the Day and the exercise list
 * passed in the intent. It also preloads an interstitial ad and reloads it after each close. Back
 * presses, including the toolbar's up arrow, open an ExercisesDialogFragment instead of leaving.
 * rest() shows the ad if it is ready and then finishes. changeToolbarTitle, hideAppBar and
 * showAppBar let other code change the toolbar area.
 */
package com.norbelor.sportexercices.activities

import android.graphics.PorterDuff
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.norbelor.sportexercices.R
import com.norbelor.sportexercices.dialogs.ExercisesDialogFragment
import com.norbelor.sportexercices.fragments.ExercisesFragment
import com.norbelor.sportexercices.models.Day
import com.norbelor.sportexercices.models.Exercise
import com.yandex.metrica.YandexMetrica

import kotlinx.android.synthetic.main.activity_exercises.*

class ExercisesActivity : AppCompatActivity() {

    private lateinit var mInterstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exercises)
        YandexMetrica.reportEvent("Run training", "")

        val exercises = this.intent.getParcelableArrayListExtra<Exercise>("exercises")


        val day = intent.getParcelableExtra<Day>("day")


        initToolbar()

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.flFragmentContainer, ExercisesFragment.newInstance(day, exercises)).commitAllowingStateLoss()
        }

        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        // Reloading in onAdClosed keeps a fresh ad ready, because an interstitial that has been
        // shown cannot be shown again.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }
        }
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        // SRC_ATOP tints the up arrow, keeping its shape and changing only its color.
        toolbar.navigationIcon?.setColorFilter(ContextCompat.getColor(this, R.color.colorGrayToolbar), PorterDuff.Mode.SRC_ATOP)
        toolbar.setNavigationOnClickListener({ onBackPressed() })
    }

    fun changeToolbarTitle(text: String) {
        tvToolbarTitle.text = text
    }

    // Because super is not called, pressing back only shows the dialog and never finishes the
    // activity by itself.
    override fun onBackPressed() {
        val dialog = ExercisesDialogFragment()
        dialog.arguments = Bundle.EMPTY

        dialog.show(supportFragmentManager, "")
    }

    fun hideAppBar() {
        // GONE removes the bar from the layout, so the content can take its space.
        layAppBar.visibility = View.GONE
    }

    fun showAppBar() {
        layAppBar.visibility = View.VISIBLE
    }

    fun rest() {
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.")
        }
        // This line finishes the activity whether or not the ad was ready, so every call ends the
        // session.
        finish()
    }
}
