/*
 * The type parameter T goes unused, because onListItemClick accepts events carrying any data type.
 */
package com.norbelor.sportexercices.utils

import com.norbelor.sportexercices.models.ListItemClickEvent

interface ListItemClickListener<in T>{
    fun onListItemClick(listItemClickEvent: ListItemClickEvent<*>)
}
