/*
 * Stores ticket info cards in the SQLite table TicketInfoCard through Room and reads them back as
 * TicketInfoCardEntity values. Each record has 25 columns. Nested objects and lists are stored as
 * text made by the converter fields, enums as their constant names, and booleans as 1 or 0. Writes
 * go through the insert and update adapters built in init, which bind the same 25 values in the
 * same column order; every read repeats one row-mapping sequence that runs the converters in
 * reverse. Suspending methods borrow a connection through performSuspending, while the observe
 * methods return Flows that run their query again whenever the table changes. The isPastJourney
 * flag splits the rows: 0 marks current cards listed by ascending sortDate, and 1 marks past cards
 * listed by descending sortDate.
 */
package dao

import at.talrerix.ts.data.local.converter.AcquisitionInfoConverter
import at.talrerix.ts.data.local.converter.CardItemListConverter
import at.talrerix.ts.data.local.converter.ConnectionConverter
import at.talrerix.ts.data.local.converter.EntryPointConverter
import at.talrerix.ts.data.local.converter.LocalDateTimeConverter
import at.talrerix.ts.data.local.converter.MultiplierInfoConverter
import at.talrerix.ts.data.local.converter.PassengerListConverter
import at.talrerix.ts.data.local.converter.ProductDescriptionListConverter
import at.talrerix.ts.data.local.converter.RelevantReductionListConverter
import at.talrerix.ts.data.local.converter.RouteConverter
import at.talrerix.ts.data.local.converter.ScopeListConverter
import at.talrerix.ts.data.local.converter.ValidityInfoConverter
import at.talrerix.ts.data.local.entities.RelevantReduction
import at.talrerix.ts.data.local.entities.TicketInfoCardEntity
import at.talrerix.ts.data.models.apiModels.EntryPoint
import at.talrerix.ts.data.models.apiModels.infocard.AcquisitionInfo
import at.talrerix.ts.data.models.apiModels.infocard.MultiplierInfo
import at.talrerix.ts.data.models.apiModels.infocard.OrderItemType
import at.talrerix.ts.data.models.apiModels.infocard.ProductDescription
import at.talrerix.ts.data.models.apiModels.infocard.Route
import at.talrerix.ts.data.models.apiModels.infocard.TimetableWarning
import at.talrerix.ts.data.models.hafas.Connection
import at.talrerix.ts.data.models.infocards.CardItem
import at.talrerix.ts.data.models.infocards.OrderState
import at.talrerix.ts.data.models.infocards.Passenger
import at.talrerix.ts.data.models.infocards.Scope
import at.talrerix.ts.data.models.infocards.ValidityInfo

import androidx.room.RoomDatabase
import app.discountcard.dao.TicketInfoCardDao
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter

import androidx.room.coroutines.createFlow

import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.appendPlaceholders

import kotlinx.coroutines.flow.Flow

import androidx.sqlite.SQLiteStatement

import java.time.LocalDateTime

import kotlin.reflect.KClass

/**
 * Implements TicketInfoCardDao against the RoomDatabase passed in, and every method gets its
 * connection from __db rather than keeping one. Apart from that reference, the instance holds only
 * the converter objects and the two write adapters. All of them are created once during
 * construction and reused by every call. No prepared statement is kept between calls: each method
 * prepares its own and closes it before returning or, in the Flows, after each run.
 */
@Suppress("UNCHECKED_CAST")
public class TicketInfoCardDaoImpl(
  private val __db: RoomDatabase,
) : TicketInfoCardDao {
  /**
   * Turns ValidityInfo into column text and back. A null from the writing direction becomes SQL
   * NULL, and a NULL column reaches the reading direction as a null argument; every
   * converter-backed column below handles absence this way.
   */
  private val __validityInfoConverter: ValidityInfoConverter = ValidityInfoConverter()

  /**
   * Keeps the whole passenger list as one text value in the passengers column, so the list is
   * always read and rewritten as a unit. No query here can filter or sort on a single passenger.
   */
  private val __passengerListConverter: PassengerListConverter = PassengerListConverter()

  /**
   * Serializes the Connection model object into the connection column. It has nothing to do with
   * the database connection the query lambdas receive as __connection, despite the shared word.
   */
  private val __connectionConverter: ConnectionConverter = ConnectionConverter()

  /**
   * Converts acquisitionInfo in both directions. Like every converter field, it is called once for
   * each written entity and once for each row read.
   */
  private val __acquisitionInfoConverter: AcquisitionInfoConverter = AcquisitionInfoConverter()

  /**
   * Shared by five date-time columns, among them sortDate and datetimeValidTo, and by the
   * getExpiredBefore parameter. Queries sort by sortDate and compare datetimeValidTo through SQL
   * datetime(), which parses the text this converter produces. Changing its text format therefore
   * changes which rows match and in what order, not only how values look.
   */
  private val __localDateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter()

  /**
   * Handles the route column. Like the others, it is used by both adapters when writing and by
   * every reader when mapping a row.
   */
  private val __routeConverter: RouteConverter = RouteConverter()

  /**
   * This is the list converter for the productDescriptions column, called through
   * fromProductDescriptionList and toProductDescriptionList, even though the field name leaves out
   * the word List.
   */
  private val __productDescriptionConverter: ProductDescriptionListConverter =
      ProductDescriptionListConverter()

  /**
   * Converts the list of RelevantReduction entities held as one text value in relevantReductions.
   */
  private val __relevantReductionConverter: RelevantReductionListConverter =
      RelevantReductionListConverter()

  /**
   * Serializes the Scope list stored in the reducedScope column.
   */
  private val __scopeConverter: ScopeListConverter = ScopeListConverter()

  /**
   * Converts the single MultiplierInfo object kept in multiplierInfo.
   */
  private val __multiplierInfoConverter: MultiplierInfoConverter = MultiplierInfoConverter()

  /**
   * Converts the EntryPoint held in the column spelled entrypoint, with a lower-case p unlike the
   * type name.
   */
  private val __entryPointConverter: EntryPointConverter = EntryPointConverter()

  /**
   * Converts the CardItem list held in the cardItems column.
   */
  private val __cardItemConverter: CardItemListConverter = CardItemListConverter()

  /**
   * Writes new rows and is used only by insertReturningId. Its query text fixes which parameter
   * number belongs to which column, and its bind method must follow that same numbering.
   */
  private val __insertionAdapterOfTicketInfoCardEntity:
      EntityInsertAdapter<TicketInfoCardEntity>

  /**
   * Runs the update statement for one entity or for a list. Both update and updateAll go through
   * it, so they share one column mapping and one conflict rule.
   */
  private val __updateAdapterOfTicketInfoCardEntity:
      EntityDeleteOrUpdateAdapter<TicketInfoCardEntity>

  /**
   * Builds both adapters as anonymous subclasses that reach the converter fields through the
   * enclosing instance. Kotlin runs property initializers and init blocks in declaration order, so
   * the converters above already exist here. They are only called later, when an adapter binds an
   * entity.
   */
  init {
    this.__insertionAdapterOfTicketInfoCardEntity = object :
        EntityInsertAdapter<TicketInfoCardEntity>() {
      // OR IGNORE means a row that would break a table constraint is skipped without an error, and
      // the stored data stays as it was, so an insert can quietly write nothing. The 25
      // placeholders take their numbers from their position in this column list.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `TicketInfoCard` (`id`,`validityInfo`,`passengers`,`connection`,`state`,`acquisitionInfo`,`orderItemType`,`datetimeValidFrom`,`datetimeValidTo`,`validTo`,`deviceId`,`route`,`productDescriptions`,`isInsured`,`isPastJourney`,`relevantReductions`,`isAnonymous`,`sortDate`,`reducedScope`,`timetableWarning`,`multiplierInfo`,`entrypoint`,`lastHafasFetch`,`cardItems`,`validatedWithDevice`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills parameters 1 through 25 in the column order of the query. For example, state goes to
      // 5, isInsured to 14 and validatedWithDevice to 25. Moving or adding a column in the query
      // without shifting these numbers would put values into the wrong columns.
      protected override fun bind(statement_1: SQLiteStatement, entity: TicketInfoCardEntity) {
        // The id has no null branch, so every written row carries a text id. The update adapter
        // binds this same value twice.
        statement_1.bindText(1, entity.id)
        // When the converter returns null, the parameter is bound as NULL instead of text. Every
        // converter-backed column below follows this same two-way branch.
        val _tmpvalidityInfo: String? =
            __validityInfoConverter.fromValidityInfo(entity.validityInfo)
        if (_tmpvalidityInfo == null) {
          statement_1.bindNull(2)
        } else {
          statement_1.bindText(2, _tmpvalidityInfo)
        }
        val _tmppassengers: String? = __passengerListConverter.fromPassengerList(entity.passengers)
        if (_tmppassengers == null) {
          statement_1.bindNull(3)
        } else {
          statement_1.bindText(3, _tmppassengers)
        }
        val _tmpconnection: String? = __connectionConverter.fromConnection(entity.connection)
        if (_tmpconnection == null) {
          statement_1.bindNull(4)
        } else {
          statement_1.bindText(4, _tmpconnection)
        }
        // Enums bypass the converters. A non-null state is written as its constant name through
        // __encodeOrderState, so OrderState.BOOKED is stored as "BOOKED", and a null state is
        // stored as NULL.
        val _tmpstate: OrderState? = entity.state
        if (_tmpstate == null) {
          statement_1.bindNull(5)
        } else {
          statement_1.bindText(5, __encodeOrderState(_tmpstate))
        }
        val _tmpacquisitionInfo: String? =
            __acquisitionInfoConverter.fromAcquisitionInfo(entity.acquisitionInfo)
        if (_tmpacquisitionInfo == null) {
          statement_1.bindNull(6)
        } else {
          statement_1.bindText(6, _tmpacquisitionInfo)
        }
        // Follows the same scheme as state: the constant name, such as "SEASONTICKET", or NULL
        // when the entity has no order item type.
        val _tmporderItemType: OrderItemType? = entity.orderItemType
        if (_tmporderItemType == null) {
          statement_1.bindNull(7)
        } else {
          statement_1.bindText(7, __encodeOrderItemType(_tmporderItemType))
        }
        // The three date-time columns written here all go through the one shared converter. Of
        // these, only datetimeValidTo is used by a query, in getExpiredBefore.
        val _tmpdatetimeValidFrom: String? =
            __localDateTimeConverter.fromLocalDateTime(entity.datetimeValidFrom)
        if (_tmpdatetimeValidFrom == null) {
          statement_1.bindNull(8)
        } else {
          statement_1.bindText(8, _tmpdatetimeValidFrom)
        }
        val _tmpdatetimeValidTo: String? =
            __localDateTimeConverter.fromLocalDateTime(entity.datetimeValidTo)
        if (_tmpdatetimeValidTo == null) {
          statement_1.bindNull(9)
        } else {
          statement_1.bindText(9, _tmpdatetimeValidTo)
        }
        val _tmpvalidTo: String? = __localDateTimeConverter.fromLocalDateTime(entity.validTo)
        if (_tmpvalidTo == null) {
          statement_1.bindNull(10)
        } else {
          statement_1.bindText(10, _tmpvalidTo)
        }
        // deviceId needs no conversion and is bound directly, as text or NULL.
        val _tmpdeviceId: String? = entity.deviceId
        if (_tmpdeviceId == null) {
          statement_1.bindNull(11)
        } else {
          statement_1.bindText(11, _tmpdeviceId)
        }
        // The route goes through its converter, so a null route or a null converter result is
        // stored as NULL.
        val _tmproute: String? = __routeConverter.fromRoute(entity.route)
        if (_tmproute == null) {
          statement_1.bindNull(12)
        } else {
          statement_1.bindText(12, _tmproute)
        }
        val _tmpproductDescriptions: String? =
            __productDescriptionConverter.fromProductDescriptionList(entity.productDescriptions)
        if (_tmpproductDescriptions == null) {
          statement_1.bindNull(13)
        } else {
          statement_1.bindText(13, _tmpproductDescriptions)
        }
        // isInsured cannot be null, so it is always stored as 1 for true or 0 for false, never as
        // NULL.
        val _tmp: Int = if (entity.isInsured) 1 else 0
        statement_1.bindLong(14, _tmp.toLong())
        // isPastJourney can be null: null stays NULL, true becomes 1 and false becomes 0. None of
        // = 0, = 1, IS 0 or IS 1 matches NULL, so a NULL flag keeps the row out of every query
        // that filters on it. Such a row can be reached only through getById, getByIds,
        // observeById, existsById and the two delete methods.
        val _tmp_1: Boolean? = entity.isPastJourney
        val _tmp_2: Int? = _tmp_1?.let { if (it) 1 else 0 }
        if (_tmp_2 == null) {
          statement_1.bindNull(15)
        } else {
          statement_1.bindLong(15, _tmp_2.toLong())
        }
        val _tmprelevantReductions: String? =
            __relevantReductionConverter.fromRelevantReductionList(entity.relevantReductions)
        if (_tmprelevantReductions == null) {
          statement_1.bindNull(16)
        } else {
          statement_1.bindText(16, _tmprelevantReductions)
        }
        // isAnonymous, like isInsured, cannot be null and is always stored as 1 or 0.
        val _tmp_3: Int = if (entity.isAnonymous) 1 else 0
        statement_1.bindLong(17, _tmp_3.toLong())
        // sortDate is the key used to order the page and observe queries. A NULL sortDate, or text
        // that SQL datetime() cannot parse, sorts first in ascending lists and last in descending
        // ones.
        val _tmpsortDate: String? = __localDateTimeConverter.fromLocalDateTime(entity.sortDate)
        if (_tmpsortDate == null) {
          statement_1.bindNull(18)
        } else {
          statement_1.bindText(18, _tmpsortDate)
        }
        // The reducedScope list is stored whole as one converted text value.
        val _tmpreducedScope: String? = __scopeConverter.fromScopeList(entity.reducedScope)
        if (_tmpreducedScope == null) {
          statement_1.bindNull(19)
        } else {
          statement_1.bindText(19, _tmpreducedScope)
        }
        // timetableWarning is stored as "ITINERARY" or "ALTERNATIVE_SERVICES" through its encoder,
        // or as NULL.
        val _tmptimetableWarning: TimetableWarning? = entity.timetableWarning
        if (_tmptimetableWarning == null) {
          statement_1.bindNull(20)
        } else {
          statement_1.bindText(20, __encodeTimetableWarning(_tmptimetableWarning))
        }
        val _tmpmultiplierInfo: String? =
            __multiplierInfoConverter.fromMultiplierInfo(entity.multiplierInfo)
        if (_tmpmultiplierInfo == null) {
          statement_1.bindNull(21)
        } else {
          statement_1.bindText(21, _tmpmultiplierInfo)
        }
        // The entry point goes to the entrypoint column, the twenty-second in the list.
        val _tmpentrypoint: String? = __entryPointConverter.fromEntryPoint(entity.entrypoint)
        if (_tmpentrypoint == null) {
          statement_1.bindNull(22)
        } else {
          statement_1.bindText(22, _tmpentrypoint)
        }
        val _tmplastHafasFetch: String? =
            __localDateTimeConverter.fromLocalDateTime(entity.lastHafasFetch)
        if (_tmplastHafasFetch == null) {
          statement_1.bindNull(23)
        } else {
          statement_1.bindText(23, _tmplastHafasFetch)
        }
        // The card item list is stored whole as one text value, or as NULL when the converter
        // returns null.
        val _tmpcardItems: String? = __cardItemConverter.fromCardItemList(entity.cardItems)
        if (_tmpcardItems == null) {
          statement_1.bindNull(24)
        } else {
          statement_1.bindText(24, _tmpcardItems)
        }
        // Gets the same nullable-boolean handling as isPastJourney, so the stored value is NULL, 1
        // or 0.
        val _tmp_4: Boolean? = entity.validatedWithDevice
        val _tmp_5: Int? = _tmp_4?.let { if (it) 1 else 0 }
        if (_tmp_5 == null) {
          statement_1.bindNull(25)
        } else {
          statement_1.bindLong(25, _tmp_5.toLong())
        }
      }
    }
    // Built like the insert adapter but around the UPDATE statement. EntityDeleteOrUpdateAdapter
    // supplies handle and handleMultiple, which bind this statement and run it once per entity.
    this.__updateAdapterOfTicketInfoCardEntity = object :
        EntityDeleteOrUpdateAdapter<TicketInfoCardEntity>() {
      // Finds the target row by id and rewrites all 25 columns, id included, from the entity. If
      // no row has that id, nothing changes and no row is inserted. OR REPLACE makes SQLite settle
      // a uniqueness conflict caused by the new values by deleting the other conflicting row,
      // instead of failing the update.
      protected override fun createQuery(): String =
          "UPDATE OR REPLACE `TicketInfoCard` SET `id` = ?,`validityInfo` = ?,`passengers` = ?,`connection` = ?,`state` = ?,`acquisitionInfo` = ?,`orderItemType` = ?,`datetimeValidFrom` = ?,`datetimeValidTo` = ?,`validTo` = ?,`deviceId` = ?,`route` = ?,`productDescriptions` = ?,`isInsured` = ?,`isPastJourney` = ?,`relevantReductions` = ?,`isAnonymous` = ?,`sortDate` = ?,`reducedScope` = ?,`timetableWarning` = ?,`multiplierInfo` = ?,`entrypoint` = ?,`lastHafasFetch` = ?,`cardItems` = ?,`validatedWithDevice` = ? WHERE `id` = ?"

      // Parameters 1 to 25 follow the SET list, which uses the insert's column order, so both
      // adapters number their values the same way. Parameter 26 is the WHERE key.
      protected override fun bind(statement_1: SQLiteStatement, entity: TicketInfoCardEntity) {
        // This first parameter feeds SET id, so the id column is rewritten along with everything
        // else.
        statement_1.bindText(1, entity.id)
        val _tmpvalidityInfo: String? =
            __validityInfoConverter.fromValidityInfo(entity.validityInfo)
        if (_tmpvalidityInfo == null) {
          statement_1.bindNull(2)
        } else {
          statement_1.bindText(2, _tmpvalidityInfo)
        }
        val _tmppassengers: String? = __passengerListConverter.fromPassengerList(entity.passengers)
        if (_tmppassengers == null) {
          statement_1.bindNull(3)
        } else {
          statement_1.bindText(3, _tmppassengers)
        }
        val _tmpconnection: String? = __connectionConverter.fromConnection(entity.connection)
        if (_tmpconnection == null) {
          statement_1.bindNull(4)
        } else {
          statement_1.bindText(4, _tmpconnection)
        }
        // Uses the same constant names as the insert. The readers decode only those names, so both
        // adapters and __decodeOrderState have to use the same set of names.
        val _tmpstate: OrderState? = entity.state
        if (_tmpstate == null) {
          statement_1.bindNull(5)
        } else {
          statement_1.bindText(5, __encodeOrderState(_tmpstate))
        }
        val _tmpacquisitionInfo: String? =
            __acquisitionInfoConverter.fromAcquisitionInfo(entity.acquisitionInfo)
        if (_tmpacquisitionInfo == null) {
          statement_1.bindNull(6)
        } else {
          statement_1.bindText(6, _tmpacquisitionInfo)
        }
        val _tmporderItemType: OrderItemType? = entity.orderItemType
        if (_tmporderItemType == null) {
          statement_1.bindNull(7)
        } else {
          statement_1.bindText(7, __encodeOrderItemType(_tmporderItemType))
        }
        val _tmpdatetimeValidFrom: String? =
            __localDateTimeConverter.fromLocalDateTime(entity.datetimeValidFrom)
        if (_tmpdatetimeValidFrom == null) {
          statement_1.bindNull(8)
        } else {
          statement_1.bindText(8, _tmpdatetimeValidFrom)
        }
        val _tmpdatetimeValidTo: String? =
            __localDateTimeConverter.fromLocalDateTime(entity.datetimeValidTo)
        if (_tmpdatetimeValidTo == null) {
          statement_1.bindNull(9)
        } else {
          statement_1.bindText(9, _tmpdatetimeValidTo)
        }
        val _tmpvalidTo: String? = __localDateTimeConverter.fromLocalDateTime(entity.validTo)
        if (_tmpvalidTo == null) {
          statement_1.bindNull(10)
        } else {
          statement_1.bindText(10, _tmpvalidTo)
        }
        val _tmpdeviceId: String? = entity.deviceId
        if (_tmpdeviceId == null) {
          statement_1.bindNull(11)
        } else {
          statement_1.bindText(11, _tmpdeviceId)
        }
        val _tmproute: String? = __routeConverter.fromRoute(entity.route)
        if (_tmproute == null) {
          statement_1.bindNull(12)
        } else {
          statement_1.bindText(12, _tmproute)
        }
        val _tmpproductDescriptions: String? =
            __productDescriptionConverter.fromProductDescriptionList(entity.productDescriptions)
        if (_tmpproductDescriptions == null) {
          statement_1.bindNull(13)
        } else {
          statement_1.bindText(13, _tmpproductDescriptions)
        }
        // As in the insert, isInsured is always written as 1 or 0.
        val _tmp: Int = if (entity.isInsured) 1 else 0
        statement_1.bindLong(14, _tmp.toLong())
        val _tmp_1: Boolean? = entity.isPastJourney
        val _tmp_2: Int? = _tmp_1?.let { if (it) 1 else 0 }
        if (_tmp_2 == null) {
          statement_1.bindNull(15)
        } else {
          statement_1.bindLong(15, _tmp_2.toLong())
        }
        val _tmprelevantReductions: String? =
            __relevantReductionConverter.fromRelevantReductionList(entity.relevantReductions)
        if (_tmprelevantReductions == null) {
          statement_1.bindNull(16)
        } else {
          statement_1.bindText(16, _tmprelevantReductions)
        }
        // isAnonymous is written the same way, as 1 or 0, on update.
        val _tmp_3: Int = if (entity.isAnonymous) 1 else 0
        statement_1.bindLong(17, _tmp_3.toLong())
        // Rewriting sortDate can move the card to another place in the ordered page and observe
        // queries.
        val _tmpsortDate: String? = __localDateTimeConverter.fromLocalDateTime(entity.sortDate)
        if (_tmpsortDate == null) {
          statement_1.bindNull(18)
        } else {
          statement_1.bindText(18, _tmpsortDate)
        }
        val _tmpreducedScope: String? = __scopeConverter.fromScopeList(entity.reducedScope)
        if (_tmpreducedScope == null) {
          statement_1.bindNull(19)
        } else {
          statement_1.bindText(19, _tmpreducedScope)
        }
        val _tmptimetableWarning: TimetableWarning? = entity.timetableWarning
        if (_tmptimetableWarning == null) {
          statement_1.bindNull(20)
        } else {
          statement_1.bindText(20, __encodeTimetableWarning(_tmptimetableWarning))
        }
        val _tmpmultiplierInfo: String? =
            __multiplierInfoConverter.fromMultiplierInfo(entity.multiplierInfo)
        if (_tmpmultiplierInfo == null) {
          statement_1.bindNull(21)
        } else {
          statement_1.bindText(21, _tmpmultiplierInfo)
        }
        val _tmpentrypoint: String? = __entryPointConverter.fromEntryPoint(entity.entrypoint)
        if (_tmpentrypoint == null) {
          statement_1.bindNull(22)
        } else {
          statement_1.bindText(22, _tmpentrypoint)
        }
        val _tmplastHafasFetch: String? =
            __localDateTimeConverter.fromLocalDateTime(entity.lastHafasFetch)
        if (_tmplastHafasFetch == null) {
          statement_1.bindNull(23)
        } else {
          statement_1.bindText(23, _tmplastHafasFetch)
        }
        val _tmpcardItems: String? = __cardItemConverter.fromCardItemList(entity.cardItems)
        if (_tmpcardItems == null) {
          statement_1.bindNull(24)
        } else {
          statement_1.bindText(24, _tmpcardItems)
        }
        // An update can set validatedWithDevice back to NULL when the entity holds null.
        val _tmp_4: Boolean? = entity.validatedWithDevice
        val _tmp_5: Int? = _tmp_4?.let { if (it) 1 else 0 }
        if (_tmp_5 == null) {
          statement_1.bindNull(25)
        } else {
          statement_1.bindLong(25, _tmp_5.toLong())
        }
        // Parameter 26 feeds WHERE id = ?. Both it and parameter 1 come from entity.id, so this
        // adapter rewrites the id to its current value and cannot move a row to a new id.
        statement_1.bindText(26, entity.id)
      }
    }
  }

  /**
   * Maps each OrderItemType to the text stored in orderItemType. The when names every constant and
   * has no else branch, so adding a constant to the enum stops compilation here until it has a
   * name.
   */
  private fun __encodeOrderItemType(_value: OrderItemType): String {
    val _result: String = when (_value) {
      OrderItemType.TIMETABLE -> "TIMETABLE"
      OrderItemType.SEASONTICKET -> "SEASONTICKET"
      OrderItemType.SHOP -> "SHOP"
      OrderItemType.MULTIPLIER -> "MULTIPLIER"
      OrderItemType.MORE -> "MORE"
    }
    return _result
  }

  /**
   * Reverses __encodeOrderItemType with exact, case-sensitive matching, so "shop" or an unknown
   * name throws IllegalArgumentException. Every reader calls this while mapping a row, so one bad
   * value makes the whole query throw instead of skipping that row.
   */
  private fun __decodeOrderItemType(_value: String): OrderItemType {
    val _result: OrderItemType = when (_value) {
      "TIMETABLE" -> OrderItemType.TIMETABLE
      "SEASONTICKET" -> OrderItemType.SEASONTICKET
      "SHOP" -> OrderItemType.SHOP
      "MULTIPLIER" -> OrderItemType.MULTIPLIER
      "MORE" -> OrderItemType.MORE
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
    return _result
  }

  /**
   * Writes OrderState as its constant name. Renaming a constant would leave rows already stored
   * with text that __decodeOrderState then rejects.
   */
  private fun __encodeOrderState(_value: OrderState): String {
    val _result: String = when (_value) {
      OrderState.ACTIVE -> "ACTIVE"
      OrderState.REMOVED -> "REMOVED"
      OrderState.CANCELLED -> "CANCELLED"
      OrderState.BOOKED -> "BOOKED"
      OrderState.UNDONE -> "UNDONE"
    }
    return _result
  }

  /**
   * Accepts only the five names that __encodeOrderState produces. Any other text, such as a name
   * that is no longer a constant, throws and stops the read that met it.
   */
  private fun __decodeOrderState(_value: String): OrderState {
    val _result: OrderState = when (_value) {
      "ACTIVE" -> OrderState.ACTIVE
      "REMOVED" -> OrderState.REMOVED
      "CANCELLED" -> OrderState.CANCELLED
      "BOOKED" -> OrderState.BOOKED
      "UNDONE" -> OrderState.UNDONE
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
    return _result
  }

  /**
   * TimetableWarning has two constants, and each is stored under its own name.
   */
  private fun __encodeTimetableWarning(_value: TimetableWarning): String {
    val _result: String = when (_value) {
      TimetableWarning.ITINERARY -> "ITINERARY"
      TimetableWarning.ALTERNATIVE_SERVICES -> "ALTERNATIVE_SERVICES"
    }
    return _result
  }

  /**
   * Decodes as strictly as the other enum decoders: only "ITINERARY" and "ALTERNATIVE_SERVICES"
   * are accepted.
   */
  private fun __decodeTimetableWarning(_value: String): TimetableWarning {
    val _result: TimetableWarning = when (_value) {
      "ITINERARY" -> TimetableWarning.ITINERARY
      "ALTERNATIVE_SERVICES" -> TimetableWarning.ALTERNATIVE_SERVICES
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
    return _result
  }

  /**
   * Runs the update adapter for one entity. The flags false, true ask performSuspending for a
   * writable connection inside a transaction. The changed-row count is dropped, so updating an id
   * that is not stored returns normally and has no effect.
   */
  public override suspend fun update(ticketInfoCardEntity: TicketInfoCardEntity): Unit =
      performSuspending(__db, false, true) { __connection ->
    __updateAdapterOfTicketInfoCardEntity.handle(__connection, ticketInfoCardEntity)
  }

  /**
   * Inserts through the OR IGNORE statement and returns SQLite's row id for the new row, not the
   * text id. When OR IGNORE skips the row, insertAndReturnId reports -1, which lets callers tell a
   * skipped insert from a written one.
   */
  public override suspend fun insertReturningId(ticketInfoCardEntity: TicketInfoCardEntity): Long =
      performSuspending(__db, false, true) { __connection ->
    __insertionAdapterOfTicketInfoCardEntity.insertAndReturnId(__connection, ticketInfoCardEntity)
  }

  /**
   * Runs the update statement for each entity in list order within one transaction, so an
   * exception partway through also rolls back the earlier updates. An empty list does nothing.
   */
  public override suspend fun updateAll(ticketInfoCardEntity: List<TicketInfoCardEntity>): Unit =
      performSuspending(__db, false, true) { __connection ->
    __updateAdapterOfTicketInfoCardEntity.handleMultiple(__connection, ticketInfoCardEntity)
  }

  // Runs the interface's default implementation inside a transaction
  public override suspend fun insertOrUpdate(entity: TicketInfoCardEntity): Unit = performInTransactionSuspending(__db) {
    // Calls the interface body through super@ so the call does not land on this override again,
    // which would recurse without end. Because it runs inside performInTransactionSuspending,
    // whatever database work that body does is committed together or rolled back together.
    super@TicketInfoCardDaoImpl.insertOrUpdate(entity)
  }

  /**
   * Deletes the row with the given id inside a write transaction. An unknown id matches nothing
   * and the call finishes without error.
   */
  public override suspend fun deleteById(id: String): Unit = performSuspending(__db, false, true) {
      __connection ->
    val _sql: String = "DELETE FROM TicketInfoCard WHERE id = ?"
    // use closes the prepared statement even when binding or stepping throws.
    __connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Bind positions count from 1, while column reads such as getLong(0) count from 0.
      _stmt.bindText(_argIndex, id)
      // A DELETE returns no rows, so one step runs it and its return value is not needed.
      _stmt.step()
    }
  }

  /**
   * Clears the whole table, current and past cards alike and whatever their isPastJourney flag.
   * Every collected observe Flow then runs its query again and emits the empty result.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { __connection ->
    val _sql: String = "DELETE FROM TicketInfoCard"
    __connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Reads one page of past cards (isPastJourney = 1), newest sortDate first, on a read-only
   * connection with no transaction. start is a row offset, not a page number. For example, start
   * 20 with size 10 returns rows 21 to 30 of that order, and a start beyond the last row gives an
   * empty list.
   */
  public override suspend fun getPageOrdered(start: Int, size: Int): List<TicketInfoCardEntity> =
      performSuspending(__db, true, false) { __connection ->
    val _sql: String = "SELECT * FROM TicketInfoCard WHERE isPastJourney = 1 ORDER BY datetime(sortDate) DESC LIMIT ? offset ?"
    __connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // size fills the first placeholder, the LIMIT, and start fills the second, the OFFSET. This
      // follows their order in the SQL, not the order of the method parameters. In SQLite a
      // negative LIMIT means no upper bound.
      _stmt.bindLong(_argIndex, size.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, start.toLong())
      // Column positions are looked up by name once, before stepping, and reused for every row.
      // getColumnIndexOrThrow throws if the SELECT * result lacks a name, for example after a
      // table column is renamed without this lookup being changed.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfValidityInfo: Int = getColumnIndexOrThrow(_stmt, "validityInfo")
      val _columnIndexOfPassengers: Int = getColumnIndexOrThrow(_stmt, "passengers")
      val _columnIndexOfConnection: Int = getColumnIndexOrThrow(_stmt, "connection")
      val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
      val _columnIndexOfAcquisitionInfo: Int = getColumnIndexOrThrow(_stmt, "acquisitionInfo")
      val _columnIndexOfOrderItemType: Int = getColumnIndexOrThrow(_stmt, "orderItemType")
      val _columnIndexOfDatetimeValidFrom: Int = getColumnIndexOrThrow(_stmt, "datetimeValidFrom")
      val _columnIndexOfDatetimeValidTo: Int = getColumnIndexOrThrow(_stmt, "datetimeValidTo")
      val _columnIndexOfValidTo: Int = getColumnIndexOrThrow(_stmt, "validTo")
      val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
      val _columnIndexOfRoute: Int = getColumnIndexOrThrow(_stmt, "route")
      val _columnIndexOfProductDescriptions: Int = getColumnIndexOrThrow(_stmt, "productDescriptions")
      val _columnIndexOfIsInsured: Int = getColumnIndexOrThrow(_stmt, "isInsured")
      val _columnIndexOfIsPastJourney: Int = getColumnIndexOrThrow(_stmt, "isPastJourney")
      val _columnIndexOfRelevantReductions: Int = getColumnIndexOrThrow(_stmt, "relevantReductions")
      val _columnIndexOfIsAnonymous: Int = getColumnIndexOrThrow(_stmt, "isAnonymous")
      val _columnIndexOfSortDate: Int = getColumnIndexOrThrow(_stmt, "sortDate")
      val _columnIndexOfReducedScope: Int = getColumnIndexOrThrow(_stmt, "reducedScope")
      val _columnIndexOfTimetableWarning: Int = getColumnIndexOrThrow(_stmt, "timetableWarning")
      val _columnIndexOfMultiplierInfo: Int = getColumnIndexOrThrow(_stmt, "multiplierInfo")
      val _columnIndexOfEntrypoint: Int = getColumnIndexOrThrow(_stmt, "entrypoint")
      val _columnIndexOfLastHafasFetch: Int = getColumnIndexOrThrow(_stmt, "lastHafasFetch")
      val _columnIndexOfCardItems: Int = getColumnIndexOrThrow(_stmt, "cardItems")
      val _columnIndexOfValidatedWithDevice: Int = getColumnIndexOrThrow(_stmt, "validatedWithDevice")
      // Starts empty, so a query with no matching rows returns an empty list, never null.
      val _result: MutableList<TicketInfoCardEntity> = mutableListOf()
      // Each step moves to the next row and returns false after the last one, which ends the loop.
      while (_stmt.step()) {
        val _item: TicketInfoCardEntity
        val _tmpId: String
        // The id is read with no NULL check because the entity takes it as non-null text.
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpValidityInfo: ValidityInfo?
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfValidityInfo)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfValidityInfo)
        }
        _tmpValidityInfo = __validityInfoConverter.toValidityInfo(_tmp)
        val _tmpPassengers: List<Passenger>?
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfPassengers)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfPassengers)
        }
        _tmpPassengers = __passengerListConverter.toPassengerList(_tmp_1)
        val _tmpConnection: Connection?
        val _tmp_2: String?
        if (_stmt.isNull(_columnIndexOfConnection)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfConnection)
        }
        _tmpConnection = __connectionConverter.toConnection(_tmp_2)
        val _tmpState: OrderState?
        if (_stmt.isNull(_columnIndexOfState)) {
          _tmpState = null
        } else {
          // Enum columns skip the converters and decode the stored name directly. An unknown name
          // throws inside this loop and fails the whole page.
          _tmpState = __decodeOrderState(_stmt.getText(_columnIndexOfState))
        }
        val _tmpAcquisitionInfo: AcquisitionInfo?
        val _tmp_3: String?
        if (_stmt.isNull(_columnIndexOfAcquisitionInfo)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getText(_columnIndexOfAcquisitionInfo)
        }
        _tmpAcquisitionInfo = __acquisitionInfoConverter.toAcquisitionInfo(_tmp_3)
        val _tmpOrderItemType: OrderItemType?
        if (_stmt.isNull(_columnIndexOfOrderItemType)) {
          _tmpOrderItemType = null
        } else {
          _tmpOrderItemType = __decodeOrderItemType(_stmt.getText(_columnIndexOfOrderItemType))
        }
        val _tmpDatetimeValidFrom: LocalDateTime?
        val _tmp_4: String?
        if (_stmt.isNull(_columnIndexOfDatetimeValidFrom)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getText(_columnIndexOfDatetimeValidFrom)
        }
        _tmpDatetimeValidFrom = __localDateTimeConverter.toLocalDateTime(_tmp_4)
        val _tmpDatetimeValidTo: LocalDateTime?
        val _tmp_5: String?
        if (_stmt.isNull(_columnIndexOfDatetimeValidTo)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _stmt.getText(_columnIndexOfDatetimeValidTo)
        }
        _tmpDatetimeValidTo = __localDateTimeConverter.toLocalDateTime(_tmp_5)
        val _tmpValidTo: LocalDateTime?
        val _tmp_6: String?
        if (_stmt.isNull(_columnIndexOfValidTo)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _stmt.getText(_columnIndexOfValidTo)
        }
        _tmpValidTo = __localDateTimeConverter.toLocalDateTime(_tmp_6)
        val _tmpDeviceId: String?
        if (_stmt.isNull(_columnIndexOfDeviceId)) {
          _tmpDeviceId = null
        } else {
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
        }
        val _tmpRoute: Route?
        val _tmp_7: String?
        if (_stmt.isNull(_columnIndexOfRoute)) {
          _tmp_7 = null
        } else {
          _tmp_7 = _stmt.getText(_columnIndexOfRoute)
        }
        _tmpRoute = __routeConverter.toRoute(_tmp_7)
        val _tmpProductDescriptions: List<ProductDescription>?
        val _tmp_8: String?
        if (_stmt.isNull(_columnIndexOfProductDescriptions)) {
          _tmp_8 = null
        } else {
          _tmp_8 = _stmt.getText(_columnIndexOfProductDescriptions)
        }
        _tmpProductDescriptions =
            __productDescriptionConverter.toProductDescriptionList(_tmp_8)
        val _tmpIsInsured: Boolean
        val _tmp_9: Int
        // isInsured is read with getLong and no NULL check. SQLite reports NULL as 0, so a NULL
        // reads as false, and any non-zero number, not only 1, reads as true.
        _tmp_9 = _stmt.getLong(_columnIndexOfIsInsured).toInt()
        _tmpIsInsured = _tmp_9 != 0
        val _tmpIsPastJourney: Boolean?
        val _tmp_10: Int?
        if (_stmt.isNull(_columnIndexOfIsPastJourney)) {
          _tmp_10 = null
        } else {
          _tmp_10 = _stmt.getLong(_columnIndexOfIsPastJourney).toInt()
        }
        // Keeps the three states apart: NULL gives null, 0 gives false and anything else gives
        // true. This query's WHERE clause lets only rows flagged 1 through, so here the result is
        // always true.
        _tmpIsPastJourney = _tmp_10?.let { it != 0 }
        val _tmpRelevantReductions: List<RelevantReduction>?
        val _tmp_11: String?
        if (_stmt.isNull(_columnIndexOfRelevantReductions)) {
          _tmp_11 = null
        } else {
          _tmp_11 = _stmt.getText(_columnIndexOfRelevantReductions)
        }
        _tmpRelevantReductions =
            __relevantReductionConverter.toRelevantReductionList(_tmp_11)
        val _tmpIsAnonymous: Boolean
        val _tmp_12: Int
        _tmp_12 = _stmt.getLong(_columnIndexOfIsAnonymous).toInt()
        _tmpIsAnonymous = _tmp_12 != 0
        val _tmpSortDate: LocalDateTime?
        val _tmp_13: String?
        if (_stmt.isNull(_columnIndexOfSortDate)) {
          _tmp_13 = null
        } else {
          _tmp_13 = _stmt.getText(_columnIndexOfSortDate)
        }
        _tmpSortDate = __localDateTimeConverter.toLocalDateTime(_tmp_13)
        val _tmpReducedScope: List<Scope>?
        val _tmp_14: String?
        if (_stmt.isNull(_columnIndexOfReducedScope)) {
          _tmp_14 = null
        } else {
          _tmp_14 = _stmt.getText(_columnIndexOfReducedScope)
        }
        _tmpReducedScope = __scopeConverter.toScopeList(_tmp_14)
        val _tmpTimetableWarning: TimetableWarning?
        if (_stmt.isNull(_columnIndexOfTimetableWarning)) {
          _tmpTimetableWarning = null
        } else {
          _tmpTimetableWarning =
              __decodeTimetableWarning(_stmt.getText(_columnIndexOfTimetableWarning))
        }
        val _tmpMultiplierInfo: MultiplierInfo?
        val _tmp_15: String?
        if (_stmt.isNull(_columnIndexOfMultiplierInfo)) {
          _tmp_15 = null
        } else {
          _tmp_15 = _stmt.getText(_columnIndexOfMultiplierInfo)
        }
        _tmpMultiplierInfo = __multiplierInfoConverter.toMultiplierInfo(_tmp_15)
        val _tmpEntrypoint: EntryPoint?
        val _tmp_16: String?
        if (_stmt.isNull(_columnIndexOfEntrypoint)) {
          _tmp_16 = null
        } else {
          _tmp_16 = _stmt.getText(_columnIndexOfEntrypoint)
        }
        _tmpEntrypoint = __entryPointConverter.toEntryPoint(_tmp_16)
        val _tmpLastHafasFetch: LocalDateTime?
        val _tmp_17: String?
        if (_stmt.isNull(_columnIndexOfLastHafasFetch)) {
          _tmp_17 = null
        } else {
          _tmp_17 = _stmt.getText(_columnIndexOfLastHafasFetch)
        }
        _tmpLastHafasFetch = __localDateTimeConverter.toLocalDateTime(_tmp_17)
        val _tmpCardItems: List<CardItem>?
        val _tmp_18: String?
        if (_stmt.isNull(_columnIndexOfCardItems)) {
          _tmp_18 = null
        } else {
          _tmp_18 = _stmt.getText(_columnIndexOfCardItems)
        }
        _tmpCardItems = __cardItemConverter.toCardItemList(_tmp_18)
        val _tmpValidatedWithDevice: Boolean?
        val _tmp_19: Int?
        if (_stmt.isNull(_columnIndexOfValidatedWithDevice)) {
          _tmp_19 = null
        } else {
          _tmp_19 = _stmt.getLong(_columnIndexOfValidatedWithDevice).toInt()
        }
        _tmpValidatedWithDevice = _tmp_19?.let { it != 0 }
        // Arguments are passed by position in the table's column order. Any change to the order of
        // the entity's constructor parameters must be made here and in every other reader.
        _item =
            TicketInfoCardEntity(_tmpId,_tmpValidityInfo,_tmpPassengers,_tmpConnection,_tmpState,_tmpAcquisitionInfo,_tmpOrderItemType,_tmpDatetimeValidFrom,_tmpDatetimeValidTo,_tmpValidTo,_tmpDeviceId,_tmpRoute,_tmpProductDescriptions,_tmpIsInsured,_tmpIsPastJourney,_tmpRelevantReductions,_tmpIsAnonymous,_tmpSortDate,_tmpReducedScope,_tmpTimetableWarning,_tmpMultiplierInfo,_tmpEntrypoint,_tmpLastHafasFetch,_tmpCardItems,_tmpValidatedWithDevice)
        _result.add(_item)
      }
      // The list is the value of use, so the statement is closed before the page is returned.
      _result
    }
  }

  /**
   * Reads one page of current cards (isPastJourney = 0) in ascending sortDate order, the opposite
   * direction to getPageOrdered. Ordering by datetime(sortDate) compares parsed times, not raw
   * text. A NULL or unparsable sortDate becomes NULL and comes first, so such cards fill the
   * earliest pages.
   */
  public override suspend fun getPage(start: Int, size: Int): List<TicketInfoCardEntity> =
      performSuspending(__db, true, false) { __connection ->
    val _sql: String = "SELECT * FROM TicketInfoCard WHERE isPastJourney = 0 ORDER BY  datetime(sortDate) ASC LIMIT ? offset ?"
    __connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // As in getPageOrdered, size fills the LIMIT and start the OFFSET. For example, start 0 with
      // size 5 returns the five earliest current cards.
      _stmt.bindLong(_argIndex, size.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, start.toLong())
      // These lookups throw when the query runs, not when the DAO is built, if the table's columns
      // no longer match these names.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfValidityInfo: Int = getColumnIndexOrThrow(_stmt, "validityInfo")
      val _columnIndexOfPassengers: Int = getColumnIndexOrThrow(_stmt, "passengers")
      val _columnIndexOfConnection: Int = getColumnIndexOrThrow(_stmt, "connection")
      val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
      val _columnIndexOfAcquisitionInfo: Int = getColumnIndexOrThrow(_stmt, "acquisitionInfo")
      val _columnIndexOfOrderItemType: Int = getColumnIndexOrThrow(_stmt, "orderItemType")
      val _columnIndexOfDatetimeValidFrom: Int = getColumnIndexOrThrow(_stmt, "datetimeValidFrom")
      val _columnIndexOfDatetimeValidTo: Int = getColumnIndexOrThrow(_stmt, "datetimeValidTo")
      val _columnIndexOfValidTo: Int = getColumnIndexOrThrow(_stmt, "validTo")
      val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
      val _columnIndexOfRoute: Int = getColumnIndexOrThrow(_stmt, "route")
      val _columnIndexOfProductDescriptions: Int = getColumnIndexOrThrow(_stmt, "productDescriptions")
      val _columnIndexOfIsInsured: Int = getColumnIndexOrThrow(_stmt, "isInsured")
      val _columnIndexOfIsPastJourney: Int = getColumnIndexOrThrow(_stmt, "isPastJourney")
      val _columnIndexOfRelevantReductions: Int = getColumnIndexOrThrow(_stmt, "relevantReductions")
      val _columnIndexOfIsAnonymous: Int = getColumnIndexOrThrow(_stmt, "isAnonymous")
      val _columnIndexOfSortDate: Int = getColumnIndexOrThrow(_stmt, "sortDate")
      val _columnIndexOfReducedScope: Int = getColumnIndexOrThrow(_stmt, "reducedScope")
      val _columnIndexOfTimetableWarning: Int = getColumnIndexOrThrow(_stmt, "timetableWarning")
      val _columnIndexOfMultiplierInfo: Int = getColumnIndexOrThrow(_stmt, "multiplierInfo")
      val _columnIndexOfEntrypoint: Int = getColumnIndexOrThrow(_stmt, "entrypoint")
      val _columnIndexOfLastHafasFetch: Int = getColumnIndexOrThrow(_stmt, "lastHafasFetch")
      val _columnIndexOfCardItems: Int = getColumnIndexOrThrow(_stmt, "cardItems")
      val _columnIndexOfValidatedWithDevice: Int = getColumnIndexOrThrow(_stmt, "validatedWithDevice")
      val _result: MutableList<TicketInfoCardEntity> = mutableListOf()
      // With no ORDER BY tie-breaker, cards with equal sortDate values may come back in any
      // relative order, so paging through equal keys can repeat or skip cards between calls.
      while (_stmt.step()) {
        val _item: TicketInfoCardEntity
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpValidityInfo: ValidityInfo?
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfValidityInfo)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfValidityInfo)
        }
        // toValidityInfo decides what a NULL column turns into, because it receives null in that
        // case.
        _tmpValidityInfo = __validityInfoConverter.toValidityInfo(_tmp)
        val _tmpPassengers: List<Passenger>?
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfPassengers)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfPassengers)
        }
        _tmpPassengers = __passengerListConverter.toPassengerList(_tmp_1)
        val _tmpConnection: Connection?
        val _tmp_2: String?
        if (_stmt.isNull(_columnIndexOfConnection)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfConnection)
        }
        _tmpConnection = __connectionConverter.toConnection(_tmp_2)
        val _tmpState: OrderState?
        if (_stmt.isNull(_columnIndexOfState)) {
          _tmpState = null
        } else {
          // A state stored by the update adapter decodes the same way, since both adapters use
          // __encodeOrderState.
          _tmpState = __decodeOrderState(_stmt.getText(_columnIndexOfState))
        }
        val _tmpAcquisitionInfo: AcquisitionInfo?
        val _tmp_3: String?
        if (_stmt.isNull(_columnIndexOfAcquisitionInfo)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getText(_columnIndexOfAcquisitionInfo)
        }
        _tmpAcquisitionInfo = __acquisitionInfoConverter.toAcquisitionInfo(_tmp_3)
        val _tmpOrderItemType: OrderItemType?
        if (_stmt.isNull(_columnIndexOfOrderItemType)) {
          _tmpOrderItemType = null
        } else {
          // orderItemType is decoded through the same exact-match rule as state.
          _tmpOrderItemType = __decodeOrderItemType(_stmt.getText(_columnIndexOfOrderItemType))
        }
        val _tmpDatetimeValidFrom: LocalDateTime?
        val _tmp_4: String?
        if (_stmt.isNull(_columnIndexOfDatetimeValidFrom)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getText(_columnIndexOfDatetimeValidFrom)
        }
        _tmpDatetimeValidFrom = __localDateTimeConverter.toLocalDateTime(_tmp_4)
        val _tmpDatetimeValidTo: LocalDateTime?
        val _tmp_5: String?
        if (_stmt.isNull(_columnIndexOfDatetimeValidTo)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _stmt.getText(_columnIndexOfDatetimeValidTo)
        }
        _tmpDatetimeValidTo = __localDateTimeConverter.toLocalDateTime(_tmp_5)
        val _tmpValidTo: LocalDateTime?
        val _tmp_6: String?
        if (_stmt.isNull(_columnIndexOfValidTo)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _stmt.getText(_columnIndexOfValidTo)
        }
        _tmpValidTo = __localDateTimeConverter.toLocalDateTime(_tmp_6)
        val _tmpDeviceId: String?
        if (_stmt.isNull(_columnIndexOfDeviceId)) {
          _tmpDeviceId = null
        } else {
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
        }
        val _tmpRoute: Route?
        val _tmp_7: String?
        if (_stmt.isNull(_columnIndexOfRoute)) {
          _tmp_7 = null
        } else {
          _tmp_7 = _stmt.getText(_columnIndexOfRoute)
        }
        // The route is rebuilt from text by its converter on every row, so each entity gets its
        // own Route instance.
        _tmpRoute = __routeConverter.toRoute(_tmp_7)
        val _tmpProductDescriptions: List<ProductDescription>?
        val _tmp_8: String?
        if (_stmt.isNull(_columnIndexOfProductDescriptions)) {
          _tmp_8 = null
        } else {
          _tmp_8 = _stmt.getText(_columnIndexOfProductDescriptions)
        }
        _tmpProductDescriptions =
            __productDescriptionConverter.toProductDescriptionList(_tmp_8)
        val _tmpIsInsured: Boolean
        val _tmp_9: Int
        _tmp_9 = _stmt.getLong(_columnIndexOfIsInsured).toInt()
        // Any non-zero stored value counts as insured.
        _tmpIsInsured = _tmp_9 != 0
        val _tmpIsPastJourney: Boolean?
        val _tmp_10: Int?
        if (_stmt.isNull(_columnIndexOfIsPastJourney)) {
          _tmp_10 = null
        } else {
          _tmp_10 = _stmt.getLong(_columnIndexOfIsPastJourney).toInt()
        }
        // Only rows flagged 0 pass this query's filter, so this always gives false here.
        _tmpIsPastJourney = _tmp_10?.let { it != 0 }
        val _tmpRelevantReductions: List<RelevantReduction>?
        val _tmp_11: String?
        if (_stmt.isNull(_columnIndexOfRelevantReductions)) {
          _tmp_11 = null
        } else {
          _tmp_11 = _stmt.getText(_columnIndexOfRelevantReductions)
        }
        _tmpRelevantReductions =
            __relevantReductionConverter.toRelevantReductionList(_tmp_11)
        val _tmpIsAnonymous: Boolean
        val _tmp_12: Int
        _tmp_12 = _stmt.getLong(_columnIndexOfIsAnonymous).toInt()
        // isAnonymous reads NULL as 0, and so as false, just as isInsured does.
        _tmpIsAnonymous = _tmp_12 != 0
        val _tmpSortDate: LocalDateTime?
        val _tmp_13: String?
        if (_stmt.isNull(_columnIndexOfSortDate)) {
          _tmp_13 = null
        } else {
          _tmp_13 = _stmt.getText(_columnIndexOfSortDate)
        }
        // The entity's sortDate is the converter's reading of the stored text, while the ordering
        // above used SQLite's datetime() reading of the same text. The two agree only if both can
        // parse it.
        _tmpSortDate = __localDateTimeConverter.toLocalDateTime(_tmp_13)
        val _tmpReducedScope: List<Scope>?
        val _tmp_14: String?
        if (_stmt.isNull(_columnIndexOfReducedScope)) {
          _tmp_14 = null
        } else {
          _tmp_14 = _stmt.getText(_columnIndexOfReducedScope)
        }
        _tmpReducedScope = __scopeConverter.toScopeList(_tmp_14)
        val _tmpTimetableWarning: TimetableWarning?
        if (_stmt.isNull(_columnIndexOfTimetableWarning)) {
          _tmpTimetableWarning = null
        } else {
          _tmpTimetableWarning =
              __decodeTimetableWarning(_stmt.getText(_columnIndexOfTimetableWarning))
        }
        val _tmpMultiplierInfo: MultiplierInfo?
        val _tmp_15: String?
        if (_stmt.isNull(_columnIndexOfMultiplierInfo)) {
          _tmp_15 = null
        } else {
          _tmp_15 = _stmt.getText(_columnIndexOfMultiplierInfo)
        }
        _tmpMultiplierInfo = __multiplierInfoConverter.toMultiplierInfo(_tmp_15)
        val _tmpEntrypoint: EntryPoint?
        val _tmp_16: String?
        if (_stmt.isNull(_columnIndexOfEntrypoint)) {
          _tmp_16 = null
        } else {
          _tmp_16 = _stmt.getText(_columnIndexOfEntrypoint)
        }
        _tmpEntrypoint = __entryPointConverter.toEntryPoint(_tmp_16)
        val _tmpLastHafasFetch: LocalDateTime?
        val _tmp_17: String?
        if (_stmt.isNull(_columnIndexOfLastHafasFetch)) {
          _tmp_17 = null
        } else {
          _tmp_17 = _stmt.getText(_columnIndexOfLastHafasFetch)
        }
        _tmpLastHafasFetch = __localDateTimeConverter.toLocalDateTime(_tmp_17)
        val _tmpCardItems: List<CardItem>?
        val _tmp_18: String?
        if (_stmt.isNull(_columnIndexOfCardItems)) {
          _tmp_18 = null
        } else {
          _tmp_18 = _stmt.getText(_columnIndexOfCardItems)
        }
        // A NULL cardItems column reaches the converter as null, and its result becomes the
        // entity's list.
        _tmpCardItems = __cardItemConverter.toCardItemList(_tmp_18)
        val _tmpValidatedWithDevice: Boolean?
        val _tmp_19: Int?
        if (_stmt.isNull(_columnIndexOfValidatedWithDevice)) {
          _tmp_19 = null
        } else {
          _tmp_19 = _stmt.getLong(_columnIndexOfValidatedWithDevice).toInt()
        }
        _tmpValidatedWithDevice = _tmp_19?.let { it != 0 }
        // Builds the entity in the same positional order as every other reader.
        _item =
            TicketInfoCardEntity(_tmpId,_tmpValidityInfo,_tmpPassengers,_tmpConnection,_tmpState,_tmpAcquisitionInfo,_tmpOrderItemType,_tmpDatetimeValidFrom,_tmpDatetimeValidTo,_tmpValidTo,_tmpDeviceId,_tmpRoute,_tmpProductDescriptions,_tmpIsInsured,_tmpIsPastJourney,_tmpRelevantReductions,_tmpIsAnonymous,_tmpSortDate,_tmpReducedScope,_tmpTimetableWarning,_tmpMultiplierInfo,_tmpEntrypoint,_tmpLastHafasFetch,_tmpCardItems,_tmpValidatedWithDevice)
        _result.add(_item)
      }
      // The list keeps the query's order: earliest sortDate first, with NULL or unparsable dates
      // at the front.
      _result
    }
  }

  /**
   * Finds past cards (isPastJourney IS 1) whose datetimeValidTo is before dateTime, plus past
   * cards with no datetimeValidTo. Both sides go through datetime(), so the values are compared as
   * times once SQLite can parse both texts. With no ORDER BY, rows come back in whatever order
   * SQLite reads them.
   */
  public override suspend fun getExpiredBefore(dateTime: LocalDateTime):
      List<TicketInfoCardEntity> = performSuspending(__db, true, false) { __connection ->
    val _sql: String = "SELECT * FROM TicketInfoCard WHERE ( datetime(datetimeValidTo) < datetime(?) OR datetimeValidTo IS NULL) AND (isPastJourney IS 1)"
    // The same use block closes the statement when mapping finishes or throws.
    __connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The parameter goes through the same converter that wrote the column, so both sides of the
      // comparison share one text format. If the converter returns null, datetime(NULL) is NULL,
      // the < test never holds, and only cards with a NULL datetimeValidTo are returned.
      val _tmp: String? = __localDateTimeConverter.fromLocalDateTime(dateTime)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmp)
      }
      // Column lookups come after the parameter binding, but they read names from the prepared
      // statement, so the order of these two steps does not change the result.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfValidityInfo: Int = getColumnIndexOrThrow(_stmt, "validityInfo")
      val _columnIndexOfPassengers: Int = getColumnIndexOrThrow(_stmt, "passengers")
      val _columnIndexOfConnection: Int = getColumnIndexOrThrow(_stmt, "connection")
      val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
      val _columnIndexOfAcquisitionInfo: Int = getColumnIndexOrThrow(_stmt, "acquisitionInfo")
      val _columnIndexOfOrderItemType: Int = getColumnIndexOrThrow(_stmt, "orderItemType")
      val _columnIndexOfDatetimeValidFrom: Int = getColumnIndexOrThrow(_stmt, "datetimeValidFrom")
      val _columnIndexOfDatetimeValidTo: Int = getColumnIndexOrThrow(_stmt, "datetimeValidTo")
      val _columnIndexOfValidTo: Int = getColumnIndexOrThrow(_stmt, "validTo")
      val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
      val _columnIndexOfRoute: Int = getColumnIndexOrThrow(_stmt, "route")
      val _columnIndexOfProductDescriptions: Int = getColumnIndexOrThrow(_stmt, "productDescriptions")
      val _columnIndexOfIsInsured: Int = getColumnIndexOrThrow(_stmt, "isInsured")
      val _columnIndexOfIsPastJourney: Int = getColumnIndexOrThrow(_stmt, "isPastJourney")
      val _columnIndexOfRelevantReductions: Int = getColumnIndexOrThrow(_stmt, "relevantReductions")
      val _columnIndexOfIsAnonymous: Int = getColumnIndexOrThrow(_stmt, "isAnonymous")
      val _columnIndexOfSortDate: Int = getColumnIndexOrThrow(_stmt, "sortDate")
      val _columnIndexOfReducedScope: Int = getColumnIndexOrThrow(_stmt, "reducedScope")
      val _columnIndexOfTimetableWarning: Int = getColumnIndexOrThrow(_stmt, "timetableWarning")
      val _columnIndexOfMultiplierInfo: Int = getColumnIndexOrThrow(_stmt, "multiplierInfo")
      val _columnIndexOfEntrypoint: Int = getColumnIndexOrThrow(_stmt, "entrypoint")
      val _columnIndexOfLastHafasFetch: Int = getColumnIndexOrThrow(_stmt, "lastHafasFetch")
      val _columnIndexOfCardItems: Int = getColumnIndexOrThrow(_stmt, "cardItems")
      val _columnIndexOfValidatedWithDevice: Int = getColumnIndexOrThrow(_stmt, "validatedWithDevice")
      val _result: MutableList<TicketInfoCardEntity> = mutableListOf()
      // Loops over every matching past card, since this query has no LIMIT.
      while (_stmt.step()) {
        val _item: TicketInfoCardEntity
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpValidityInfo: ValidityInfo?
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfValidityInfo)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfValidityInfo)
        }
        // Row temporaries start at _tmp_1 here because _tmp already holds the converted parameter.
        _tmpValidityInfo = __validityInfoConverter.toValidityInfo(_tmp_1)
        val _tmpPassengers: List<Passenger>?
        val _tmp_2: String?
        if (_stmt.isNull(_columnIndexOfPassengers)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfPassengers)
        }
        _tmpPassengers = __passengerListConverter.toPassengerList(_tmp_2)
        val _tmpConnection: Connection?
        val _tmp_3: String?
        if (_stmt.isNull(_columnIndexOfConnection)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getText(_columnIndexOfConnection)
        }
        _tmpConnection = __connectionConverter.toConnection(_tmp_3)
        val _tmpState: OrderState?
        if (_stmt.isNull(_columnIndexOfState)) {
          _tmpState = null
        } else {
          // A stored state that cannot be decoded throws here and aborts the whole lookup, even
          // for rows that are otherwise expired.
          _tmpState = __decodeOrderState(_stmt.getText(_columnIndexOfState))
        }
        val _tmpAcquisitionInfo: AcquisitionInfo?
        val _tmp_4: String?
        if (_stmt.isNull(_columnIndexOfAcquisitionInfo)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getText(_columnIndexOfAcquisitionInfo)
        }
        _tmpAcquisitionInfo = __acquisitionInfoConverter.toAcquisitionInfo(_tmp_4)
        val _tmpOrderItemType: OrderItemType?
        if (_stmt.isNull(_columnIndexOfOrderItemType)) {
          _tmpOrderItemType = null
        } else {
          _tmpOrderItemType = __decodeOrderItemType(_stmt.getText(_columnIndexOfOrderItemType))
        }
        val _tmpDatetimeValidFrom: LocalDateTime?
        val _tmp_5: String?
        if (_stmt.isNull(_columnIndexOfDatetimeValidFrom)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _stmt.getText(_columnIndexOfDatetimeValidFrom)
        }
        _tmpDatetimeValidFrom = __localDateTimeConverter.toLocalDateTime(_tmp_5)
        val _tmpDatetimeValidTo: LocalDateTime?
        val _tmp_6: String?
        if (_stmt.isNull(_columnIndexOfDatetimeValidTo)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _stmt.getText(_columnIndexOfDatetimeValidTo)
        }
        // A card returned because its datetimeValidTo is NULL carries null in this field, so
        // callers can tell the two ways a card matched apart.
        _tmpDatetimeValidTo = __localDateTimeConverter.toLocalDateTime(_tmp_6)
        val _tmpValidTo: LocalDateTime?
        val _tmp_7: String?
        if (_stmt.isNull(_columnIndexOfValidTo)) {
          _tmp_7 = null
        } else {
          _tmp_7 = _stmt.getText(_columnIndexOfValidTo)
        }
        _tmpValidTo = __localDateTimeConverter.toLocalDateTime(_tmp_7)
        val _tmpDeviceId: String?
        if (_stmt.isNull(_columnIndexOfDeviceId)) {
          _tmpDeviceId = null
        } else {
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
        }
        val _tmpRoute: Route?
        val _tmp_8: String?
        if (_stmt.isNull(_columnIndexOfRoute)) {
          _tmp_8 = null
        } else {
          _tmp_8 = _stmt.getText(_columnIndexOfRoute)
        }
        _tmpRoute = __routeConverter.toRoute(_tmp_8)
        val _tmpProductDescriptions: List<ProductDescription>?
        val _tmp_9: String?
        if (_stmt.isNull(_columnIndexOfProductDescriptions)) {
          _tmp_9 = null
        } else {
          _tmp_9 = _stmt.getText(_columnIndexOfProductDescriptions)
        }
        _tmpProductDescriptions =
            __productDescriptionConverter.toProductDescriptionList(_tmp_9)
        val _tmpIsInsured: Boolean
        val _tmp_10: Int
        _tmp_10 = _stmt.getLong(_columnIndexOfIsInsured).toInt()
        // A NULL isInsured reads as false here too, since getLong returns 0 for NULL.
        _tmpIsInsured = _tmp_10 != 0
        val _tmpIsPastJourney: Boolean?
        val _tmp_11: Int?
        if (_stmt.isNull(_columnIndexOfIsPastJourney)) {
          _tmp_11 = null
        } else {
          _tmp_11 = _stmt.getLong(_columnIndexOfIsPastJourney).toInt()
        }
        // The WHERE clause keeps only flag 1, so this is always true in this query.
        _tmpIsPastJourney = _tmp_11?.let { it != 0 }
        val _tmpRelevantReductions: List<RelevantReduction>?
        val _tmp_12: String?
        if (_stmt.isNull(_columnIndexOfRelevantReductions)) {
          _tmp_12 = null
        } else {
          _tmp_12 = _stmt.getText(_columnIndexOfRelevantReductions)
        }
        _tmpRelevantReductions =
            __relevantReductionConverter.toRelevantReductionList(_tmp_12)
        val _tmpIsAnonymous: Boolean
        val _tmp_13: Int
        _tmp_13 = _stmt.getLong(_columnIndexOfIsAnonymous).toInt()
        _tmpIsAnonymous = _tmp_13 != 0
        val _tmpSortDate: LocalDateTime?
        val _tmp_14: String?
        if (_stmt.isNull(_columnIndexOfSortDate)) {
          _tmp_14 = null
        } else {
          _tmp_14 = _stmt.getText(_columnIndexOfSortDate)
        }
        // sortDate is read back but plays no part in this query's filtering or ordering.
        _tmpSortDate = __localDateTimeConverter.toLocalDateTime(_tmp_14)
        val _tmpReducedScope: List<Scope>?
        val _tmp_15: String?
        if (_stmt.isNull(_columnIndexOfReducedScope)) {
          _tmp_15 = null
        } else {
          _tmp_15 = _stmt.getText(_columnIndexOfReducedScope)
        }
        _tmpReducedScope = __scopeConverter.toScopeList(_tmp_15)
        val _tmpTimetableWarning: TimetableWarning?
        if (_stmt.isNull(_columnIndexOfTimetableWarning)) {
          _tmpTimetableWarning = null
        } else {
          // timetableWarning is decoded only when present; NULL stays null without touching the
          // decoder.
          _tmpTimetableWarning =
              __decodeTimetableWarning(_stmt.getText(_columnIndexOfTimetableWarning))
        }
        val _tmpMultiplierInfo: MultiplierInfo?
        val _tmp_16: String?
        if (_stmt.isNull(_columnIndexOfMultiplierInfo)) {
          _tmp_16 = null
        } else {
          _tmp_16 = _stmt.getText(_columnIndexOfMultiplierInfo)
        }
        _tmpMultiplierInfo = __multiplierInfoConverter.toMultiplierInfo(_tmp_16)
        val _tmpEntrypoint: EntryPoint?
        val _tmp_17: String?
        if (_stmt.isNull(_columnIndexOfEntrypoint)) {
          _tmp_17 = null
        } else {
          _tmp_17 = _stmt.getText(_columnIndexOfEntrypoint)
        }
        _tmpEntrypoint = __entryPointConverter.toEntryPoint(_tmp_17)
        val _tmpLastHafasFetch: LocalDateTime?
        val _tmp_18: String?
        if (_stmt.isNull(_columnIndexOfLastHafasFetch)) {
          _tmp_18 = null
        } else {
          _tmp_18 = _stmt.getText(_columnIndexOfLastHafasFetch)
        }
        _tmpLastHafasFetch = __localDateTimeConverter.toLocalDateTime(_tmp_18)
        val _tmpCardItems: List<CardItem>?
        val _tmp_19: String?
        if (_stmt.isNull(_columnIndexOfCardItems)) {
          _tmp_19 = null
        } else {
          _tmp_19 = _stmt.getText(_columnIndexOfCardItems)
        }
        _tmpCardItems = __cardItemConverter.toCardItemList(_tmp_19)
        val _tmpValidatedWithDevice: Boolean?
        val _tmp_20: Int?
        if (_stmt.isNull(_columnIndexOfValidatedWithDevice)) {
          _tmp_20 = null
        } else {
          _tmp_20 = _stmt.getLong(_columnIndexOfValidatedWithDevice).toInt()
        }
        _tmpValidatedWithDevice = _tmp_20?.let { it != 0 }
        // Each expired card becomes one entity with all 25 columns restored.
        _item =
            TicketInfoCardEntity(_tmpId,_tmpValidityInfo,_tmpPassengers,_tmpConnection,_tmpState,_tmpAcquisitionInfo,_tmpOrderItemType,_tmpDatetimeValidFrom,_tmpDatetimeValidTo,_tmpValidTo,_tmpDeviceId,_tmpRoute,_tmpProductDescriptions,_tmpIsInsured,_tmpIsPastJourney,_tmpRelevantReductions,_tmpIsAnonymous,_tmpSortDate,_tmpReducedScope,_tmpTimetableWarning,_tmpMultiplierInfo,_tmpEntrypoint,_tmpLastHafasFetch,_tmpCardItems,_tmpValidatedWithDevice)
        _result.add(_item)
      }
      // An empty list means no past card had a NULL or earlier datetimeValidTo.
      _result
    }
  }

  /**
   * Looks up one card by id, but only while it is current. The isPastJourney IS 0 filter makes a
   * past card, or one with a NULL flag, come back as null just like a missing id. getById is the
   * same lookup without that filter.
   */
  public override suspend fun findById(id: String): TicketInfoCardEntity? =
      performSuspending(__db, true, false) { __connection ->
    val _sql: String = "SELECT * FROM TicketInfoCard WHERE id = ? AND isPastJourney IS 0 "
    // Runs on a read-only connection without a transaction, like the other lookups.
    __connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The id is the only parameter, bound as text.
      _stmt.bindText(_argIndex, id)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfValidityInfo: Int = getColumnIndexOrThrow(_stmt, "validityInfo")
      val _columnIndexOfPassengers: Int = getColumnIndexOrThrow(_stmt, "passengers")
      val _columnIndexOfConnection: Int = getColumnIndexOrThrow(_stmt, "connection")
      val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
      val _columnIndexOfAcquisitionInfo: Int = getColumnIndexOrThrow(_stmt, "acquisitionInfo")
      val _columnIndexOfOrderItemType: Int = getColumnIndexOrThrow(_stmt, "orderItemType")
      val _columnIndexOfDatetimeValidFrom: Int = getColumnIndexOrThrow(_stmt, "datetimeValidFrom")
      val _columnIndexOfDatetimeValidTo: Int = getColumnIndexOrThrow(_stmt, "datetimeValidTo")
      val _columnIndexOfValidTo: Int = getColumnIndexOrThrow(_stmt, "validTo")
      val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
      val _columnIndexOfRoute: Int = getColumnIndexOrThrow(_stmt, "route")
      val _columnIndexOfProductDescriptions: Int = getColumnIndexOrThrow(_stmt, "productDescriptions")
      val _columnIndexOfIsInsured: Int = getColumnIndexOrThrow(_stmt, "isInsured")
      val _columnIndexOfIsPastJourney: Int = getColumnIndexOrThrow(_stmt, "isPastJourney")
      val _columnIndexOfRelevantReductions: Int = getColumnIndexOrThrow(_stmt, "relevantReductions")
      val _columnIndexOfIsAnonymous: Int = getColumnIndexOrThrow(_stmt, "isAnonymous")
      val _columnIndexOfSortDate: Int = getColumnIndexOrThrow(_stmt, "sortDate")
      val _columnIndexOfReducedScope: Int = getColumnIndexOrThrow(_stmt, "reducedScope")
      val _columnIndexOfTimetableWarning: Int = getColumnIndexOrThrow(_stmt, "timetableWarning")
      val _columnIndexOfMultiplierInfo: Int = getColumnIndexOrThrow(_stmt, "multiplierInfo")
      val _columnIndexOfEntrypoint: Int = getColumnIndexOrThrow(_stmt, "entrypoint")
      val _columnIndexOfLastHafasFetch: Int = getColumnIndexOrThrow(_stmt, "lastHafasFetch")
      val _columnIndexOfCardItems: Int = getColumnIndexOrThrow(_stmt, "cardItems")
      val _columnIndexOfValidatedWithDevice: Int = getColumnIndexOrThrow(_stmt, "validatedWithDevice")
      // Declared without a value and assigned on both branches below, so the compiler checks that
      // every path sets it.
      val _result: TicketInfoCardEntity?
      if (_stmt.step()) {
        // Only one step is taken, so if several rows matched, only the first would be mapped and
        // the rest ignored.
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpValidityInfo: ValidityInfo?
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfValidityInfo)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfValidityInfo)
        }
        _tmpValidityInfo = __validityInfoConverter.toValidityInfo(_tmp)
        val _tmpPassengers: List<Passenger>?
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfPassengers)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfPassengers)
        }
        _tmpPassengers = __passengerListConverter.toPassengerList(_tmp_1)
        val _tmpConnection: Connection?
        val _tmp_2: String?
        if (_stmt.isNull(_columnIndexOfConnection)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfConnection)
        }
        _tmpConnection = __connectionConverter.toConnection(_tmp_2)
        val _tmpState: OrderState?
        if (_stmt.isNull(_columnIndexOfState)) {
          _tmpState = null
        } else {
          // A state name that cannot be decoded throws here rather than producing a null result.
          _tmpState = __decodeOrderState(_stmt.getText(_columnIndexOfState))
        }
        val _tmpAcquisitionInfo: AcquisitionInfo?
        val _tmp_3: String?
        if (_stmt.isNull(_columnIndexOfAcquisitionInfo)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getText(_columnIndexOfAcquisitionInfo)
        }
        _tmpAcquisitionInfo = __acquisitionInfoConverter.toAcquisitionInfo(_tmp_3)
        val _tmpOrderItemType: OrderItemType?
        if (_stmt.isNull(_columnIndexOfOrderItemType)) {
          _tmpOrderItemType = null
        } else {
          _tmpOrderItemType = __decodeOrderItemType(_stmt.getText(_columnIndexOfOrderItemType))
        }
        val _tmpDatetimeValidFrom: LocalDateTime?
        val _tmp_4: String?
        if (_stmt.isNull(_columnIndexOfDatetimeValidFrom)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getText(_columnIndexOfDatetimeValidFrom)
        }
        _tmpDatetimeValidFrom = __localDateTimeConverter.toLocalDateTime(_tmp_4)
        val _tmpDatetimeValidTo: LocalDateTime?
        val _tmp_5: String?
        if (_stmt.isNull(_columnIndexOfDatetimeValidTo)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _stmt.getText(_columnIndexOfDatetimeValidTo)
        }
        _tmpDatetimeValidTo = __localDateTimeConverter.toLocalDateTime(_tmp_5)
        val _tmpValidTo: LocalDateTime?
        val _tmp_6: String?
        if (_stmt.isNull(_columnIndexOfValidTo)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _stmt.getText(_columnIndexOfValidTo)
        }
        _tmpValidTo = __localDateTimeConverter.toLocalDateTime(_tmp_6)
        val _tmpDeviceId: String?
        if (_stmt.isNull(_columnIndexOfDeviceId)) {
          _tmpDeviceId = null
        } else {
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
        }
        val _tmpRoute: Route?
        val _tmp_7: String?
        if (_stmt.isNull(_columnIndexOfRoute)) {
          _tmp_7 = null
        } else {
          _tmp_7 = _stmt.getText(_columnIndexOfRoute)
        }
        _tmpRoute = __routeConverter.toRoute(_tmp_7)
        val _tmpProductDescriptions: List<ProductDescription>?
        val _tmp_8: String?
        if (_stmt.isNull(_columnIndexOfProductDescriptions)) {
          _tmp_8 = null
        } else {
          _tmp_8 = _stmt.getText(_columnIndexOfProductDescriptions)
        }
        _tmpProductDescriptions =
            __productDescriptionConverter.toProductDescriptionList(_tmp_8)
        val _tmpIsInsured: Boolean
        val _tmp_9: Int
        _tmp_9 = _stmt.getLong(_columnIndexOfIsInsured).toInt()
        _tmpIsInsured = _tmp_9 != 0
        val _tmpIsPastJourney: Boolean?
        val _tmp_10: Int?
        if (_stmt.isNull(_columnIndexOfIsPastJourney)) {
          _tmp_10 = null
        } else {
          _tmp_10 = _stmt.getLong(_columnIndexOfIsPastJourney).toInt()
        }
        // The filter admits only flag 0, so a card returned here always has isPastJourney false.
        _tmpIsPastJourney = _tmp_10?.let { it != 0 }
        val _tmpRelevantReductions: List<RelevantReduction>?
        val _tmp_11: String?
        if (_stmt.isNull(_columnIndexOfRelevantReductions)) {
          _tmp_11 = null
        } else {
          _tmp_11 = _stmt.getText(_columnIndexOfRelevantReductions)
        }
        _tmpRelevantReductions =
            __relevantReductionConverter.toRelevantReductionList(_tmp_11)
        val _tmpIsAnonymous: Boolean
        val _tmp_12: Int
        _tmp_12 = _stmt.getLong(_columnIndexOfIsAnonymous).toInt()
        _tmpIsAnonymous = _tmp_12 != 0
        val _tmpSortDate: LocalDateTime?
        val _tmp_13: String?
        if (_stmt.isNull(_columnIndexOfSortDate)) {
          _tmp_13 = null
        } else {
          _tmp_13 = _stmt.getText(_columnIndexOfSortDate)
        }
        _tmpSortDate = __localDateTimeConverter.toLocalDateTime(_tmp_13)
        val _tmpReducedScope: List<Scope>?
        val _tmp_14: String?
        if (_stmt.isNull(_columnIndexOfReducedScope)) {
          _tmp_14 = null
        } else {
          _tmp_14 = _stmt.getText(_columnIndexOfReducedScope)
        }
        _tmpReducedScope = __scopeConverter.toScopeList(_tmp_14)
        val _tmpTimetableWarning: TimetableWarning?
        if (_stmt.isNull(_columnIndexOfTimetableWarning)) {
          _tmpTimetableWarning = null
        } else {
          _tmpTimetableWarning =
              __decodeTimetableWarning(_stmt.getText(_columnIndexOfTimetableWarning))
        }
        val _tmpMultiplierInfo: MultiplierInfo?
        val _tmp_15: String?
        if (_stmt.isNull(_columnIndexOfMultiplierInfo)) {
          _tmp_15 = null
        } else {
          _tmp_15 = _stmt.getText(_columnIndexOfMultiplierInfo)
        }
        _tmpMultiplierInfo = __multiplierInfoConverter.toMultiplierInfo(_tmp_15)
        val _tmpEntrypoint: EntryPoint?
        val _tmp_16: String?
        if (_stmt.isNull(_columnIndexOfEntrypoint)) {
          _tmp_16 = null
        } else {
          _tmp_16 = _stmt.getText(_columnIndexOfEntrypoint)
        }
        _tmpEntrypoint = __entryPointConverter.toEntryPoint(_tmp_16)
        val _tmpLastHafasFetch: LocalDateTime?
        val _tmp_17: String?
        if (_stmt.isNull(_columnIndexOfLastHafasFetch)) {
          _tmp_17 = null
        } else {
          _tmp_17 = _stmt.getText(_columnIndexOfLastHafasFetch)
        }
        _tmpLastHafasFetch = __localDateTimeConverter.toLocalDateTime(_tmp_17)
        val _tmpCardItems: List<CardItem>?
        val _tmp_18: String?
        if (_stmt.isNull(_columnIndexOfCardItems)) {
          _tmp_18 = null
        } else {
          _tmp_18 = _stmt.getText(_columnIndexOfCardItems)
        }
        _tmpCardItems = __cardItemConverter.toCardItemList(_tmp_18)
        val _tmpValidatedWithDevice: Boolean?
        val _tmp_19: Int?
        if (_stmt.isNull(_columnIndexOfValidatedWithDevice)) {
          _tmp_19 = null
        } else {
          _tmp_19 = _stmt.getLong(_columnIndexOfValidatedWithDevice).toInt()
        }
        _tmpValidatedWithDevice = _tmp_19?.let { it != 0 }
        // The single matching row becomes the result.
        _result =
            TicketInfoCardEntity(_tmpId,_tmpValidityInfo,_tmpPassengers,_tmpConnection,_tmpState,_tmpAcquisitionInfo,_tmpOrderItemType,_tmpDatetimeValidFrom,_tmpDatetimeValidTo,_tmpValidTo,_tmpDeviceId,_tmpRoute,_tmpProductDescriptions,_tmpIsInsured,_tmpIsPastJourney,_tmpRelevantReductions,_tmpIsAnonymous,_tmpSortDate,_tmpReducedScope,_tmpTimetableWarning,_tmpMultiplierInfo,_tmpEntrypoint,_tmpLastHafasFetch,_tmpCardItems,_tmpValidatedWithDevice)
      } else {
        // Either no row has this id or the card is not current, and the two cases look the same to
        // the caller.
        _result = null
      }
      // Returned from use, so the statement is closed first.
      _result
    }
  }

  /**
   * Looks up a card by id whatever its isPastJourney flag, returning null only when no row has
   * that id.
   */
  public override suspend fun getById(id: String): TicketInfoCardEntity? =
      performSuspending(__db, true, false) { __connection ->
    val _sql: String = "SELECT * FROM TicketInfoCard WHERE id = ? "
    // Uses a fresh prepared statement on each call; nothing is cached between lookups.
    __connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The id is bound as text to the single placeholder.
      _stmt.bindText(_argIndex, id)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfValidityInfo: Int = getColumnIndexOrThrow(_stmt, "validityInfo")
      val _columnIndexOfPassengers: Int = getColumnIndexOrThrow(_stmt, "passengers")
      val _columnIndexOfConnection: Int = getColumnIndexOrThrow(_stmt, "connection")
      val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
      val _columnIndexOfAcquisitionInfo: Int = getColumnIndexOrThrow(_stmt, "acquisitionInfo")
      val _columnIndexOfOrderItemType: Int = getColumnIndexOrThrow(_stmt, "orderItemType")
      val _columnIndexOfDatetimeValidFrom: Int = getColumnIndexOrThrow(_stmt, "datetimeValidFrom")
      val _columnIndexOfDatetimeValidTo: Int = getColumnIndexOrThrow(_stmt, "datetimeValidTo")
      val _columnIndexOfValidTo: Int = getColumnIndexOrThrow(_stmt, "validTo")
      val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
      val _columnIndexOfRoute: Int = getColumnIndexOrThrow(_stmt, "route")
      val _columnIndexOfProductDescriptions: Int = getColumnIndexOrThrow(_stmt, "productDescriptions")
      val _columnIndexOfIsInsured: Int = getColumnIndexOrThrow(_stmt, "isInsured")
      val _columnIndexOfIsPastJourney: Int = getColumnIndexOrThrow(_stmt, "isPastJourney")
      val _columnIndexOfRelevantReductions: Int = getColumnIndexOrThrow(_stmt, "relevantReductions")
      val _columnIndexOfIsAnonymous: Int = getColumnIndexOrThrow(_stmt, "isAnonymous")
      val _columnIndexOfSortDate: Int = getColumnIndexOrThrow(_stmt, "sortDate")
      val _columnIndexOfReducedScope: Int = getColumnIndexOrThrow(_stmt, "reducedScope")
      val _columnIndexOfTimetableWarning: Int = getColumnIndexOrThrow(_stmt, "timetableWarning")
      val _columnIndexOfMultiplierInfo: Int = getColumnIndexOrThrow(_stmt, "multiplierInfo")
      val _columnIndexOfEntrypoint: Int = getColumnIndexOrThrow(_stmt, "entrypoint")
      val _columnIndexOfLastHafasFetch: Int = getColumnIndexOrThrow(_stmt, "lastHafasFetch")
      val _columnIndexOfCardItems: Int = getColumnIndexOrThrow(_stmt, "cardItems")
      val _columnIndexOfValidatedWithDevice: Int = getColumnIndexOrThrow(_stmt, "validatedWithDevice")
      // Stays null unless the one step below finds a row.
      val _result: TicketInfoCardEntity?
      if (_stmt.step()) {
        // As in findById, only the first row is read.
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpValidityInfo: ValidityInfo?
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfValidityInfo)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfValidityInfo)
        }
        _tmpValidityInfo = __validityInfoConverter.toValidityInfo(_tmp)
        val _tmpPassengers: List<Passenger>?
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfPassengers)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfPassengers)
        }
        _tmpPassengers = __passengerListConverter.toPassengerList(_tmp_1)
        val _tmpConnection: Connection?
        val _tmp_2: String?
        if (_stmt.isNull(_columnIndexOfConnection)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfConnection)
        }
        _tmpConnection = __connectionConverter.toConnection(_tmp_2)
        val _tmpState: OrderState?
        if (_stmt.isNull(_columnIndexOfState)) {
          _tmpState = null
        } else {
          // Rows of any journey state pass here, so the state decoder sees every stored value.
          _tmpState = __decodeOrderState(_stmt.getText(_columnIndexOfState))
        }
        val _tmpAcquisitionInfo: AcquisitionInfo?
        val _tmp_3: String?
        if (_stmt.isNull(_columnIndexOfAcquisitionInfo)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getText(_columnIndexOfAcquisitionInfo)
        }
        _tmpAcquisitionInfo = __acquisitionInfoConverter.toAcquisitionInfo(_tmp_3)
        val _tmpOrderItemType: OrderItemType?
        if (_stmt.isNull(_columnIndexOfOrderItemType)) {
          _tmpOrderItemType = null
        } else {
          _tmpOrderItemType = __decodeOrderItemType(_stmt.getText(_columnIndexOfOrderItemType))
        }
        val _tmpDatetimeValidFrom: LocalDateTime?
        val _tmp_4: String?
        if (_stmt.isNull(_columnIndexOfDatetimeValidFrom)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getText(_columnIndexOfDatetimeValidFrom)
        }
        _tmpDatetimeValidFrom = __localDateTimeConverter.toLocalDateTime(_tmp_4)
        val _tmpDatetimeValidTo: LocalDateTime?
        val _tmp_5: String?
        if (_stmt.isNull(_columnIndexOfDatetimeValidTo)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _stmt.getText(_columnIndexOfDatetimeValidTo)
        }
        _tmpDatetimeValidTo = __localDateTimeConverter.toLocalDateTime(_tmp_5)
        val _tmpValidTo: LocalDateTime?
        val _tmp_6: String?
        if (_stmt.isNull(_columnIndexOfValidTo)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _stmt.getText(_columnIndexOfValidTo)
        }
        _tmpValidTo = __localDateTimeConverter.toLocalDateTime(_tmp_6)
        val _tmpDeviceId: String?
        if (_stmt.isNull(_columnIndexOfDeviceId)) {
          _tmpDeviceId = null
        } else {
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
        }
        val _tmpRoute: Route?
        val _tmp_7: String?
        if (_stmt.isNull(_columnIndexOfRoute)) {
          _tmp_7 = null
        } else {
          _tmp_7 = _stmt.getText(_columnIndexOfRoute)
        }
        _tmpRoute = __routeConverter.toRoute(_tmp_7)
        val _tmpProductDescriptions: List<ProductDescription>?
        val _tmp_8: String?
        if (_stmt.isNull(_columnIndexOfProductDescriptions)) {
          _tmp_8 = null
        } else {
          _tmp_8 = _stmt.getText(_columnIndexOfProductDescriptions)
        }
        _tmpProductDescriptions =
            __productDescriptionConverter.toProductDescriptionList(_tmp_8)
        val _tmpIsInsured: Boolean
        val _tmp_9: Int
        _tmp_9 = _stmt.getLong(_columnIndexOfIsInsured).toInt()
        _tmpIsInsured = _tmp_9 != 0
        val _tmpIsPastJourney: Boolean?
        val _tmp_10: Int?
        if (_stmt.isNull(_columnIndexOfIsPastJourney)) {
          _tmp_10 = null
        } else {
          _tmp_10 = _stmt.getLong(_columnIndexOfIsPastJourney).toInt()
        }
        // Unlike findById, this may be null, true or false, because the query does not filter on
        // the flag.
        _tmpIsPastJourney = _tmp_10?.let { it != 0 }
        val _tmpRelevantReductions: List<RelevantReduction>?
        val _tmp_11: String?
        if (_stmt.isNull(_columnIndexOfRelevantReductions)) {
          _tmp_11 = null
        } else {
          _tmp_11 = _stmt.getText(_columnIndexOfRelevantReductions)
        }
        _tmpRelevantReductions =
            __relevantReductionConverter.toRelevantReductionList(_tmp_11)
        val _tmpIsAnonymous: Boolean
        val _tmp_12: Int
        _tmp_12 = _stmt.getLong(_columnIndexOfIsAnonymous).toInt()
        _tmpIsAnonymous = _tmp_12 != 0
        val _tmpSortDate: LocalDateTime?
        val _tmp_13: String?
        if (_stmt.isNull(_columnIndexOfSortDate)) {
          _tmp_13 = null
        } else {
          _tmp_13 = _stmt.getText(_columnIndexOfSortDate)
        }
        _tmpSortDate = __localDateTimeConverter.toLocalDateTime(_tmp_13)
        val _tmpReducedScope: List<Scope>?
        val _tmp_14: String?
        if (_stmt.isNull(_columnIndexOfReducedScope)) {
          _tmp_14 = null
        } else {
          _tmp_14 = _stmt.getText(_columnIndexOfReducedScope)
        }
        _tmpReducedScope = __scopeConverter.toScopeList(_tmp_14)
        val _tmpTimetableWarning: TimetableWarning?
        if (_stmt.isNull(_columnIndexOfTimetableWarning)) {
          _tmpTimetableWarning = null
        } else {
          _tmpTimetableWarning =
              __decodeTimetableWarning(_stmt.getText(_columnIndexOfTimetableWarning))
        }
        val _tmpMultiplierInfo: MultiplierInfo?
        val _tmp_15: String?
        if (_stmt.isNull(_columnIndexOfMultiplierInfo)) {
          _tmp_15 = null
        } else {
          _tmp_15 = _stmt.getText(_columnIndexOfMultiplierInfo)
        }
        _tmpMultiplierInfo = __multiplierInfoConverter.toMultiplierInfo(_tmp_15)
        val _tmpEntrypoint: EntryPoint?
        val _tmp_16: String?
        if (_stmt.isNull(_columnIndexOfEntrypoint)) {
          _tmp_16 = null
        } else {
          _tmp_16 = _stmt.getText(_columnIndexOfEntrypoint)
        }
        _tmpEntrypoint = __entryPointConverter.toEntryPoint(_tmp_16)
        val _tmpLastHafasFetch: LocalDateTime?
        val _tmp_17: String?
        if (_stmt.isNull(_columnIndexOfLastHafasFetch)) {
          _tmp_17 = null
        } else {
          _tmp_17 = _stmt.getText(_columnIndexOfLastHafasFetch)
        }
        _tmpLastHafasFetch = __localDateTimeConverter.toLocalDateTime(_tmp_17)
        val _tmpCardItems: List<CardItem>?
        val _tmp_18: String?
        if (_stmt.isNull(_columnIndexOfCardItems)) {
          _tmp_18 = null
        } else {
          _tmp_18 = _stmt.getText(_columnIndexOfCardItems)
        }
        _tmpCardItems = __cardItemConverter.toCardItemList(_tmp_18)
        val _tmpValidatedWithDevice: Boolean?
        val _tmp_19: Int?
        if (_stmt.isNull(_columnIndexOfValidatedWithDevice)) {
          _tmp_19 = null
        } else {
          _tmp_19 = _stmt.getLong(_columnIndexOfValidatedWithDevice).toInt()
        }
        _tmpValidatedWithDevice = _tmp_19?.let { it != 0 }
        // Builds the entity from the single matching row.
        _result =
            TicketInfoCardEntity(_tmpId,_tmpValidityInfo,_tmpPassengers,_tmpConnection,_tmpState,_tmpAcquisitionInfo,_tmpOrderItemType,_tmpDatetimeValidFrom,_tmpDatetimeValidTo,_tmpValidTo,_tmpDeviceId,_tmpRoute,_tmpProductDescriptions,_tmpIsInsured,_tmpIsPastJourney,_tmpRelevantReductions,_tmpIsAnonymous,_tmpSortDate,_tmpReducedScope,_tmpTimetableWarning,_tmpMultiplierInfo,_tmpEntrypoint,_tmpLastHafasFetch,_tmpCardItems,_tmpValidatedWithDevice)
      } else {
        // No row with this id exists.
        _result = null
      }
      // The result leaves use, which closes the statement.
      _result
    }
  }

  /**
   * Fetches every card, past or current, whose id appears in ids. A stored row is returned at most
   * once even if ids repeats it, ids with no row are simply missing from the result, and with no
   * ORDER BY the result need not follow the order of ids.
   */
  public override suspend fun getByIds(ids: List<String>): List<TicketInfoCardEntity> =
      performSuspending(__db, true, false) { __connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    // The SQL is built for each call because the number of placeholders depends on the list size.
    _stringBuilder.append("SELECT * FROM TicketInfoCard WHERE id in (")
    // The list size fixes both how many placeholders are appended and how many values are bound
    // below.
    val _inputSize: Int = ids.size
    // Appends one comma-separated ? for each id, so three ids give IN (?,?,?). An empty list
    // leaves the parentheses empty, which SQLite accepts and which matches no row.
    appendPlaceholders(_stringBuilder, _inputSize)
    // Closes the IN list opened in the first append.
    _stringBuilder.append(") ")
    val _sql: String = _stringBuilder.toString()
    // Prepared only after the full text exists, since placeholders cannot be added to a prepared
    // statement.
    __connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Binds the ids in list order to positions 1, 2, 3 and so on, matching the placeholders just
      // appended.
      for (_item: String in ids) {
        _stmt.bindText(_argIndex, _item)
        // Moves to the next position; after the loop the counter is one past the last placeholder.
        _argIndex++
      }
      // The result columns do not depend on the number of ids, so these lookups match the other
      // readers.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfValidityInfo: Int = getColumnIndexOrThrow(_stmt, "validityInfo")
      val _columnIndexOfPassengers: Int = getColumnIndexOrThrow(_stmt, "passengers")
      val _columnIndexOfConnection: Int = getColumnIndexOrThrow(_stmt, "connection")
      val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
      val _columnIndexOfAcquisitionInfo: Int = getColumnIndexOrThrow(_stmt, "acquisitionInfo")
      val _columnIndexOfOrderItemType: Int = getColumnIndexOrThrow(_stmt, "orderItemType")
      val _columnIndexOfDatetimeValidFrom: Int = getColumnIndexOrThrow(_stmt, "datetimeValidFrom")
      val _columnIndexOfDatetimeValidTo: Int = getColumnIndexOrThrow(_stmt, "datetimeValidTo")
      val _columnIndexOfValidTo: Int = getColumnIndexOrThrow(_stmt, "validTo")
      val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
      val _columnIndexOfRoute: Int = getColumnIndexOrThrow(_stmt, "route")
      val _columnIndexOfProductDescriptions: Int = getColumnIndexOrThrow(_stmt, "productDescriptions")
      val _columnIndexOfIsInsured: Int = getColumnIndexOrThrow(_stmt, "isInsured")
      val _columnIndexOfIsPastJourney: Int = getColumnIndexOrThrow(_stmt, "isPastJourney")
      val _columnIndexOfRelevantReductions: Int = getColumnIndexOrThrow(_stmt, "relevantReductions")
      val _columnIndexOfIsAnonymous: Int = getColumnIndexOrThrow(_stmt, "isAnonymous")
      val _columnIndexOfSortDate: Int = getColumnIndexOrThrow(_stmt, "sortDate")
      val _columnIndexOfReducedScope: Int = getColumnIndexOrThrow(_stmt, "reducedScope")
      val _columnIndexOfTimetableWarning: Int = getColumnIndexOrThrow(_stmt, "timetableWarning")
      val _columnIndexOfMultiplierInfo: Int = getColumnIndexOrThrow(_stmt, "multiplierInfo")
      val _columnIndexOfEntrypoint: Int = getColumnIndexOrThrow(_stmt, "entrypoint")
      val _columnIndexOfLastHafasFetch: Int = getColumnIndexOrThrow(_stmt, "lastHafasFetch")
      val _columnIndexOfCardItems: Int = getColumnIndexOrThrow(_stmt, "cardItems")
      val _columnIndexOfValidatedWithDevice: Int = getColumnIndexOrThrow(_stmt, "validatedWithDevice")
      // Empty when none of the ids is stored or when ids itself is empty.
      val _result: MutableList<TicketInfoCardEntity> = mutableListOf()
      // One loop pass per found card.
      while (_stmt.step()) {
        val _item_1: TicketInfoCardEntity
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpValidityInfo: ValidityInfo?
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfValidityInfo)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfValidityInfo)
        }
        _tmpValidityInfo = __validityInfoConverter.toValidityInfo(_tmp)
        val _tmpPassengers: List<Passenger>?
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfPassengers)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfPassengers)
        }
        _tmpPassengers = __passengerListConverter.toPassengerList(_tmp_1)
        val _tmpConnection: Connection?
        val _tmp_2: String?
        if (_stmt.isNull(_columnIndexOfConnection)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfConnection)
        }
        _tmpConnection = __connectionConverter.toConnection(_tmp_2)
        val _tmpState: OrderState?
        if (_stmt.isNull(_columnIndexOfState)) {
          _tmpState = null
        } else {
          // Any matching row with an unknown state name fails the whole batch, not only that id.
          _tmpState = __decodeOrderState(_stmt.getText(_columnIndexOfState))
        }
        val _tmpAcquisitionInfo: AcquisitionInfo?
        val _tmp_3: String?
        if (_stmt.isNull(_columnIndexOfAcquisitionInfo)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getText(_columnIndexOfAcquisitionInfo)
        }
        _tmpAcquisitionInfo = __acquisitionInfoConverter.toAcquisitionInfo(_tmp_3)
        val _tmpOrderItemType: OrderItemType?
        if (_stmt.isNull(_columnIndexOfOrderItemType)) {
          _tmpOrderItemType = null
        } else {
          _tmpOrderItemType = __decodeOrderItemType(_stmt.getText(_columnIndexOfOrderItemType))
        }
        val _tmpDatetimeValidFrom: LocalDateTime?
        val _tmp_4: String?
        if (_stmt.isNull(_columnIndexOfDatetimeValidFrom)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getText(_columnIndexOfDatetimeValidFrom)
        }
        _tmpDatetimeValidFrom = __localDateTimeConverter.toLocalDateTime(_tmp_4)
        val _tmpDatetimeValidTo: LocalDateTime?
        val _tmp_5: String?
        if (_stmt.isNull(_columnIndexOfDatetimeValidTo)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _stmt.getText(_columnIndexOfDatetimeValidTo)
        }
        _tmpDatetimeValidTo = __localDateTimeConverter.toLocalDateTime(_tmp_5)
        val _tmpValidTo: LocalDateTime?
        val _tmp_6: String?
        if (_stmt.isNull(_columnIndexOfValidTo)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _stmt.getText(_columnIndexOfValidTo)
        }
        _tmpValidTo = __localDateTimeConverter.toLocalDateTime(_tmp_6)
        val _tmpDeviceId: String?
        if (_stmt.isNull(_columnIndexOfDeviceId)) {
          _tmpDeviceId = null
        } else {
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
        }
        val _tmpRoute: Route?
        val _tmp_7: String?
        if (_stmt.isNull(_columnIndexOfRoute)) {
          _tmp_7 = null
        } else {
          _tmp_7 = _stmt.getText(_columnIndexOfRoute)
        }
        _tmpRoute = __routeConverter.toRoute(_tmp_7)
        val _tmpProductDescriptions: List<ProductDescription>?
        val _tmp_8: String?
        if (_stmt.isNull(_columnIndexOfProductDescriptions)) {
          _tmp_8 = null
        } else {
          _tmp_8 = _stmt.getText(_columnIndexOfProductDescriptions)
        }
        _tmpProductDescriptions =
            __productDescriptionConverter.toProductDescriptionList(_tmp_8)
        val _tmpIsInsured: Boolean
        val _tmp_9: Int
        _tmp_9 = _stmt.getLong(_columnIndexOfIsInsured).toInt()
        _tmpIsInsured = _tmp_9 != 0
        val _tmpIsPastJourney: Boolean?
        val _tmp_10: Int?
        if (_stmt.isNull(_columnIndexOfIsPastJourney)) {
          _tmp_10 = null
        } else {
          _tmp_10 = _stmt.getLong(_columnIndexOfIsPastJourney).toInt()
        }
        // Each returned card may be current or past, so this keeps whatever was stored.
        _tmpIsPastJourney = _tmp_10?.let { it != 0 }
        val _tmpRelevantReductions: List<RelevantReduction>?
        val _tmp_11: String?
        if (_stmt.isNull(_columnIndexOfRelevantReductions)) {
          _tmp_11 = null
        } else {
          _tmp_11 = _stmt.getText(_columnIndexOfRelevantReductions)
        }
        _tmpRelevantReductions =
            __relevantReductionConverter.toRelevantReductionList(_tmp_11)
        val _tmpIsAnonymous: Boolean
        val _tmp_12: Int
        _tmp_12 = _stmt.getLong(_columnIndexOfIsAnonymous).toInt()
        _tmpIsAnonymous = _tmp_12 != 0
        val _tmpSortDate: LocalDateTime?
        val _tmp_13: String?
        if (_stmt.isNull(_columnIndexOfSortDate)) {
          _tmp_13 = null
        } else {
          _tmp_13 = _stmt.getText(_columnIndexOfSortDate)
        }
        _tmpSortDate = __localDateTimeConverter.toLocalDateTime(_tmp_13)
        val _tmpReducedScope: List<Scope>?
        val _tmp_14: String?
        if (_stmt.isNull(_columnIndexOfReducedScope)) {
          _tmp_14 = null
        } else {
          _tmp_14 = _stmt.getText(_columnIndexOfReducedScope)
        }
        _tmpReducedScope = __scopeConverter.toScopeList(_tmp_14)
        val _tmpTimetableWarning: TimetableWarning?
        if (_stmt.isNull(_columnIndexOfTimetableWarning)) {
          _tmpTimetableWarning = null
        } else {
          _tmpTimetableWarning =
              __decodeTimetableWarning(_stmt.getText(_columnIndexOfTimetableWarning))
        }
        val _tmpMultiplierInfo: MultiplierInfo?
        val _tmp_15: String?
        if (_stmt.isNull(_columnIndexOfMultiplierInfo)) {
          _tmp_15 = null
        } else {
          _tmp_15 = _stmt.getText(_columnIndexOfMultiplierInfo)
        }
        _tmpMultiplierInfo = __multiplierInfoConverter.toMultiplierInfo(_tmp_15)
        val _tmpEntrypoint: EntryPoint?
        val _tmp_16: String?
        if (_stmt.isNull(_columnIndexOfEntrypoint)) {
          _tmp_16 = null
        } else {
          _tmp_16 = _stmt.getText(_columnIndexOfEntrypoint)
        }
        _tmpEntrypoint = __entryPointConverter.toEntryPoint(_tmp_16)
        val _tmpLastHafasFetch: LocalDateTime?
        val _tmp_17: String?
        if (_stmt.isNull(_columnIndexOfLastHafasFetch)) {
          _tmp_17 = null
        } else {
          _tmp_17 = _stmt.getText(_columnIndexOfLastHafasFetch)
        }
        _tmpLastHafasFetch = __localDateTimeConverter.toLocalDateTime(_tmp_17)
        val _tmpCardItems: List<CardItem>?
        val _tmp_18: String?
        if (_stmt.isNull(_columnIndexOfCardItems)) {
          _tmp_18 = null
        } else {
          _tmp_18 = _stmt.getText(_columnIndexOfCardItems)
        }
        _tmpCardItems = __cardItemConverter.toCardItemList(_tmp_18)
        val _tmpValidatedWithDevice: Boolean?
        val _tmp_19: Int?
        if (_stmt.isNull(_columnIndexOfValidatedWithDevice)) {
          _tmp_19 = null
        } else {
          _tmp_19 = _stmt.getLong(_columnIndexOfValidatedWithDevice).toInt()
        }
        _tmpValidatedWithDevice = _tmp_19?.let { it != 0 }
        // The loop variable is _item_1 because _item already names the id in the binding loop.
        _item_1 =
            TicketInfoCardEntity(_tmpId,_tmpValidityInfo,_tmpPassengers,_tmpConnection,_tmpState,_tmpAcquisitionInfo,_tmpOrderItemType,_tmpDatetimeValidFrom,_tmpDatetimeValidTo,_tmpValidTo,_tmpDeviceId,_tmpRoute,_tmpProductDescriptions,_tmpIsInsured,_tmpIsPastJourney,_tmpRelevantReductions,_tmpIsAnonymous,_tmpSortDate,_tmpReducedScope,_tmpTimetableWarning,_tmpMultiplierInfo,_tmpEntrypoint,_tmpLastHafasFetch,_tmpCardItems,_tmpValidatedWithDevice)
        _result.add(_item_1)
      }
      // Cards come back in the order SQLite reads them, not necessarily the order of ids.
      _result
    }
  }

  /**
   * Counts the cards with the given flag: true selects past cards (1) and false current ones (0).
   * Rows whose flag is NULL are counted under neither value.
   */
  public override suspend fun countByJourneyState(isPastJourney: Boolean): Int =
      performSuspending(__db, true, false) { __connection ->
    val _sql: String = "SELECT COUNT(id) FROM TicketInfoCard WHERE isPastJourney = ? "
    // Read-only, with no transaction, as for the other queries.
    __connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Converts the boolean to the same 1 or 0 that the adapters store.
      val _tmp: Int = if (isPastJourney) 1 else 0
      // Bound as an integer so it compares equal to the stored 1 or 0.
      _stmt.bindLong(_argIndex, _tmp.toLong())
      val _result: Int
      // An aggregate query always gives exactly one row, so this is the normal path. COUNT(id)
      // counts only rows whose id is not NULL.
      if (_stmt.step()) {
        // The count is result column 0, the only column.
        _result = _stmt.getLong(0).toInt()
      } else {
        // Falls back to 0 if no row is returned.
        _result = 0
      }
      _result
    }
  }

  /**
   * Reports whether any row has this id, whatever its isPastJourney flag. EXISTS always yields
   * exactly 1 or 0.
   */
  public override suspend fun existsById(id: String): Boolean = performSuspending(__db, true, false) {
      __connection ->
    val _sql: String = "SELECT EXISTS(SELECT * FROM TicketInfoCard WHERE id = ?)"
    // A separate statement from the one getById uses; no row data is read, only the EXISTS result.
    __connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The single placeholder sits inside the EXISTS subquery.
      _stmt.bindText(_argIndex, id)
      val _result: Boolean
      // EXISTS returns one row whether or not a card matches, so stepping finds a row.
      if (_stmt.step()) {
        val _tmp: Int
        // The result is column 0, holding 1 or 0.
        _tmp = _stmt.getLong(0).toInt()
        // 1 becomes true and 0 false.
        _result = _tmp != 0
      } else {
        // Falls back to false if the step finds no row.
        _result = false
      }
      _result
    }
  }

  /**
   * Returns a Flow that runs the by-id query when collected and again whenever Room sees
   * TicketInfoCard change, emitting the card or null. Any write to the table starts a new run,
   * even one that touches other ids. Like getById, it does not filter on isPastJourney.
   */
  public override fun observeById(id: String): Flow<TicketInfoCardEntity?> {
    // The SQL text is built once per observeById call and reused by every run of the lambda.
    val _sql: String = "SELECT * FROM TicketInfoCard WHERE id = ? "
    // false runs each query outside a transaction. The array names the tables whose changes start
    // a new run, here only TicketInfoCard.
    return createFlow(__db, false, arrayOf("TicketInfoCard"))
        { __connection ->
      val _stmt: SQLiteStatement = __connection.prepare(_sql)
      // Unlike the suspending readers, the statement is closed in finally, so each run releases it
      // even if mapping throws. A throw ends the Flow with that exception.
      try {
        var _argIndex: Int = 1
        // The id is captured by the lambda and bound again on every run.
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfValidityInfo: Int = getColumnIndexOrThrow(_stmt, "validityInfo")
        val _columnIndexOfPassengers: Int = getColumnIndexOrThrow(_stmt, "passengers")
        val _columnIndexOfConnection: Int = getColumnIndexOrThrow(_stmt, "connection")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfAcquisitionInfo: Int = getColumnIndexOrThrow(_stmt, "acquisitionInfo")
        val _columnIndexOfOrderItemType: Int = getColumnIndexOrThrow(_stmt, "orderItemType")
        val _columnIndexOfDatetimeValidFrom: Int = getColumnIndexOrThrow(_stmt, "datetimeValidFrom")
        val _columnIndexOfDatetimeValidTo: Int = getColumnIndexOrThrow(_stmt, "datetimeValidTo")
        val _columnIndexOfValidTo: Int = getColumnIndexOrThrow(_stmt, "validTo")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfRoute: Int = getColumnIndexOrThrow(_stmt, "route")
        val _columnIndexOfProductDescriptions: Int = getColumnIndexOrThrow(_stmt, "productDescriptions")
        val _columnIndexOfIsInsured: Int = getColumnIndexOrThrow(_stmt, "isInsured")
        val _columnIndexOfIsPastJourney: Int = getColumnIndexOrThrow(_stmt, "isPastJourney")
        val _columnIndexOfRelevantReductions: Int = getColumnIndexOrThrow(_stmt, "relevantReductions")
        val _columnIndexOfIsAnonymous: Int = getColumnIndexOrThrow(_stmt, "isAnonymous")
        val _columnIndexOfSortDate: Int = getColumnIndexOrThrow(_stmt, "sortDate")
        val _columnIndexOfReducedScope: Int = getColumnIndexOrThrow(_stmt, "reducedScope")
        val _columnIndexOfTimetableWarning: Int = getColumnIndexOrThrow(_stmt, "timetableWarning")
        val _columnIndexOfMultiplierInfo: Int = getColumnIndexOrThrow(_stmt, "multiplierInfo")
        val _columnIndexOfEntrypoint: Int = getColumnIndexOrThrow(_stmt, "entrypoint")
        val _columnIndexOfLastHafasFetch: Int = getColumnIndexOrThrow(_stmt, "lastHafasFetch")
        val _columnIndexOfCardItems: Int = getColumnIndexOrThrow(_stmt, "cardItems")
        val _columnIndexOfValidatedWithDevice: Int = getColumnIndexOrThrow(_stmt, "validatedWithDevice")
        // Each run starts from scratch, so a card deleted since the last emission now gives null.
        val _result: TicketInfoCardEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpValidityInfo: ValidityInfo?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfValidityInfo)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfValidityInfo)
          }
          _tmpValidityInfo = __validityInfoConverter.toValidityInfo(_tmp)
          val _tmpPassengers: List<Passenger>?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfPassengers)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfPassengers)
          }
          _tmpPassengers = __passengerListConverter.toPassengerList(_tmp_1)
          val _tmpConnection: Connection?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfConnection)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfConnection)
          }
          _tmpConnection = __connectionConverter.toConnection(_tmp_2)
          val _tmpState: OrderState?
          if (_stmt.isNull(_columnIndexOfState)) {
            _tmpState = null
          } else {
            // A bad state name throws during a run and ends the Flow with an error instead of
            // emitting.
            _tmpState = __decodeOrderState(_stmt.getText(_columnIndexOfState))
          }
          val _tmpAcquisitionInfo: AcquisitionInfo?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfAcquisitionInfo)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfAcquisitionInfo)
          }
          _tmpAcquisitionInfo = __acquisitionInfoConverter.toAcquisitionInfo(_tmp_3)
          val _tmpOrderItemType: OrderItemType?
          if (_stmt.isNull(_columnIndexOfOrderItemType)) {
            _tmpOrderItemType = null
          } else {
            _tmpOrderItemType = __decodeOrderItemType(_stmt.getText(_columnIndexOfOrderItemType))
          }
          val _tmpDatetimeValidFrom: LocalDateTime?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfDatetimeValidFrom)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfDatetimeValidFrom)
          }
          _tmpDatetimeValidFrom = __localDateTimeConverter.toLocalDateTime(_tmp_4)
          val _tmpDatetimeValidTo: LocalDateTime?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfDatetimeValidTo)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfDatetimeValidTo)
          }
          _tmpDatetimeValidTo = __localDateTimeConverter.toLocalDateTime(_tmp_5)
          val _tmpValidTo: LocalDateTime?
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfValidTo)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfValidTo)
          }
          _tmpValidTo = __localDateTimeConverter.toLocalDateTime(_tmp_6)
          val _tmpDeviceId: String?
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null
          } else {
            _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          }
          val _tmpRoute: Route?
          val _tmp_7: String?
          if (_stmt.isNull(_columnIndexOfRoute)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfRoute)
          }
          _tmpRoute = __routeConverter.toRoute(_tmp_7)
          val _tmpProductDescriptions: List<ProductDescription>?
          val _tmp_8: String?
          if (_stmt.isNull(_columnIndexOfProductDescriptions)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfProductDescriptions)
          }
          _tmpProductDescriptions =
              __productDescriptionConverter.toProductDescriptionList(_tmp_8)
          val _tmpIsInsured: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsInsured).toInt()
          _tmpIsInsured = _tmp_9 != 0
          val _tmpIsPastJourney: Boolean?
          val _tmp_10: Int?
          if (_stmt.isNull(_columnIndexOfIsPastJourney)) {
            _tmp_10 = null
          } else {
            _tmp_10 = _stmt.getLong(_columnIndexOfIsPastJourney).toInt()
          }
          // Past and current cards are both emitted, so collectors must check this flag themselves
          // if they care.
          _tmpIsPastJourney = _tmp_10?.let { it != 0 }
          val _tmpRelevantReductions: List<RelevantReduction>?
          val _tmp_11: String?
          if (_stmt.isNull(_columnIndexOfRelevantReductions)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getText(_columnIndexOfRelevantReductions)
          }
          _tmpRelevantReductions =
              __relevantReductionConverter.toRelevantReductionList(_tmp_11)
          val _tmpIsAnonymous: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsAnonymous).toInt()
          _tmpIsAnonymous = _tmp_12 != 0
          val _tmpSortDate: LocalDateTime?
          val _tmp_13: String?
          if (_stmt.isNull(_columnIndexOfSortDate)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getText(_columnIndexOfSortDate)
          }
          _tmpSortDate = __localDateTimeConverter.toLocalDateTime(_tmp_13)
          val _tmpReducedScope: List<Scope>?
          val _tmp_14: String?
          if (_stmt.isNull(_columnIndexOfReducedScope)) {
            _tmp_14 = null
          } else {
            _tmp_14 = _stmt.getText(_columnIndexOfReducedScope)
          }
          _tmpReducedScope = __scopeConverter.toScopeList(_tmp_14)
          val _tmpTimetableWarning: TimetableWarning?
          if (_stmt.isNull(_columnIndexOfTimetableWarning)) {
            _tmpTimetableWarning = null
          } else {
            _tmpTimetableWarning =
                __decodeTimetableWarning(_stmt.getText(_columnIndexOfTimetableWarning))
          }
          val _tmpMultiplierInfo: MultiplierInfo?
          val _tmp_15: String?
          if (_stmt.isNull(_columnIndexOfMultiplierInfo)) {
            _tmp_15 = null
          } else {
            _tmp_15 = _stmt.getText(_columnIndexOfMultiplierInfo)
          }
          _tmpMultiplierInfo = __multiplierInfoConverter.toMultiplierInfo(_tmp_15)
          val _tmpEntrypoint: EntryPoint?
          val _tmp_16: String?
          if (_stmt.isNull(_columnIndexOfEntrypoint)) {
            _tmp_16 = null
          } else {
            _tmp_16 = _stmt.getText(_columnIndexOfEntrypoint)
          }
          _tmpEntrypoint = __entryPointConverter.toEntryPoint(_tmp_16)
          val _tmpLastHafasFetch: LocalDateTime?
          val _tmp_17: String?
          if (_stmt.isNull(_columnIndexOfLastHafasFetch)) {
            _tmp_17 = null
          } else {
            _tmp_17 = _stmt.getText(_columnIndexOfLastHafasFetch)
          }
          _tmpLastHafasFetch = __localDateTimeConverter.toLocalDateTime(_tmp_17)
          val _tmpCardItems: List<CardItem>?
          val _tmp_18: String?
          if (_stmt.isNull(_columnIndexOfCardItems)) {
            _tmp_18 = null
          } else {
            _tmp_18 = _stmt.getText(_columnIndexOfCardItems)
          }
          _tmpCardItems = __cardItemConverter.toCardItemList(_tmp_18)
          val _tmpValidatedWithDevice: Boolean?
          val _tmp_19: Int?
          if (_stmt.isNull(_columnIndexOfValidatedWithDevice)) {
            _tmp_19 = null
          } else {
            _tmp_19 = _stmt.getLong(_columnIndexOfValidatedWithDevice).toInt()
          }
          _tmpValidatedWithDevice = _tmp_19?.let { it != 0 }
          // Built fresh on every run, so each emission is a new entity instance.
          _result =
              TicketInfoCardEntity(_tmpId,_tmpValidityInfo,_tmpPassengers,_tmpConnection,_tmpState,_tmpAcquisitionInfo,_tmpOrderItemType,_tmpDatetimeValidFrom,_tmpDatetimeValidTo,_tmpValidTo,_tmpDeviceId,_tmpRoute,_tmpProductDescriptions,_tmpIsInsured,_tmpIsPastJourney,_tmpRelevantReductions,_tmpIsAnonymous,_tmpSortDate,_tmpReducedScope,_tmpTimetableWarning,_tmpMultiplierInfo,_tmpEntrypoint,_tmpLastHafasFetch,_tmpCardItems,_tmpValidatedWithDevice)
        } else {
          // Emitted as null while no row has the id, for example after deleteById or deleteAll.
          _result = null
        }
        // This value becomes the Flow's next emission.
        _result
      } finally {
        // Runs after every query, whether or not mapping finished.
        _stmt.close()
      }
    }
  }

  /**
   * Streams up to readSize current cards, earliest sortDate first, running the query again on
   * every table change. It applies the same filter and order as getPage with start fixed at 0.
   */
  public override fun observeLatest(readSize: Int): Flow<List<TicketInfoCardEntity>> {
    // The ORDER BY clause has a single space here but otherwise matches getPage, so both give the
    // same order for the same rows.
    val _sql: String = "SELECT * FROM TicketInfoCard WHERE isPastJourney = 0 ORDER BY datetime(sortDate) ASC LIMIT ?"
    // Tracks only TicketInfoCard, so writes to any other table do not start a new run.
    return createFlow(__db, false, arrayOf("TicketInfoCard"))
        { __connection ->
      val _stmt: SQLiteStatement = __connection.prepare(_sql)
      // The statement is closed in finally on every run.
      try {
        var _argIndex: Int = 1
        // readSize is the only parameter and fills the LIMIT. In SQLite a negative value removes
        // the limit, and 0 makes every emission an empty list.
        _stmt.bindLong(_argIndex, readSize.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfValidityInfo: Int = getColumnIndexOrThrow(_stmt, "validityInfo")
        val _columnIndexOfPassengers: Int = getColumnIndexOrThrow(_stmt, "passengers")
        val _columnIndexOfConnection: Int = getColumnIndexOrThrow(_stmt, "connection")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfAcquisitionInfo: Int = getColumnIndexOrThrow(_stmt, "acquisitionInfo")
        val _columnIndexOfOrderItemType: Int = getColumnIndexOrThrow(_stmt, "orderItemType")
        val _columnIndexOfDatetimeValidFrom: Int = getColumnIndexOrThrow(_stmt, "datetimeValidFrom")
        val _columnIndexOfDatetimeValidTo: Int = getColumnIndexOrThrow(_stmt, "datetimeValidTo")
        val _columnIndexOfValidTo: Int = getColumnIndexOrThrow(_stmt, "validTo")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfRoute: Int = getColumnIndexOrThrow(_stmt, "route")
        val _columnIndexOfProductDescriptions: Int = getColumnIndexOrThrow(_stmt, "productDescriptions")
        val _columnIndexOfIsInsured: Int = getColumnIndexOrThrow(_stmt, "isInsured")
        val _columnIndexOfIsPastJourney: Int = getColumnIndexOrThrow(_stmt, "isPastJourney")
        val _columnIndexOfRelevantReductions: Int = getColumnIndexOrThrow(_stmt, "relevantReductions")
        val _columnIndexOfIsAnonymous: Int = getColumnIndexOrThrow(_stmt, "isAnonymous")
        val _columnIndexOfSortDate: Int = getColumnIndexOrThrow(_stmt, "sortDate")
        val _columnIndexOfReducedScope: Int = getColumnIndexOrThrow(_stmt, "reducedScope")
        val _columnIndexOfTimetableWarning: Int = getColumnIndexOrThrow(_stmt, "timetableWarning")
        val _columnIndexOfMultiplierInfo: Int = getColumnIndexOrThrow(_stmt, "multiplierInfo")
        val _columnIndexOfEntrypoint: Int = getColumnIndexOrThrow(_stmt, "entrypoint")
        val _columnIndexOfLastHafasFetch: Int = getColumnIndexOrThrow(_stmt, "lastHafasFetch")
        val _columnIndexOfCardItems: Int = getColumnIndexOrThrow(_stmt, "cardItems")
        val _columnIndexOfValidatedWithDevice: Int = getColumnIndexOrThrow(_stmt, "validatedWithDevice")
        // Each run builds a new list, so every emission is a separate list object.
        val _result: MutableList<TicketInfoCardEntity> = mutableListOf()
        // Stops after at most readSize rows because of the LIMIT.
        while (_stmt.step()) {
          val _item: TicketInfoCardEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpValidityInfo: ValidityInfo?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfValidityInfo)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfValidityInfo)
          }
          _tmpValidityInfo = __validityInfoConverter.toValidityInfo(_tmp)
          val _tmpPassengers: List<Passenger>?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfPassengers)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfPassengers)
          }
          _tmpPassengers = __passengerListConverter.toPassengerList(_tmp_1)
          val _tmpConnection: Connection?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfConnection)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfConnection)
          }
          _tmpConnection = __connectionConverter.toConnection(_tmp_2)
          val _tmpState: OrderState?
          if (_stmt.isNull(_columnIndexOfState)) {
            _tmpState = null
          } else {
            // An unknown state name throws here and ends the Flow.
            _tmpState = __decodeOrderState(_stmt.getText(_columnIndexOfState))
          }
          val _tmpAcquisitionInfo: AcquisitionInfo?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfAcquisitionInfo)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfAcquisitionInfo)
          }
          _tmpAcquisitionInfo = __acquisitionInfoConverter.toAcquisitionInfo(_tmp_3)
          val _tmpOrderItemType: OrderItemType?
          if (_stmt.isNull(_columnIndexOfOrderItemType)) {
            _tmpOrderItemType = null
          } else {
            _tmpOrderItemType = __decodeOrderItemType(_stmt.getText(_columnIndexOfOrderItemType))
          }
          val _tmpDatetimeValidFrom: LocalDateTime?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfDatetimeValidFrom)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfDatetimeValidFrom)
          }
          _tmpDatetimeValidFrom = __localDateTimeConverter.toLocalDateTime(_tmp_4)
          val _tmpDatetimeValidTo: LocalDateTime?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfDatetimeValidTo)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfDatetimeValidTo)
          }
          _tmpDatetimeValidTo = __localDateTimeConverter.toLocalDateTime(_tmp_5)
          val _tmpValidTo: LocalDateTime?
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfValidTo)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfValidTo)
          }
          _tmpValidTo = __localDateTimeConverter.toLocalDateTime(_tmp_6)
          val _tmpDeviceId: String?
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null
          } else {
            _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          }
          val _tmpRoute: Route?
          val _tmp_7: String?
          if (_stmt.isNull(_columnIndexOfRoute)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfRoute)
          }
          _tmpRoute = __routeConverter.toRoute(_tmp_7)
          val _tmpProductDescriptions: List<ProductDescription>?
          val _tmp_8: String?
          if (_stmt.isNull(_columnIndexOfProductDescriptions)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfProductDescriptions)
          }
          _tmpProductDescriptions =
              __productDescriptionConverter.toProductDescriptionList(_tmp_8)
          val _tmpIsInsured: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsInsured).toInt()
          _tmpIsInsured = _tmp_9 != 0
          val _tmpIsPastJourney: Boolean?
          val _tmp_10: Int?
          if (_stmt.isNull(_columnIndexOfIsPastJourney)) {
            _tmp_10 = null
          } else {
            _tmp_10 = _stmt.getLong(_columnIndexOfIsPastJourney).toInt()
          }
          // Always false here, because only rows flagged 0 match.
          _tmpIsPastJourney = _tmp_10?.let { it != 0 }
          val _tmpRelevantReductions: List<RelevantReduction>?
          val _tmp_11: String?
          if (_stmt.isNull(_columnIndexOfRelevantReductions)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getText(_columnIndexOfRelevantReductions)
          }
          _tmpRelevantReductions =
              __relevantReductionConverter.toRelevantReductionList(_tmp_11)
          val _tmpIsAnonymous: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsAnonymous).toInt()
          _tmpIsAnonymous = _tmp_12 != 0
          val _tmpSortDate: LocalDateTime?
          val _tmp_13: String?
          if (_stmt.isNull(_columnIndexOfSortDate)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getText(_columnIndexOfSortDate)
          }
          // Cards whose sortDate is NULL or cannot be parsed come first, so they use up the
          // readSize slots before any dated card.
          _tmpSortDate = __localDateTimeConverter.toLocalDateTime(_tmp_13)
          val _tmpReducedScope: List<Scope>?
          val _tmp_14: String?
          if (_stmt.isNull(_columnIndexOfReducedScope)) {
            _tmp_14 = null
          } else {
            _tmp_14 = _stmt.getText(_columnIndexOfReducedScope)
          }
          _tmpReducedScope = __scopeConverter.toScopeList(_tmp_14)
          val _tmpTimetableWarning: TimetableWarning?
          if (_stmt.isNull(_columnIndexOfTimetableWarning)) {
            _tmpTimetableWarning = null
          } else {
            _tmpTimetableWarning =
                __decodeTimetableWarning(_stmt.getText(_columnIndexOfTimetableWarning))
          }
          val _tmpMultiplierInfo: MultiplierInfo?
          val _tmp_15: String?
          if (_stmt.isNull(_columnIndexOfMultiplierInfo)) {
            _tmp_15 = null
          } else {
            _tmp_15 = _stmt.getText(_columnIndexOfMultiplierInfo)
          }
          _tmpMultiplierInfo = __multiplierInfoConverter.toMultiplierInfo(_tmp_15)
          val _tmpEntrypoint: EntryPoint?
          val _tmp_16: String?
          if (_stmt.isNull(_columnIndexOfEntrypoint)) {
            _tmp_16 = null
          } else {
            _tmp_16 = _stmt.getText(_columnIndexOfEntrypoint)
          }
          _tmpEntrypoint = __entryPointConverter.toEntryPoint(_tmp_16)
          val _tmpLastHafasFetch: LocalDateTime?
          val _tmp_17: String?
          if (_stmt.isNull(_columnIndexOfLastHafasFetch)) {
            _tmp_17 = null
          } else {
            _tmp_17 = _stmt.getText(_columnIndexOfLastHafasFetch)
          }
          _tmpLastHafasFetch = __localDateTimeConverter.toLocalDateTime(_tmp_17)
          val _tmpCardItems: List<CardItem>?
          val _tmp_18: String?
          if (_stmt.isNull(_columnIndexOfCardItems)) {
            _tmp_18 = null
          } else {
            _tmp_18 = _stmt.getText(_columnIndexOfCardItems)
          }
          _tmpCardItems = __cardItemConverter.toCardItemList(_tmp_18)
          val _tmpValidatedWithDevice: Boolean?
          val _tmp_19: Int?
          if (_stmt.isNull(_columnIndexOfValidatedWithDevice)) {
            _tmp_19 = null
          } else {
            _tmp_19 = _stmt.getLong(_columnIndexOfValidatedWithDevice).toInt()
          }
          _tmpValidatedWithDevice = _tmp_19?.let { it != 0 }
          // Built in the same positional order as every other reader.
          _item =
              TicketInfoCardEntity(_tmpId,_tmpValidityInfo,_tmpPassengers,_tmpConnection,_tmpState,_tmpAcquisitionInfo,_tmpOrderItemType,_tmpDatetimeValidFrom,_tmpDatetimeValidTo,_tmpValidTo,_tmpDeviceId,_tmpRoute,_tmpProductDescriptions,_tmpIsInsured,_tmpIsPastJourney,_tmpRelevantReductions,_tmpIsAnonymous,_tmpSortDate,_tmpReducedScope,_tmpTimetableWarning,_tmpMultiplierInfo,_tmpEntrypoint,_tmpLastHafasFetch,_tmpCardItems,_tmpValidatedWithDevice)
          _result.add(_item)
        }
        // The list, in ascending sortDate order, becomes the next emission.
        _result
      } finally {
        // Releases the statement whether the run succeeded or threw.
        _stmt.close()
      }
    }
  }

  /**
   * Streams up to readSize past cards, newest sortDate first, running the query again on every
   * change to the table. The LIMIT applies here as in observeLatest, and the result matches
   * getPageOrdered with start 0.
   */
  public override fun observeAll(readSize: Int): Flow<List<TicketInfoCardEntity>> {
    // DESC puts cards with a NULL or unparsable sortDate last, so a small readSize leaves them out
    // first.
    val _sql: String = "SELECT * FROM TicketInfoCard WHERE isPastJourney = 1 ORDER BY datetime(sortDate) DESC LIMIT ?"
    // Runs outside a transaction and tracks only TicketInfoCard.
    return createFlow(__db, false, arrayOf("TicketInfoCard"))
        { __connection ->
      val _stmt: SQLiteStatement = __connection.prepare(_sql)
      // Guarantees that the statement is closed after each run.
      try {
        var _argIndex: Int = 1
        // The same LIMIT rules apply: a negative readSize returns every past card and 0 returns
        // none.
        _stmt.bindLong(_argIndex, readSize.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfValidityInfo: Int = getColumnIndexOrThrow(_stmt, "validityInfo")
        val _columnIndexOfPassengers: Int = getColumnIndexOrThrow(_stmt, "passengers")
        val _columnIndexOfConnection: Int = getColumnIndexOrThrow(_stmt, "connection")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfAcquisitionInfo: Int = getColumnIndexOrThrow(_stmt, "acquisitionInfo")
        val _columnIndexOfOrderItemType: Int = getColumnIndexOrThrow(_stmt, "orderItemType")
        val _columnIndexOfDatetimeValidFrom: Int = getColumnIndexOrThrow(_stmt, "datetimeValidFrom")
        val _columnIndexOfDatetimeValidTo: Int = getColumnIndexOrThrow(_stmt, "datetimeValidTo")
        val _columnIndexOfValidTo: Int = getColumnIndexOrThrow(_stmt, "validTo")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfRoute: Int = getColumnIndexOrThrow(_stmt, "route")
        val _columnIndexOfProductDescriptions: Int = getColumnIndexOrThrow(_stmt, "productDescriptions")
        val _columnIndexOfIsInsured: Int = getColumnIndexOrThrow(_stmt, "isInsured")
        val _columnIndexOfIsPastJourney: Int = getColumnIndexOrThrow(_stmt, "isPastJourney")
        val _columnIndexOfRelevantReductions: Int = getColumnIndexOrThrow(_stmt, "relevantReductions")
        val _columnIndexOfIsAnonymous: Int = getColumnIndexOrThrow(_stmt, "isAnonymous")
        val _columnIndexOfSortDate: Int = getColumnIndexOrThrow(_stmt, "sortDate")
        val _columnIndexOfReducedScope: Int = getColumnIndexOrThrow(_stmt, "reducedScope")
        val _columnIndexOfTimetableWarning: Int = getColumnIndexOrThrow(_stmt, "timetableWarning")
        val _columnIndexOfMultiplierInfo: Int = getColumnIndexOrThrow(_stmt, "multiplierInfo")
        val _columnIndexOfEntrypoint: Int = getColumnIndexOrThrow(_stmt, "entrypoint")
        val _columnIndexOfLastHafasFetch: Int = getColumnIndexOrThrow(_stmt, "lastHafasFetch")
        val _columnIndexOfCardItems: Int = getColumnIndexOrThrow(_stmt, "cardItems")
        val _columnIndexOfValidatedWithDevice: Int = getColumnIndexOrThrow(_stmt, "validatedWithDevice")
        // Starts empty, so a table with no past cards emits an empty list.
        val _result: MutableList<TicketInfoCardEntity> = mutableListOf()
        // At most readSize passes, newest first.
        while (_stmt.step()) {
          val _item: TicketInfoCardEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpValidityInfo: ValidityInfo?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfValidityInfo)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfValidityInfo)
          }
          _tmpValidityInfo = __validityInfoConverter.toValidityInfo(_tmp)
          val _tmpPassengers: List<Passenger>?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfPassengers)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfPassengers)
          }
          _tmpPassengers = __passengerListConverter.toPassengerList(_tmp_1)
          val _tmpConnection: Connection?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfConnection)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfConnection)
          }
          _tmpConnection = __connectionConverter.toConnection(_tmp_2)
          val _tmpState: OrderState?
          if (_stmt.isNull(_columnIndexOfState)) {
            _tmpState = null
          } else {
            // A stored name that __decodeOrderState rejects ends this Flow with
            // IllegalArgumentException.
            _tmpState = __decodeOrderState(_stmt.getText(_columnIndexOfState))
          }
          val _tmpAcquisitionInfo: AcquisitionInfo?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfAcquisitionInfo)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfAcquisitionInfo)
          }
          _tmpAcquisitionInfo = __acquisitionInfoConverter.toAcquisitionInfo(_tmp_3)
          val _tmpOrderItemType: OrderItemType?
          if (_stmt.isNull(_columnIndexOfOrderItemType)) {
            _tmpOrderItemType = null
          } else {
            _tmpOrderItemType = __decodeOrderItemType(_stmt.getText(_columnIndexOfOrderItemType))
          }
          val _tmpDatetimeValidFrom: LocalDateTime?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfDatetimeValidFrom)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfDatetimeValidFrom)
          }
          _tmpDatetimeValidFrom = __localDateTimeConverter.toLocalDateTime(_tmp_4)
          val _tmpDatetimeValidTo: LocalDateTime?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfDatetimeValidTo)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfDatetimeValidTo)
          }
          _tmpDatetimeValidTo = __localDateTimeConverter.toLocalDateTime(_tmp_5)
          val _tmpValidTo: LocalDateTime?
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfValidTo)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfValidTo)
          }
          _tmpValidTo = __localDateTimeConverter.toLocalDateTime(_tmp_6)
          val _tmpDeviceId: String?
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null
          } else {
            _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          }
          val _tmpRoute: Route?
          val _tmp_7: String?
          if (_stmt.isNull(_columnIndexOfRoute)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfRoute)
          }
          _tmpRoute = __routeConverter.toRoute(_tmp_7)
          val _tmpProductDescriptions: List<ProductDescription>?
          val _tmp_8: String?
          if (_stmt.isNull(_columnIndexOfProductDescriptions)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfProductDescriptions)
          }
          _tmpProductDescriptions =
              __productDescriptionConverter.toProductDescriptionList(_tmp_8)
          val _tmpIsInsured: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsInsured).toInt()
          _tmpIsInsured = _tmp_9 != 0
          val _tmpIsPastJourney: Boolean?
          val _tmp_10: Int?
          if (_stmt.isNull(_columnIndexOfIsPastJourney)) {
            _tmp_10 = null
          } else {
            _tmp_10 = _stmt.getLong(_columnIndexOfIsPastJourney).toInt()
          }
          // Always true here, because the filter keeps only flag 1.
          _tmpIsPastJourney = _tmp_10?.let { it != 0 }
          val _tmpRelevantReductions: List<RelevantReduction>?
          val _tmp_11: String?
          if (_stmt.isNull(_columnIndexOfRelevantReductions)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getText(_columnIndexOfRelevantReductions)
          }
          _tmpRelevantReductions =
              __relevantReductionConverter.toRelevantReductionList(_tmp_11)
          val _tmpIsAnonymous: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsAnonymous).toInt()
          _tmpIsAnonymous = _tmp_12 != 0
          val _tmpSortDate: LocalDateTime?
          val _tmp_13: String?
          if (_stmt.isNull(_columnIndexOfSortDate)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getText(_columnIndexOfSortDate)
          }
          // This is the key the emitted list is sorted on, newest first.
          _tmpSortDate = __localDateTimeConverter.toLocalDateTime(_tmp_13)
          val _tmpReducedScope: List<Scope>?
          val _tmp_14: String?
          if (_stmt.isNull(_columnIndexOfReducedScope)) {
            _tmp_14 = null
          } else {
            _tmp_14 = _stmt.getText(_columnIndexOfReducedScope)
          }
          _tmpReducedScope = __scopeConverter.toScopeList(_tmp_14)
          val _tmpTimetableWarning: TimetableWarning?
          if (_stmt.isNull(_columnIndexOfTimetableWarning)) {
            _tmpTimetableWarning = null
          } else {
            _tmpTimetableWarning =
                __decodeTimetableWarning(_stmt.getText(_columnIndexOfTimetableWarning))
          }
          val _tmpMultiplierInfo: MultiplierInfo?
          val _tmp_15: String?
          if (_stmt.isNull(_columnIndexOfMultiplierInfo)) {
            _tmp_15 = null
          } else {
            _tmp_15 = _stmt.getText(_columnIndexOfMultiplierInfo)
          }
          _tmpMultiplierInfo = __multiplierInfoConverter.toMultiplierInfo(_tmp_15)
          val _tmpEntrypoint: EntryPoint?
          val _tmp_16: String?
          if (_stmt.isNull(_columnIndexOfEntrypoint)) {
            _tmp_16 = null
          } else {
            _tmp_16 = _stmt.getText(_columnIndexOfEntrypoint)
          }
          _tmpEntrypoint = __entryPointConverter.toEntryPoint(_tmp_16)
          val _tmpLastHafasFetch: LocalDateTime?
          val _tmp_17: String?
          if (_stmt.isNull(_columnIndexOfLastHafasFetch)) {
            _tmp_17 = null
          } else {
            _tmp_17 = _stmt.getText(_columnIndexOfLastHafasFetch)
          }
          _tmpLastHafasFetch = __localDateTimeConverter.toLocalDateTime(_tmp_17)
          val _tmpCardItems: List<CardItem>?
          val _tmp_18: String?
          if (_stmt.isNull(_columnIndexOfCardItems)) {
            _tmp_18 = null
          } else {
            _tmp_18 = _stmt.getText(_columnIndexOfCardItems)
          }
          _tmpCardItems = __cardItemConverter.toCardItemList(_tmp_18)
          val _tmpValidatedWithDevice: Boolean?
          val _tmp_19: Int?
          if (_stmt.isNull(_columnIndexOfValidatedWithDevice)) {
            _tmp_19 = null
          } else {
            _tmp_19 = _stmt.getLong(_columnIndexOfValidatedWithDevice).toInt()
          }
          _tmpValidatedWithDevice = _tmp_19?.let { it != 0 }
          // Each past card becomes an entity with all 25 columns restored.
          _item =
              TicketInfoCardEntity(_tmpId,_tmpValidityInfo,_tmpPassengers,_tmpConnection,_tmpState,_tmpAcquisitionInfo,_tmpOrderItemType,_tmpDatetimeValidFrom,_tmpDatetimeValidTo,_tmpValidTo,_tmpDeviceId,_tmpRoute,_tmpProductDescriptions,_tmpIsInsured,_tmpIsPastJourney,_tmpRelevantReductions,_tmpIsAnonymous,_tmpSortDate,_tmpReducedScope,_tmpTimetableWarning,_tmpMultiplierInfo,_tmpEntrypoint,_tmpLastHafasFetch,_tmpCardItems,_tmpValidatedWithDevice)
          _result.add(_item)
        }
        // The list, newest sortDate first, is what the Flow emits for this run.
        _result
      } finally {
        // Releases the statement before the lambda returns, whether the run succeeded or threw.
        _stmt.close()
      }
    }
  }

  /**
   * Gives Room the list of converter classes this DAO expects the database to supply.
   */
  public companion object {
    /**
     * Empty because every converter this class uses is constructed in its own fields, so none has
     * to be supplied from outside.
     */
    public fun getRequiredTypeConverters(): List<KClass<*>> = emptyList()
  }
}
