/*
 * Sets up process-wide services when the app starts: crash reporting, a Room database and Yandex
 * Metrica analytics. The three DAOs and the application context are kept in companion fields so
 * any code can reach them without passing references. These fields are assigned in onCreate, so
 * reading them earlier throws.
 */
package com.norbelor.sportexercices

import android.annotation.SuppressLint
import android.app.Application
import android.arch.persistence.room.Room
import android.content.Context
import android.support.multidex.MultiDex

import com.crashlytics.android.Crashlytics
import com.norbelor.sportexercices.db.ActionDao
import com.norbelor.sportexercices.db.AppDatabase
import com.norbelor.sportexercices.db.DayDao
import com.norbelor.sportexercices.db.ExerciseDao
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

import io.fabric.sdk.android.Fabric

class AppMain : Application() {

    companion object {
        @JvmStatic
        lateinit var exerciseDao: ExerciseDao
        @JvmStatic
        lateinit var actionDao: ActionDao
        @JvmStatic
        lateinit var dayDao: DayDao
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        Fabric.with(this, Crashlytics())
        val db = Room.databaseBuilder(applicationContext, AppDatabase::class.java, "ExercisesDataBase").build()
        dayDao = db.dayDao()
        exerciseDao = db.exerciseDao()
        actionDao = db.actionDao()

        val config = YandexMetricaConfig.newConfigBuilder(getString(R.string.yandex_api_key)).build()
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // This runs before onCreate, so secondary dex files are loaded before any class in them is
        // needed.
        MultiDex.install(this)
    }
}
