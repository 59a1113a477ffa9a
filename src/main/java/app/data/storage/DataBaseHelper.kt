/*
 * Wipes all stored card, ticket and search-history data and the saved image files, then asks each
 * placed home-screen widget of this app to redraw. clearDatabase does all of this on the IO
 * dispatcher, so callers may start it from the main thread.
 */
package app.data.storage

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import app.discountcard.dao.DiscountCardDao
import app.discountcard.dao.FavoriteInfoCardDao
import app.discountcard.dao.KkmsDiscountCardDao
import app.discountcard.dao.SearchHistoryDao
import app.discountcard.dao.TicketInfoCardDao
import app.discountcard.dao.UserAddedDiscountCardDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class DataBaseHelper @Inject constructor(
    private val favoriteInfoCardDao: FavoriteInfoCardDao,
    private val ticketInfoCardDao: TicketInfoCardDao,
    private val kkmsDiscountCardsDao: KkmsDiscountCardDao,
    private val discountCardsDao: DiscountCardDao,
    private val searchHistoryDao: SearchHistoryDao,
    private val userAddedDiscountCardDao: UserAddedDiscountCardDao,
    private val imageFileStorage: ImageFileStorage,
    private val context: Context,
) {

    suspend fun clearDatabase() {
        withContext(Dispatchers.IO) {
            favoriteInfoCardDao.deleteAll()
            ticketInfoCardDao.deleteAll()
            kkmsDiscountCardsDao.deleteAll()
            discountCardsDao.deleteAll()
            userAddedDiscountCardDao.deleteAll()
            searchHistoryDao.clear()
            // Image files are removed only after every table has been emptied.
            imageFileStorage.clearAll()

            // Ask every widget of this app to refresh its now empty content
            val awm = AppWidgetManager.getInstance(context)
            // installedProviders lists widget providers from every app on the device, so the
            // package filter keeps only this app's own providers.
            awm.installedProviders.filter { it.provider.packageName == context.packageName }
                .forEach {
                    val appWidgetIds = awm.getAppWidgetIds(it.provider)
                    // A provider with no placed widget instances gets no broadcast.
                    if (appWidgetIds.isNotEmpty()) {
                        val intent = Intent()
                        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
                        // Setting the component makes the broadcast explicit, so only that
                        // provider receives the update for its ids.
                        intent.component = it.provider
                        context.sendBroadcast(intent)
                    }
                }
        }
    }
}
