/*
 * Gson-mapped server answer saying whether to show the rating dialog, which rule applied, and the
 * full rule list.
 */
package com.zaltator.volumefinetuner.rating

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RatingPromotion(
    @SerializedName("need_to_show_rating_dialog")
    val needToShowRatingDialog: Boolean,
    @SerializedName("applied_rule")
    val appliedRule: String,
    @SerializedName("rating_rules")
    val ratingRules: List<RatingRule>
)
