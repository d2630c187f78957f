/*
 * Room database that registers Day, Exercise and Action as tables and hands out one DAO for each.
 */
package com.norbelor.sportexercices.db

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import com.norbelor.sportexercices.models.Action
import com.norbelor.sportexercices.models.Day
import com.norbelor.sportexercices.models.Exercise

/**
 * Changing any of these entities requires raising version, along with a migration, before Room
 * opens the database.
 */
@Database(entities = [Day::class, Exercise::class, Action::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun dayDao(): DayDao
    abstract fun exerciseDao(): ExerciseDao
    abstract fun actionDao(): ActionDao
}
