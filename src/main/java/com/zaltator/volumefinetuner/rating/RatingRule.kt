/*
 * One named rating rule, parsed by Gson, with one flag per user action such as reading the
 * tutorial, opening settings or pressing the test button.
 */
package com.zaltator.volumefinetuner.rating

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RatingRule(
    @SerializedName("name")
    val name: String,
    @SerializedName("change_normal_degree")
    val changeNormalDegree: Boolean,
    @SerializedName("change_pref_degree")
    val changePrefDegree: Boolean,
    @SerializedName("read_all_tutorial")
    val readAllTutorial: Boolean,
    @SerializedName("enter_setting")
    val enterSetting: Boolean,
    @SerializedName("change_sound_type")
    val changeSoundType: Boolean,
    @SerializedName("press_test_button")
    val pressTestButton: Boolean,
    @SerializedName("press_info_button")
    val pressInfoButton: Boolean
)
