package app.discountcard

import kotlinx.coroutines.flow.Flow

import at.talrerix.ts.data.models.ui.discountCards.DiscountCardDisplayModel

/**
 * All card sources are exposed as DiscountCardDisplayModel.
 */
interface DiscountCardRepository {
    /**
     * The widget's card as its KKMS card id and order part id, both null while none is linked.
     */
    fun observeWidgetImages(widgetId: Int): Flow<Pair<Int?, String?>>

    fun observeDiscountCards(): Flow<List<DiscountCardDisplayModel>>

    suspend fun deleteCard(id: String)

    suspend fun refreshKkmsCard(kkmsId: Int)

    suspend fun removeWidget(widgetId: Int)

    /**
     * The nullable Unit lets a call return null instead of Unit.
     */
    suspend fun syncCards(): Unit?

    suspend fun linkWidgetCard(widgetId: Int, kkmsCardId: Int?, orderPartId: String?)

    /**
     * The result can be null, just as for syncCards.
     */
    suspend fun refreshCards(): Unit?

    suspend fun getWidgetCard(widgetId: Int, refresh: Boolean): DiscountCardDisplayModel?

    suspend fun addUserCard(klimaCardId: String, zip: String, dob: String)

    suspend fun removeOrderPart(orderPartId: String)
}
