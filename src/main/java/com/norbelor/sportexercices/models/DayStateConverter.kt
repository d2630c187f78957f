/*
 * Room converters that store a DayState as its integer code and restore it; an unknown code
 * throws.
 */
package com.norbelor.sportexercices.models

import android.arch.persistence.room.TypeConverter

class DayStateConverter {
    @TypeConverter
    fun asInt(value: DayState) = value.state

    @TypeConverter
    fun asDayState(value: Int) = DayState.findByState(value)
}
