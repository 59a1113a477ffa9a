/*
 * Stores and loads discount cards in one Room-managed SQLite table, turning each entity into a
 * 16-column row and back again. Writes go through four adapter objects, one each for replacing
 * inserts, ignoring inserts, updates and deletes. Each of the three SELECT * reads maps rows back
 * into entities by column name. Dates go through a shared LocalDateConverter. The two enums are
 * stored as their constant names, and the five embedded person fields become person_-prefixed
 * columns. Every public operation runs on a connection from performSuspending or createFlow: reads
 * are read-only, writes run in a transaction, and observeAll re-runs its query when the table
 * changes.
 */
package app.discountcard.dao

import at.talrerix.ts.data.local.converter.LocalDateConverter
import at.talrerix.ts.data.local.entities.discountCard.CardNavigation
import at.talrerix.ts.data.local.entities.discountCard.DiscountCardPerson
import at.talrerix.ts.data.local.entities.discountCard.KkmsDiscountCard
import at.talrerix.ts.data.models.apiModels.discountCards.OwnerIdentification
import androidx.room.RoomDatabase
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import java.time.LocalDate
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Takes the RoomDatabase whose connections every method borrows. Apart from that database, the
 * instance only holds the converter and the four statement adapters, which are created once and
 * reused on every call.
 */
public class KkmsDiscountCardDaoImpl(
  private val __db: RoomDatabase,
) : KkmsDiscountCardDao {
  /**
   * Used in both directions. fromLocalDate turns validFrom, validTo and the person's birthDate
   * into text before binding, or into null, which is then bound as NULL. toLocalDate turns the
   * stored text, or a null for a NULL column, back into a LocalDate for all three reads.
   */
  private val __converter: LocalDateConverter = LocalDateConverter()

  /**
   * Used only by insertAll. On a key conflict, OR REPLACE removes the old row and writes the new
   * one, so repeated inserts of the same kkmsCardId leave the last card written.
   */
  private val __insertAdapterOfKkmsDiscountCard: EntityInsertAdapter<KkmsDiscountCard> = object :
      EntityInsertAdapter<KkmsDiscountCard>() {
    // The 16 placeholders follow the column list left to right. bind must fill slots 1 to 16 in
    // exactly this order, so adding or reordering a column means changing this list and every bind
    // method together.
    protected override fun createQuery(): String = """
        |INSERT OR REPLACE INTO `KkmsDiscountCard` (`kkmsCardId`,`cardNumber`,`name`,`validFrom`,`validTo`,`cardNavigation`,`aztecCode`,`order`,`aztecCodePath`,`cardId`,`ownerIdentification`,`person_birthDate`,`person_firstName`,`person_lastName`,`person_titlePrefix`,`person_titleSuffix`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)
        """.trimMargin()

    // Every slot is set on every call, so no value from a previous entity can stay bound when the
    // adapter inserts a list of cards one after another.
    protected override fun bind(statement: SQLiteStatement, entity: KkmsDiscountCard) {
      // The key, order and cardId are non-null Ints, so they are widened to Long and bound without
      // a null check.
      statement.bindLong(1, entity.kkmsCardId.toLong())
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
      // If the converter returns null, slot 4 is bound as NULL rather than as text. The same
      // applies to validTo in slot 5.
      val _tmp: String? = __converter.fromLocalDate(entity.validFrom)
      if (_tmp == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmp)
      }
      val _tmp_1: String? = __converter.fromLocalDate(entity.validTo)
      if (_tmp_1 == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmp_1)
      }
      val _tmpCardNavigation: CardNavigation? = entity.cardNavigation
      if (_tmpCardNavigation == null) {
        statement.bindNull(6)
      } else {
        // Writes the enum's constant name, which stringToNavigation must be able to read back. A
        // null navigation becomes NULL in slot 6.
        statement.bindText(6, cardNavigationName(_tmpCardNavigation))
      }
      val _tmpAztecCode: String? = entity.aztecCode
      if (_tmpAztecCode == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpAztecCode)
      }
      statement.bindLong(8, entity.order.toLong())
      val _tmpAztecCodePath: String? = entity.aztecCodePath
      if (_tmpAztecCodePath == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpAztecCodePath)
      }
      statement.bindLong(10, entity.cardId.toLong())
      // ownerIdentification is not nullable, so slot 11 always gets one of the six names from
      // ownerIdentificationName and is never NULL.
      statement.bindText(11, ownerIdentificationName(entity.ownerIdentification))
      // The embedded person is flattened into slots 12 to 16. Each field is bound separately, so a
      // person with only a lastName writes NULL to the other four person columns.
      val _tmpPerson: DiscountCardPerson? = entity.person
      if (_tmpPerson != null) {
        val _tmp_2: String? = __converter.fromLocalDate(_tmpPerson.birthDate)
        if (_tmp_2 == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmp_2)
        }
        val _tmpFirstName: String? = _tmpPerson.firstName
        if (_tmpFirstName == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpFirstName)
        }
        val _tmpLastName: String? = _tmpPerson.lastName
        if (_tmpLastName == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpLastName)
        }
        val _tmpTitlePrefix: String? = _tmpPerson.titlePrefix
        if (_tmpTitlePrefix == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpTitlePrefix)
        }
        val _tmpTitleSuffix: String? = _tmpPerson.titleSuffix
        if (_tmpTitleSuffix == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpTitleSuffix)
        }
      } else {
        // With no person, all five person columns become NULL. The reads treat exactly this
        // all-NULL pattern as "no person".
        statement.bindNull(12)
        statement.bindNull(13)
        statement.bindNull(14)
        statement.bindNull(15)
        statement.bindNull(16)
      }
    }
  }

  /**
   * Used only by insert. On a conflict with an existing kkmsCardId, OR IGNORE keeps the stored row
   * unchanged and inserts nothing.
   */
  private val __insertOrIgnoreAdapterOfKkmsDiscountCard: EntityInsertAdapter<KkmsDiscountCard> = object :
      EntityInsertAdapter<KkmsDiscountCard>() {
    // This is the same column list and placeholder order as the replacing adapter. Only the
    // conflict clause differs, so both queries must be edited together.
    protected override fun createQuery(): String = """
        |INSERT OR IGNORE INTO `KkmsDiscountCard` (`kkmsCardId`,`cardNumber`,`name`,`validFrom`,`validTo`,`cardNavigation`,`aztecCode`,`order`,`aztecCodePath`,`cardId`,`ownerIdentification`,`person_birthDate`,`person_firstName`,`person_lastName`,`person_titlePrefix`,`person_titleSuffix`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)
        """.trimMargin()

    // This binding matches the replacing adapter slot for slot. Any change to one bind method has
    // to be made in all three write adapters, or the columns will be written out of step.
    protected override fun bind(statement: SQLiteStatement, entity: KkmsDiscountCard) {
      statement.bindLong(1, entity.kkmsCardId.toLong())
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
      val _tmp: String? = __converter.fromLocalDate(entity.validFrom)
      if (_tmp == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmp)
      }
      val _tmp_1: String? = __converter.fromLocalDate(entity.validTo)
      if (_tmp_1 == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmp_1)
      }
      val _tmpCardNavigation: CardNavigation? = entity.cardNavigation
      if (_tmpCardNavigation == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, cardNavigationName(_tmpCardNavigation))
      }
      val _tmpAztecCode: String? = entity.aztecCode
      if (_tmpAztecCode == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpAztecCode)
      }
      statement.bindLong(8, entity.order.toLong())
      val _tmpAztecCodePath: String? = entity.aztecCodePath
      if (_tmpAztecCodePath == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpAztecCodePath)
      }
      statement.bindLong(10, entity.cardId.toLong())
      // Slot 11 is bound from the enum's name and never as NULL, just as in the replacing adapter.
      statement.bindText(11, ownerIdentificationName(entity.ownerIdentification))
      val _tmpPerson: DiscountCardPerson? = entity.person
      if (_tmpPerson != null) {
        val _tmp_2: String? = __converter.fromLocalDate(_tmpPerson.birthDate)
        if (_tmp_2 == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmp_2)
        }
        val _tmpFirstName: String? = _tmpPerson.firstName
        if (_tmpFirstName == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpFirstName)
        }
        val _tmpLastName: String? = _tmpPerson.lastName
        if (_tmpLastName == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpLastName)
        }
        val _tmpTitlePrefix: String? = _tmpPerson.titlePrefix
        if (_tmpTitlePrefix == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpTitlePrefix)
        }
        val _tmpTitleSuffix: String? = _tmpPerson.titleSuffix
        if (_tmpTitleSuffix == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpTitleSuffix)
        }
      } else {
        // A missing person again yields NULL in all five person slots, so an ignored or inserted
        // row reads back with a null person.
        statement.bindNull(12)
        statement.bindNull(13)
        statement.bindNull(14)
        statement.bindNull(15)
        statement.bindNull(16)
      }
    }
  }

  /**
   * Deletes only by primary key, so the other fields of the passed card do not affect which row is
   * removed.
   */
  private val __deleteAdapterOfKkmsDiscountCard: EntityDeleteOrUpdateAdapter<KkmsDiscountCard> =
      KkmsDiscountCardDeleteAdapter()

  /**
   * Used by update. The row to change is found by kkmsCardId, and every column, the key included,
   * is overwritten from the entity.
   */
  private val __updateAdapterOfKkmsDiscountCard: EntityDeleteOrUpdateAdapter<KkmsDiscountCard> = object :
      EntityDeleteOrUpdateAdapter<KkmsDiscountCard>() {
    // There are 17 placeholders: 16 for the SET list and a 17th for the WHERE key. OR REPLACE
    // means that a constraint conflict caused by the new values removes the conflicting row
    // instead of failing.
    protected override fun createQuery(): String = """
        |UPDATE OR REPLACE `KkmsDiscountCard` SET `kkmsCardId` = ?,`cardNumber` = ?,`name` = ?,`validFrom` = ?,`validTo` = ?,`cardNavigation` = ?,`aztecCode` = ?,`order` = ?,`aztecCodePath` = ?,`cardId` = ?,`ownerIdentification` = ?,`person_birthDate` = ?,`person_firstName` = ?,`person_lastName` = ?,`person_titlePrefix` = ?,`person_titleSuffix` = ? WHERE `kkmsCardId` = ?
        """.trimMargin()

    protected override fun bind(statement: SQLiteStatement, entity: KkmsDiscountCard) {
      // Slot 1 writes the key back to itself. For card 7, both slot 1 and slot 17 get 7, so the
      // key does not change.
      statement.bindLong(1, entity.kkmsCardId.toLong())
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
      val _tmp: String? = __converter.fromLocalDate(entity.validFrom)
      if (_tmp == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmp)
      }
      val _tmp_1: String? = __converter.fromLocalDate(entity.validTo)
      if (_tmp_1 == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmp_1)
      }
      val _tmpCardNavigation: CardNavigation? = entity.cardNavigation
      if (_tmpCardNavigation == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, cardNavigationName(_tmpCardNavigation))
      }
      val _tmpAztecCode: String? = entity.aztecCode
      if (_tmpAztecCode == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpAztecCode)
      }
      statement.bindLong(8, entity.order.toLong())
      val _tmpAztecCodePath: String? = entity.aztecCodePath
      if (_tmpAztecCodePath == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpAztecCodePath)
      }
      statement.bindLong(10, entity.cardId.toLong())
      statement.bindText(11, ownerIdentificationName(entity.ownerIdentification))
      val _tmpPerson: DiscountCardPerson? = entity.person
      if (_tmpPerson != null) {
        val _tmp_2: String? = __converter.fromLocalDate(_tmpPerson.birthDate)
        if (_tmp_2 == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmp_2)
        }
        val _tmpFirstName: String? = _tmpPerson.firstName
        if (_tmpFirstName == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpFirstName)
        }
        val _tmpLastName: String? = _tmpPerson.lastName
        if (_tmpLastName == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpLastName)
        }
        val _tmpTitlePrefix: String? = _tmpPerson.titlePrefix
        if (_tmpTitlePrefix == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpTitlePrefix)
        }
        val _tmpTitleSuffix: String? = _tmpPerson.titleSuffix
        if (_tmpTitleSuffix == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpTitleSuffix)
        }
      } else {
        statement.bindNull(12)
        statement.bindNull(13)
        statement.bindNull(14)
        statement.bindNull(15)
        statement.bindNull(16)
      }
      // The WHERE slot comes last, after the 16 SET slots. If no row has this kkmsCardId, the
      // update changes nothing and does not throw.
      statement.bindLong(17, entity.kkmsCardId.toLong())
    }
  }

  /**
   * Writes one card with the ignoring adapter and returns the new row id. For an ignored
   * duplicate, Room reports -1, so callers can tell that nothing was stored.
   */
  public override suspend fun insert(discountCard: KkmsDiscountCard): Long = performSuspending(__db, false, true) { _connection ->
    __insertOrIgnoreAdapterOfKkmsDiscountCard.insertAndReturnId(_connection, discountCard)
  }

  /**
   * The write flags (read-only false, transaction true) match insert and delete. The number of
   * changed rows is not returned to the caller.
   */
  public override suspend fun update(discountCard: KkmsDiscountCard): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfKkmsDiscountCard.handle(_connection, discountCard)
  }

  /**
   * Runs in its own write transaction, as the other single-entity writes do. A card with no
   * matching row leaves the table unchanged.
   */
  public override suspend fun delete(card: KkmsDiscountCard): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfKkmsDiscountCard.handle(_connection, card)
  }

  /**
   * Uses the replacing adapter, unlike insert. A list holding two cards with the same kkmsCardId
   * therefore keeps the later one, and all rows are written in one transaction.
   */
  public override suspend fun insertAll(cards: List<KkmsDiscountCard>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfKkmsDiscountCard.insert(_connection, cards)
  }

  /**
   * Empties the table without binding anything. The statement is closed in finally even if step
   * throws.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM KkmsDiscountCard"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step runs the DELETE to completion, because it returns no rows to iterate.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  // Runs the interface's default implementation inside a transaction.
  public override suspend fun updateAll(cards: List<KkmsDiscountCard>): Unit = performInTransactionSuspending(__db) {
    // The default body from the interface runs with the transaction already open. Any DAO calls it
    // makes share that transaction, and an exception from it rolls back every change it made.
    super@KkmsDiscountCardDaoImpl.updateAll(cards)
  }

  /**
   * Returns the first matching row, or null if there is none. The flags true and false ask for a
   * read-only connection and no transaction.
   */
  public override suspend fun getById(kkmsCardId: Int): KkmsDiscountCard? {
    // The IS operator compares like =, but also matches when both sides are NULL. Because the
    // bound key is never null here, it behaves as an equality test.
    val _sql: String = "SELECT * FROM KkmsDiscountCard WHERE kkmsCardId IS ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The only placeholder is at index 1. Any further filter would have to bind at the next
        // index.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, kkmsCardId.toLong())
        // Column positions are looked up by name once, before any row is read. A missing column
        // makes getColumnIndexOrThrow throw, so a schema without one of these 16 names fails here
        // before any mapping starts.
        val _columnIndexOfKkmsCardId: Int = getColumnIndexOrThrow(_stmt, "kkmsCardId")
        val _columnIndexOfCardNumber: Int = getColumnIndexOrThrow(_stmt, "cardNumber")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfValidFrom: Int = getColumnIndexOrThrow(_stmt, "validFrom")
        val _columnIndexOfValidTo: Int = getColumnIndexOrThrow(_stmt, "validTo")
        val _columnIndexOfCardNavigation: Int = getColumnIndexOrThrow(_stmt, "cardNavigation")
        val _columnIndexOfAztecCode: Int = getColumnIndexOrThrow(_stmt, "aztecCode")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfAztecCodePath: Int = getColumnIndexOrThrow(_stmt, "aztecCodePath")
        val _columnIndexOfCardId: Int = getColumnIndexOrThrow(_stmt, "cardId")
        val _columnIndexOfOwnerIdentification: Int = getColumnIndexOrThrow(_stmt, "ownerIdentification")
        val _columnIndexOfBirthDate: Int = getColumnIndexOrThrow(_stmt, "person_birthDate")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "person_firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "person_lastName")
        val _columnIndexOfTitlePrefix: Int = getColumnIndexOrThrow(_stmt, "person_titlePrefix")
        val _columnIndexOfTitleSuffix: Int = getColumnIndexOrThrow(_stmt, "person_titleSuffix")
        val _result: KkmsDiscountCard?
        if (_stmt.step()) {
          val _tmpKkmsCardId: Int
          // The SQLite integer is read as a Long and narrowed with toInt, which keeps only the low
          // 32 bits. Stored values outside the Int range therefore come back changed, so
          // 4294967297 would read as 1.
          _tmpKkmsCardId = _stmt.getLong(_columnIndexOfKkmsCardId).toInt()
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
          // A NULL column reaches the converter as null, and the result is passed on as the card's
          // validFrom. A date string that the converter cannot parse fails here.
          val _tmp: LocalDate? = __converter.toLocalDate(_tmpValidFrom)
          val _tmpValidTo: String?
          if (_stmt.isNull(_columnIndexOfValidTo)) {
            _tmpValidTo = null
          } else {
            _tmpValidTo = _stmt.getText(_columnIndexOfValidTo)
          }
          val _tmp_1: LocalDate? = __converter.toLocalDate(_tmpValidTo)
          val _tmpCardNavigation: CardNavigation?
          if (_stmt.isNull(_columnIndexOfCardNavigation)) {
            _tmpCardNavigation = null
          } else {
            // NULL maps to a null navigation. Any non-NULL text outside the two known names makes
            // stringToNavigation throw, so the whole read fails.
            _tmpCardNavigation = stringToNavigation(_stmt.getText(_columnIndexOfCardNavigation))
          }
          val _tmpAztecCode: String?
          if (_stmt.isNull(_columnIndexOfAztecCode)) {
            _tmpAztecCode = null
          } else {
            _tmpAztecCode = _stmt.getText(_columnIndexOfAztecCode)
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpAztecCodePath: String?
          if (_stmt.isNull(_columnIndexOfAztecCodePath)) {
            _tmpAztecCodePath = null
          } else {
            _tmpAztecCodePath = _stmt.getText(_columnIndexOfAztecCodePath)
          }
          val _tmpCardId: Int
          _tmpCardId = _stmt.getLong(_columnIndexOfCardId).toInt()
          val _tmpOwnerIdentification: OwnerIdentification
          // There is no NULL check here. The column is expected to hold one of the six names
          // written by ownerIdentificationName, and any other text throws.
          _tmpOwnerIdentification = stringToOwner(_stmt.getText(_columnIndexOfOwnerIdentification))
          // The person is null only when all five person columns are NULL. For example, a row with
          // only person_lastName set to a value produces a person with that lastName and four
          // nulls. A person saved with every field null reads back as no person at all.
          val _tmpPerson: DiscountCardPerson?
          if (
              _stmt.isNull(_columnIndexOfBirthDate) && _stmt.isNull(_columnIndexOfFirstName) &&
                  _stmt.isNull(_columnIndexOfLastName) && _stmt.isNull(_columnIndexOfTitlePrefix) &&
                  _stmt.isNull(_columnIndexOfTitleSuffix)) {
            _tmpPerson = null
          } else {
            val _tmpBirthDate: String?
            if (_stmt.isNull(_columnIndexOfBirthDate)) {
              _tmpBirthDate = null
            } else {
              _tmpBirthDate = _stmt.getText(_columnIndexOfBirthDate)
            }
            val _tmp_2: LocalDate? = __converter.toLocalDate(_tmpBirthDate)
            val _tmpFirstName: String?
            if (_stmt.isNull(_columnIndexOfFirstName)) {
              _tmpFirstName = null
            } else {
              _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
            }
            val _tmpLastName: String?
            if (_stmt.isNull(_columnIndexOfLastName)) {
              _tmpLastName = null
            } else {
              _tmpLastName = _stmt.getText(_columnIndexOfLastName)
            }
            val _tmpTitlePrefix: String?
            if (_stmt.isNull(_columnIndexOfTitlePrefix)) {
              _tmpTitlePrefix = null
            } else {
              _tmpTitlePrefix = _stmt.getText(_columnIndexOfTitlePrefix)
            }
            val _tmpTitleSuffix: String?
            if (_stmt.isNull(_columnIndexOfTitleSuffix)) {
              _tmpTitleSuffix = null
            } else {
              _tmpTitleSuffix = _stmt.getText(_columnIndexOfTitleSuffix)
            }
            _tmpPerson = DiscountCardPerson(
              birthDate = _tmp_2,
              firstName = _tmpFirstName,
              lastName = _tmpLastName,
              titlePrefix = _tmpTitlePrefix,
              titleSuffix = _tmpTitleSuffix,
            )
          }
          // The arguments are positional, and the person comes sixth, right after validTo. This is
          // not the column order, so the order here must follow the KkmsDiscountCard constructor.
          _result = KkmsDiscountCard(
            _tmpKkmsCardId,
            _tmpCardNumber,
            _tmpName,
            _tmp,
            _tmp_1,
            _tmpPerson,
            _tmpCardNavigation,
            _tmpAztecCode,
            _tmpOrder,
            _tmpAztecCodePath,
            _tmpCardId,
            _tmpOwnerIdentification,
          )
        } else {
          // If no row matched, the result is null rather than an exception.
          _result = null
        }
        return@performSuspending _result
      } finally {
        // The statement is closed whether mapping succeeds or throws. This includes the exceptions
        // from unknown enum names.
        _stmt.close()
      }
    }
  }

  /**
   * Reads the whole table with the same row mapping as getById, repeated for each row. No ORDER BY
   * is given, so the list order is whatever SQLite returns.
   */
  public override suspend fun getAll(): List<KkmsDiscountCard> {
    val _sql: String = "SELECT * FROM KkmsDiscountCard"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfKkmsCardId: Int = getColumnIndexOrThrow(_stmt, "kkmsCardId")
        val _columnIndexOfCardNumber: Int = getColumnIndexOrThrow(_stmt, "cardNumber")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfValidFrom: Int = getColumnIndexOrThrow(_stmt, "validFrom")
        val _columnIndexOfValidTo: Int = getColumnIndexOrThrow(_stmt, "validTo")
        val _columnIndexOfCardNavigation: Int = getColumnIndexOrThrow(_stmt, "cardNavigation")
        val _columnIndexOfAztecCode: Int = getColumnIndexOrThrow(_stmt, "aztecCode")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfAztecCodePath: Int = getColumnIndexOrThrow(_stmt, "aztecCodePath")
        val _columnIndexOfCardId: Int = getColumnIndexOrThrow(_stmt, "cardId")
        val _columnIndexOfOwnerIdentification: Int = getColumnIndexOrThrow(_stmt, "ownerIdentification")
        val _columnIndexOfBirthDate: Int = getColumnIndexOrThrow(_stmt, "person_birthDate")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "person_firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "person_lastName")
        val _columnIndexOfTitlePrefix: Int = getColumnIndexOrThrow(_stmt, "person_titlePrefix")
        val _columnIndexOfTitleSuffix: Int = getColumnIndexOrThrow(_stmt, "person_titleSuffix")
        // The list starts empty. An empty table returns an empty list, never null.
        val _result: MutableList<KkmsDiscountCard> = mutableListOf()
        // Each step moves to the next row until step returns false. The column indices found above
        // stay valid for every row.
        while (_stmt.step()) {
          val _item: KkmsDiscountCard
          val _tmpKkmsCardId: Int
          _tmpKkmsCardId = _stmt.getLong(_columnIndexOfKkmsCardId).toInt()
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
          val _tmp: LocalDate? = __converter.toLocalDate(_tmpValidFrom)
          val _tmpValidTo: String?
          if (_stmt.isNull(_columnIndexOfValidTo)) {
            _tmpValidTo = null
          } else {
            _tmpValidTo = _stmt.getText(_columnIndexOfValidTo)
          }
          val _tmp_1: LocalDate? = __converter.toLocalDate(_tmpValidTo)
          val _tmpCardNavigation: CardNavigation?
          if (_stmt.isNull(_columnIndexOfCardNavigation)) {
            _tmpCardNavigation = null
          } else {
            _tmpCardNavigation = stringToNavigation(_stmt.getText(_columnIndexOfCardNavigation))
          }
          val _tmpAztecCode: String?
          if (_stmt.isNull(_columnIndexOfAztecCode)) {
            _tmpAztecCode = null
          } else {
            _tmpAztecCode = _stmt.getText(_columnIndexOfAztecCode)
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpAztecCodePath: String?
          if (_stmt.isNull(_columnIndexOfAztecCodePath)) {
            _tmpAztecCodePath = null
          } else {
            _tmpAztecCodePath = _stmt.getText(_columnIndexOfAztecCodePath)
          }
          val _tmpCardId: Int
          _tmpCardId = _stmt.getLong(_columnIndexOfCardId).toInt()
          val _tmpOwnerIdentification: OwnerIdentification
          _tmpOwnerIdentification = stringToOwner(_stmt.getText(_columnIndexOfOwnerIdentification))
          val _tmpPerson: DiscountCardPerson?
          if (
              _stmt.isNull(_columnIndexOfBirthDate) && _stmt.isNull(_columnIndexOfFirstName) &&
                  _stmt.isNull(_columnIndexOfLastName) && _stmt.isNull(_columnIndexOfTitlePrefix) &&
                  _stmt.isNull(_columnIndexOfTitleSuffix)) {
            _tmpPerson = null
          } else {
            val _tmpBirthDate: String?
            if (_stmt.isNull(_columnIndexOfBirthDate)) {
              _tmpBirthDate = null
            } else {
              _tmpBirthDate = _stmt.getText(_columnIndexOfBirthDate)
            }
            val _tmp_2: LocalDate? = __converter.toLocalDate(_tmpBirthDate)
            val _tmpFirstName: String?
            if (_stmt.isNull(_columnIndexOfFirstName)) {
              _tmpFirstName = null
            } else {
              _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
            }
            val _tmpLastName: String?
            if (_stmt.isNull(_columnIndexOfLastName)) {
              _tmpLastName = null
            } else {
              _tmpLastName = _stmt.getText(_columnIndexOfLastName)
            }
            val _tmpTitlePrefix: String?
            if (_stmt.isNull(_columnIndexOfTitlePrefix)) {
              _tmpTitlePrefix = null
            } else {
              _tmpTitlePrefix = _stmt.getText(_columnIndexOfTitlePrefix)
            }
            val _tmpTitleSuffix: String?
            if (_stmt.isNull(_columnIndexOfTitleSuffix)) {
              _tmpTitleSuffix = null
            } else {
              _tmpTitleSuffix = _stmt.getText(_columnIndexOfTitleSuffix)
            }
            _tmpPerson = DiscountCardPerson(
              birthDate = _tmp_2,
              firstName = _tmpFirstName,
              lastName = _tmpLastName,
              titlePrefix = _tmpTitlePrefix,
              titleSuffix = _tmpTitleSuffix,
            )
          }
          _item = KkmsDiscountCard(
            _tmpKkmsCardId,
            _tmpCardNumber,
            _tmpName,
            _tmp,
            _tmp_1,
            _tmpPerson,
            _tmpCardNavigation,
            _tmpAztecCode,
            _tmpOrder,
            _tmpAztecCodePath,
            _tmpCardId,
            _tmpOwnerIdentification,
          )
          // Each row is added once in read order. Any bad enum text in a later row throws and
          // discards the rows already read.
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a Flow rather than suspending, so nothing is queried until the flow is collected.
   */
  public override fun observeAll(): Flow<List<KkmsDiscountCard>> {
    val _sql: String = "SELECT * FROM KkmsDiscountCard"
    // The false flag runs each query outside a transaction. The table name array lists the table
    // whose changes make the flow run the query again and emit a fresh list.
    return createFlow(__db, false, arrayOf("KkmsDiscountCard")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfKkmsCardId: Int = getColumnIndexOrThrow(_stmt, "kkmsCardId")
        val _columnIndexOfCardNumber: Int = getColumnIndexOrThrow(_stmt, "cardNumber")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfValidFrom: Int = getColumnIndexOrThrow(_stmt, "validFrom")
        val _columnIndexOfValidTo: Int = getColumnIndexOrThrow(_stmt, "validTo")
        val _columnIndexOfCardNavigation: Int = getColumnIndexOrThrow(_stmt, "cardNavigation")
        val _columnIndexOfAztecCode: Int = getColumnIndexOrThrow(_stmt, "aztecCode")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfAztecCodePath: Int = getColumnIndexOrThrow(_stmt, "aztecCodePath")
        val _columnIndexOfCardId: Int = getColumnIndexOrThrow(_stmt, "cardId")
        val _columnIndexOfOwnerIdentification: Int = getColumnIndexOrThrow(_stmt, "ownerIdentification")
        val _columnIndexOfBirthDate: Int = getColumnIndexOrThrow(_stmt, "person_birthDate")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "person_firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "person_lastName")
        val _columnIndexOfTitlePrefix: Int = getColumnIndexOrThrow(_stmt, "person_titlePrefix")
        val _columnIndexOfTitleSuffix: Int = getColumnIndexOrThrow(_stmt, "person_titleSuffix")
        val _result: MutableList<KkmsDiscountCard> = mutableListOf()
        while (_stmt.step()) {
          val _item: KkmsDiscountCard
          val _tmpKkmsCardId: Int
          _tmpKkmsCardId = _stmt.getLong(_columnIndexOfKkmsCardId).toInt()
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
          val _tmp: LocalDate? = __converter.toLocalDate(_tmpValidFrom)
          val _tmpValidTo: String?
          if (_stmt.isNull(_columnIndexOfValidTo)) {
            _tmpValidTo = null
          } else {
            _tmpValidTo = _stmt.getText(_columnIndexOfValidTo)
          }
          val _tmp_1: LocalDate? = __converter.toLocalDate(_tmpValidTo)
          val _tmpCardNavigation: CardNavigation?
          if (_stmt.isNull(_columnIndexOfCardNavigation)) {
            _tmpCardNavigation = null
          } else {
            _tmpCardNavigation = stringToNavigation(_stmt.getText(_columnIndexOfCardNavigation))
          }
          val _tmpAztecCode: String?
          if (_stmt.isNull(_columnIndexOfAztecCode)) {
            _tmpAztecCode = null
          } else {
            _tmpAztecCode = _stmt.getText(_columnIndexOfAztecCode)
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpAztecCodePath: String?
          if (_stmt.isNull(_columnIndexOfAztecCodePath)) {
            _tmpAztecCodePath = null
          } else {
            _tmpAztecCodePath = _stmt.getText(_columnIndexOfAztecCodePath)
          }
          val _tmpCardId: Int
          _tmpCardId = _stmt.getLong(_columnIndexOfCardId).toInt()
          val _tmpOwnerIdentification: OwnerIdentification
          _tmpOwnerIdentification = stringToOwner(_stmt.getText(_columnIndexOfOwnerIdentification))
          val _tmpPerson: DiscountCardPerson?
          if (
              _stmt.isNull(_columnIndexOfBirthDate) && _stmt.isNull(_columnIndexOfFirstName) &&
                  _stmt.isNull(_columnIndexOfLastName) && _stmt.isNull(_columnIndexOfTitlePrefix) &&
                  _stmt.isNull(_columnIndexOfTitleSuffix)) {
            _tmpPerson = null
          } else {
            val _tmpBirthDate: String?
            if (_stmt.isNull(_columnIndexOfBirthDate)) {
              _tmpBirthDate = null
            } else {
              _tmpBirthDate = _stmt.getText(_columnIndexOfBirthDate)
            }
            val _tmp_2: LocalDate? = __converter.toLocalDate(_tmpBirthDate)
            val _tmpFirstName: String?
            if (_stmt.isNull(_columnIndexOfFirstName)) {
              _tmpFirstName = null
            } else {
              _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
            }
            val _tmpLastName: String?
            if (_stmt.isNull(_columnIndexOfLastName)) {
              _tmpLastName = null
            } else {
              _tmpLastName = _stmt.getText(_columnIndexOfLastName)
            }
            val _tmpTitlePrefix: String?
            if (_stmt.isNull(_columnIndexOfTitlePrefix)) {
              _tmpTitlePrefix = null
            } else {
              _tmpTitlePrefix = _stmt.getText(_columnIndexOfTitlePrefix)
            }
            val _tmpTitleSuffix: String?
            if (_stmt.isNull(_columnIndexOfTitleSuffix)) {
              _tmpTitleSuffix = null
            } else {
              _tmpTitleSuffix = _stmt.getText(_columnIndexOfTitleSuffix)
            }
            _tmpPerson = DiscountCardPerson(
              birthDate = _tmp_2,
              firstName = _tmpFirstName,
              lastName = _tmpLastName,
              titlePrefix = _tmpTitlePrefix,
              titleSuffix = _tmpTitleSuffix,
            )
          }
          _item = KkmsDiscountCard(
            _tmpKkmsCardId,
            _tmpCardNumber,
            _tmpName,
            _tmp,
            _tmp_1,
            _tmpPerson,
            _tmpCardNavigation,
            _tmpAztecCode,
            _tmpOrder,
            _tmpAztecCodePath,
            _tmpCardId,
            _tmpOwnerIdentification,
          )
          _result.add(_item)
        }
        // Each run emits a complete new list built with the same mapping as getAll.
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The when has no else branch, so adding a CardNavigation constant will not compile until a name
   * is added here. The matching string also needs to go into stringToNavigation.
   */
  private fun cardNavigationName(_value: CardNavigation): String = when (_value) {
    CardNavigation.DISCOUNT_CARD -> "DISCOUNT_CARD"
    CardNavigation.NATIVE_DISCOUNT_CARD -> "NATIVE_DISCOUNT_CARD"
  }

  /**
   * Reverses cardNavigationName. Text is matched exactly and case-sensitively, so "discount_card"
   * would throw.
   */
  private fun stringToNavigation(_value: String): CardNavigation = when (_value) {
    "DISCOUNT_CARD" -> CardNavigation.DISCOUNT_CARD
    "NATIVE_DISCOUNT_CARD" -> CardNavigation.NATIVE_DISCOUNT_CARD
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Maps each of the six OwnerIdentification constants to the text stored in the
   * ownerIdentification column. Any new constant must be added both here and in stringToOwner.
   */
  private fun ownerIdentificationName(_value: OwnerIdentification): String = when (_value) {
    OwnerIdentification.OEBB -> "OEBB"
    OwnerIdentification.BMK -> "BMK"
    OwnerIdentification.VTG -> "VTG"
    OwnerIdentification.IVB -> "IVB"
    OwnerIdentification.OOEVV -> "OOEVV"
    OwnerIdentification.UNSPECIFIED -> "UNSPECIFIED"
  }

  /**
   * Reverses ownerIdentificationName. Text outside the six names throws an
   * IllegalArgumentException that includes the bad value.
   */
  private fun stringToOwner(_value: String): OwnerIdentification = when (_value) {
    "OEBB" -> OwnerIdentification.OEBB
    "BMK" -> OwnerIdentification.BMK
    "VTG" -> OwnerIdentification.VTG
    "IVB" -> OwnerIdentification.IVB
    "OOEVV" -> OwnerIdentification.OOEVV
    "UNSPECIFIED" -> OwnerIdentification.UNSPECIFIED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * Always returns an empty list, so this DAO supplies no migration classes.
     */
    public fun getMigrations(): List<KClass<*>> = emptyList()
  }

  /**
   * Holds the delete statement that __deleteAdapterOfKkmsDiscountCard uses for delete. It has no
   * state, only a query and a bind.
   */
  private class KkmsDiscountCardDeleteAdapter : EntityDeleteOrUpdateAdapter<KkmsDiscountCard>() {
    /**
     * Removes at most one row, because the key is matched with =.
     */
    protected override fun createQuery(): String = "DELETE FROM `KkmsDiscountCard` WHERE `kkmsCardId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: KkmsDiscountCard) {
      // Only the key is bound, to the single placeholder in the WHERE clause.
      statement.bindLong(1, entity.kkmsCardId.toLong())
    }
  }
}
