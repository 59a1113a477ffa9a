/*
 * Stores, reads and observes order item rows in the OrderItem table through Room's SQLite
 * connection API. It turns each OrderItemEntity into twenty bound columns and turns rows back into
 * entities. Nested objects, lists and date-times pass through the converter fields as text in both
 * directions, booleans become 1 or 0, and undoTimespan stays a long. Writes go through the upsert
 * adapter or a direct DELETE inside a write transaction. Reads prepare a SELECT, look up column
 * indices by name, then step rows into entities. The two bind methods and the three row mappers
 * must name the same columns as the SQL strings, in the same order, or values land in the wrong
 * columns.
 */
package app.discountcard.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import at.talrerix.ts.data.local.converter.CalendarInformationConverter
import at.talrerix.ts.data.local.converter.CardItemListConverter
import at.talrerix.ts.data.local.converter.DiscountCardLinkListConverter
import at.talrerix.ts.data.local.converter.InsuranceDataConverter
import at.talrerix.ts.data.local.converter.LangModelConverter
import at.talrerix.ts.data.local.converter.LocalDateTimeConverter
import at.talrerix.ts.data.local.converter.MultiplierInfoConverter
import at.talrerix.ts.data.local.converter.OrderItemTicketDataListConverter
import at.talrerix.ts.data.local.converter.PaymentConverter
import at.talrerix.ts.data.local.converter.ProductDescriptionListConverter
import at.talrerix.ts.data.local.converter.ValidityInfoConverter
import at.talrerix.ts.data.local.entities.OrderItemEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Implements OrderItemDao over the given RoomDatabase. Each query runs on a connection handed out
 * by performSuspending or createFlow; the class keeps no connection of its own. The converter
 * fields are created once per instance and are shared by both write adapters and all three row
 * mappers.
 */
class OrderItemDaoImpl(
    private val database: RoomDatabase,
): OrderItemDao {
    // converter to convert discountCardLinks to and from a list
    private val discountCardLinksConverter = DiscountCardLinkListConverter()

    // converter to convert insuranceData to and from a data object
    private val insuranceDataConverter = InsuranceDataConverter()

    // converter to convert cancellationText to and from a data object
    private val langModelConverter = LangModelConverter()

    // converter to convert orderTime to and from a LocalDateTime object
    private val dateTimeConverter = LocalDateTimeConverter()

    // converter to convert calendarInformation to and from a data object
    private val calendarInformationConverter = CalendarInformationConverter()

    // converter to convert tickets to and from a list
    private val ticketDataConverter = OrderItemTicketDataListConverter()

    // converter to convert cardItems to and from a list
    private val cardItemConverter = CardItemListConverter()

    // converter to convert multiplierInfo to and from a data object
    private val multiplierInfoConverter = MultiplierInfoConverter()

    // converter to convert payment to and from a data object
    private val paymentConverter = PaymentConverter()

    // converter to convert productDescriptions to and from a list
    private val productDescriptionConverter = ProductDescriptionListConverter()

    // converter to convert validityInfo to and from a data object
    private val validityInfoConverter = ValidityInfoConverter()


    /**
     * Combines an INSERT adapter and an UPDATE adapter for the same entity type. Room's upsert
     * runs the INSERT first. When that fails on a unique or primary key conflict, it runs the
     * UPDATE with the same entity instead. Both adapters bind the same twenty values in the same
     * order, so a new column must be added to both SQL strings and both bind methods.
     */
    private val orderItemEntityUpsertAdapter = EntityUpsertAdapter<OrderItemEntity>(
        object : EntityInsertAdapter<OrderItemEntity>() {
            // The column list and the placeholder count must stay in step: twenty names and twenty
            // question marks. The bind calls below fill them by 1-based position, so position 5 is
            // insured and position 12 is undoTimespan.
            override fun createQuery(): String =
                "INSERT INTO `OrderItem` (`id`,`orderId`,`discountCardLinks`,`insuranceData`,`insured`,`cancellationText`,`cancellationPossible`,`orderTime`,`calendarInformation`,`validFrom`,`validTo`,`undoTimespan`,`tickets`,`cardItems`,`multiplierInfo`,`payment`,`productDescriptions`,`validityInfo`,`deviceId`,`deviceType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Fills every placeholder for one entity. Values a converter returns as null are bound
            // as NULL through bindNullableText. id and orderId go through bindText, so they must
            // be non-null strings.
            override fun bind(statement: SQLiteStatement, entity: OrderItemEntity) {
                statement.bindText(
                    index = 1, // 1
                    value = entity.id
                )
                statement.bindText(
                    index = 2, // 2
                    value = entity.orderId
                )
                // List and object columns are stored as the converter's text form. If the
                // converter returns null, the column is left NULL. On read, the row mappers treat
                // a NULL in this column as an error.
                statement.bindNullableText(
                    index = 3, // 3
                    value = discountCardLinksConverter.fromDiscountCardLinkList(entity.discountCardLinks)
                )
                statement.bindNullableText(
                    index = 4, // 4
                    value = insuranceDataConverter.fromInsuranceData(entity.insuranceData)
                )
                // Booleans are stored as 1 or 0. The row mappers read any nonzero value back as
                // true, so a stored 1 becomes true and a stored 0 becomes false.
                statement.bindLong(
                    index = 5, // 5
                    value = entity.insured.let { if (it) 1L else 0L }
                )
                statement.bindNullableText(
                    index = 6, // 6
                    value = langModelConverter.fromLangModel(entity.cancellationText)
                )
                statement.bindLong(
                    index = 7, // 7
                    value = entity.cancellationPossible.let { if (it) 1L else 0L }
                )
                // orderTime, validFrom and validTo all go through the same LocalDateTime
                // converter, so the three columns share one text format. A null date-time is
                // stored as NULL only if the converter returns null for it.
                statement.bindNullableText(
                    index = 8, // 8
                    value = dateTimeConverter.fromLocalDateTime(entity.orderTime)
                )
                statement.bindNullableText(
                    index = 9, // 9
                    value = calendarInformationConverter.fromCalendarInformation(entity.calendarInformation)
                )
                statement.bindNullableText(
                    index = 10, // 10
                    value = dateTimeConverter.fromLocalDateTime(entity.validFrom)
                )
                statement.bindNullableText(
                    index = 11, // 11
                    value = dateTimeConverter.fromLocalDateTime(entity.validTo)
                )
                // undoTimespan is bound as a raw long with no converter. The row mappers read it
                // back with getLong unchanged; for example, 300 is stored and read as 300.
                statement.bindLong(
                    index = 12, // 12
                    value = entity.undoTimespan
                )
                statement.bindNullableText(
                    index = 13, // 13
                    value = ticketDataConverter.fromOrderItemTicketDataList(entity.tickets)
                )
                statement.bindNullableText(
                    index = 14, // 14
                    value = cardItemConverter.fromCardItemList(entity.cardItems)
                )
                statement.bindNullableText(
                    index = 15, // 15
                    value = multiplierInfoConverter.fromMultiplierInfo(entity.multiplierInfo)
                )
                statement.bindNullableText(
                    index = 16, // 16
                    value = paymentConverter.fromPayment(entity.payment)
                )
                statement.bindNullableText(
                    index = 17, // 17
                    value = productDescriptionConverter.fromProductDescriptionList(entity.productDescriptions)
                )
                statement.bindNullableText(
                    index = 18, // 18
                    value = validityInfoConverter.fromValidityInfo(entity.validityInfo)
                )
                // deviceId and deviceType are plain nullable strings and need no converter. A null
                // value becomes NULL in the table and is read back as null.
                statement.bindNullableText(
                    index = 19, // 19
                    value = entity.deviceId
                )
                statement.bindNullableText(
                    index = 20, // 20
                    value = entity.deviceType
                )
            }
        },
        object : EntityDeleteOrUpdateAdapter<OrderItemEntity>() {
            // The UPDATE sets every column, including id, and matches the row by id through the
            // twenty-first placeholder. Because the same entity fills both, id is rewritten with
            // its own value.
            override fun createQuery(): String =
                "UPDATE `OrderItem` SET `id` = ?,`orderId` = ?,`discountCardLinks` = ?,`insuranceData` = ?,`insured` = ?,`cancellationText` = ?,`cancellationPossible` = ?,`orderTime` = ?,`calendarInformation` = ?,`validFrom` = ?,`validTo` = ?,`undoTimespan` = ?,`tickets` = ?,`cardItems` = ?,`multiplierInfo` = ?,`payment` = ?,`productDescriptions` = ?,`validityInfo` = ?,`deviceId` = ?,`deviceType` = ? WHERE `id` = ?"

            // Binds positions 1 to 20 exactly as the insert adapter does, then adds the WHERE key
            // at position 21. Any change to the insert binding has to be repeated here with the
            // same index.
            override fun bind(statement: SQLiteStatement, entity: OrderItemEntity) {
                statement.bindText(
                    index = 1, // 1
                    value = entity.id
                )
                statement.bindText(
                    index = 2, // 2
                    value = entity.orderId
                )
                statement.bindNullableText(
                    index = 3, // 3
                    value = discountCardLinksConverter.fromDiscountCardLinkList(entity.discountCardLinks)
                )
                statement.bindNullableText(
                    index = 4, // 4
                    value = insuranceDataConverter.fromInsuranceData(entity.insuranceData)
                )
                statement.bindLong(
                    index = 5, // 5
                    value = entity.insured.let { if (it) 1L else 0L }
                )
                statement.bindNullableText(
                    index = 6, // 6
                    value = langModelConverter.fromLangModel(entity.cancellationText)
                )
                statement.bindLong(
                    index = 7, // 7
                    value = entity.cancellationPossible.let { if (it) 1L else 0L }
                )
                statement.bindNullableText(
                    index = 8, // 8
                    value = dateTimeConverter.fromLocalDateTime(entity.orderTime)
                )
                statement.bindNullableText(
                    index = 9, // 9
                    value = calendarInformationConverter.fromCalendarInformation(entity.calendarInformation)
                )
                statement.bindNullableText(
                    index = 10, // 10
                    value = dateTimeConverter.fromLocalDateTime(entity.validFrom)
                )
                statement.bindNullableText(
                    index = 11, // 11
                    value = dateTimeConverter.fromLocalDateTime(entity.validTo)
                )
                statement.bindLong(
                    index = 12, // 12
                    value = entity.undoTimespan
                )
                statement.bindNullableText(
                    index = 13, // 13
                    value = ticketDataConverter.fromOrderItemTicketDataList(entity.tickets)
                )
                statement.bindNullableText(
                    index = 14, // 14
                    value = cardItemConverter.fromCardItemList(entity.cardItems)
                )
                statement.bindNullableText(
                    index = 15, // 15
                    value = multiplierInfoConverter.fromMultiplierInfo(entity.multiplierInfo)
                )
                statement.bindNullableText(
                    index = 16, // 16
                    value = paymentConverter.fromPayment(entity.payment)
                )
                statement.bindNullableText(
                    index = 17, // 17
                    value = productDescriptionConverter.fromProductDescriptionList(entity.productDescriptions)
                )
                statement.bindNullableText(
                    index = 18, // 18
                    value = validityInfoConverter.fromValidityInfo(entity.validityInfo)
                )
                statement.bindNullableText(
                    index = 19, // 19
                    value = entity.deviceId
                )
                statement.bindNullableText(
                    index = 20, // 20
                    value = entity.deviceType
                )
                // Position 21 feeds WHERE `id` = ?. The update changes only the row whose id
                // equals the entity's id, and changes no row if none has that id.
                statement.bindText(
                    index = 21, // 21
                    value = entity.id
                )
            }
        }
    )

    // binds the value as text, or NULL when there is no value
    private fun SQLiteStatement.bindNullableText(index: Int, value: String?) {
        // bindText accepts only a non-null String, so a null value is sent to bindNull and stored
        // as SQL NULL.
        if (value == null) {
            bindNull(index)
        } else {
            bindText(index, value)
        }
    }

    /**
     * Removes the matching rows inside a write transaction and returns nothing. An id with no
     * stored row simply deletes zero rows without an error.
     */
    override suspend fun deleteById(id: String) {
        // The false and true arguments ask for a writable connection and a transaction, so the
        // delete commits or rolls back as one unit.
        performSuspending(database, false, true) { connection ->
            executeDeleteById("DELETE FROM OrderItem WHERE id LIKE ?", id, connection)
        }
    }
    /**
     * Runs one prepared DELETE whose only parameter is the id.
     */
    private fun executeDeleteById(sqlQuery: String, id: String, connection: SQLiteConnection) {
        val statement = connection.prepare(sqlQuery)
        try {
            // The SQL compares with LIKE. SQLite therefore matches the id case-insensitively for
            // ASCII letters and treats % or _ inside it as wildcards; for example, 'a_1' also
            // matches 'ab1'.
            statement.bindText(1, id)  // 1-based index for id
            // A DELETE returns no result rows, so a single step runs the whole statement, and its
            // return value is not needed.
            statement.step()  // Execute the delete statement
        } finally {
            // Closing in finally frees the prepared statement even if binding or stepping throws.
            // The exception still propagates to performSuspending, which then rolls back the
            // transaction.
            statement.close()  // Ensure the statement is closed
        }
    }

    /**
     * Produces the matching entity, or null when no row matches. Room re-runs the query whenever
     * it sees a write to the OrderItem table, so a write to any other order item also triggers a
     * fresh read. The false argument runs each read outside a transaction.
     */
    override fun observeById(id: String): Flow<OrderItemEntity?> = createFlow(
        database,
        false,
        arrayOf("OrderItem")
    ) { connection ->
        executeQueryOrderItemEntityFlowById("SELECT * FROM OrderItem WHERE id LIKE ?", id, connection)
    }

    /**
     * Writes through the upsert adapter, so an entity whose id is not yet stored is inserted
     * rather than skipped.
     */
    override suspend fun update(orderItemEntity: OrderItemEntity) {
        // Runs as a write transaction, so the insert attempt and any fallback update commit
        // together.
        performSuspending(database, false, true) { connection ->
            insertOrderItemOnConnection(orderItemEntity, connection)
        }
    }

    /**
     * Reads every row whose orderId matches, on a read-only connection and without a transaction.
     * It returns an empty list, not null, when nothing matches.
     */
    override suspend fun getByOrderId(orderId: String): List<OrderItemEntity> = performSuspending(database, true, false) { connection ->
        executeQueryOrderItemEntitysByOrderId("SELECT * FROM OrderItem WHERE orderId LIKE ?", orderId, connection)
    } // Fetch the order items by orderId

    /**
     * Returns the first matching row, or null when there is none. The read-only flag with no
     * transaction matches the settings getByOrderId uses.
     */
    override suspend fun getById(id: String): OrderItemEntity? = performSuspending(database, true, false) { connection ->
        executeQueryOrderItemEntityById("SELECT * FROM OrderItem WHERE id LIKE ?", id, connection)
    } // Fetch the order item by id

    // helper function to upsert the order item into the database
    private fun insertOrderItemOnConnection(orderItemEntity: OrderItemEntity, connection: SQLiteConnection) = orderItemEntityUpsertAdapter.upsert(connection, orderItemEntity) // insert it, or update it if it already exists

    /**
     * Maps at most one row. Only the first step is read, so any further rows the LIKE match
     * returns are ignored. The result is kept in a var because it is assigned inside the use block
     * and returned after the statement is closed.
     */
    private fun executeQueryOrderItemEntityById(sqlQuery: String, id: String, connection: SQLiteConnection): OrderItemEntity? {
        val statement = connection.prepare(sqlQuery)
        var orderItemEntity: OrderItemEntity? = null
        // use closes the statement when the block ends, including when a converter or a null check
        // below throws.
        statement.use { stmt ->
            // Bind the id to the query
            stmt.bindText(1, id)  // Binding the id to the first placeholder

            // Query columns for the actual selected fields
            val idIndex = getColumnIndexOrThrow(stmt, "id")
            // getColumnIndexOrThrow throws if a name is absent from the result columns, so a
            // renamed column fails here before any row is read. Looking indices up by name keeps
            // SELECT * independent of the table's physical column order.
            val orderIdIndex = getColumnIndexOrThrow(stmt, "orderId")
            val discountCardLinksIndex = getColumnIndexOrThrow(stmt, "discountCardLinks")
            val insuranceDataIndex = getColumnIndexOrThrow(stmt, "insuranceData")
            val insuredIndex = getColumnIndexOrThrow(stmt, "insured")
            val cancellationTextIndex = getColumnIndexOrThrow(stmt, "cancellationText")
            val cancellationPossibleIndex = getColumnIndexOrThrow(stmt, "cancellationPossible")
            val orderTimeIndex = getColumnIndexOrThrow(stmt, "orderTime")
            val calendarInformationIndex = getColumnIndexOrThrow(stmt, "calendarInformation")
            val validFromIndex = getColumnIndexOrThrow(stmt, "validFrom")
            val validToIndex = getColumnIndexOrThrow(stmt, "validTo")
            val undoTimespanIndex = getColumnIndexOrThrow(stmt, "undoTimespan")
            val ticketsIndex = getColumnIndexOrThrow(stmt, "tickets")
            val cardItemsIndex = getColumnIndexOrThrow(stmt, "cardItems")
            val multiplierInfoIndex = getColumnIndexOrThrow(stmt, "multiplierInfo")
            val paymentIndex = getColumnIndexOrThrow(stmt, "payment")
            val productDescriptionsIndex = getColumnIndexOrThrow(stmt, "productDescriptions")
            val validityInfoIndex = getColumnIndexOrThrow(stmt, "validityInfo")
            val deviceIdIndex = getColumnIndexOrThrow(stmt, "deviceId")
            val deviceTypeIndex = getColumnIndexOrThrow(stmt, "deviceType")

            // Fetch and map the data
            if (stmt.step()) {  // Check if there's a result
                // isNull is checked before getText so that a NULL column reaches the converter as
                // null rather than as text. If the converter yields null for discountCardLinks,
                // tickets, cardItems or productDescriptions, an IllegalStateException ends the
                // read, because the entity needs non-null lists there. The other converted fields
                // accept null as it comes.
                orderItemEntity = OrderItemEntity(
                    id = stmt.getText(idIndex),  // Fetch id
                    orderId = stmt.getText(orderIdIndex),  // Fetch OrderId
                    discountCardLinks = discountCardLinksConverter.toDiscountCardLinkList(if (stmt.isNull(discountCardLinksIndex)) null else stmt.getText(discountCardLinksIndex))
                        ?: throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<at.oebb.ts.`data`.models.apiModels.orderitem.DiscountCardLink?>', but it was NULL."),
                    insuranceData = insuranceDataConverter.toInsuranceData(if (stmt.isNull(insuranceDataIndex)) null else stmt.getText(insuranceDataIndex)),
                    insured = stmt.getLong(insuredIndex).toInt() != 0,  // Convert Boolean from Long
                    cancellationText = langModelConverter.toLangModel(if (stmt.isNull(cancellationTextIndex)) null else stmt.getText(cancellationTextIndex)),
                    cancellationPossible = stmt.getLong(cancellationPossibleIndex).toInt() != 0,  // Convert Boolean from Long
                    orderTime = dateTimeConverter.toLocalDateTime(if (stmt.isNull(orderTimeIndex)) null else stmt.getText(orderTimeIndex)),
                    calendarInformation = calendarInformationConverter.toCalendarInformation(if (stmt.isNull(calendarInformationIndex)) null else stmt.getText(calendarInformationIndex)),
                    validFrom = dateTimeConverter.toLocalDateTime(if (stmt.isNull(validFromIndex)) null else stmt.getText(validFromIndex)),
                    validTo = dateTimeConverter.toLocalDateTime(if (stmt.isNull(validToIndex)) null else stmt.getText(validToIndex)),
                    undoTimespan = stmt.getLong(undoTimespanIndex),
                    tickets = ticketDataConverter.toOrderItemTicketDataList(if (stmt.isNull(ticketsIndex)) null else stmt.getText(ticketsIndex))
                        ?: throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<at.oebb.ts.`data`.models.apiModels.orderitem.OrderItemTicketData?>', but it was NULL."),
                    cardItems = cardItemConverter.toCardItemList(if (stmt.isNull(cardItemsIndex)) null else stmt.getText(cardItemsIndex))
                        ?: throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<at.oebb.ts.`data`.models.infocards.CardItem>', but it was NULL."),
                    multiplierInfo = multiplierInfoConverter.toMultiplierInfo(if (stmt.isNull(multiplierInfoIndex)) null else stmt.getText(multiplierInfoIndex)),
                    payment = paymentConverter.toPayment(if (stmt.isNull(paymentIndex)) null else stmt.getText(paymentIndex)),
                    productDescriptions = productDescriptionConverter.toProductDescriptionList(if (stmt.isNull(productDescriptionsIndex)) null else stmt.getText(productDescriptionsIndex))
                        ?: throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<at.oebb.ts.`data`.models.apiModels.infocard.ProductDescription>', but it was NULL."),
                    validityInfo = validityInfoConverter.toValidityInfo(if (stmt.isNull(validityInfoIndex)) null else stmt.getText(validityInfoIndex)),
                    deviceId = if (stmt.isNull(deviceIdIndex)) null else stmt.getText(deviceIdIndex),  // Fetch deviceId if available
                    deviceType = if (stmt.isNull(deviceTypeIndex)) null else stmt.getText(deviceTypeIndex)  // Fetch deviceType if available
                )
            }
        }
        // Still null here when the first step found no row.
        return orderItemEntity
    }

    /**
     * Applies the same row mapping as executeQueryOrderItemEntityById, but is used by observeById
     * on the connection that createFlow supplies. A change to the entity's columns has to be made
     * here, in that method and in the list mapper alike.
     */
    private fun executeQueryOrderItemEntityFlowById(sqlQuery: String, id: String, connection: SQLiteConnection): OrderItemEntity? {
        val statement = connection.prepare(sqlQuery)
        var orderItemEntity: OrderItemEntity? = null
        // The statement is prepared, bound and closed again on every re-run, since createFlow
        // calls this block anew after each invalidation of the OrderItem table.
        statement.use { stmt ->
            // Bind the id to the query
            stmt.bindText(1, id)  // Binding the id to the first placeholder

            // Query columns for the actual selected fields
            val idIndex = getColumnIndexOrThrow(stmt, "id")
            // Indices come from the statement's result columns, so they stay correct even if the
            // table's column order differs from the entity's field order.
            val orderIdIndex = getColumnIndexOrThrow(stmt, "orderId")
            val discountCardLinksIndex = getColumnIndexOrThrow(stmt, "discountCardLinks")
            val insuranceDataIndex = getColumnIndexOrThrow(stmt, "insuranceData")
            val insuredIndex = getColumnIndexOrThrow(stmt, "insured")
            val cancellationTextIndex = getColumnIndexOrThrow(stmt, "cancellationText")
            val cancellationPossibleIndex = getColumnIndexOrThrow(stmt, "cancellationPossible")
            val orderTimeIndex = getColumnIndexOrThrow(stmt, "orderTime")
            val calendarInformationIndex = getColumnIndexOrThrow(stmt, "calendarInformation")
            val validFromIndex = getColumnIndexOrThrow(stmt, "validFrom")
            val validToIndex = getColumnIndexOrThrow(stmt, "validTo")
            val undoTimespanIndex = getColumnIndexOrThrow(stmt, "undoTimespan")
            val ticketsIndex = getColumnIndexOrThrow(stmt, "tickets")
            val cardItemsIndex = getColumnIndexOrThrow(stmt, "cardItems")
            val multiplierInfoIndex = getColumnIndexOrThrow(stmt, "multiplierInfo")
            val paymentIndex = getColumnIndexOrThrow(stmt, "payment")
            val productDescriptionsIndex = getColumnIndexOrThrow(stmt, "productDescriptions")
            val validityInfoIndex = getColumnIndexOrThrow(stmt, "validityInfo")
            val deviceIdIndex = getColumnIndexOrThrow(stmt, "deviceId")
            val deviceTypeIndex = getColumnIndexOrThrow(stmt, "deviceType")

            // Fetch and map the data
            if (stmt.step()) {  // Check if there's a result
                // Nulls are handled the same way as in the by-id mapper. A list column whose
                // converter returns null throws IllegalStateException, which reaches the flow's
                // collector as an error instead of an entity.
                orderItemEntity = OrderItemEntity(
                    id = stmt.getText(idIndex),  // Fetch id
                    orderId = stmt.getText(orderIdIndex),  // Fetch OrderId
                    discountCardLinks = discountCardLinksConverter.toDiscountCardLinkList(if (stmt.isNull(discountCardLinksIndex)) null else stmt.getText(discountCardLinksIndex))
                        ?: throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<at.oebb.ts.`data`.models.apiModels.orderitem.DiscountCardLink?>', but it was NULL."),
                    insuranceData = insuranceDataConverter.toInsuranceData(if (stmt.isNull(insuranceDataIndex)) null else stmt.getText(insuranceDataIndex)),
                    insured = stmt.getLong(insuredIndex).toInt() != 0,  // Convert Boolean from Long
                    cancellationText = langModelConverter.toLangModel(if (stmt.isNull(cancellationTextIndex)) null else stmt.getText(cancellationTextIndex)),
                    cancellationPossible = stmt.getLong(cancellationPossibleIndex).toInt() != 0,  // Convert Boolean from Long
                    orderTime = dateTimeConverter.toLocalDateTime(if (stmt.isNull(orderTimeIndex)) null else stmt.getText(orderTimeIndex)),
                    calendarInformation = calendarInformationConverter.toCalendarInformation(if (stmt.isNull(calendarInformationIndex)) null else stmt.getText(calendarInformationIndex)),
                    validFrom = dateTimeConverter.toLocalDateTime(if (stmt.isNull(validFromIndex)) null else stmt.getText(validFromIndex)),
                    validTo = dateTimeConverter.toLocalDateTime(if (stmt.isNull(validToIndex)) null else stmt.getText(validToIndex)),
                    undoTimespan = stmt.getLong(undoTimespanIndex),
                    tickets = ticketDataConverter.toOrderItemTicketDataList(if (stmt.isNull(ticketsIndex)) null else stmt.getText(ticketsIndex))
                        ?: throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<at.oebb.ts.`data`.models.apiModels.orderitem.OrderItemTicketData?>', but it was NULL."),
                    cardItems = cardItemConverter.toCardItemList(if (stmt.isNull(cardItemsIndex)) null else stmt.getText(cardItemsIndex))
                        ?: throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<at.oebb.ts.`data`.models.infocards.CardItem>', but it was NULL."),
                    multiplierInfo = multiplierInfoConverter.toMultiplierInfo(if (stmt.isNull(multiplierInfoIndex)) null else stmt.getText(multiplierInfoIndex)),
                    payment = paymentConverter.toPayment(if (stmt.isNull(paymentIndex)) null else stmt.getText(paymentIndex)),
                    productDescriptions = productDescriptionConverter.toProductDescriptionList(if (stmt.isNull(productDescriptionsIndex)) null else stmt.getText(productDescriptionsIndex))
                        ?: throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<at.oebb.ts.`data`.models.apiModels.infocard.ProductDescription>', but it was NULL."),
                    validityInfo = validityInfoConverter.toValidityInfo(if (stmt.isNull(validityInfoIndex)) null else stmt.getText(validityInfoIndex)),
                    deviceId = if (stmt.isNull(deviceIdIndex)) null else stmt.getText(deviceIdIndex),  // Fetch deviceId if available
                    deviceType = if (stmt.isNull(deviceTypeIndex)) null else stmt.getText(deviceTypeIndex)  // Fetch deviceType if available
                )
            }
        }
        // A null here makes the flow deliver null, for example after deleteById has removed the
        // observed row.
        return orderItemEntity
    }

    /**
     * Collects every matching row in step order. The SQL has no ORDER BY, so the list follows
     * whatever order SQLite returns the rows in.
     */
    private fun executeQueryOrderItemEntitysByOrderId(sqlQuery: String, orderId: String, connection: SQLiteConnection): List<OrderItemEntity> {
        val statement = connection.prepare(sqlQuery)
        // Starts empty, so an orderId with no rows yields an empty list rather than null.
        val orderItemEntitys = mutableListOf<OrderItemEntity>()
        statement.use { stmt ->
            // Bind the orderId to the query
            stmt.bindText(1, orderId)  // Binding the orderId to the first placeholder

            // Query columns for the actual selected fields
            val idIndex = getColumnIndexOrThrow(stmt, "id")
            // Looked up once before the loop and reused for every row, so a missing column fails
            // before the first row is mapped.
            val orderIdIndex = getColumnIndexOrThrow(stmt, "orderId")
            val discountCardLinksIndex = getColumnIndexOrThrow(stmt, "discountCardLinks")
            val insuranceDataIndex = getColumnIndexOrThrow(stmt, "insuranceData")
            val insuredIndex = getColumnIndexOrThrow(stmt, "insured")
            val cancellationTextIndex = getColumnIndexOrThrow(stmt, "cancellationText")
            val cancellationPossibleIndex = getColumnIndexOrThrow(stmt, "cancellationPossible")
            val orderTimeIndex = getColumnIndexOrThrow(stmt, "orderTime")
            val calendarInformationIndex = getColumnIndexOrThrow(stmt, "calendarInformation")
            val validFromIndex = getColumnIndexOrThrow(stmt, "validFrom")
            val validToIndex = getColumnIndexOrThrow(stmt, "validTo")
            val undoTimespanIndex = getColumnIndexOrThrow(stmt, "undoTimespan")
            val ticketsIndex = getColumnIndexOrThrow(stmt, "tickets")
            val cardItemsIndex = getColumnIndexOrThrow(stmt, "cardItems")
            val multiplierInfoIndex = getColumnIndexOrThrow(stmt, "multiplierInfo")
            val paymentIndex = getColumnIndexOrThrow(stmt, "payment")
            val productDescriptionsIndex = getColumnIndexOrThrow(stmt, "productDescriptions")
            val validityInfoIndex = getColumnIndexOrThrow(stmt, "validityInfo")
            val deviceIdIndex = getColumnIndexOrThrow(stmt, "deviceId")
            val deviceTypeIndex = getColumnIndexOrThrow(stmt, "deviceType")

            // step returns true while a row is available and false after the last one, so each
            // pass maps exactly one row; three matching rows give three entities.
            while (stmt.step()) {
                // A single bad row, such as a list column whose converter returns null, throws and
                // discards the rows already collected, because the list is then never returned.
                orderItemEntitys.add(
                    OrderItemEntity(
                        id = stmt.getText(idIndex),  // Fetch id
                        orderId = stmt.getText(orderIdIndex),  // Fetch OrderId
                        discountCardLinks = discountCardLinksConverter.toDiscountCardLinkList(if (stmt.isNull(discountCardLinksIndex)) null else stmt.getText(discountCardLinksIndex))
                            ?: throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<at.oebb.ts.`data`.models.apiModels.orderitem.DiscountCardLink?>', but it was NULL."),
                        insuranceData = insuranceDataConverter.toInsuranceData(if (stmt.isNull(insuranceDataIndex)) null else stmt.getText(insuranceDataIndex)),
                        insured = stmt.getLong(insuredIndex).toInt() != 0,  // Convert Boolean from Long
                        cancellationText = langModelConverter.toLangModel(if (stmt.isNull(cancellationTextIndex)) null else stmt.getText(cancellationTextIndex)),
                        cancellationPossible = stmt.getLong(cancellationPossibleIndex).toInt() != 0,  // Convert Boolean from Long
                        orderTime = dateTimeConverter.toLocalDateTime(if (stmt.isNull(orderTimeIndex)) null else stmt.getText(orderTimeIndex)),
                        calendarInformation = calendarInformationConverter.toCalendarInformation(if (stmt.isNull(calendarInformationIndex)) null else stmt.getText(calendarInformationIndex)),
                        validFrom = dateTimeConverter.toLocalDateTime(if (stmt.isNull(validFromIndex)) null else stmt.getText(validFromIndex)),
                        validTo = dateTimeConverter.toLocalDateTime(if (stmt.isNull(validToIndex)) null else stmt.getText(validToIndex)),
                        undoTimespan = stmt.getLong(undoTimespanIndex),
                        tickets = ticketDataConverter.toOrderItemTicketDataList(if (stmt.isNull(ticketsIndex)) null else stmt.getText(ticketsIndex))
                            ?: throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<at.oebb.ts.`data`.models.apiModels.orderitem.OrderItemTicketData?>', but it was NULL."),
                        cardItems = cardItemConverter.toCardItemList(if (stmt.isNull(cardItemsIndex)) null else stmt.getText(cardItemsIndex))
                            ?: throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<at.oebb.ts.`data`.models.infocards.CardItem>', but it was NULL."),
                        multiplierInfo = multiplierInfoConverter.toMultiplierInfo(if (stmt.isNull(multiplierInfoIndex)) null else stmt.getText(multiplierInfoIndex)),
                        payment = paymentConverter.toPayment(if (stmt.isNull(paymentIndex)) null else stmt.getText(paymentIndex)),
                        productDescriptions = productDescriptionConverter.toProductDescriptionList(if (stmt.isNull(productDescriptionsIndex)) null else stmt.getText(productDescriptionsIndex))
                            ?: throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<at.oebb.ts.`data`.models.apiModels.infocard.ProductDescription>', but it was NULL."),
                        validityInfo = validityInfoConverter.toValidityInfo(if (stmt.isNull(validityInfoIndex)) null else stmt.getText(validityInfoIndex)),
                        deviceId = if (stmt.isNull(deviceIdIndex)) null else stmt.getText(deviceIdIndex),  // Fetch deviceId
                        deviceType = if (stmt.isNull(deviceTypeIndex)) null else stmt.getText(deviceTypeIndex)  // Fetch deviceType if available
                    )
                )
            }
        }
        // Returned only after use has closed the statement.
        return orderItemEntitys
    }


    /**
     * Returns no migration classes, and the list is empty on every call.
     */
    companion object {
        fun getMigrations(): List<KClass<*>> = emptyList()
    }

}
