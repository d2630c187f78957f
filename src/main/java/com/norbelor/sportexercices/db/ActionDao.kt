/*
 * Room queries and inserts for Action rows in ActionTable, keyed by action_id and by
 * action_day_id.
 */
package com.norbelor.sportexercices.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.norbelor.sportexercices.models.Action

@Dao
interface ActionDao {
    /**
     * Doesn't filter by day, so the match can come from any day.
     */
    @Query("select * from ActionTable where action_id = :actionId")
    fun getByActionId(actionId: Int): Action

    @Query("select * from ActionTable where action_id = :actionId and action_day_id = :dayId")
    fun getByActionIdAndDayId(actionId: Int, dayId: Long): Action

    @Query("select * from ActionTable where action_day_id = :dayId")
    fun getAllByDayId(dayId: Long): List<Action>

    /**
     * On a key conflict the old row is replaced. Returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(action: Action): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<Action>)
}
