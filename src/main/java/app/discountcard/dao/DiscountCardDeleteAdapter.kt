/*
 * Deletes a DiscountCard row matched by orderPartId: createQuery supplies the statement, and bind
 * fills its one placeholder from the entity while ignoring all other fields.
 */
package app.discountcard.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import at.talrerix.ts.data.local.entities.discountCard.DiscountCardEntity

class DiscountCardDeleteAdapter : EntityDeleteOrUpdateAdapter<DiscountCardEntity>() {
    override fun createQuery(): String = "DELETE FROM `DiscountCard` WHERE `orderPartId` = ?"

    override fun bind(statement: SQLiteStatement, entity: DiscountCardEntity) {
        statement.bindText(1, entity.orderPartId)
    }
}
