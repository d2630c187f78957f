/*
 * Runs a workout screen that steps through a day's exercises one at a time, starting from the
 * first action the day has not completed. updateExercise shows an exercise. For a timed exercise
 * it starts a countdown that calls finishExercise. For other types it waits for the complete
 * button. finishExercise marks the exercise and a matching action done and saves them through
 * ExerciseViewModel. It then either starts a 30-second rest that leads to the next exercise or
 * flags the run as finished. The view model's LiveData observer recomputes the day's progress,
 * sets the activity result, and closes the activity once the finish flag is set.
 */
package com.norbelor.sportexercices.fragments

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.norbelor.sportexercices.AppMain
import com.norbelor.sportexercices.R
import com.norbelor.sportexercices.activities.ExercisesActivity
import com.norbelor.sportexercices.models.Day
import com.norbelor.sportexercices.models.Exercise
import com.norbelor.sportexercices.models.ExerciseType
import com.norbelor.sportexercices.models.ViewError
import com.norbelor.sportexercices.viewmodels.ExerciseViewModel

import java.util.ArrayList
import java.util.Locale

private const val SHOW_BANNER = 1

class ExercisesFragment : Fragment() {
    lateinit var mAdView: AdView
    private lateinit var exerciseViewModel: ExerciseViewModel
    private lateinit var day: Day
    private lateinit var exercises: List<Exercise>
    /**
     * Tail of exercises that this session walks through, indexed by currentExercisePosition.
     */
    private lateinit var workingExercises: List<Exercise>
    private lateinit var mInterstitialAd: InterstitialAd
    /**
     * Seconds left in the running timed exercise, decremented on each tick.
     */
    private var exerciseCounter: Int = 0

    /**
     * Index into workingExercises, not into exercises; finishExercise advances it before the rest
     * starts, so the rest's end shows the next exercise.
     */
    private var currentExercisePosition = 0
    private var countDownTimer: CountDownTimer? = null
    private var restCountDownTimer: CountDownTimer? = null
    private var rest = false
    private var positionOfShift = 0
    private var finishActivity = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        exercises = arguments!!.getParcelableArrayList<Exercise>("exercises")
        day = arguments!!.getParcelable("day")

        // Start from the first action of the day that is not completed yet
        positionOfShift = day.exercises.indexOfFirst { !it.completed }
        // The index comes from day.exercises but is applied to the exercises list, so the two are
        // read as aligned by position; with 8 exercises and index 2, workingExercises holds 6
        // items and its item 0 is exercises[2].
        workingExercises = exercises.subList(positionOfShift, exercises.size)

        exerciseViewModel = ExerciseViewModel(AppMain.dayDao, AppMain.exerciseDao, AppMain.actionDao)

        // The interstitial is requested up front so it can be ready when the last exercise
        // completes, and the listener requests a fresh one each time it is closed.
        mInterstitialAd = InterstitialAd(context)
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_exercises, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mAdView = view.findViewById(R.id.adView2)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        // The banner loads now but stays hidden until rest() shows it during a break.
        mAdView.visibility = View.INVISIBLE

        exerciseViewModel.completeExerciseLiveData.observe(this, Observer { response ->
            if (response != null && response.viewError == ViewError.EMPTY) {
                // Share of completed actions as a whole percent: 3 done out of 10 gives 300f / 10
                // = 30.0, stored as 30; with none done the takeIf yields null and the result is 0.
                day.progressInPercents = (day.exercises.size.let { s -> day.exercises.filter { it.completed }.size.takeIf { it != 0 }?.let { it * 100f / s } ?: 0 }).toInt()

                val intent = Intent()
                intent.putExtra("day", day)
                // The pair from the view model carries the saved exercise first and the saved
                // action second.
                intent.putExtra("complete_exercise", response.data!!.first)
                intent.putExtra("complete_action", response.data!!.second)
                activity?.setResult(Activity.RESULT_OK, intent)

                // Only set by finishExercise for the last working exercise; the result intent is
                // already set above, so the caller receives the updated day even when the ad is
                // not ready.
                if (finishActivity) {
                    if (mInterstitialAd.isLoaded) {
                        mInterstitialAd.show()
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.")
                    }
                    activity!!.finish()
                }
            }
        })

        // Skipping the rest cancels its timer and shows the exercise at currentExercisePosition,
        // which finishExercise has already advanced.
        this.view!!.findViewById<TextView>(R.id.tvCloseRest).setOnClickListener {
            mAdView.visibility = View.INVISIBLE
            rest = false
            restCountDownTimer?.cancel()
            updateExercise(workingExercises[currentExercisePosition])
        }
        updateExercise(workingExercises[0])
    }

    /**
     * Switches the screen from rest mode to exercise mode and fills it from the given exercise. It
     * then either starts the countdown or wires the complete button, and both paths end in
     * finishExercise.
     */
    fun updateExercise(exercise: Exercise) {
        (activity as ExercisesActivity).showAppBar()
        view!!.findViewById<TextView>(R.id.tvRestTimer).visibility = View.INVISIBLE
        view!!.findViewById<TextView>(R.id.tvCloseRest).visibility = View.INVISIBLE
        view!!.findViewById<ProgressBar>(R.id.pbProgressRest).visibility = View.INVISIBLE
        view!!.findViewById<ImageView>(R.id.imgRestBackground).visibility = View.INVISIBLE
        view!!.findViewById<TextView>(R.id.tvExerciseDuration).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.tvExerciseTitle).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.tvExerciseDescription).visibility = View.VISIBLE
        view!!.findViewById<ImageView>(R.id.imgVideo).visibility = View.VISIBLE
        val drw = exercise.drw
        // Resolves the drawable by the name stored in the exercise; Android returns 0 when no
        // drawable has that name.
        val id = context!!.resources.getIdentifier(drw, "drawable", context!!.packageName)
        Glide.with(this).load(id).into(view!!.findViewById<ImageView>(R.id.imgGif))
        view!!.findViewById<ImageView>(R.id.imgGif).visibility = View.VISIBLE
        // Russian texts are used only when the device language is "ru"; every other language gets
        // the English fields.
        val title = if (Locale.getDefault().language.toLowerCase() == "ru") exercise.titleRu else exercise.titleEn
        val description = if (Locale.getDefault().language.toLowerCase() == "ru") exercise.descriptionRu else exercise.descriptionEn
        view!!.findViewById<ImageView>(R.id.imgVideo).setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(exercise.video))) }
        view!!.findViewById<TextView>(R.id.tvExerciseDescription).text = description
        view!!.findViewById<TextView>(R.id.tvExerciseTitle).text = title
        view!!.findViewById<TextView>(R.id.tvExerciseDuration).text = exercise.duration.toString()
        (activity as ExercisesActivity).changeToolbarTitle("${exercises.indexOfFirst { it.id == exercise.id } + 1} / ${exercises.size}")
        if (exercise.type == ExerciseType.TIME.state) {
            // Timed exercise: counts down and completes itself
            exerciseCounter = exercise.duration
            view!!.findViewById<Button>(R.id.bCompleteExercise).visibility = View.INVISIBLE
            view!!.findViewById<View>(R.id.vDividerRlAdd).visibility = View.INVISIBLE
            view!!.findViewById<ProgressBar>(R.id.pbExercise).visibility = View.VISIBLE
            view!!.findViewById<ProgressBar>(R.id.pbExercise).max = exercise.duration
            // Total time is the duration in seconds plus 200 ms, so 30 seconds gives 30200 ms,
            // with a tick each second. Each tick shows the counter and then decrements it, so for
            // duration 3 the first tick shows "03" and sets progress to 3 - 2 = 1.
            countDownTimer = object : CountDownTimer((exerciseCounter * 1000 + 200).toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    view!!.findViewById<TextView>(R.id.tvExerciseDuration).text = String.format("%02d", exerciseCounter--)
                    view!!.findViewById<ProgressBar>(R.id.pbExercise).progress = exercise.duration - exerciseCounter
                }

                override fun onFinish() {
                    finishExercise(exercise)
                }
            }
            countDownTimer!!.start()
        } else {
            view!!.findViewById<View>(R.id.vDividerRlAdd).visibility = View.VISIBLE
            view!!.findViewById<Button>(R.id.bCompleteExercise).visibility = View.VISIBLE
            view!!.findViewById<ProgressBar>(R.id.pbExercise).visibility = View.INVISIBLE
            view!!.findViewById<Button>(R.id.bCompleteExercise).setOnClickListener { finishExercise(exercise) }
        }
    }

    /**
     * Called by the countdown's onFinish or the complete button. It marks the exercise and the
     * first uncompleted action of the day with the same actionId as completed, and it throws if no
     * such action exists. Then it persists both through the view model, whose LiveData drives the
     * observer in onViewCreated.
     */
    fun finishExercise(exercise: Exercise) {
        exercise.completed = true
        val action = day.exercises.find { it.actionId == exercise.actionId && !it.completed }!!
        action.completed = true
        exerciseViewModel.updateActionAndExercise(exercise, action)
        // The last working exercise gets no rest; it only sets the flag that lets the observer
        // close the activity.
        if (currentExercisePosition != workingExercises.size - 1) {
            currentExercisePosition++
            rest()
        } else {
            finishActivity = true
        }
    }

    /**
     * Hides the exercise widgets, shows the rest widgets and the banner, and counts down 30
     * seconds before showing the exercise at currentExercisePosition.
     */
    private fun rest() {
        rest = true
        (activity as ExercisesActivity).hideAppBar()
        mAdView.visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.tvRestTimer).visibility = View.VISIBLE
        view!!.findViewById<ImageView>(R.id.imgRestBackground).visibility = View.VISIBLE
        view!!.findViewById<ProgressBar>(R.id.pbProgressRest).progress = 0
        view!!.findViewById<ProgressBar>(R.id.pbProgressRest).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.tvCloseRest).visibility = View.VISIBLE

        view!!.findViewById<TextView>(R.id.tvExerciseDuration).visibility = View.INVISIBLE
        view!!.findViewById<ImageView>(R.id.imgVideo).visibility = View.INVISIBLE
        view!!.findViewById<TextView>(R.id.tvExerciseDescription).visibility = View.INVISIBLE
        view!!.findViewById<TextView>(R.id.tvExerciseTitle).visibility = View.INVISIBLE
        view!!.findViewById<ProgressBar>(R.id.pbExercise).visibility = View.INVISIBLE
        view!!.findViewById<View>(R.id.vDividerRlAdd).visibility = View.INVISIBLE
        view!!.findViewById<ImageView>(R.id.imgGif).visibility = View.INVISIBLE
        view!!.findViewById<Button>(R.id.bCompleteExercise).visibility = View.INVISIBLE

        var restCounter = 30
        view!!.findViewById<ProgressBar>(R.id.pbProgressRest).max = restCounter
        // Same timing scheme as the exercise timer: 30200 ms with one-second ticks. Progress is 30
        // minus the decremented counter, so the first tick shows "30" and sets progress to 1.
        restCountDownTimer = object : CountDownTimer((restCounter * 1000 + 200).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                view!!.findViewById<TextView>(R.id.tvRestTimer).text = String.format("%02d", restCounter--)
                view!!.findViewById<ProgressBar>(R.id.pbProgressRest).progress = 30 - restCounter
            }

            override fun onFinish() {
                mAdView.visibility = View.INVISIBLE
                rest = false
                // Forces the bar full in case the last tick left it short of 30.
                view!!.findViewById<ProgressBar>(R.id.pbProgressRest).progress = 30
                updateExercise(workingExercises[currentExercisePosition])
            }
        }
        restCountDownTimer!!.start()
    }

    /**
     * Both timers touch view!! in their callbacks, so they are cancelled here, before the view is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
        restCountDownTimer?.cancel()
    }

    companion object {
        @JvmStatic
        fun newInstance(day: Day, exercises: List<Exercise>): ExercisesFragment {
            val exercisesFragment = ExercisesFragment()
            val arguments = Bundle()
            arguments.putParcelable("day", day)
            // The list is cast, not copied, so the caller must pass an ArrayList of Parcelable
            // exercises, or the cast throws.
            arguments.putParcelableArrayList("exercises", exercises as ArrayList<out Parcelable>)
            exercisesFragment.arguments = arguments
            return exercisesFragment
        }
    }
}
