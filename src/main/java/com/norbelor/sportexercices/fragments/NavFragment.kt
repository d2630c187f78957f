/*
 * Shows a vertical navigation list built from the nav_items string array and forwards each item
 * click to the hosting MainActivity. The adapter receives a blank unchecked entry at position 0
 * followed by one entry per string, with the first string checked. The fragment is the adapter's
 * click listener from onViewCreated until onDestroyView.
 */
package com.norbelor.sportexercices.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norbelor.sportexercices.R
import com.norbelor.sportexercices.activities.MainActivity
import com.norbelor.sportexercices.adapters.NavRvAdapter
import com.norbelor.sportexercices.adapters.RvNavContainer
import com.norbelor.sportexercices.models.ListItemClickEvent
import com.norbelor.sportexercices.utils.ListItemClickListener

class NavFragment : Fragment(), ListItemClickListener<Any> {
    /**
     * Assigned in onViewCreated, so reading it before then throws because it is lateinit.
     */
    private lateinit var navRvAdapter: NavRvAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_nav, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navItems = resources.getStringArray(R.array.nav_items)

        val rvNav = this.view!!.findViewById<RecyclerView>(R.id.rvNav)
        rvNav.layoutManager = LinearLayoutManager(context)
        navRvAdapter = NavRvAdapter()
        navRvAdapter.listener = this
        // The blank leading entry shifts every string down by one, so nav_items[0] sits at adapter
        // position 1 and nav_items[2] at position 3.
        navRvAdapter.add(RvNavContainer(false, ""))
        navRvAdapter.addAll(ArrayList<RvNavContainer>().also {
            navItems.forEachIndexed { index, str ->
                if (index == 0)         //select first item by default
                    it.add(RvNavContainer(true, str))
                else
                    it.add(RvNavContainer(false, str))
            }
        })
        this.view!!.findViewById<RecyclerView>(R.id.rvNav).adapter = navRvAdapter
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the listener so the adapter stops calling back into this fragment once its view
        // is gone.
        navRvAdapter.listener = null
    }

    override fun onListItemClick(listItemClickEvent: ListItemClickEvent<*>) {
        val activity = activity as MainActivity
        // The host must be MainActivity and the event data must be a String, or these casts throw.
        activity.handleNavClick(listItemClickEvent.data as String)
        // Rows 1 and 3 act as a pair: clicking one checks it and unchecks the other, while clicks
        // elsewhere leave both marks unchanged. The adapter must hold at least four entries.
        if (listItemClickEvent.position == 1) {
            var navContainer = navRvAdapter.data[1]
            // Entries are replaced with copies rather than changed in place, and then both rows
            // are redrawn.
            navRvAdapter.data[1] = navContainer.copy(checked = true)
            navContainer = navRvAdapter.data[3]
            navRvAdapter.data[3] = navContainer.copy(checked = false)
            navRvAdapter.notifyItemChanged(1)
            navRvAdapter.notifyItemChanged(3)
        } else if (listItemClickEvent.position == 3) {
            var navContainer = navRvAdapter.data[3]
            navRvAdapter.data[3] = navContainer.copy(checked = true)
            navContainer = navRvAdapter.data[1]
            navRvAdapter.data[1] = navContainer.copy(checked = false)
            navRvAdapter.notifyItemChanged(1)
            navRvAdapter.notifyItemChanged(3)
        }
    }
}
