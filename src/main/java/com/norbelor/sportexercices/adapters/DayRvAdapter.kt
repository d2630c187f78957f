/*
 * Shows a list of Day items as cards. Each card shows the day's order in the title and its
 * progress as a percentage with a bar, or a rest icon instead. A day whose state is STARTED is
 * drawn on a highlighted background. List storage and change notifications come from
 * BaseRvAdapter, and each click is passed to the shared listener with the row position and the
 * Day.
 */
package com.norbelor.sportexercices.adapters

import android.content.res.Resources
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norbelor.sportexercices.AppMain
import com.norbelor.sportexercices.R
import com.norbelor.sportexercices.models.Day
import com.norbelor.sportexercices.models.DayState
import com.norbelor.sportexercices.models.ListClickId
import com.norbelor.sportexercices.models.ListItemClickEvent
import com.norbelor.sportexercices.utils.ListItemClickListener
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.rv_day.*

private const val IMG_HEADER = 1
private const val DAY_ITEM = 2

class DayRvAdapter : BaseRvAdapter<Day>() {
    /**
     * Scans from the start and returns the index of the first day whose id equals the given one.
     * It returns -1 for an empty list or no match, and a null id never matches because the safe
     * call gives null rather than true.
     */
    fun findById(id: Long): Int {
        data.forEachIndexed { index, day ->
            if (day.id?.equals(id) == true) {
                return index
            }
        }
        return -1
    }

    /**
     * Scans from the start and returns the index of the first day in STARTED state, or -1 if there
     * is none.
     */
    fun findPreviousStarted(): Int {
        data.forEachIndexed { index, day ->
            if (day.state == DayState.STARTED) {
                return index
            }
        }
        return -1
    }

    companion object {
        /**
         * LayoutContainer lets the synthetic view ids below resolve against containerView.
         */
        private class DayHolder(override val containerView: View?) : RecyclerView.ViewHolder(containerView), LayoutContainer {
            /**
             * Each property is set in both branches (visibility, colours, drawables and margin)
             * because holders are recycled. A reused card would otherwise keep the look of the day
             * it showed before.
             */
            fun bind(day: Day, listener: ListItemClickListener<Any>?, last: Boolean) {
                tvDayTitle.text = String.format(AppMain.context.getString(R.string.day_header), day.order)
                tvDayProgress.text = TextUtils.concat(day.progressInPercents.toString(), "%")
                // Rest days hide the bar and percentage with INVISIBLE rather than GONE, so those
                // views still take up their space in the layout.
                if (day.rest) {
                    imgRest.visibility = View.VISIBLE
                    pbProgress.visibility = View.INVISIBLE
                    tvDayProgress.visibility = View.INVISIBLE
                } else {
                    imgRest.visibility = View.INVISIBLE
                    pbProgress.visibility = View.VISIBLE
                    tvDayProgress.visibility = View.VISIBLE
                    // The max is fixed at 100 so progressInPercents maps directly onto the bar; a
                    // value of 40 fills 40 of 100.
                    pbProgress.max = 100
                    pbProgress.progress = day.progressInPercents
                }

                // A started day is drawn inverted, with white title, percentage and bar on the
                // selected background. Every other day uses a black title, an accent-coloured
                // percentage and a pink bar on white.
                if (day.state == DayState.STARTED) {
                    tvDayTitle.setTextColor(
                        ContextCompat.getColor(
                            AppMain.context,
                            android.R.color.white
                        )
                    )
                    tvDayProgress.setTextColor(
                        ContextCompat.getColor(
                            AppMain.context,
                            android.R.color.white
                        )
                    )
                    pbProgress.progressDrawable =
                        ContextCompat.getDrawable(AppMain.context, R.drawable.drw_progress_white)
                    itemView.background =
                        ContextCompat.getDrawable(AppMain.context, R.drawable.drw_selected_rounded_rect)
                } else {
                    tvDayProgress.setTextColor(
                        ContextCompat.getColor(
                            AppMain.context,
                            R.color.colorAccent
                        )
                    )
                    tvDayTitle.setTextColor(
                        ContextCompat.getColor(
                            AppMain.context,
                            android.R.color.black
                        )
                    )
                    pbProgress.progressDrawable =
                        ContextCompat.getDrawable(AppMain.context, R.drawable.drw_progress_pink)
                    itemView.background =
                        ContextCompat.getDrawable(AppMain.context, R.drawable.drw_white_rounded_rect)
                }

                // adapterPosition is read when the click happens, not when the row is bound, so it
                // reflects inserts and removals made after binding.
                itemView.setOnClickListener {
                    listener?.onListItemClick(
                        ListItemClickEvent(
                            ListClickId.EMPTY,
                            adapterPosition,
                            day
                        )
                    )
                }
                // The final row gets a 60dp bottom margin and the others 3dp. Because add and
                // addAll rebind the former last row, its margin drops back to 3dp when items are
                // appended.
                if (last) {
                    (itemView.layoutParams as RecyclerView.LayoutParams).bottomMargin = pxFromDp(60f).toInt()
                } else {
                    (itemView.layoutParams as RecyclerView.LayoutParams).bottomMargin = pxFromDp(3f).toInt()
                }

            }

            /**
             * Uses the system display density; at density 2.0, 60dp gives 120px, which the caller
             * truncates to Int.
             */
            fun pxFromDp(dp: Float): Float {
                return dp * Resources.getSystem().displayMetrics.density
            }
        }

        /**
         * Holder for the header layout; it has no bind step, so nothing is drawn into it per
         * position.
         */
        private class ImgHolder(override val containerView: View?) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        }
    }


    /**
     * IMG_HEADER inflates the header layout into an ImgHolder; any other view type inflates a day
     * row into a DayHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == IMG_HEADER) {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.rv_day_header, parent, false)
            holder = ImgHolder(view)
        } else {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.rv_day, parent, false)
            holder = DayHolder(view)
        }
        return holder
    }

    /**
     * Only DayHolder rows are bound. last is true just for the final index, for example position 4
     * of 5 items.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DayHolder) {
            holder.bind(data[position], listener, position == data.size - 1)
        }
    }

    /**
     * Every position reports DAY_ITEM, so onCreateViewHolder builds DayHolder rows.
     */
    override fun getItemViewType(position: Int): Int {
        return DAY_ITEM
    }
}
