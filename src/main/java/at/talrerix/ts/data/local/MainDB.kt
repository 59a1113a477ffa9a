package at.talrerix.ts.data.local

import dao.DeviceTicketDao
import dao.DisabledUndoDao
import dao.DiscountCardDao
import dao.FavoriteInfoCardDao
import dao.KkmsDiscountCardDao
import app.discountcard.dao.OrderItemDao
import app.discountcard.dao.RelationshipDao
import dao.SearchHistoryDao
import dao.TicketInfoCardDao
import dao.UserAddedDiscountCardDao
import app.discountcard.dao.WidgetRelationshipDao
import migration.MigrationSpec
import storage.BaseDatabase

/**
 * Declares the DAOs this database exposes. Each accessor is abstract, so the concrete database
 * supplies them.
 */
abstract class MainDB: BaseDatabase() {

    /**
     * These specs have no body. Each migration creates one and calls only its afterMigrate hook.
     * The numbering does not follow schema versions: Spec1 serves 10→11 and Spec5 serves 2→3.
     */
    class AutoMigrationSpec1: MigrationSpec
    class AutoMigrationSpec2: MigrationSpec
    class AutoMigrationSpec3: MigrationSpec
    class AutoMigrationSpec4: MigrationSpec
    class AutoMigrationSpec5: MigrationSpec
    class AutoMigrationSpec6: MigrationSpec
    class AutoMigrationSpec7: MigrationSpec

    abstract fun deviceTicketDao(): DeviceTicketDao
    abstract fun disabledUndoDao(): DisabledUndoDao
    abstract fun relationshipDao(): RelationshipDao
    abstract fun discountCardDao(): DiscountCardDao
    abstract fun favoriteInfoCardDao(): FavoriteInfoCardDao
    abstract fun kkmsDiscountCardDao(): KkmsDiscountCardDao
    abstract fun orderItemDao(): OrderItemDao
    abstract fun searchHistoryDao(): SearchHistoryDao
    abstract fun ticketInfoCardDao(): TicketInfoCardDao
    abstract fun userAddedDiscountCardDao(): UserAddedDiscountCardDao
    abstract fun widgetRelationshipDao(): WidgetRelationshipDao
}
