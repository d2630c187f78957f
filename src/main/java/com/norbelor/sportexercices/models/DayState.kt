/*
 * Pairs each day state with an integer code that findByState resolves back to the enum.
 */
package com.norbelor.sportexercices.models

enum class DayState(val state: Int) {
    EMPTY(1),
    STARTED(2);

    companion object {
        private val map = HashMap<Int, DayState>()

        init {
            map[EMPTY.state] = EMPTY
            map[STARTED.state] = STARTED
        }

        /**
         * getValue throws NoSuchElementException for any code other than 1 or 2.
         */
        fun findByState(state: Int): DayState = map.getValue(state)
    }
}
