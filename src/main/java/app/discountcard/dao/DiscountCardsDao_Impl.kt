/*
 * Maps DiscountCardEntity objects to and from rows of the DiscountCard table through the Room
 * runtime, holding all SQL text and all per-column binding and reading in one class. Writes go
 * through four statement adapters built once per instance: two insert adapters that differ only in
 * their conflict clause, the shared delete adapter, and an update adapter. The insert and update
 * adapters bind all sixteen entity fields to placeholders in column order. Reads prepare a SELECT,
 * resolve column indexes by name, then step through rows and rebuild entities, turning stored text
 * back into dates, persons, product-type lists and enums through the three converter fields and
 * the private enum mappers. Each database call is passed to a Room helper that supplies the
 * connection and decides read-only or write access and transaction use. The two insertOrUpdate
 * overloads wrap the interface's default body in one transaction.
 */
package app.discountcard.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import at.talrerix.ts.data.local.converter.DiscountCardPersonConverter
import at.talrerix.ts.data.local.converter.LocalDateConverter
import at.talrerix.ts.data.local.converter.ProductTypeListConverter
import at.talrerix.ts.data.local.entities.discountCard.CardNavigation
import at.talrerix.ts.data.local.entities.discountCard.DiscountCardEntity
import at.talrerix.ts.data.local.entities.discountCard.DiscountCardPerson
import at.talrerix.ts.data.local.entities.discountCard.ProductType
import at.talrerix.ts.data.models.apiModels.discountCards.OwnerIdentification
import java.time.LocalDate
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Keeps only the RoomDatabase and hands it to every helper call, so the instance holds no open
 * connection or statement between calls.
 */
@Suppress("UNCHECKED_CAST")
class DiscountCardsDao_Impl(
    private val database: RoomDatabase
) : DiscountCardDao {

    /**
     * One converter instance serves all three bind bodies and all three readers. On write, a null
     * result binds SQL NULL. On read, the nullable column text, which may be null, is passed
     * straight to toLocalDate.
     */
    private val dateConverter = LocalDateConverter()
    /**
     * The person value is stored as a single text column, so whatever fromDiscountCardPerson
     * produces must be accepted by toDiscountCardPerson, or rows written here cannot be read back.
     */
    private val personConverter = DiscountCardPersonConverter()
    /**
     * The whole product-type list lives in one text column. A null result from fromProductTypeList
     * binds NULL in column 8, and reading passes that NULL back to toProductTypeList.
     */
    private val productTypesConverter = ProductTypeListConverter()

    /**
     * Backs insertAll. With INSERT OR REPLACE, when a new row collides with a stored row on a
     * uniqueness constraint, SQLite deletes the stored row and writes the new one, so re-inserting
     * a card overwrites every column instead of failing.
     */
    private val __insertAdapterOfDiscountCardEntity: EntityInsertAdapter<DiscountCardEntity> = object : EntityInsertAdapter<DiscountCardEntity>() {
        // The column list fixes the placeholder numbers that bind uses. For example, orderPartId
        // is 1, image is 9, order is 10, cardId is 15 and ownerIdentification is 16. Adding or
        // reordering a column means renumbering every bind call to match.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `DiscountCard` (`orderPartId`,`cardNumber`,`name`,`validFrom`,`validTo`,`person`,`cardNavigation`,`productTypes`,`image`,`order`,`text2speech`,`sequence`,`revision`,`imageFilePath`,`cardId`,`ownerIdentification`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Called by the adapter once per entity before the statement runs. Nullable fields bind
        // NULL when absent, while orderPartId, order, cardId and ownerIdentification are bound
        // without a null check because the entity types them as non-null.
        override fun bind(statement: SQLiteStatement, entity: DiscountCardEntity) {
            statement.bindText(1, entity.orderPartId)
            // Copying the field to a typed local lets the null check smart-cast it to String for
            // bindText.
            val _tmpCardNumber: String? = entity.cardNumber
            if (_tmpCardNumber == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, _tmpCardNumber)
            }
            val _tmpName: String? = entity.name
            if (_tmpName == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpName)
            }
            // The date is converted to text before the null check, so a converter that returns
            // null for some value stores NULL exactly as a missing date would.
            val _tmpValidFrom: String? = dateConverter.fromLocalDate(entity.validFrom)
            if (_tmpValidFrom == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, _tmpValidFrom)
            }
            val _tmpValidTo: String? = dateConverter.fromLocalDate(entity.validTo)
            if (_tmpValidTo == null) {
                statement.bindNull(5)
            } else {
                statement.bindText(5, _tmpValidTo)
            }
            val _tmpPerson: String? = personConverter.fromDiscountCardPerson(entity.person)
            if (_tmpPerson == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(6, _tmpPerson)
            }
            // Enums are stored as their constant names. For example, convertCardNavigation turns
            // NATIVE_DISCOUNT_CARD into the text NATIVE_DISCOUNT_CARD, which
            // convertStringToCardNavigation maps back on read.
            val _tmpCardNavigation: CardNavigation? = entity.cardNavigation
            if (_tmpCardNavigation == null) {
                statement.bindNull(7)
            } else {
                statement.bindText(7, convertCardNavigation(_tmpCardNavigation))
            }
            val _tmpProductTypes: String? = productTypesConverter.fromProductTypeList(entity.productTypes)
            if (_tmpProductTypes == null) {
                statement.bindNull(8)
            } else {
                statement.bindText(8, _tmpProductTypes)
            }
            val _tmpImage: String? = entity.image
            if (_tmpImage == null) {
                statement.bindNull(9)
            } else {
                statement.bindText(9, _tmpImage)
            }
            // Int values are widened to Long because SQLiteStatement binds only 64-bit integers.
            // For example, order 3 is bound as 3L and read back with toInt().
            statement.bindLong(10, entity.order.toLong())
            val _tmpText2speech: String? = entity.text2speech
            if (_tmpText2speech == null) {
                statement.bindNull(11)
            } else {
                statement.bindText(11, _tmpText2speech)
            }
            // An absent sequence stores NULL rather than 0, so readers can tell an unset value
            // from zero.
            val _tmpSequence: Int? = entity.sequence
            if (_tmpSequence == null) {
                statement.bindNull(12)
            } else {
                statement.bindLong(12, _tmpSequence.toLong())
            }
            val _tmpRevision: Int? = entity.revision
            if (_tmpRevision == null) {
                statement.bindNull(13)
            } else {
                statement.bindLong(13, _tmpRevision.toLong())
            }
            val _tmpImageFilePath: String? = entity.imageFilePath
            if (_tmpImageFilePath == null) {
                statement.bindNull(14)
            } else {
                statement.bindText(14, _tmpImageFilePath)
            }
            statement.bindLong(15, entity.cardId.toLong())
            // ownerIdentification is non-null, so it is always written as one of the six constant
            // names, and every stored row must hold one of those names for the readers to succeed.
            statement.bindText(16, convertOwnerIdentification(entity.ownerIdentification))
        }
    }

    /**
     * Backs the single-card insert. INSERT OR IGNORE leaves a conflicting stored row untouched and
     * skips the new one without raising an error, so the caller learns the outcome only from the
     * id that insert returns.
     */
    private val __insertAdapterOfDiscountCardEntity_1: EntityInsertAdapter<DiscountCardEntity> = object : EntityInsertAdapter<DiscountCardEntity>() {
        // Uses the same column order as the REPLACE variant. The two bind bodies must stay
        // identical, since only the conflict clause differs.
        override fun createQuery(): String = "INSERT OR IGNORE INTO `DiscountCard` (`orderPartId`,`cardNumber`,`name`,`validFrom`,`validTo`,`person`,`cardNavigation`,`productTypes`,`image`,`order`,`text2speech`,`sequence`,`revision`,`imageFilePath`,`cardId`,`ownerIdentification`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: DiscountCardEntity) {
            statement.bindText(1, entity.orderPartId)
            val _tmpCardNumber: String? = entity.cardNumber
            if (_tmpCardNumber == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, _tmpCardNumber)
            }
            val _tmpName: String? = entity.name
            if (_tmpName == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpName)
            }
            val _tmpValidFrom: String? = dateConverter.fromLocalDate(entity.validFrom)
            if (_tmpValidFrom == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, _tmpValidFrom)
            }
            val _tmpValidTo: String? = dateConverter.fromLocalDate(entity.validTo)
            if (_tmpValidTo == null) {
                statement.bindNull(5)
            } else {
                statement.bindText(5, _tmpValidTo)
            }
            val _tmpPerson: String? = personConverter.fromDiscountCardPerson(entity.person)
            if (_tmpPerson == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(6, _tmpPerson)
            }
            val _tmpCardNavigation: CardNavigation? = entity.cardNavigation
            if (_tmpCardNavigation == null) {
                statement.bindNull(7)
            } else {
                statement.bindText(7, convertCardNavigation(_tmpCardNavigation))
            }
            val _tmpProductTypes: String? = productTypesConverter.fromProductTypeList(entity.productTypes)
            if (_tmpProductTypes == null) {
                statement.bindNull(8)
            } else {
                statement.bindText(8, _tmpProductTypes)
            }
            val _tmpImage: String? = entity.image
            if (_tmpImage == null) {
                statement.bindNull(9)
            } else {
                statement.bindText(9, _tmpImage)
            }
            // Mirrors the REPLACE adapter: order and cardId are widened to Long and have no null
            // branch.
            statement.bindLong(10, entity.order.toLong())
            val _tmpText2speech: String? = entity.text2speech
            if (_tmpText2speech == null) {
                statement.bindNull(11)
            } else {
                statement.bindText(11, _tmpText2speech)
            }
            val _tmpSequence: Int? = entity.sequence
            if (_tmpSequence == null) {
                statement.bindNull(12)
            } else {
                statement.bindLong(12, _tmpSequence.toLong())
            }
            val _tmpRevision: Int? = entity.revision
            if (_tmpRevision == null) {
                statement.bindNull(13)
            } else {
                statement.bindLong(13, _tmpRevision.toLong())
            }
            val _tmpImageFilePath: String? = entity.imageFilePath
            if (_tmpImageFilePath == null) {
                statement.bindNull(14)
            } else {
                statement.bindText(14, _tmpImageFilePath)
            }
            statement.bindLong(15, entity.cardId.toLong())
            statement.bindText(16, convertOwnerIdentification(entity.ownerIdentification))
        }
    }

    /**
     * Matches rows by orderPartId only, so an entity with a matching orderPartId removes the
     * stored row even if its other fields differ.
     */
    private val __deleteAdapter = DiscountCardDeleteAdapter()

    /**
     * Backs update. UPDATE OR REPLACE means that if the new values clash with another row on a
     * uniqueness constraint, that other row is deleted so the update can go ahead.
     */
    private val __updateAdapterOfDiscountCardEntity: EntityDeleteOrUpdateAdapter<DiscountCardEntity> = object : EntityDeleteOrUpdateAdapter<DiscountCardEntity>() {
        // The SET list has sixteen placeholders in table column order, followed by a seventeenth
        // in the WHERE clause that selects the row to change.
        override fun createQuery(): String = "UPDATE OR REPLACE `DiscountCard` SET `orderPartId` = ?,`cardNumber` = ?,`name` = ?,`validFrom` = ?,`validTo` = ?,`person` = ?,`cardNavigation` = ?,`productTypes` = ?,`image` = ?,`order` = ?,`text2speech` = ?,`sequence` = ?,`revision` = ?,`imageFilePath` = ?,`cardId` = ?,`ownerIdentification` = ? WHERE `orderPartId` = ?"

        override fun bind(statement: SQLiteStatement, entity: DiscountCardEntity) {
            // orderPartId is bound twice: here as the new value and as placeholder 17 for the
            // lookup key. Both come from the same entity, so the key column keeps its value and an
            // update cannot rename a row.
            statement.bindText(1, entity.orderPartId)
            val _tmpCardNumber: String? = entity.cardNumber
            if (_tmpCardNumber == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, _tmpCardNumber)
            }
            val _tmpName: String? = entity.name
            if (_tmpName == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpName)
            }
            val _tmpValidFrom: String? = dateConverter.fromLocalDate(entity.validFrom)
            if (_tmpValidFrom == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, _tmpValidFrom)
            }
            val _tmpValidTo: String? = dateConverter.fromLocalDate(entity.validTo)
            if (_tmpValidTo == null) {
                statement.bindNull(5)
            } else {
                statement.bindText(5, _tmpValidTo)
            }
            val _tmpPerson: String? = personConverter.fromDiscountCardPerson(entity.person)
            if (_tmpPerson == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(6, _tmpPerson)
            }
            val _tmpCardNavigation: CardNavigation? = entity.cardNavigation
            if (_tmpCardNavigation == null) {
                statement.bindNull(7)
            } else {
                statement.bindText(7, convertCardNavigation(_tmpCardNavigation))
            }
            val _tmpProductTypes: String? = productTypesConverter.fromProductTypeList(entity.productTypes)
            if (_tmpProductTypes == null) {
                statement.bindNull(8)
            } else {
                statement.bindText(8, _tmpProductTypes)
            }
            val _tmpImage: String? = entity.image
            if (_tmpImage == null) {
                statement.bindNull(9)
            } else {
                statement.bindText(9, _tmpImage)
            }
            statement.bindLong(10, entity.order.toLong())
            val _tmpText2speech: String? = entity.text2speech
            if (_tmpText2speech == null) {
                statement.bindNull(11)
            } else {
                statement.bindText(11, _tmpText2speech)
            }
            val _tmpSequence: Int? = entity.sequence
            if (_tmpSequence == null) {
                statement.bindNull(12)
            } else {
                statement.bindLong(12, _tmpSequence.toLong())
            }
            val _tmpRevision: Int? = entity.revision
            if (_tmpRevision == null) {
                statement.bindNull(13)
            } else {
                statement.bindLong(13, _tmpRevision.toLong())
            }
            val _tmpImageFilePath: String? = entity.imageFilePath
            if (_tmpImageFilePath == null) {
                statement.bindNull(14)
            } else {
                statement.bindText(14, _tmpImageFilePath)
            }
            statement.bindLong(15, entity.cardId.toLong())
            statement.bindText(16, convertOwnerIdentification(entity.ownerIdentification))
            // Placeholder 17 is the WHERE key. An entity whose orderPartId is not stored matches
            // no row, and the statement changes nothing.
            statement.bindText(17, entity.orderPartId)
        }
    }

    /**
     * This when has no else branch. Adding a CardNavigation constant stops compilation here until
     * the constant gets a text, and that text must also be added to convertStringToCardNavigation.
     */
    private fun convertCardNavigation(value: CardNavigation): String {
        return when (value) {
            CardNavigation.DISCOUNT_CARD -> "DISCOUNT_CARD"
            CardNavigation.NATIVE_DISCOUNT_CARD -> "NATIVE_DISCOUNT_CARD"
        }
    }

    /**
     * Inverse of convertCardNavigation, which the readers call only when the column is not NULL.
     * Any other text, such as the old name of a renamed constant, throws IllegalArgumentException
     * and aborts the whole query, not just that row.
     */
    private fun convertStringToCardNavigation(value: String): CardNavigation {
        return when (value) {
            "DISCOUNT_CARD" -> CardNavigation.DISCOUNT_CARD
            "NATIVE_DISCOUNT_CARD" -> CardNavigation.NATIVE_DISCOUNT_CARD
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
        }
    }

    /**
     * Uses the same exhaustive mapping for the owner enum. The texts equal the constant names, so
     * renaming a constant changes what new rows store while old rows keep the former text.
     */
    private fun convertOwnerIdentification(value: OwnerIdentification): String {
        return when (value) {
            OwnerIdentification.OEBB -> "OEBB"
            OwnerIdentification.BMK -> "BMK"
            OwnerIdentification.VTG -> "VTG"
            OwnerIdentification.IVB -> "IVB"
            OwnerIdentification.OOEVV -> "OOEVV"
            OwnerIdentification.UNSPECIFIED -> "UNSPECIFIED"
        }
    }

    /**
     * Called for every row read, because ownerIdentification is non-null. An unknown text throws
     * IllegalArgumentException, so one bad row makes getAll, findByOrderPartId or the observing
     * flow fail.
     */
    private fun convertStringToOwnerIdentification(value: String): OwnerIdentification {
        return when (value) {
            "OEBB" -> OwnerIdentification.OEBB
            "BMK" -> OwnerIdentification.BMK
            "VTG" -> OwnerIdentification.VTG
            "IVB" -> OwnerIdentification.IVB
            "OOEVV" -> OwnerIdentification.OOEVV
            "UNSPECIFIED" -> OwnerIdentification.UNSPECIFIED
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
        }
    }

    /**
     * Returns a Flow that runs the query when collected and again whenever a write invalidates the
     * DiscountCard table, emitting a fresh full list each time. For example, after insertAll of
     * two non-conflicting cards into a table of three, the collector receives a list of five.
     */
    override fun observeAll(): Flow<List<DiscountCardEntity>> {
        // false means the query is not wrapped in a transaction. The array names the only table
        // whose changes trigger a re-run.
        return createFlow(database, false, arrayOf("DiscountCard")) { _connection: SQLiteConnection ->
            val _sql: String = "SELECT * FROM DiscountCard"
            // The statement belongs to this one run of the lambda and is closed in finally, so it
            // never outlives a single emission.
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Indexes are looked up by name because SELECT * returns columns in table order.
                // getColumnIndexOrThrow fails immediately if a column is missing from the table.
                val _columnIndexOfOrderPartId: Int = getColumnIndexOrThrow(_stmt, "orderPartId")
                val _columnIndexOfCardNumber: Int = getColumnIndexOrThrow(_stmt, "cardNumber")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfValidFrom: Int = getColumnIndexOrThrow(_stmt, "validFrom")
                val _columnIndexOfValidTo: Int = getColumnIndexOrThrow(_stmt, "validTo")
                val _columnIndexOfPerson: Int = getColumnIndexOrThrow(_stmt, "person")
                val _columnIndexOfCardNavigation: Int = getColumnIndexOrThrow(_stmt, "cardNavigation")
                val _columnIndexOfProductTypes: Int = getColumnIndexOrThrow(_stmt, "productTypes")
                val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
                val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
                val _columnIndexOfText2speech: Int = getColumnIndexOrThrow(_stmt, "text2speech")
                val _columnIndexOfSequence: Int = getColumnIndexOrThrow(_stmt, "sequence")
                val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "revision")
                val _columnIndexOfImageFilePath: Int = getColumnIndexOrThrow(_stmt, "imageFilePath")
                val _columnIndexOfCardId: Int = getColumnIndexOrThrow(_stmt, "cardId")
                val _columnIndexOfOwnerIdentification: Int = getColumnIndexOrThrow(_stmt, "ownerIdentification")
                // An empty table yields an empty list, not null.
                val _result: MutableList<DiscountCardEntity> = mutableListOf()
                // step returns true once per result row and false after the last one. There is no
                // ORDER BY, so list order is whatever SQLite returns.
                while (_stmt.step()) {
                    val _item: DiscountCardEntity
                    val _tmpOrderPartId: String
                    // Read without a null check because the entity field is a non-null String.
                    _tmpOrderPartId = _stmt.getText(_columnIndexOfOrderPartId)
                    val _tmpCardNumber: String?
                    if (_stmt.isNull(_columnIndexOfCardNumber)) {
                        _tmpCardNumber = null
                    } else {
                        _tmpCardNumber = _stmt.getText(_columnIndexOfCardNumber)
                    }
                    val _tmpName: String?
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName)
                    }
                    val _tmpValidFrom: String?
                    if (_stmt.isNull(_columnIndexOfValidFrom)) {
                        _tmpValidFrom = null
                    } else {
                        _tmpValidFrom = _stmt.getText(_columnIndexOfValidFrom)
                    }
                    // Decoding happens after the null check, so toLocalDate receives null for a
                    // NULL column, and its result becomes the entity's date.
                    val _tmpValidFrom_1: LocalDate?
                    _tmpValidFrom_1 = dateConverter.toLocalDate(_tmpValidFrom)
                    val _tmpValidTo: String?
                    if (_stmt.isNull(_columnIndexOfValidTo)) {
                        _tmpValidTo = null
                    } else {
                        _tmpValidTo = _stmt.getText(_columnIndexOfValidTo)
                    }
                    val _tmpValidTo_1: LocalDate?
                    _tmpValidTo_1 = dateConverter.toLocalDate(_tmpValidTo)
                    val _tmpPerson: String?
                    if (_stmt.isNull(_columnIndexOfPerson)) {
                        _tmpPerson = null
                    } else {
                        _tmpPerson = _stmt.getText(_columnIndexOfPerson)
                    }
                    val _tmpPerson_1: DiscountCardPerson?
                    _tmpPerson_1 = personConverter.toDiscountCardPerson(_tmpPerson)
                    val _tmpCardNavigation: CardNavigation?
                    if (_stmt.isNull(_columnIndexOfCardNavigation)) {
                        _tmpCardNavigation = null
                    } else {
                        // cardNavigation bypasses the converter when the column is NULL, so only
                        // non-null text ever reaches convertStringToCardNavigation.
                        val _tmp: String
                        _tmp = _stmt.getText(_columnIndexOfCardNavigation)
                        _tmpCardNavigation = convertStringToCardNavigation(_tmp)
                    }
                    val _tmpProductTypes: String?
                    if (_stmt.isNull(_columnIndexOfProductTypes)) {
                        _tmpProductTypes = null
                    } else {
                        _tmpProductTypes = _stmt.getText(_columnIndexOfProductTypes)
                    }
                    val _tmpProductTypes_1: List<ProductType>?
                    _tmpProductTypes_1 = productTypesConverter.toProductTypeList(_tmpProductTypes)
                    val _tmpImage: String?
                    if (_stmt.isNull(_columnIndexOfImage)) {
                        _tmpImage = null
                    } else {
                        _tmpImage = _stmt.getText(_columnIndexOfImage)
                    }
                    val _tmpOrder: Int
                    // order is narrowed with toInt(). A stored value beyond Int range would wrap;
                    // for example, 2147483648 becomes -2147483648.
                    _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
                    val _tmpText2speech: String?
                    if (_stmt.isNull(_columnIndexOfText2speech)) {
                        _tmpText2speech = null
                    } else {
                        _tmpText2speech = _stmt.getText(_columnIndexOfText2speech)
                    }
                    val _tmpSequence: Int?
                    if (_stmt.isNull(_columnIndexOfSequence)) {
                        _tmpSequence = null
                    } else {
                        // isNull is checked first because getLong on a NULL column yields 0, which
                        // would hide the difference between unset and zero.
                        _tmpSequence = _stmt.getLong(_columnIndexOfSequence).toInt()
                    }
                    val _tmpRevision: Int?
                    if (_stmt.isNull(_columnIndexOfRevision)) {
                        _tmpRevision = null
                    } else {
                        _tmpRevision = _stmt.getLong(_columnIndexOfRevision).toInt()
                    }
                    val _tmpImageFilePath: String?
                    if (_stmt.isNull(_columnIndexOfImageFilePath)) {
                        _tmpImageFilePath = null
                    } else {
                        _tmpImageFilePath = _stmt.getText(_columnIndexOfImageFilePath)
                    }
                    val _tmpCardId: Int
                    _tmpCardId = _stmt.getLong(_columnIndexOfCardId).toInt()
                    val _tmpOwnerIdentification: OwnerIdentification
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfOwnerIdentification)
                    _tmpOwnerIdentification = convertStringToOwnerIdentification(_tmp_1)
                    // Arguments are positional, in the entity constructor's parameter order.
                    // Changing the constructor needs the same change in all three readers.
                    _item = DiscountCardEntity(_tmpOrderPartId,_tmpCardNumber,_tmpName,_tmpValidFrom_1,_tmpValidTo_1,_tmpPerson_1,_tmpCardNavigation,_tmpProductTypes_1,_tmpImage,_tmpOrder,_tmpText2speech,_tmpSequence,_tmpRevision,_tmpImageFilePath,_tmpCardId,_tmpOwnerIdentification)
                    _result += _item
                }
                // The completed list becomes the flow's next emission.
                return@createFlow _result
            } finally {
                // Runs on normal return and on exceptions, such as an unknown enum text, so the
                // statement is always released.
                _stmt.close()
            }
        }
    }

    /**
     * Removes every row in one statement inside a write transaction. On an empty table it affects
     * nothing. Active observeAll collectors then receive an empty list.
     */
    override suspend fun deleteAll() {
        // The arguments are isReadOnly false and inTransaction true, which gives a writable
        // connection wrapped in a transaction.
        return performSuspending(database, false, true) { _connection: SQLiteConnection ->
            val _sql: String = "DELETE FROM DiscountCard"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // A DELETE produces no rows, so a single step runs it to completion, and its
                // return value is ignored.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Takes a one-off snapshot of the table with the same row mapping as observeAll, but it is not
     * re-run on later changes.
     */
    override suspend fun getAll(): List<DiscountCardEntity> {
        // true and false request a read-only connection with no transaction.
        return performSuspending(database, true, false) { _connection: SQLiteConnection ->
            val _sql: String = "SELECT * FROM DiscountCard"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // As in observeAll, the indexes are resolved once per query and reused for every
                // row.
                val _columnIndexOfOrderPartId: Int = getColumnIndexOrThrow(_stmt, "orderPartId")
                val _columnIndexOfCardNumber: Int = getColumnIndexOrThrow(_stmt, "cardNumber")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfValidFrom: Int = getColumnIndexOrThrow(_stmt, "validFrom")
                val _columnIndexOfValidTo: Int = getColumnIndexOrThrow(_stmt, "validTo")
                val _columnIndexOfPerson: Int = getColumnIndexOrThrow(_stmt, "person")
                val _columnIndexOfCardNavigation: Int = getColumnIndexOrThrow(_stmt, "cardNavigation")
                val _columnIndexOfProductTypes: Int = getColumnIndexOrThrow(_stmt, "productTypes")
                val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
                val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
                val _columnIndexOfText2speech: Int = getColumnIndexOrThrow(_stmt, "text2speech")
                val _columnIndexOfSequence: Int = getColumnIndexOrThrow(_stmt, "sequence")
                val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "revision")
                val _columnIndexOfImageFilePath: Int = getColumnIndexOrThrow(_stmt, "imageFilePath")
                val _columnIndexOfCardId: Int = getColumnIndexOrThrow(_stmt, "cardId")
                val _columnIndexOfOwnerIdentification: Int = getColumnIndexOrThrow(_stmt, "ownerIdentification")
                val _result: MutableList<DiscountCardEntity> = mutableListOf()
                // Uses the same per-row mapping as observeAll. A change to the column set must be
                // made in all three readers and all three full bind bodies.
                while (_stmt.step()) {
                    val _item: DiscountCardEntity
                    val _tmpOrderPartId: String
                    _tmpOrderPartId = _stmt.getText(_columnIndexOfOrderPartId)
                    val _tmpCardNumber: String?
                    if (_stmt.isNull(_columnIndexOfCardNumber)) {
                        _tmpCardNumber = null
                    } else {
                        _tmpCardNumber = _stmt.getText(_columnIndexOfCardNumber)
                    }
                    val _tmpName: String?
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName)
                    }
                    val _tmpValidFrom: String?
                    if (_stmt.isNull(_columnIndexOfValidFrom)) {
                        _tmpValidFrom = null
                    } else {
                        _tmpValidFrom = _stmt.getText(_columnIndexOfValidFrom)
                    }
                    val _tmpValidFrom_1: LocalDate?
                    _tmpValidFrom_1 = dateConverter.toLocalDate(_tmpValidFrom)
                    val _tmpValidTo: String?
                    if (_stmt.isNull(_columnIndexOfValidTo)) {
                        _tmpValidTo = null
                    } else {
                        _tmpValidTo = _stmt.getText(_columnIndexOfValidTo)
                    }
                    val _tmpValidTo_1: LocalDate?
                    _tmpValidTo_1 = dateConverter.toLocalDate(_tmpValidTo)
                    val _tmpPerson: String?
                    if (_stmt.isNull(_columnIndexOfPerson)) {
                        _tmpPerson = null
                    } else {
                        _tmpPerson = _stmt.getText(_columnIndexOfPerson)
                    }
                    val _tmpPerson_1: DiscountCardPerson?
                    _tmpPerson_1 = personConverter.toDiscountCardPerson(_tmpPerson)
                    val _tmpCardNavigation: CardNavigation?
                    if (_stmt.isNull(_columnIndexOfCardNavigation)) {
                        _tmpCardNavigation = null
                    } else {
                        val _tmp: String
                        _tmp = _stmt.getText(_columnIndexOfCardNavigation)
                        // Text here must be one of the two constant names, or the call throws and
                        // getAll returns no list at all.
                        _tmpCardNavigation = convertStringToCardNavigation(_tmp)
                    }
                    val _tmpProductTypes: String?
                    if (_stmt.isNull(_columnIndexOfProductTypes)) {
                        _tmpProductTypes = null
                    } else {
                        _tmpProductTypes = _stmt.getText(_columnIndexOfProductTypes)
                    }
                    val _tmpProductTypes_1: List<ProductType>?
                    _tmpProductTypes_1 = productTypesConverter.toProductTypeList(_tmpProductTypes)
                    val _tmpImage: String?
                    if (_stmt.isNull(_columnIndexOfImage)) {
                        _tmpImage = null
                    } else {
                        _tmpImage = _stmt.getText(_columnIndexOfImage)
                    }
                    val _tmpOrder: Int
                    // order and cardId are read with getLong without a null check, relying on the
                    // columns never holding NULL.
                    _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
                    val _tmpText2speech: String?
                    if (_stmt.isNull(_columnIndexOfText2speech)) {
                        _tmpText2speech = null
                    } else {
                        _tmpText2speech = _stmt.getText(_columnIndexOfText2speech)
                    }
                    val _tmpSequence: Int?
                    if (_stmt.isNull(_columnIndexOfSequence)) {
                        _tmpSequence = null
                    } else {
                        _tmpSequence = _stmt.getLong(_columnIndexOfSequence).toInt()
                    }
                    val _tmpRevision: Int?
                    if (_stmt.isNull(_columnIndexOfRevision)) {
                        _tmpRevision = null
                    } else {
                        _tmpRevision = _stmt.getLong(_columnIndexOfRevision).toInt()
                    }
                    val _tmpImageFilePath: String?
                    if (_stmt.isNull(_columnIndexOfImageFilePath)) {
                        _tmpImageFilePath = null
                    } else {
                        _tmpImageFilePath = _stmt.getText(_columnIndexOfImageFilePath)
                    }
                    val _tmpCardId: Int
                    _tmpCardId = _stmt.getLong(_columnIndexOfCardId).toInt()
                    val _tmpOwnerIdentification: OwnerIdentification
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfOwnerIdentification)
                    // ownerIdentification is decoded on every row, including rows written before a
                    // constant was renamed.
                    _tmpOwnerIdentification = convertStringToOwnerIdentification(_tmp_1)
                    _item = DiscountCardEntity(_tmpOrderPartId,_tmpCardNumber,_tmpName,_tmpValidFrom_1,_tmpValidTo_1,_tmpPerson_1,_tmpCardNavigation,_tmpProductTypes_1,_tmpImage,_tmpOrder,_tmpText2speech,_tmpSequence,_tmpRevision,_tmpImageFilePath,_tmpCardId,_tmpOwnerIdentification)
                    _result += _item
                }
                // The list is returned to the suspending caller after the finally block has closed
                // the statement.
                return@performSuspending _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The whole list goes through the REPLACE adapter on one connection in a write transaction, so
     * on failure the transaction rolls back and no card from the call remains. Where two cards in
     * the list conflict on a uniqueness constraint, the later one in list order is the one stored.
     */
    override suspend fun insertAll(cards: List<DiscountCardEntity>) {
        // Each card is bound and executed in turn on the same prepared insert. An empty list
        // executes nothing.
        return performSuspending(database, false, true) { _connection: SQLiteConnection ->
            __insertAdapterOfDiscountCardEntity.insert(_connection, cards)
        }
    }

    /**
     * Runs the delete statement once per card, matching by orderPartId. Cards with no stored row
     * are skipped without error, and the affected-row count from handleMultiple is discarded.
     */
    override suspend fun delete(cards: List<DiscountCardEntity>) {
        return performSuspending(database, false, true) { _connection: SQLiteConnection ->
            __deleteAdapter.handleMultiple(_connection, cards)
        }
    }

    /**
     * Runs the default body declared in DiscountCardDao inside one transaction, so the reads and
     * writes it makes commit together or roll back together.
     */
    override suspend fun insertOrUpdate(list: List<DiscountCardEntity>) {
        return performInTransactionSuspending(database) {
            // The qualified super selects the interface's default implementation. An unqualified
            // call to insertOrUpdate would reach this override again and recurse.
            super@DiscountCardsDao_Impl.insertOrUpdate(list)
        }
    }

    /**
     * Rewrites all columns of the row whose orderPartId matches. If no row matches, nothing is
     * inserted.
     */
    override suspend fun update(discountCard: DiscountCardEntity) {
        return performSuspending(database, false, true) { _connection: SQLiteConnection ->
            __updateAdapterOfDiscountCardEntity.handle(_connection, discountCard)
        }
    }

    /**
     * Returns the new row id, or -1 when INSERT OR IGNORE skipped the card because it conflicted
     * with a stored row.
     */
    override suspend fun insert(discountCard: DiscountCardEntity): Long {
        return performSuspending(database, false, true) { _connection: SQLiteConnection ->
            __insertAdapterOfDiscountCardEntity_1.insertAndReturnId(_connection, discountCard)
        }
    }

    /**
     * Looks up at most one card and returns null when no row matches.
     */
    override suspend fun findByOrderPartId(orderPartId: String): DiscountCardEntity? {
        // IS acts like = for a non-null argument but also matches NULL to NULL. orderPartId is a
        // non-null String here, so it works as plain equality.
        val _sql: String = "SELECT * FROM DiscountCard WHERE orderPartId IS ?"
        // Read-only connection without a transaction, the same mode as getAll.
        return performSuspending(database, true, false) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // SQLite numbers placeholders from 1, and this query has only one.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, orderPartId)
                val _columnIndexOfOrderPartId: Int = getColumnIndexOrThrow(_stmt, "orderPartId")
                val _columnIndexOfCardNumber: Int = getColumnIndexOrThrow(_stmt, "cardNumber")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfValidFrom: Int = getColumnIndexOrThrow(_stmt, "validFrom")
                val _columnIndexOfValidTo: Int = getColumnIndexOrThrow(_stmt, "validTo")
                val _columnIndexOfPerson: Int = getColumnIndexOrThrow(_stmt, "person")
                val _columnIndexOfCardNavigation: Int = getColumnIndexOrThrow(_stmt, "cardNavigation")
                val _columnIndexOfProductTypes: Int = getColumnIndexOrThrow(_stmt, "productTypes")
                val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
                val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
                val _columnIndexOfText2speech: Int = getColumnIndexOrThrow(_stmt, "text2speech")
                val _columnIndexOfSequence: Int = getColumnIndexOrThrow(_stmt, "sequence")
                val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "revision")
                val _columnIndexOfImageFilePath: Int = getColumnIndexOrThrow(_stmt, "imageFilePath")
                val _columnIndexOfCardId: Int = getColumnIndexOrThrow(_stmt, "cardId")
                val _columnIndexOfOwnerIdentification: Int = getColumnIndexOrThrow(_stmt, "ownerIdentification")
                // Only the first row is stepped. If several rows matched, the rest are ignored,
                // and without ORDER BY which row comes first is not fixed.
                val _result: DiscountCardEntity?
                if (_stmt.step()) {
                    val _tmpOrderPartId: String
                    _tmpOrderPartId = _stmt.getText(_columnIndexOfOrderPartId)
                    val _tmpCardNumber: String?
                    if (_stmt.isNull(_columnIndexOfCardNumber)) {
                        _tmpCardNumber = null
                    } else {
                        _tmpCardNumber = _stmt.getText(_columnIndexOfCardNumber)
                    }
                    val _tmpName: String?
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName)
                    }
                    val _tmpValidFrom: String?
                    if (_stmt.isNull(_columnIndexOfValidFrom)) {
                        _tmpValidFrom = null
                    } else {
                        _tmpValidFrom = _stmt.getText(_columnIndexOfValidFrom)
                    }
                    val _tmpValidFrom_1: LocalDate?
                    _tmpValidFrom_1 = dateConverter.toLocalDate(_tmpValidFrom)
                    val _tmpValidTo: String?
                    if (_stmt.isNull(_columnIndexOfValidTo)) {
                        _tmpValidTo = null
                    } else {
                        _tmpValidTo = _stmt.getText(_columnIndexOfValidTo)
                    }
                    val _tmpValidTo_1: LocalDate?
                    _tmpValidTo_1 = dateConverter.toLocalDate(_tmpValidTo)
                    val _tmpPerson: String?
                    if (_stmt.isNull(_columnIndexOfPerson)) {
                        _tmpPerson = null
                    } else {
                        _tmpPerson = _stmt.getText(_columnIndexOfPerson)
                    }
                    val _tmpPerson_1: DiscountCardPerson?
                    _tmpPerson_1 = personConverter.toDiscountCardPerson(_tmpPerson)
                    val _tmpCardNavigation: CardNavigation?
                    if (_stmt.isNull(_columnIndexOfCardNavigation)) {
                        _tmpCardNavigation = null
                    } else {
                        val _tmp: String
                        _tmp = _stmt.getText(_columnIndexOfCardNavigation)
                        _tmpCardNavigation = convertStringToCardNavigation(_tmp)
                    }
                    val _tmpProductTypes: String?
                    if (_stmt.isNull(_columnIndexOfProductTypes)) {
                        _tmpProductTypes = null
                    } else {
                        _tmpProductTypes = _stmt.getText(_columnIndexOfProductTypes)
                    }
                    val _tmpProductTypes_1: List<ProductType>?
                    _tmpProductTypes_1 = productTypesConverter.toProductTypeList(_tmpProductTypes)
                    val _tmpImage: String?
                    if (_stmt.isNull(_columnIndexOfImage)) {
                        _tmpImage = null
                    } else {
                        _tmpImage = _stmt.getText(_columnIndexOfImage)
                    }
                    val _tmpOrder: Int
                    _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
                    val _tmpText2speech: String?
                    if (_stmt.isNull(_columnIndexOfText2speech)) {
                        _tmpText2speech = null
                    } else {
                        _tmpText2speech = _stmt.getText(_columnIndexOfText2speech)
                    }
                    val _tmpSequence: Int?
                    if (_stmt.isNull(_columnIndexOfSequence)) {
                        _tmpSequence = null
                    } else {
                        _tmpSequence = _stmt.getLong(_columnIndexOfSequence).toInt()
                    }
                    val _tmpRevision: Int?
                    if (_stmt.isNull(_columnIndexOfRevision)) {
                        _tmpRevision = null
                    } else {
                        _tmpRevision = _stmt.getLong(_columnIndexOfRevision).toInt()
                    }
                    val _tmpImageFilePath: String?
                    if (_stmt.isNull(_columnIndexOfImageFilePath)) {
                        _tmpImageFilePath = null
                    } else {
                        _tmpImageFilePath = _stmt.getText(_columnIndexOfImageFilePath)
                    }
                    val _tmpCardId: Int
                    _tmpCardId = _stmt.getLong(_columnIndexOfCardId).toInt()
                    val _tmpOwnerIdentification: OwnerIdentification
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfOwnerIdentification)
                    _tmpOwnerIdentification = convertStringToOwnerIdentification(_tmp_1)
                    // Built with the same positional arguments as the list readers, so all three
                    // must change together.
                    _result = DiscountCardEntity(_tmpOrderPartId,_tmpCardNumber,_tmpName,_tmpValidFrom_1,_tmpValidTo_1,_tmpPerson_1,_tmpCardNavigation,_tmpProductTypes_1,_tmpImage,_tmpOrder,_tmpText2speech,_tmpSequence,_tmpRevision,_tmpImageFilePath,_tmpCardId,_tmpOwnerIdentification)
                } else {
                    // No matching row gives null rather than an exception.
                    _result = null
                }
                return@performSuspending _result
            } finally {
                // Closes the statement whether the lookup found a row, found none, or threw during
                // decoding.
                _stmt.close()
            }
        }
    }

    /**
     * Single-card counterpart of insertOrUpdate for a list, wrapping the interface's default body
     * in one transaction in the same way.
     */
    override suspend fun insertOrUpdate(discountCard: DiscountCardEntity) {
        return performInTransactionSuspending(database) {
            // Uses the qualified super here too, to avoid calling this override recursively.
            super@DiscountCardsDao_Impl.insertOrUpdate(discountCard)
        }
    }

    companion object {
        /**
         * Returns an empty list, so this class contributes no migration classes.
         */
        fun getMigrations(): List<KClass<*>> {
            return emptyList()
        }
    }
}
