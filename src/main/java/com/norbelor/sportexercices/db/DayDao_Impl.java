/*
 * Implements DayDao over the Days table: writes go through a single INSERT OR REPLACE adapter
 * inside a transaction, and reads map each cursor row back into a Day. The state column is stored
 * as an integer and converted both ways by the shared DayStateConverter, so the converter's
 * mapping must stay stable for rows already written.
 */
package com.norbelor.sportexercices.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.norbelor.sportexercices.models.Day;
import com.norbelor.sportexercices.models.DayStateConverter;

import java.util.ArrayList;
import java.util.List;

public class DayDao_Impl implements DayDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDay;

  private final DayStateConverter __dayStateConverter = new DayStateConverter();

  public DayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDay = new EntityInsertionAdapter<Day>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Days`(`day_id`,`order`,`state`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Day value) {
        // A null id is bound as SQL NULL so AUTOINCREMENT assigns a new day_id; a non-null id
        // makes OR REPLACE overwrite the row with that id.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getOrder());
        stmt.bindLong(3, __dayStateConverter.asInt(value.getState()));
      }
    };
  }

  @Override
  public void insertAll(List<Day> list) {
    // The transaction makes the whole list one unit: if any row fails, none of the list is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDay.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(Day day) {
    __db.beginTransaction();
    try {
      // The returned value is the rowid of the inserted row, which equals day_id because an
      // INTEGER PRIMARY KEY aliases the rowid.
      long _result = __insertionAdapterOfDay.insertAndReturnId(day);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Day> getAll() {
    // There is no ORDER BY, so rows are not sorted by order. The lowercase table name works
    // because SQLite identifiers are case-insensitive.
    final String _sql = "select * from days";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("day_id");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      // The list is presized to the row count; an empty table yields an empty list, never null.
      final List<Day> _result = new ArrayList<Day>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Day _item;
        _item = new Day();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfState);
        _item.setState(__dayStateConverter.asDayState(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement in finally still happens if a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Day getPreviousStarted() {
    // Matches rows whose stored state integer is 2 and keeps only the first. With no ORDER BY,
    // which row that is among several is not defined, and an empty result returns null.
    final String _sql = "select * from days where state = 2 limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("day_id");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final Day _result;
      if(_cursor.moveToFirst()) {
        _result = new Day();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _result.setOrder(_tmpOrder);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfState);
        _result.setState(__dayStateConverter.asDayState(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
