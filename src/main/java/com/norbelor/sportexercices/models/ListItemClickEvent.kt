/*
 * Carries a list click's kind, the clicked position and optional item data.
 */
package com.norbelor.sportexercices.models

data class ListItemClickEvent<out T>(val id: ListClickId, val position: Int, val data: T?)
