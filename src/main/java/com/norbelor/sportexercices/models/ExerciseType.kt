/*
 * Ties each exercise type to a lowercase string key that findByState resolves back to the enum.
 */
package com.norbelor.sportexercices.models

enum class ExerciseType(val state: String) {
    TIME("time"),
    COUNTER("counter");

    companion object {
        private val map = HashMap<String, ExerciseType>()

        init {
            map[TIME.state] = TIME
            map[COUNTER.state] = COUNTER
        }

        /**
         * The lookup is case-sensitive, and getValue throws NoSuchElementException for any key
         * other than "time" or "counter".
         */
        fun findByState(state: String): ExerciseType = map.getValue(state)
    }
}
