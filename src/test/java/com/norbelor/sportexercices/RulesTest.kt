/*
 * Checks, under Robolectric with the app's own Room database reached through AppMain, the rules
 * the data layer keeps. Each test first stores rows off the main thread with storeDay or
 * inBackground. It then either queries the DAOs directly, or calls a view model and runs the main
 * looper with waitUntil until the view model's LiveData holds a result. Expected numbers follow
 * from how storeDay fills rows: each action's duration is 10 plus its index, and only the first
 * `completed` actions are done.
 */
package com.norbelor.sportexercices

import com.norbelor.sportexercices.models.Action
import com.norbelor.sportexercices.models.Day
import com.norbelor.sportexercices.models.DayState
import com.norbelor.sportexercices.models.DayStateConverter
import com.norbelor.sportexercices.models.Exercise
import com.norbelor.sportexercices.models.ExerciseType
import com.norbelor.sportexercices.models.ExerciseTypeConverter
import com.norbelor.sportexercices.viewmodels.DaysViewModel
import com.norbelor.sportexercices.viewmodels.ExerciseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the days list, the day details and the workout rest on: the Room DAOs, the view
 * models' progress and exercise lists, and the stored enum values.
 */
@RunWith(RobolectricTestRunner::class)
class RulesTest {

    /**
     * Builds a counter exercise titled E plus its id; drw is the drawable name, and an empty one
     * marks the exercises the view models are expected to leave out.
     */
    private fun exercise(actionId: Int, drw: String) = Exercise(titleEn = "E$actionId", drw = drw, type = "counter", actionId = actionId)

    /** Stores a day with actions for the given action ids, the first `completed` of them done. */
    private fun storeDay(order: Int, actionIds: List<Int>, completed: Int = 0): Day = inBackground {
        val day = Day(order = order)
        // The generated row id is written back onto the day so the actions inserted next can point
        // at it.
        day.id = AppMain.dayDao.insert(day)
        actionIds.forEachIndexed { i, actionId ->
            AppMain.actionDao.insert(Action(dayId = day.id!!, actionId = actionId, duration = 10 + i, completed = i < completed))
        }
        // Reads the actions back so the day carries their generated ids, which the tests need in
        // order to copy and re-insert rows.
        day.exercises = ArrayList(AppMain.actionDao.getAllByDayId(day.id!!))
        day
    }

    @Test
    fun actionDaoSelectsByDayAndActionAndReplacesById() {
        val first = storeDay(1, listOf(1, 2))
        val second = storeDay(2, listOf(2))
        inBackground {
            // Actions come back in insertion order, and the lookup by action id and day only
            // matches within the given day.
            assertEquals(listOf(1, 2), AppMain.actionDao.getAllByDayId(first.id!!).map { it.actionId })
            assertEquals(second.id, AppMain.actionDao.getByActionIdAndDayId(2, second.id!!).dayId)
            assertNull(AppMain.actionDao.getByActionIdAndDayId(1, second.id!!))
            // Action id 1 exists only on the first day, so the lookup by action id alone finds
            // that day.
            assertEquals(first.id, AppMain.actionDao.getByActionId(1).dayId)

            val action = first.exercises[0].copy(completed = true)
            // Inserting a copy with an existing id replaces the row and returns the same id
            // instead of adding a new one.
            assertEquals(action.id, AppMain.actionDao.insert(action))
            AppMain.actionDao.insertAll(listOf(first.exercises[1].copy(duration = 99)))
            // Trace: action 1 kept duration 10 and is now completed; action 2 had duration 11,
            // which insertAll replaced with 99, and stays not completed.
            assertEquals(listOf(true to 10, false to 99), AppMain.actionDao.getAllByDayId(first.id!!).map { it.completed to it.duration })
        }
    }

    @Test
    fun daysProgressIsTruncatedAndDaysWithoutShownExercisesRest() {
        inBackground { AppMain.exerciseDao.insertAll(listOf(exercise(1, "ex_squats"), exercise(2, "ex_plank"), exercise(3, ""))) }
        // Three actions with two done gives 2 of 3, or 66.67 percent; the expected 66 shows the
        // value is truncated, not rounded.
        storeDay(1, listOf(1, 2, 1), completed = 2)
        storeDay(2, listOf())
        // The only action here points at exercise 3, whose drw is empty.
        storeDay(3, listOf(3))
        val viewModel = DaysViewModel(AppMain.dayDao, AppMain.exerciseDao, AppMain.actionDao)
        viewModel.getDays()
        waitUntil { viewModel.getDaysLiveData.value != null }
        val days = viewModel.getDaysLiveData.value!!.data!!
        assertEquals(listOf(66, 0, 0), days.map { it.progressInPercents })
        // Both the empty day and the day whose only exercise has no image get 0 percent and are
        // flagged rest, and the latter's exercise list is emptied.
        assertEquals(listOf(false, true, true), days.map { it.rest })
        assertEquals(0, days[2].exercises.size)
    }

    @Test
    fun dayExercisesFollowTheActionsAndSkipThoseWithoutImage() {
        inBackground { AppMain.exerciseDao.insertAll(listOf(exercise(1, "ex_squats"), exercise(2, ""), exercise(4, "ex_plank"))) }
        // Actions for exercises 4, 2 and 1 get durations 10, 11 and 12, and only the first is
        // completed.
        val day = storeDay(1, listOf(4, 2, 1), completed = 1)
        val viewModel = ExerciseViewModel(AppMain.dayDao, AppMain.exerciseDao, AppMain.actionDao)
        viewModel.getExercises(day)
        waitUntil { viewModel.getExerciseForDayLiveData.value != null }
        val exercises = viewModel.getExerciseForDayLiveData.value!!.data!!
        // The order follows the actions, not the exercise ids. Action 2 is dropped because its
        // exercise's drw is empty, and the durations 10 and 12 show each kept exercise carries its
        // own action's values.
        assertEquals(listOf(4, 1), exercises.map { it.actionId })
        assertEquals(listOf(10, 12), exercises.map { it.duration })
        assertEquals(listOf(true, false), exercises.map { it.completed })
    }

    @Test
    fun storedStatesAndTypesMapBackAndUnknownOnesThrow() {
        // Round trip through the stored int.
        assertEquals(DayState.STARTED, DayStateConverter().asDayState(DayStateConverter().asInt(DayState.STARTED)))
        assertEquals(ExerciseType.TIME, ExerciseTypeConverter().asExerciseType("time"))
        // An unknown value throws NoSuchElementException. The ExerciseType lookup is
        // case-sensitive: "time" maps, but "Time" does not.
        assertEquals(NoSuchElementException::class.java, runCatching { DayState.findByState(0) }.exceptionOrNull()?.javaClass)
        assertEquals(NoSuchElementException::class.java, runCatching { ExerciseType.findByState("Time") }.exceptionOrNull()?.javaClass)
    }
}
