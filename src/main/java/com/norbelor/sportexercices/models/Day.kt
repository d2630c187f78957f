/*
 * A Parcelable Room row in the Days table holds a day's order and its DayState, which
 * DayStateConverter maps to and from a column.
 */
package com.norbelor.sportexercices.models

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey
import android.arch.persistence.room.TypeConverters
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Entity(tableName = "Days")
@TypeConverters(DayStateConverter::class)
@Parcelize
data class Day(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "day_id") var id: Long? = null,
    @ColumnInfo(name = "order") var order: Int = 0,
    @ColumnInfo(name = "state")
    @TypeConverters(DayStateConverter::class) var state: DayState = DayState.EMPTY,
    @Ignore var exercises: ArrayList<Action> = ArrayList(),
    @Ignore var rest: Boolean = false,
    @Ignore var progressInPercents: Int = 0
) : Parcelable
