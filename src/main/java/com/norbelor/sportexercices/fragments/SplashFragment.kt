/*
 * Displays one image and one title, both read from the arguments Bundle that newInstance fills
 * under the keys drw_id and title. Instances should come from newInstance, because onViewCreated
 * reads the arguments with !! and throws when they are absent.
 */
package com.norbelor.sportexercices.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.norbelor.sportexercices.R

class SplashFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // drw_id is resolved as a drawable resource against the fragment's context.
        this.view!!.findViewById<ImageView>(R.id.imgSplash)
            .setImageDrawable(ContextCompat.getDrawable(context!!, arguments!!.getInt("drw_id")))
        this.view!!.findViewById<TextView>(R.id.tvSplashTitle).text = arguments!!.getString("title")
    }

    companion object {
        @JvmStatic
        fun newInstance(drwId: Int, title: String): SplashFragment {
            val fragment = SplashFragment()
            val bundle = Bundle()
            bundle.putInt("drw_id", drwId)
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }
}
