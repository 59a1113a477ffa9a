/*
 * Holds one onboarding page view; all binding happens in the adapter.
 */
package at.talrerix.ts.features.smartJourney.subscription

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class OnboardingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
