/*
 * Room queries and inserts for rows in the days table.
 */
package com.norbelor.sportexercices.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.norbelor.sportexercices.models.Day

@Dao
interface DayDao {
    /**
     * Returns null when no day has state 2. With no order by, which row comes back is unspecified
     * when several match.
     */
    @Query("select * from days where state = 2 limit 1")
    fun getPreviousStarted(): Day?

    @Query("select * from days")
    fun getAll(): List<Day>

    /**
     * REPLACE overwrites a day with the same key. Returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(day: Day): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<Day>)
}
