package di.modules

import android.content.Context
import app.discountcard.dao.DeviceTicketDao
import app.discountcard.dao.DisabledUndoDao
import app.discountcard.dao.DiscountCardDao
import app.discountcard.dao.FavoriteInfoCardDao
import app.discountcard.dao.KkmsDiscountCardDao
import app.discountcard.dao.OrderItemDao
import app.discountcard.dao.RelationshipDao
import app.discountcard.dao.SearchHistoryDao
import app.discountcard.dao.TicketInfoCardDao
import app.discountcard.dao.UserAddedDiscountCardDao
import app.discountcard.dao.WidgetRelationshipDao
import at.talrerix.ts.data.local.MainDB
import cache.WebResponseCache
import app.data.storage.DatabaseMigrations

class DatabaseModule {
    /**
     * Only the listed version steps are registered. Any new schema version needs its migration
     * added to this list.
     */
    fun provideDatabase(context: Context): MainDB {
        // "database" is the stored name. Changing it points the app at a different database.
        return d2.s_2.a(context, MainDB::class.java, "database")
            .b(
                DatabaseMigrations.getMigration1To2(),
                DatabaseMigrations.getMigration4To5(),
                DatabaseMigrations.getMigration6To7(),
                DatabaseMigrations.getMigration8To9(),
                DatabaseMigrations.getMigration11To12(),
                DatabaseMigrations.getMigration20To21()
            )
            .d()
    }

    /**
     * Every DAO comes from the MainDB passed in, so all of them share one database when the graph
     * supplies a single instance.
     */
    fun provideDeviceTicketDao(dataBase: MainDB): DeviceTicketDao = dataBase.deviceTicketDao()
    fun provideDisabledUndoDao(dataBase: MainDB): DisabledUndoDao = dataBase.disabledUndoDao()
    fun provideFavoriteInfoCardDao(dataBase: MainDB): FavoriteInfoCardDao = dataBase.favoriteInfoCardDao()
    fun provideKkmsDiscountCardDao(dataBase: MainDB): KkmsDiscountCardDao = dataBase.kkmsDiscountCardDao()
    fun provideOrderItemDao(dataBase: MainDB): OrderItemDao = dataBase.orderItemDao()
    fun provideRelationshipDao(dataBase: MainDB): RelationshipDao = dataBase.relationshipDao()
    fun provideTicketInfoCardDao(dataBase: MainDB): TicketInfoCardDao = dataBase.ticketInfoCardDao()
    fun provideDiscountCardDao(dataBase: MainDB): DiscountCardDao = dataBase.discountCardDao()
    fun provideSearchHistoryDao(dataBase: MainDB): SearchHistoryDao = dataBase.searchHistoryDao()
    fun provideUserAddedDiscountCardDao(dataBase: MainDB): UserAddedDiscountCardDao = dataBase.userAddedDiscountCardDao()

    /**
     * Built from the context alone and independent of MainDB, although it is provided here next to
     * the DAOs.
     */
    fun provideWebResponseCache(context: Context): WebResponseCache {
        return WebResponseCache(context)
    }

    fun provideWidgetRelationshipDao(dataBase: MainDB): WidgetRelationshipDao = dataBase.widgetRelationshipDao()

    }
