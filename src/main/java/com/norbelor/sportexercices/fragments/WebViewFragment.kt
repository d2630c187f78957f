/*
 * Shows a single page in a WebView. The url travels in the fragment arguments, so instances must
 * come from newInstance, or onViewCreated fails on the missing Bundle.
 */
package com.norbelor.sportexercices.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.norbelor.sportexercices.R

/**
 * The privacy policy page shipped in the assets, shown when no other url is given.
 */
private const val PRIVACY_POLICY_URL = "file:///android_asset/privacy_policy.html"

class WebViewFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = arguments!!.getString("url")
        // A null or empty url loads the bundled privacy page instead, which is how
        // PrivacyPolicyActivity's empty string reaches it.
        view.findViewById<WebView>(R.id.webView).loadUrl(if (url.isNullOrEmpty()) PRIVACY_POLICY_URL else url)
    }

    companion object {
        @JvmStatic
        fun newInstance(url: String) =
            WebViewFragment().apply {
                // The system restores arguments when it recreates the fragment, so the url
                // survives recreation.
                arguments = Bundle().apply {
                    putString("url", url)
                }
            }
    }
}
