/*
 * Shows a navigation list in a RecyclerView with an image header at position 0 and one row per
 * later position. onCreateViewHolder builds the header or a row from getItemViewType, and only
 * rows are bound from data. Each row takes its icon from its position, its colours from the
 * checked flag of its RvNavContainer, and sends its title and position to the shared listener when
 * tapped.
 */
package com.norbelor.sportexercices.adapters

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norbelor.sportexercices.AppMain
import com.norbelor.sportexercices.R
import com.norbelor.sportexercices.models.ListClickId
import com.norbelor.sportexercices.models.ListItemClickEvent
import com.norbelor.sportexercices.utils.ListItemClickListener
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.rv_nav.*

private const val IMG_HEADER = 1
/**
 * Any viewType other than IMG_HEADER, including NAV_ITEM, inflates a nav row.
 */
private const val NAV_ITEM = 2

class NavRvAdapter : BaseRvAdapter<RvNavContainer>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        IMG_HEADER -> {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.rv_day_header, parent, false)
            Companion.ImgHolder(view)
        }
        else -> {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.rv_nav, parent, false)
            Companion.NavHolder(view)
        }
    }

    /**
     * The header holder is never bound. The entry at index 0 of data sits under the header and is
     * never shown, so the row at position 3 shows data[3].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Companion.NavHolder) {
            holder.bind(data[position], listener)
        }
    }

    /**
     * Only position 0 is the header, so the header stays first while the rest of the list scrolls.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> IMG_HEADER
        else -> NAV_ITEM
    }

    companion object {
        /**
         * Static header image with no data to bind.
         */
        private class ImgHolder(override val containerView: View?) : RecyclerView.ViewHolder(containerView), LayoutContainer

        private class NavHolder(override val containerView: View?) : RecyclerView.ViewHolder(containerView), LayoutContainer {

            fun bind(rvNavContainer: RvNavContainer, listener: ListItemClickListener<Any>?) {
                tvNavTitle.text = rvNavContainer.title
                // Positions 1 through 5 each map to a fixed icon, so the icons depend on row
                // order, not on the title.
                when (adapterPosition) {
                    1 -> imgNavIcon.setImageDrawable(ContextCompat.getDrawable(AppMain.context, R.drawable.ic_trainings_gray))
                    2 -> imgNavIcon.setImageDrawable(ContextCompat.getDrawable(AppMain.context, R.drawable.ic_rate_gray))
                    3 -> imgNavIcon.setImageDrawable(ContextCompat.getDrawable(AppMain.context, R.drawable.ic_policy_gray))
                    4 -> imgNavIcon.setImageDrawable(ContextCompat.getDrawable(AppMain.context, R.drawable.ic_share_gray))
                    5 -> imgNavIcon.setImageDrawable(ContextCompat.getDrawable(AppMain.context, R.drawable.ic_email_gray))
                }

                // The divider is drawn only under row 3. INVISIBLE still keeps its space, so all
                // rows stay the same height.
                if (adapterPosition == 3) vDivider.visibility = View.VISIBLE else vDivider.visibility = View.INVISIBLE

                //Set colors by checked state
                if (rvNavContainer.checked) {
                    itemView.setBackgroundColor(ContextCompat.getColor(AppMain.context, R.color.lightGray))
                    tvNavTitle.setTextColor(ContextCompat.getColor(AppMain.context, R.color.colorPrimary))
                    imgNavIcon.setColorFilter(ContextCompat.getColor(AppMain.context, R.color.colorPrimary))
                } else {
                    itemView.setBackgroundColor(ContextCompat.getColor(AppMain.context, android.R.color.white))
                    tvNavTitle.setTextColor(ContextCompat.getColor(AppMain.context, android.R.color.black))
                    imgNavIcon.setColorFilter(ContextCompat.getColor(AppMain.context, android.R.color.transparent))
                }
                //Set click listener
                itemView.setOnClickListener { listener?.onListItemClick(ListItemClickEvent(ListClickId.EMPTY, adapterPosition, rvNavContainer.title)) }
            }
        }
    }
}
