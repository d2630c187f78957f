/*
 * Error codes for view responses; ViewResponse uses EMPTY as its default.
 */
package com.norbelor.sportexercices.models

enum class ViewError(val id: Int) {
    EMPTY(1),
    DB_ERROR(2)
}
