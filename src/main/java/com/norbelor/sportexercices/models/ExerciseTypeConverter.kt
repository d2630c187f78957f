/*
 * Room converters that store an ExerciseType as its string key and restore it; an unrecognised
 * string throws.
 */
package com.norbelor.sportexercices.models

import android.arch.persistence.room.TypeConverter

class ExerciseTypeConverter {
    @TypeConverter
    fun asString(value: ExerciseType) = value.state

    @TypeConverter
    fun asExerciseType(value: String) = ExerciseType.findByState(value)
}
