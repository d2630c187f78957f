package com.norbelor.sportexercices.models

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Room row of the Exercise table, also read by Gson from assets/exercises.json. type holds
 * ExerciseType.state. duration and completed come from the day's action and are not stored here.
 */
@Entity(tableName = "Exercise")
@Parcelize
data class Exercise(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "exercise_id") var id: Long? = null,
    @ColumnInfo(name = "exercise_titleEn") var titleEn: String = "",
    @ColumnInfo(name = "exercise_titleRu") var titleRu: String = "",
    @ColumnInfo(name = "exercise_titleAr") var titleAr: String = "",
    @ColumnInfo(name = "exercise_titleDa") var titleDa: String = "",
    @ColumnInfo(name = "exercise_titleDe") var titleDe: String = "",
    @ColumnInfo(name = "exercise_titleEs") var titleEs: String = "",
    @ColumnInfo(name = "exercise_titleFr") var titleFr: String = "",
    @ColumnInfo(name = "exercise_titleIn") var titleIn: String = "",
    @ColumnInfo(name = "exercise_titleIt") var titleIt: String = "",
    @ColumnInfo(name = "exercise_titleJa") var titleJa: String = "",
    @ColumnInfo(name = "exercise_titleKo") var titleKo: String = "",
    @ColumnInfo(name = "exercise_titleNl") var titleNl: String = "",
    @ColumnInfo(name = "exercise_titlePl") var titlePl: String = "",
    @ColumnInfo(name = "exercise_titlePt") var titlePt: String = "",
    @ColumnInfo(name = "exercise_titleSv") var titleSv: String = "",
    @ColumnInfo(name = "exercise_titleTr") var titleTr: String = "",
    @ColumnInfo(name = "exercise_titleZh") var titleZh: String = "",
    @ColumnInfo(name = "exercise_descEn") var descriptionEn: String = "",
    @ColumnInfo(name = "exercise_descRu") var descriptionRu: String = "",
    @ColumnInfo(name = "exercise_descAr") var descriptionAr: String = "",
    @ColumnInfo(name = "exercise_descDa") var descriptionDa: String = "",
    @ColumnInfo(name = "exercise_descDe") var descriptionDe: String = "",
    @ColumnInfo(name = "exercise_descEs") var descriptionEs: String = "",
    @ColumnInfo(name = "exercise_descFr") var descriptionFr: String = "",
    @ColumnInfo(name = "exercise_descIn") var descriptionIn: String = "",
    @ColumnInfo(name = "exercise_descIt") var descriptionIt: String = "",
    @ColumnInfo(name = "exercise_descJa") var descriptionJa: String = "",
    @ColumnInfo(name = "exercise_descKo") var descriptionKo: String = "",
    @ColumnInfo(name = "exercise_descNl") var descriptionNl: String = "",
    @ColumnInfo(name = "exercise_descPl") var descriptionPl: String = "",
    @ColumnInfo(name = "exercise_descPt") var descriptionPt: String = "",
    @ColumnInfo(name = "exercise_descSv") var descriptionSv: String = "",
    @ColumnInfo(name = "exercise_descTr") var descriptionTr: String = "",
    @ColumnInfo(name = "exercise_descZh") var descriptionZh: String = "",
    @ColumnInfo(name = "exercise_gif") var drw: String = "",
    @ColumnInfo(name = "exercise_type") var type: String = "",
    @ColumnInfo(name = "exercise_video") var video: String = "",
    @SerializedName("action_id")
    @ColumnInfo(name = "action_id") var actionId: Int = 0,
    @Ignore var duration: Int = 0,
    @Ignore var completed: Boolean = false
) : Parcelable
