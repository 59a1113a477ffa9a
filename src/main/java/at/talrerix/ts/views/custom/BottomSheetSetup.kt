package at.talrerix.ts.views.custom

import android.content.Context
import android.os.Build
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.core.view.children

/**
 * BottomSheet setup with a sheet height depending on the device api version
 */
interface BottomSheetSetup {
    /**
     * Basic configuration of a bottom sheet,
     * its height is the given share of the screen height
     */
    fun setupBottomSheetBehaviour(
        context: Context,
        parentView: View,
        heightPercent: Double = 0.95
    ) {
        // parentView must have a BottomSheetBehavior, or from throws IllegalArgumentException.
        val bottomSheetBehaviour = BottomSheetBehavior.from(parentView)

        // On api 35 or higher the height of the bottom sheet is slightly decreased
        val decreasePercentage =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) 0.07 else 0.0
        // E.g. on a 2400 px screen with 0.95, this gives 2280 px below API 35 and 2112 px from API
        // 35 on.
        bottomSheetBehaviour.setPeekHeight(
            (context.resources.displayMetrics.heightPixels * (heightPercent - decreasePercentage)).toInt()
        )
        bottomSheetBehaviour.isHideable = true
    }

    fun disableNestedScrolling(
        viewPager: ViewPager2
    ) {
        // Only the first RecyclerView child is changed; without one this does nothing.
        viewPager.children.firstOrNull { it is RecyclerView }
            ?.let { (it as RecyclerView).isNestedScrollingEnabled = false }
    }
}
