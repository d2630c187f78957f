/*
 * Pages through three splash screens, each a SplashFragment built from a drawable and a text
 * string.
 */
package com.norbelor.sportexercices.adapters

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.norbelor.sportexercices.AppMain
import com.norbelor.sportexercices.R
import com.norbelor.sportexercices.fragments.SplashFragment

class SplashViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * Must match the number of cases handled in getItem.
     */
    private val size = 3

    override fun getItem(position: Int): Fragment {
        var fragment: Fragment? = null
        when (position) {
            // The drawables come in reverse order of their names: position 0 takes ic_splash_three
            // with the first text.
            0 -> fragment = SplashFragment.newInstance(R.drawable.ic_splash_three, AppMain.context.getString(R.string.splash_first_text))
            1 -> fragment = SplashFragment.newInstance(R.drawable.ic_splash_two, AppMain.context.getString(R.string.splash_two_text))
            2 -> fragment = SplashFragment.newInstance(R.drawable.ic_splash_one, AppMain.context.getString(R.string.splash_three_text))
        }
        // A position outside 0..2 leaves fragment null and throws here. getCount keeps the pager
        // within that range.
        return fragment!!
    }

    override fun getCount(): Int = size
}
