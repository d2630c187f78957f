/*
 * Keeps a mutable list of items for a RecyclerView and pairs each change to that list with the
 * matching notify call, so subclasses only supply view holders and binding. addAll and add also
 * rebind the row that was last before the insert, because subclasses give the last row a different
 * bottom margin.
 */
package com.norbelor.sportexercices.adapters

import android.support.v7.widget.RecyclerView
import com.norbelor.sportexercices.utils.ListItemClickListener

abstract class BaseRvAdapter<T : Any> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: ListItemClickListener<Any>? = null
    var data: MutableList<T> = mutableListOf()

    override fun getItemCount(): Int {
        return data.size
    }

    open fun addAll(tempList: List<T>) {
        // Capture the old size before adding: the new rows start there. Adding 3 to 5 items
        // reports positions 5..7, and the former last row 4 is rebound as it is no longer last.
        val size = data.size
        data.addAll(tempList)
        notifyItemRangeInserted(size, tempList.size)
        if (size > 0) notifyItemChanged(size - 1)
    }

    open fun add(item: T) {
        data.add(item)
        notifyItemInserted(data.size - 1)
        // With 4 items after the add, row 3 is the new one and row 2 is rebound. A first item has
        // no earlier row to refresh.
        if (data.size > 1) notifyItemChanged(data.size - 2)
    }

    /**
     * The position must be an existing index, from 0 to size - 1. Otherwise the list throws before
     * any notify call.
     */
    fun updateByPosition(position: Int, item: T) {
        data[position] = item
        notifyItemChanged(position)
    }

    fun addByPosition(position: Int, entity: T) {
        data.add(position, entity)
        notifyItemInserted(position)
    }

    fun addAllByPosition(position: Int, tempList: List<T>) {
        val countItems = tempList.size
        data.addAll(position, tempList)
        notifyItemRangeInserted(position, countItems)
    }

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    fun remove(position: Int) {
        data.removeAt(position)
        notifyItemRemoved(position)
    }

}
