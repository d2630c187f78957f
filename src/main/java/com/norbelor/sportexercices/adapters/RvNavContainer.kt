/*
 * A nav row's title and whether it is shown as selected.
 */
package com.norbelor.sportexercices.adapters

data class RvNavContainer(val checked: Boolean, val title: String)
