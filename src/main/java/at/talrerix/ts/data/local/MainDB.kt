/*
 * Declares the Room database. Room generates the concrete subclass, which implements each abstract
 * DAO accessor, and callers reach the tables through those accessors. The nested AutoMigrationSpec
 * classes have no bodies. Each Migration class in this package creates one of them and calls its
 * onPostMigrate after rebuilding tables, which runs the interface's default hook.
 */
package at.talrerix.ts.data.local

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
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec

abstract class MainDB: RoomDatabase() {

    /**
     * Spec1 to Spec7 are used by Migration10To11, Migration13To14, Migration27To28,
     * Migration29To30, Migration2To3, Migration30To31 and Migration35To36 respectively.
     */
    class AutoMigrationSpec1: AutoMigrationSpec
    class AutoMigrationSpec2: AutoMigrationSpec
    class AutoMigrationSpec3: AutoMigrationSpec
    class AutoMigrationSpec4: AutoMigrationSpec
    class AutoMigrationSpec5: AutoMigrationSpec
    class AutoMigrationSpec6: AutoMigrationSpec
    class AutoMigrationSpec7: AutoMigrationSpec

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
