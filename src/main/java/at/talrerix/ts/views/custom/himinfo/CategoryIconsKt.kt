/*
 * Maps a message category to its icon drawable, loaded through ContextCompat with the given
 * context, and InfoCardHimView uses it for each row's icon.
 */
package at.talrerix.ts.views.custom.himinfo

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat.getDrawable

import at.talrerix.ts.R
import at.talrerix.ts.data.models.himinfo.HimInfo

/**
 * Any category without its own branch falls back to the default icon, and the result is nullable
 * because ContextCompat.getDrawable returns a nullable Drawable.
 */
fun HimInfo.Category.getCategoryIcon(context: Context): Drawable? {
    return when (this) {
        HimInfo.Category.ALTERNATIVE -> getDrawable(context, R.drawable.icon_alternative)

        HimInfo.Category.EMERGENCY_END -> getDrawable(context, R.drawable.icon_emergency_end)

        HimInfo.Category.BOARDING_TIME -> getDrawable(
            context,
            R.drawable.icon_boarding_time
        )

        HimInfo.Category.INFORMATION -> {
            getDrawable(context, R.drawable.icon_information)
        }

        HimInfo.Category.CANCELLATION -> getDrawable(context, R.drawable.icon_cancellation)

        HimInfo.Category.CONSTRUCTION -> getDrawable(context, R.drawable.icon_construction)

        HimInfo.Category.UNCERTAIN_TIMETABLE -> getDrawable(
            context,
            R.drawable.icon_uncertain_timetable
        )

        else -> getDrawable(context, R.drawable.icon_default)
    }
}
