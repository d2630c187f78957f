/*
 * Shows one day's details by reading a Day from the launching intent and putting its order into
 * the toolbar title. On first creation it hosts a DayDetailsFragment built from that Day. The
 * toolbar's up arrow leads to back navigation.
 */
package com.norbelor.sportexercices.activities

import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager

import com.norbelor.sportexercices.AppMain
import com.norbelor.sportexercices.R
import com.norbelor.sportexercices.fragments.DayDetailsFragment
import com.norbelor.sportexercices.models.Day
import com.yandex.metrica.YandexMetrica

import kotlinx.android.synthetic.main.activity_day_details.*

class DayDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        YandexMetrica.reportEvent("Exercises list ", "")
        setContentView(R.layout.activity_day_details)
        // The "day" extra is required, because day.order below throws if it is absent.
        val day = intent.getParcelableExtra<Day>("day")

        tvToolbarTitle.text = String.format(AppMain.context.getString(R.string.day_header), day.order)
        initToolbar()
        // After a configuration change, the fragment manager restores the existing fragment, so
        // replacing it again would discard that fragment's state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.flFragmentContainer, DayDetailsFragment.newInstance(day)).commitAllowingStateLoss()
        }
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        // statusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
        }
        toolbar.setNavigationOnClickListener({ onBackPressed() })
    }
}
