package at.talrerix.ts.views.custom.himinfo

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat.getDrawable

import at.talrerix.ts.DimensionResourceIds
import at.talrerix.ts.data.models.himinfo.HimInfo

/**
 * Maps each category to its row icon. Any category not listed gets the default icon. The result is
 * nullable and is passed straight to ImageView.
 */
fun HimInfo.Category.getCategoryIcon(context: Context): Drawable? {
    return when (this) {
        HimInfo.Category.ALTERNATIVE -> getDrawable(context, DimensionResourceIds.iconAlternative)

        HimInfo.Category.EMERGENCY_END -> getDrawable(context, DimensionResourceIds.iconEmergencyEnd)

        HimInfo.Category.BOARDING_TIME -> getDrawable(
            context,
            DimensionResourceIds.iconBoardingTime
        )

        HimInfo.Category.INFORMATION -> {
            getDrawable(context, DimensionResourceIds.iconInformation)
        }

        HimInfo.Category.CANCELLATION -> getDrawable(context, DimensionResourceIds.iconCancellation)

        HimInfo.Category.CONSTRUCTION -> getDrawable(context, DimensionResourceIds.iconConstruction)

        HimInfo.Category.UNCERTAIN_TIMETABLE -> getDrawable(
            context,
            DimensionResourceIds.iconUncertainTimetable
        )

        else -> getDrawable(context, DimensionResourceIds.iconDefault)
    }
}
