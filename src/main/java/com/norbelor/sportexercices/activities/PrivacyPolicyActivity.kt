/*
 * Hosts a WebViewFragment given an empty url, which makes it load its bundled privacy policy page.
 * It is added only on first creation; after recreation the fragment manager restores it.
 */
package com.norbelor.sportexercices.activities

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.norbelor.sportexercices.R
import com.norbelor.sportexercices.fragments.WebViewFragment

class PrivacyPolicyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.flFragmentContainer, WebViewFragment.newInstance("")).commitAllowingStateLoss()
        }
    }
}
