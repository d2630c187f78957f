/*
 * Only builds the dialog and forwards the choice; it keeps no state of its own.
 */
package com.norbelor.sportexercices.dialogs

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import com.norbelor.sportexercices.R
import com.norbelor.sportexercices.activities.ExercisesActivity

/**
 * Asks whether to leave the workout: leaving ends it through ExercisesActivity.rest(), staying
 * only closes the dialog.
 */
class ExercisesDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the dialog is created while detached. The cast on Leave throws
        // ClassCastException if the host is not an ExercisesActivity.
        return AlertDialog.Builder(activity!!)
            .setMessage(R.string.exercises_dialog_message)
            .setPositiveButton(R.string.exercises_dialog_leave) { _, _ -> (activity as ExercisesActivity).rest() }
            .setNegativeButton(R.string.exercises_dialog_stay) { _, _ -> dismiss() }
            .create()
    }
}
