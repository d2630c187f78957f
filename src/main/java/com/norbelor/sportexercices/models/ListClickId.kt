/*
 * Identifies the kind of list click; EMPTY, with code 1, is the only value.
 */
package com.norbelor.sportexercices.models

enum class ListClickId(val id: Int) {
    EMPTY(1)
}
