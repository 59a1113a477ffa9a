/*
 * Stores and reads user-added discount cards in the UserAddedDiscountCard table of a Room
 * database, implementing UserAddedDiscountCardDao. Writes go through one insert adapter. It binds
 * an entity's twelve fields to a parameterized INSERT OR REPLACE, turning dates and the person
 * into text through the two converter fields. Reads prepare a SELECT, resolve each column's index
 * by name once, then step row by row, checking nullable columns before reading and passing date
 * and person text back through the same converters to rebuild the entity. Every statement prepared
 * here is closed in a finally block, and observeAll wraps the same row mapping in a Flow that
 * re-queries when the table changes.
 */
package app.discountcard.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import at.talrerix.ts.data.local.converter.DiscountCardPersonConverter
import at.talrerix.ts.data.local.converter.LocalDateConverter
import at.talrerix.ts.data.local.entities.discountCard.DiscountCardPerson
import at.talrerix.ts.data.local.entities.discountCard.UserAddedDiscountCardEntity
import java.time.LocalDate
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
public class UserAddedDiscountCardDao_Impl(
  __db: RoomDatabase,
) : UserAddedDiscountCardDao {
  /**
   * Database every query runs against; it is handed to performSuspending and createFlow, which
   * supply the connection each block uses.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insert call; its bind must keep the positional order of
   * the column list in createQuery.
   */
  private val __insertionAdapterOfUserAddedDiscountCardEntity: EntityInsertAdapter<UserAddedDiscountCardEntity>

  /**
   * Converts LocalDate values to and from the nullable text stored in validFrom and validTo;
   * shared by the insert binding and all three read paths.
   */
  private val __localDateConverter: LocalDateConverter = LocalDateConverter()

  /**
   * Converts DiscountCardPerson to and from the nullable text in the person column, used in the
   * same places as the date converter.
   */
  private val __discountCardPersonConverter: DiscountCardPersonConverter =
      DiscountCardPersonConverter()

  /**
   * Property initializers and init blocks run in declaration order, so the two converters above
   * already exist when the adapter object that captures them is created.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfUserAddedDiscountCardEntity = object :
        EntityInsertAdapter<UserAddedDiscountCardEntity>() {
      // With INSERT OR REPLACE, an insert that would violate a uniqueness constraint replaces the
      // existing row instead of failing. The twelve placeholders are numbered in the order of the
      // column list, which bind must follow.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `UserAddedDiscountCard` (`id`,`cardNumber`,`name`,`validFrom`,`validTo`,`person`,`order`,`text2speech`,`sequence`,`revision`,`imageFilePath`,`zipCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // Indices are 1-based and map to the column list in createQuery, so index 6 is person and
      // index 12 is zipCode. Nullable values are bound with bindNull. cardNumber and zipCode are
      // bound directly as non-null text.
      protected override fun bind(statement: SQLiteStatement, entity: UserAddedDiscountCardEntity) {
        // The Int fields id, order, sequence and revision widen to Long without loss for SQLite's
        // integer binding.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.cardNumber)
        if (entity.name == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.name)
        }
        // A null date, or a date the converter maps to null, is stored as SQL NULL; the same rule
        // applies to validTo and person below.
        val _tmp: String? = __localDateConverter.fromLocalDate(entity.validFrom)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp)
        }
        val _tmp_1: String? = __localDateConverter.fromLocalDate(entity.validTo)
        if (_tmp_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp_1)
        }
        val _tmp_2: String? = __discountCardPersonConverter.fromDiscountCardPerson(entity.person)
        if (_tmp_2 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp_2)
        }
        statement.bindLong(7, entity.order.toLong())
        if (entity.text2speech == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, entity.text2speech)
        }
        statement.bindLong(9, entity.sequence.toLong())
        statement.bindLong(10, entity.revision.toLong())
        if (entity.imageFilePath == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, entity.imageFilePath)
        }
        statement.bindText(12, entity.zipCode)
      }
    }
  }

  /**
   * Runs as a write (isReadOnly false) inside a transaction (inTransaction true); the adapter
   * binds the entity and executes its INSERT on the supplied connection.
   */
  public override suspend fun insert(discountCard: UserAddedDiscountCardEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertionAdapterOfUserAddedDiscountCardEntity.insert(_connection, discountCard)
  }


  /**
   * Opened read-only and outside a transaction. The return type is non-null, so an id with no row
   * throws instead of returning null.
   */
  public override suspend fun getById(id: Int): UserAddedDiscountCardEntity = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT * FROM UserAddedDiscountCard where id IS ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // id IS ? compares like = but also treats NULL as equal to NULL; with a bound integer it
      // selects rows whose id equals it, e.g. getById(7) binds 7 to placeholder 1.
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id.toLong())
      // Indices are looked up by name once, before stepping; getColumnIndexOrThrow throws if a
      // column is missing from the result, so a renamed column fails here rather than reading the
      // wrong value.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfCardNumber: Int = getColumnIndexOrThrow(_stmt, "cardNumber")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfValidFrom: Int = getColumnIndexOrThrow(_stmt, "validFrom")
      val _columnIndexOfValidTo: Int = getColumnIndexOrThrow(_stmt, "validTo")
      val _columnIndexOfPerson: Int = getColumnIndexOrThrow(_stmt, "person")
      val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
      val _columnIndexOfText2speech: Int = getColumnIndexOrThrow(_stmt, "text2speech")
      val _columnIndexOfSequence: Int = getColumnIndexOrThrow(_stmt, "sequence")
      val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "revision")
      val _columnIndexOfImageFilePath: Int = getColumnIndexOrThrow(_stmt, "imageFilePath")
      val _columnIndexOfZipCode: Int = getColumnIndexOrThrow(_stmt, "zipCode")
      val _result: UserAddedDiscountCardEntity
      // Only the first row is read; step returns false when nothing matched, which leads to the
      // error branch.
      if (_stmt.step()) {
        val _tmpId: Int
        // getLong(...).toInt() keeps the low 32 bits, so a stored 4294967297 would come back as 1;
        // values within Int range are unchanged.
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpCardNumber: String
        _tmpCardNumber = _stmt.getText(_columnIndexOfCardNumber)
        // Nullable columns are tested with isNull first so SQL NULL becomes Kotlin null instead of
        // being read as text.
        val _tmpName: String?
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName)
        }
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfValidFrom)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfValidFrom)
        }
        // The converter receives null when the column is NULL and decides the resulting LocalDate,
        // as it does for validTo and person.
        val _tmpValidFrom: LocalDate?
        _tmpValidFrom = __localDateConverter.toLocalDate(_tmp)
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfValidTo)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfValidTo)
        }
        val _tmpValidTo: LocalDate?
        _tmpValidTo = __localDateConverter.toLocalDate(_tmp_1)
        val _tmp_2: String?
        if (_stmt.isNull(_columnIndexOfPerson)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfPerson)
        }
        val _tmpPerson: DiscountCardPerson?
        _tmpPerson = __discountCardPersonConverter.toDiscountCardPerson(_tmp_2)
        val _tmpOrder: Int
        _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
        val _tmpText2speech: String?
        if (_stmt.isNull(_columnIndexOfText2speech)) {
          _tmpText2speech = null
        } else {
          _tmpText2speech = _stmt.getText(_columnIndexOfText2speech)
        }
        val _tmpSequence: Int
        _tmpSequence = _stmt.getLong(_columnIndexOfSequence).toInt()
        val _tmpRevision: Int
        _tmpRevision = _stmt.getLong(_columnIndexOfRevision).toInt()
        val _tmpImageFilePath: String?
        if (_stmt.isNull(_columnIndexOfImageFilePath)) {
          _tmpImageFilePath = null
        } else {
          _tmpImageFilePath = _stmt.getText(_columnIndexOfImageFilePath)
        }
        // cardNumber and zipCode are read without a null check, matching their non-null binding in
        // insert.
        val _tmpZipCode: String
        _tmpZipCode = _stmt.getText(_columnIndexOfZipCode)
        _result = UserAddedDiscountCardEntity(_tmpId,_tmpCardNumber,_tmpName,
            _tmpValidFrom,_tmpValidTo,_tmpPerson,_tmpOrder,_tmpText2speech,_tmpSequence,_tmpRevision,_tmpImageFilePath,_tmpZipCode)
      } else {
        // error throws IllegalStateException, which propagates out of performSuspending to the
        // caller of getById.
        error("The query result was empty, but expected a single row to return a NON-NULL object of type <at.oebb.ts.`data`.local.entities.discountCard.UserAddedDiscountCardEntity>.")
      }
      _result
    } finally {
      // Closing in finally releases the statement whether the mapping succeeds or throws.
      _stmt.close()
    }
  }


  /**
   * Returns an empty list when the table has no rows; row order is whatever SQLite returns, since
   * the query has no ORDER BY.
   */
  public override suspend fun getAll(): List<UserAddedDiscountCardEntity> = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT * FROM UserAddedDiscountCard"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfCardNumber: Int = getColumnIndexOrThrow(_stmt, "cardNumber")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfValidFrom: Int = getColumnIndexOrThrow(_stmt, "validFrom")
      val _columnIndexOfValidTo: Int = getColumnIndexOrThrow(_stmt, "validTo")
      val _columnIndexOfPerson: Int = getColumnIndexOrThrow(_stmt, "person")
      val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
      val _columnIndexOfText2speech: Int = getColumnIndexOrThrow(_stmt, "text2speech")
      val _columnIndexOfSequence: Int = getColumnIndexOrThrow(_stmt, "sequence")
      val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "revision")
      val _columnIndexOfImageFilePath: Int = getColumnIndexOrThrow(_stmt, "imageFilePath")
      val _columnIndexOfZipCode: Int = getColumnIndexOrThrow(_stmt, "zipCode")
      val _result: MutableList<UserAddedDiscountCardEntity> = ArrayList<UserAddedDiscountCardEntity>()
      // Each step advances to the next row until it returns false. The mapping here matches
      // getById and observeAll, so a column change must be made in all three.
      while (_stmt.step()) {
        val _item: UserAddedDiscountCardEntity
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpCardNumber: String
        _tmpCardNumber = _stmt.getText(_columnIndexOfCardNumber)
        val _tmpName: String?
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName)
        }
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfValidFrom)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfValidFrom)
        }
        val _tmpValidFrom: LocalDate?
        _tmpValidFrom = __localDateConverter.toLocalDate(_tmp)
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfValidTo)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfValidTo)
        }
        val _tmpValidTo: LocalDate?
        _tmpValidTo = __localDateConverter.toLocalDate(_tmp_1)
        val _tmp_2: String?
        if (_stmt.isNull(_columnIndexOfPerson)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfPerson)
        }
        val _tmpPerson: DiscountCardPerson?
        _tmpPerson = __discountCardPersonConverter.toDiscountCardPerson(_tmp_2)
        val _tmpOrder: Int
        _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
        val _tmpText2speech: String?
        if (_stmt.isNull(_columnIndexOfText2speech)) {
          _tmpText2speech = null
        } else {
          _tmpText2speech = _stmt.getText(_columnIndexOfText2speech)
        }
        val _tmpSequence: Int
        _tmpSequence = _stmt.getLong(_columnIndexOfSequence).toInt()
        val _tmpRevision: Int
        _tmpRevision = _stmt.getLong(_columnIndexOfRevision).toInt()
        val _tmpImageFilePath: String?
        if (_stmt.isNull(_columnIndexOfImageFilePath)) {
          _tmpImageFilePath = null
        } else {
          _tmpImageFilePath = _stmt.getText(_columnIndexOfImageFilePath)
        }
        val _tmpZipCode: String
        _tmpZipCode = _stmt.getText(_columnIndexOfZipCode)
        _item =
            UserAddedDiscountCardEntity(_tmpId,_tmpCardNumber,_tmpName,_tmpValidFrom,_tmpValidTo,_tmpPerson,_tmpOrder,_tmpText2speech,_tmpSequence,_tmpRevision,_tmpImageFilePath,_tmpZipCode)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }


  /**
   * Runs as a write inside a transaction; a single step executes the DELETE, and its Boolean
   * result is ignored because DELETE yields no rows.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) {
        _connection ->
    val _sql: String = "DELETE FROM UserAddedDiscountCard"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Takes id as a String and matches with LIKE, so the bound text acts as a pattern. In SQLite
   * LIKE, % and _ are wildcards and ASCII letters compare case-insensitively. For example, "1_"
   * removes ids 10 through 19, and "%" removes every row.
   */
  public override suspend fun deleteById(id: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM UserAddedDiscountCard WHERE id LIKE ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Not suspend: the query runs when the Flow is collected. createFlow re-runs the block and emits
   * a fresh list whenever the tables in _tables are invalidated.
   */
  public override fun observeAll(): Flow<List<UserAddedDiscountCardEntity>> {
    val _sql: String = "SELECT * FROM UserAddedDiscountCard"
    // Only writes to UserAddedDiscountCard trigger a new emission; a query reading other tables
    // would need them listed here too.
    val _tables: Array<String> = arrayOf("UserAddedDiscountCard")
    // The false argument runs each query outside a transaction; a new statement is prepared and
    // closed on every emission.
    return createFlow(__db, false, _tables) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCardNumber: Int = getColumnIndexOrThrow(_stmt, "cardNumber")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfValidFrom: Int = getColumnIndexOrThrow(_stmt, "validFrom")
        val _columnIndexOfValidTo: Int = getColumnIndexOrThrow(_stmt, "validTo")
        val _columnIndexOfPerson: Int = getColumnIndexOrThrow(_stmt, "person")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfText2speech: Int = getColumnIndexOrThrow(_stmt, "text2speech")
        val _columnIndexOfSequence: Int = getColumnIndexOrThrow(_stmt, "sequence")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "revision")
        val _columnIndexOfImageFilePath: Int = getColumnIndexOrThrow(_stmt, "imageFilePath")
        val _columnIndexOfZipCode: Int = getColumnIndexOrThrow(_stmt, "zipCode")
        val _result: MutableList<UserAddedDiscountCardEntity> =
            ArrayList<UserAddedDiscountCardEntity>()
        while (_stmt.step()) {
          val _item: UserAddedDiscountCardEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCardNumber: String
          _tmpCardNumber = _stmt.getText(_columnIndexOfCardNumber)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfValidFrom)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfValidFrom)
          }
          val _tmpValidFrom: LocalDate?
          _tmpValidFrom = __localDateConverter.toLocalDate(_tmp)
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfValidTo)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfValidTo)
          }
          val _tmpValidTo: LocalDate?
          _tmpValidTo = __localDateConverter.toLocalDate(_tmp_1)
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfPerson)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfPerson)
          }
          val _tmpPerson: DiscountCardPerson?
          _tmpPerson = __discountCardPersonConverter.toDiscountCardPerson(_tmp_2)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpText2speech: String?
          if (_stmt.isNull(_columnIndexOfText2speech)) {
            _tmpText2speech = null
          } else {
            _tmpText2speech = _stmt.getText(_columnIndexOfText2speech)
          }
          val _tmpSequence: Int
          _tmpSequence = _stmt.getLong(_columnIndexOfSequence).toInt()
          val _tmpRevision: Int
          _tmpRevision = _stmt.getLong(_columnIndexOfRevision).toInt()
          val _tmpImageFilePath: String?
          if (_stmt.isNull(_columnIndexOfImageFilePath)) {
            _tmpImageFilePath = null
          } else {
            _tmpImageFilePath = _stmt.getText(_columnIndexOfImageFilePath)
          }
          val _tmpZipCode: String
          _tmpZipCode = _stmt.getText(_columnIndexOfZipCode)
          _item =
              UserAddedDiscountCardEntity(_tmpId,_tmpCardNumber,_tmpName,_tmpValidFrom,_tmpValidTo,_tmpPerson,_tmpOrder,_tmpText2speech,_tmpSequence,_tmpRevision,_tmpImageFilePath,_tmpZipCode)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list; both converters this class uses are constructed in its own fields.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
