/*
 * Shows the workout days in a RecyclerView under a banner ad and a header image chosen by device
 * language. On view creation it either seeds the database from the bundled days.json and
 * exercises.json through the view model or asks it for stored days. The observer on
 * getDaysLiveData fills the adapter and sets the seeded flag. Tapping a day starts
 * DayDetailsActivity for a result, and the returned day then replaces its row in the list.
 */
package com.norbelor.sportexercices.fragments

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norbelor.sportexercices.AppMain
import com.norbelor.sportexercices.R
import com.norbelor.sportexercices.activities.DayDetailsActivity
import com.norbelor.sportexercices.adapters.DayRvAdapter
import com.norbelor.sportexercices.models.Day
import com.norbelor.sportexercices.models.DayState
import com.norbelor.sportexercices.models.Exercise
import com.norbelor.sportexercices.models.ListItemClickEvent
import com.norbelor.sportexercices.models.ViewError
import com.norbelor.sportexercices.models.ViewResponse
import com.norbelor.sportexercices.utils.ListItemClickListener
import com.norbelor.sportexercices.utils.PrefsHelper
import com.norbelor.sportexercices.viewmodels.DaysViewModel

import java.util.Locale

import timber.log.Timber

/**
 * Request code passed to startActivityForResult and matched in onActivityResult so that only
 * results from the day screen are handled.
 */
private const val UPDATE_DAY = 1

class DaysFragment : Fragment(), ListItemClickListener<Any> {
    private lateinit var daysViewModel: DaysViewModel
    private lateinit var dayRvAdapter: DayRvAdapter
    lateinit var mAdView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built directly from the DAOs held by AppMain rather than through a provider, so each
        // onCreate gets a fresh instance.
        daysViewModel = DaysViewModel(AppMain.dayDao, AppMain.exerciseDao, AppMain.actionDao)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_days, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdView = view.findViewById(R.id.adView3)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        val rvDays = getView()!!.findViewById<RecyclerView>(R.id.rvDays)
        rvDays.layoutManager = LinearLayoutManager(context)
        dayRvAdapter = DayRvAdapter()
        dayRvAdapter.listener = this
        rvDays.adapter = dayRvAdapter
        // The flag reads false until the observer below sets it to true, so a false value means
        // the assets have not yet been loaded.
        val isFirstLoad = PrefsHelper.getInstance(context!!).isFirstLoad()
        // Until the flag is set, seed the database from the bundled JSON assets
        if (!isFirstLoad) {
            val days = parseDaysJsonFromAssets()
            val exercises = parseExercisesJsonFromAssets()
            // No database write happens when either parse returned an empty list, for example
            // after a read or JSON error.
            if (exercises.isNotEmpty() && days.isNotEmpty()) {
                daysViewModel.updateDaysAndExercises(days, exercises)
            }
        } else {
            daysViewModel.getDays()
        }
        // Only responses whose viewError is ViewError.EMPTY are rendered; any other response
        // leaves the progress bar showing and the list hidden.
        daysViewModel.getDaysLiveData.observe(this, Observer<ViewResponse<List<Day>>> {
            if (it != null && it.viewError == ViewError.EMPTY) {
                // The first such response marks seeding as done, so later launches take the
                // getDays branch instead of re-reading the assets.
                if (!PrefsHelper.getInstance(context!!).isFirstLoad()) {
                    PrefsHelper.getInstance(context!!).setFirstLoad(true)
                }
                val pbLoadDays = getView()!!
                        .findViewById<ProgressBar>(R.id.pbLoadDays)
                pbLoadDays.visibility = View.GONE
                if (Locale.getDefault().language.toLowerCase() == "ru") {
                    getView()!!.findViewById<ImageView>(R.id.imgDayHeader)
                            .setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.day_background_ru))
                } else {
                    getView()!!.findViewById<ImageView>(R.id.imgDayHeader)
                            .setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.day_background))
                }
                // With ViewError.EMPTY the data is expected to be non-null; the days are appended
                // to whatever the adapter already holds.
                dayRvAdapter.addAll(it.data!!)
                getView()!!.findViewById<RecyclerView>(R.id.rvDays).visibility = View.VISIBLE

            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == UPDATE_DAY && data != null) {
            val updatedDay = data.getParcelableExtra<Day>("day")
            // The returned day must carry an id; a negative position from findById means the row
            // is absent, so no row is replaced.
            val position = dayRvAdapter.findById(updatedDay.id!!)
            // Looked up before the update so it reflects the started day as it was before the
            // returned one is written.
            val previousDayStartedPosition = dayRvAdapter.findPreviousStarted()
            if (position >= 0) {
                dayRvAdapter.updateByPosition(position, updatedDay)
            }
            // For example, if the returned day is at position 3 and the previously started one is
            // at 1, row 1 is reset to EMPTY and redrawn; if both are 3, nothing is reset.
            if (previousDayStartedPosition >= 0 && position != previousDayStartedPosition) {
                dayRvAdapter.data[previousDayStartedPosition].state = DayState.EMPTY
                dayRvAdapter.notifyItemChanged(previousDayStartedPosition)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the adapter's reference to this fragment once its view is gone.
        dayRvAdapter.listener = null
    }

    override fun onListItemClick(listItemClickEvent: ListItemClickEvent<*>) {
        // Assumes the adapter only sends Day payloads; any other type throws ClassCastException
        // here.
        val day = listItemClickEvent.data as Day
        val intent = Intent(context, DayDetailsActivity::class.java)
        // The result is read back under the same "day" key.
        intent.putExtra("day", day)
        startActivityForResult(intent, UPDATE_DAY)
    }

    companion object {
        @JvmStatic
        fun newInstance(): DaysFragment {
            return DaysFragment()
        }
    }

    private fun parseDaysJsonFromAssets(): MutableList<Day> {
        val list = mutableListOf<Day>()
        try {
            val stream = resources.assets.open("days.json")
            // The whole asset is read into one buffer sized by available(), decoded as UTF-8 and
            // parsed with a TypeToken so Gson builds Day elements. Any exception is logged and
            // yields an empty list.
            val buffer = ByteArray(stream.available())
            stream.read(buffer)
            stream.close()
            val json = String(buffer, charset("UTF-8"))
            val days = Gson().fromJson<List<Day>>(json, object : TypeToken<List<Day>>() {}.type)
            list.addAll(days)
        } catch (e: Exception) {
            Timber.e("Exception when reading json", e)
        }
        return list
    }

    /**
     * Same read-and-parse steps as for days, applied to exercises.json; failures likewise give an
     * empty list.
     */
    private fun parseExercisesJsonFromAssets(): MutableList<Exercise> {
        val list = mutableListOf<Exercise>()
        try {
            val stream = resources.assets.open("exercises.json")
            val buffer = ByteArray(stream.available())
            stream.read(buffer)
            stream.close()
            val json = String(buffer, charset("UTF-8"))
            val exercises = Gson().fromJson<List<Exercise>>(json, object : TypeToken<List<Exercise>>() {}.type)
            list.addAll(exercises)
        } catch (e: Exception) {
            Timber.e("Exception when reading json", e)
        }
        return list
    }
}
