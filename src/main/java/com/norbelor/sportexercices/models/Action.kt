/*
 * A Parcelable Room row in ActionTable holds one action, linked to a day through dayId, with a
 * duration and a completed flag.
 */
package com.norbelor.sportexercices.models

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * id stays null until Room generates it on insert, and Gson reads actionId from the JSON key
 * action_id.
 */
@Entity(tableName = "ActionTable")
@Parcelize
data class Action(
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "day_db_id") var id: Long? = null,
        @ColumnInfo(name = "action_day_id") var dayId: Long = 0L,
        @SerializedName("action_id")
        @ColumnInfo(name = "action_id") var actionId: Int = 0,
        @ColumnInfo(name = "action_duration") var duration: Int = 0,
        @ColumnInfo(name = "action_completed") var completed: Boolean = false
) : Parcelable
