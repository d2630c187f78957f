package com.norbelor.sportexercices.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Name of the preferences file used by the app
 */
private const val COMMON_PREFERENCE_NAME: String = "ExercisesPreferences"

/**
 * Contains common preferences key to save or handled if it is first load in app
 */
private const val IS_FIRST_LOAD = "first_load"

/**
 * Contains common preferences key to save or handled if need show onboarding
 */
private const val NOT_SHOW_ONBOARDING = "show_onboarding"

class PrefsHelper {

    companion object {
        @JvmStatic
        private var preferenceRepository: PrefsHelper? = null

        @JvmStatic
        private lateinit var sharedPreferences: SharedPreferences

        /**
         * Lazy singleton: only the first caller's context opens the preferences file; later
         * contexts are ignored.
         */
        fun getInstance(context: Context): PrefsHelper {
            if (preferenceRepository == null) {
                sharedPreferences = context.getSharedPreferences(
                    COMMON_PREFERENCE_NAME,
                    Context.MODE_PRIVATE
                )
                preferenceRepository = PrefsHelper()
            }

            // Non-null: the branch above assigns it whenever it was null.
            return preferenceRepository!!
        }
    }

    /**
     * False until setFirstLoad writes the key.
     */
    fun isFirstLoad(): Boolean = sharedPreferences.getBoolean(IS_FIRST_LOAD,false)

    fun setFirstLoad(firstLoad: Boolean) {
        // apply writes to disk asynchronously; in-process reads see the value at once.
        sharedPreferences.edit().putBoolean(IS_FIRST_LOAD, firstLoad).apply()
    }

    fun setNotShowOnBoarding(notShowOnBoarding: Boolean) {
        sharedPreferences.edit().putBoolean(NOT_SHOW_ONBOARDING, notShowOnBoarding).apply()
    }

    fun isNotShowOnBoarding(): Boolean  = sharedPreferences.getBoolean(NOT_SHOW_ONBOARDING,false)
}
