/*
 * Builds the app's one Room database and hands its DAOs, plus a web response cache, to Dagger for
 * injection. provideDatabase is scoped as a singleton, so every DAO provider below receives the
 * same MainDB instance. The DAO providers are unscoped, so Dagger calls them each time a DAO is
 * injected, and each call only asks that existing database for its DAO.
 */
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
import androidx.room.Room
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DatabaseModule {
    @Provides
    @Singleton
    fun provideDatabase(context: Context): MainDB {
        // The file name "database" fixes where the data lives, so renaming it would open a new,
        // empty database. Room chains the listed migrations to step up to the current schema
        // version; an installed database whose version has no chain of steps here fails to open,
        // because no destructive fallback is set on this builder.
        return Room.databaseBuilder(context, MainDB::class.java, "database")
            .addMigrations(
                DatabaseMigrations.migration1To2,
                DatabaseMigrations.migration4To5,
                DatabaseMigrations.migration6To7,
                DatabaseMigrations.migration8To9,
                DatabaseMigrations.migration11To12,
                DatabaseMigrations.migration20To21
            )
            .build()
    }

    @Provides
    fun provideDeviceTicketDao(dataBase: MainDB): DeviceTicketDao = dataBase.deviceTicketDao()
    @Provides
    fun provideDisabledUndoDao(dataBase: MainDB): DisabledUndoDao = dataBase.disabledUndoDao()
    @Provides
    fun provideFavoriteInfoCardDao(dataBase: MainDB): FavoriteInfoCardDao = dataBase.favoriteInfoCardDao()
    @Provides
    fun provideKkmsDiscountCardDao(dataBase: MainDB): KkmsDiscountCardDao = dataBase.kkmsDiscountCardDao()
    @Provides
    fun provideOrderItemDao(dataBase: MainDB): OrderItemDao = dataBase.orderItemDao()
    @Provides
    fun provideRelationshipDao(dataBase: MainDB): RelationshipDao = dataBase.relationshipDao()
    @Provides
    fun provideTicketInfoCardDao(dataBase: MainDB): TicketInfoCardDao = dataBase.ticketInfoCardDao()
    @Provides
    fun provideDiscountCardDao(dataBase: MainDB): DiscountCardDao = dataBase.discountCardDao()
    @Provides
    fun provideSearchHistoryDao(dataBase: MainDB): SearchHistoryDao = dataBase.searchHistoryDao()
    @Provides
    fun provideUserAddedDiscountCardDao(dataBase: MainDB): UserAddedDiscountCardDao = dataBase.userAddedDiscountCardDao()

    /**
     * Singleton so that NetworkModule's WebResponseCacheInterceptor reads and writes this same
     * cache instance.
     */
    @Provides
    @Singleton
    fun provideWebResponseCache(context: Context): WebResponseCache {
        return WebResponseCache(context)
    }

    @Provides
    fun provideWidgetRelationshipDao(dataBase: MainDB): WidgetRelationshipDao = dataBase.widgetRelationshipDao()
}
