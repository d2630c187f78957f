/*
 * Shows one training day. A rest day gets an image and a button that closes the activity. Any
 * other day lists its exercises and offers a start button. Exercises load through
 * ExerciseViewModel, whose LiveData results fill the adapter and, after a successful start, launch
 * ExercisesActivity for a result. Changes to the day go back to the host activity as a RESULT_OK
 * intent under the "day" key.
 */
package com.norbelor.sportexercices.fragments

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.norbelor.sportexercices.AppMain
import com.norbelor.sportexercices.R
import com.norbelor.sportexercices.activities.ExercisesActivity
import com.norbelor.sportexercices.adapters.ExerciseRvAdapter
import com.norbelor.sportexercices.models.Action
import com.norbelor.sportexercices.models.Day
import com.norbelor.sportexercices.models.DayState
import com.norbelor.sportexercices.models.Exercise
import com.norbelor.sportexercices.models.ListItemClickEvent
import com.norbelor.sportexercices.models.ViewError
import com.norbelor.sportexercices.models.ViewResponse
import com.norbelor.sportexercices.utils.ListItemClickListener
import com.norbelor.sportexercices.viewmodels.ExerciseViewModel

/**
 * The listener interface lets the adapter take this fragment as its click target.
 */
class DayDetailsFragment : Fragment(), ListItemClickListener<Any> {

    private lateinit var exerciseViewModel: ExerciseViewModel
    private lateinit var day: Day
    private lateinit var exerciseRvAdapter: ExerciseRvAdapter
    /**
     * Stays null until the first successful load, and always stays null on rest days.
     */
    private var exercises: List<Exercise>? = null

    companion object {
        /**
         * Request code for ExercisesActivity, checked again in onActivityResult.
         */
        const val CHANGE_DAY = 1

        @JvmStatic
        fun newInstance(day: Day) =
                DayDetailsFragment().apply {
                    arguments = Bundle().apply {
                        // The Day travels as a Parcelable and is read back in onCreate under the
                        // same key.
                        putParcelable("day", day)
                    }
                }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be created through newInstance, because with no arguments the !!
        // throws.
        day = arguments!!["day"] as Day
        // Built anew in each onCreate from the DAOs held by AppMain.
        exerciseViewModel = ExerciseViewModel(AppMain.dayDao, AppMain.exerciseDao, AppMain.actionDao)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_day_details, container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()!!.findViewById<RecyclerView>(R.id.rvExercise).layoutManager = LinearLayoutManager(context)

        exerciseRvAdapter = ExerciseRvAdapter()
        exerciseRvAdapter.listener = this
        getView()!!.findViewById<RecyclerView>(R.id.rvExercise).adapter = exerciseRvAdapter


        // ViewError.EMPTY marks success here, so any other response is dropped and the list stays
        // empty.
        exerciseViewModel.getExerciseForDayLiveData.observe(this, Observer<ViewResponse<List<Exercise>>> { response ->
            when {
                response != null && response.viewError == ViewError.EMPTY -> {
                    exercises = response.data
                    // The same list is kept in exercises so it can be reset later and handed to
                    // ExercisesActivity.
                    exerciseRvAdapter.addAll(response.data!!)
                }
            }
        })
        // On success, the day is returned to the host before ExercisesActivity opens. On failure,
        // the day's state falls back to EMPTY, so the next press calls startDay again.
        exerciseViewModel.startDayLiveData.observe(this, Observer<ViewResponse<Day>> { response ->
            when {
                response != null && response.viewError == ViewError.EMPTY -> {
                    val intent = Intent()
                    intent.putExtra("day", day)
                    activity?.setResult(Activity.RESULT_OK, intent)
                    showExercisesActivity()
                }
                else -> {
                    day.state = DayState.EMPTY
                }
            }
        })
        // Order matters here. A fully completed day is reset first, then the state check either
        // reopens it or starts it. For example, a STARTED day at 100 percent drops to 0 percent,
        // has every action marked incomplete, and opens ExercisesActivity straight away.
        getView()!!.findViewById<Button>(R.id.bStartDay).setOnClickListener{
            if (day.rest) {
                // A rest day has nothing to run, so the button just closes the host activity
                // without setting a result.
                activity?.finish()
            } else {
                if (day.progressInPercents == 100) {
                    day.progressInPercents = 0
                    val intent = Intent()
                    for (action in day.exercises) {
                        action.completed = false
                    }
                    intent.putExtra("day", day)
                    activity?.setResult(Activity.RESULT_OK, intent)
                    // Both the day's actions and the cached exercises are cleared, since
                    // ExercisesActivity receives both.
                    exercises?.forEach { it.completed = false }
                    exerciseViewModel.resetDayExercises(day)
                }
                when (day.state) {
                    DayState.STARTED -> showExercisesActivity()
                    else -> exerciseViewModel.startDay(day)
                }
            }
        }

        if (day.rest) {
            getView()!!.findViewById<RecyclerView>(R.id.rvExercise).visibility = View.GONE
            getView()!!.findViewById<Button>(R.id.bStartDay).text = getString(R.string.day_details_rest_text)
        } else {
            getView()!!.findViewById<Button>(R.id.bStartDay).text = getString(R.string.day_details_start_text)
            getView()!!.findViewById<ImageView>(R.id.imgRest).visibility = View.GONE
            exerciseViewModel.getExercises(day)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only CHANGE_DAY results that carry data are handled, so a cancelled return leaves the
        // day unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode== CHANGE_DAY && data != null) {

            val intent = Intent()
            // The returned day replaces the local copy, so later presses use its progress and
            // state.
            day = data.getParcelableExtra("day")
            intent.putExtra("day", day)

            val completeExercise = data.getParcelableExtra<Exercise>("complete_exercise")
            val completeAction = data.getParcelableExtra<Action>("complete_action")

            // Only the action whose id matches complete_action is marked completed, and if none
            // matches nothing changes.
            day.exercises.find { it.id == completeAction.id }?.completed = true
            activity?.setResult(Activity.RESULT_OK, intent)
        }
    }

    private fun showExercisesActivity() {
        // Nothing opens until the exercises have loaded.
        if (exercises == null) return
        val intent = Intent(context, ExercisesActivity::class.java)
        intent.putExtra("day", day)
        // ExercisesActivity gets both the day and the loaded exercises, and it reports back under
        // CHANGE_DAY.
        intent.putParcelableArrayListExtra("exercises", exercises as ArrayList<out Parcelable>)
        startActivityForResult(intent, DayDetailsFragment.CHANGE_DAY)
    }

    /**
     * Row clicks have no effect on this screen.
     */
    override fun onListItemClick(listItemClickEvent: ListItemClickEvent<*>) {
        return
    }
}
