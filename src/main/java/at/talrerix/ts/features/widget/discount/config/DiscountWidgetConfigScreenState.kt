package at.talrerix.ts.features.widget.discount.config

import at.talrerix.ts.data.models.ui.discountCards.DiscountCardDisplayModel

/**
 * Zustand der Rabattkarten-Konfigurationsansicht.
 */
data class DiscountWidgetConfigScreenState(
  val cardList: List<DiscountCardDisplayModel> = emptyList(),
  val isLoading: Boolean = false,
  val error: Exception? = null,
)
