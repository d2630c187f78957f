/*
 * Wraps nullable data with an error code; with no arguments it holds EMPTY and null.
 */
package com.norbelor.sportexercices.models

data class ViewResponse<out T>(
    val viewError: ViewError = ViewError.EMPTY,
    val data: T? = null
)
