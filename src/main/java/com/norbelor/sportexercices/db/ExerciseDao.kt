/*
 * Room queries and inserts for Exercise rows, looked up in bulk by action_id.
 */
package com.norbelor.sportexercices.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.norbelor.sportexercices.models.Exercise

@Dao
interface ExerciseDao {
    /**
     * Room expands ids into one placeholder per element. An empty list matches nothing.
     */
    @Query("select * from Exercise where action_id in (:ids)")
    fun getAllByIds(ids: List<Int>): List<Exercise>

    /**
     * REPLACE overwrites an exercise with the same key. Returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(exercise: Exercise): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<Exercise>)
}
