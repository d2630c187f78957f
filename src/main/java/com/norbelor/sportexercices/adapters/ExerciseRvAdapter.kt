/*
 * Shows exercises as rows with a title in the device language, a duration and an animated image.
 * Glide loads that image from a drawable whose name is stored in the exercise. BaseRvAdapter
 * handles the list and its notifications, there is a single row type, and clicks go to the shared
 * listener with the position and the Exercise.
 */
package com.norbelor.sportexercices.adapters

import android.content.res.Resources
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.norbelor.sportexercices.AppMain
import com.norbelor.sportexercices.R
import com.norbelor.sportexercices.models.Exercise
import com.norbelor.sportexercices.models.ExerciseType
import com.norbelor.sportexercices.models.ListClickId
import com.norbelor.sportexercices.models.ListItemClickEvent
import com.norbelor.sportexercices.utils.ListItemClickListener
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.rv_exercise.*
import java.util.Locale

class ExerciseRvAdapter : BaseRvAdapter<Exercise>() {
    /**
     * Linear scan that returns the first index with a matching id, or -1 when the list is empty or
     * nothing matches. A null id never matches.
     */
    fun findById(id: Long): Int {
        data.forEachIndexed { index, exercise ->
            if (exercise.id?.equals(id) == true) {
                return index
            }
        }
        return -1
    }

    companion object {
        private class ExerciseHolder(override val containerView: View?) : RecyclerView.ViewHolder(containerView), LayoutContainer {
            fun bind(exercise: Exercise, listener: ListItemClickListener<Any>?, last: Boolean) {
                // A Russian default locale picks titleRu; any other language falls back to
                // titleEn.
                val title = if (Locale.getDefault().language.toLowerCase().equals("ru")) {
                    exercise.titleRu
                } else {
                    exercise.titleEn
                }
                tvExerciseTitle.text = title
                // Timed exercises add an s unit, so 30 shows as "30 s". Other types show the bare
                // number.
                if (exercise.type == ExerciseType.TIME.state) {
                    tvExerciseDuration.text = "${exercise.duration} " + "s"
                } else {
                    tvExerciseDuration.text = exercise.duration.toString()
                }
                // The drawable id is looked up at runtime from its resource name; a name with no
                // matching drawable gives 0.
                val res = AppMain.context.resources.getIdentifier(exercise.drw, "drawable", AppMain.context.packageName)
                Glide.with(imgGif)
                    .load(res)
                    .into(imgGif)
                itemView.setOnClickListener {
                    listener?.onListItemClick(
                        ListItemClickEvent(
                            ListClickId.EMPTY,
                            adapterPosition,
                            exercise
                        )
                    )
                }
                // The final row gets a 60dp bottom margin and the others 3dp. Appends rebind the
                // former last row, which resets it to 3dp.
                if (last) {
                    (itemView.layoutParams as RecyclerView.LayoutParams).bottomMargin = pxFromDp(60f).toInt()
                } else {
                    (itemView.layoutParams as RecyclerView.LayoutParams).bottomMargin = pxFromDp(3f).toInt()
                }
            }

            /**
             * At density 3.0, 3dp becomes 9px.
             */
            fun pxFromDp(dp: Float): Float {
                return dp * Resources.getSystem().displayMetrics.density
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.rv_exercise, parent, false)
        return ExerciseHolder(
            view
        )
    }


    /**
     * The cast holds because onCreateViewHolder only ever creates ExerciseHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ExerciseHolder).bind(data[position], listener, position == data.size - 1)
    }

}
