/*
 * Maps Action objects to and from ActionTable rows. Both writes go through one insertion adapter
 * whose INSERT OR REPLACE statement replaces the existing row when a key conflicts, so
 * re-inserting an Action that keeps its id updates that row. Each write runs in its own
 * transaction, which commits only when the adapter returns normally. The three reads bind their
 * arguments into a RoomSQLiteQuery taken from Room's pool and share query(), which turns the
 * cursor into Actions and then closes it and releases the statement. The single-row reads keep
 * only the first match through first().
 */
package com.norbelor.sportexercices.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.norbelor.sportexercices.models.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed implementation of ActionDao for the ActionTable table created by AppDatabase_Impl.
 */
public class ActionDao_Impl implements ActionDao {
  private final RoomDatabase __db;

  /**
   * Compiled once per DAO. bind() fills the five placeholders in the column order of
   * createQuery(), so the two must change together.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAction;

  public ActionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAction = new EntityInsertionAdapter<Action>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ActionTable`(`day_db_id`,`action_day_id`,`action_id`,`action_duration`,`action_completed`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Action value) {
        // A null id is bound as SQL NULL so SQLite generates the key.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getDayId());
        stmt.bindLong(3, value.getActionId());
        stmt.bindLong(4, value.getDuration());
        // SQLite has no boolean type, so completed is stored as 1 or 0, and query() reads any
        // nonzero value back as true.
        stmt.bindLong(5, value.getCompleted() ? 1 : 0);
      }
    };
  }

  @Override
  public void insertAll(List<Action> list) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAction.insert(list);
      // Without this call, endTransaction rolls back, so an exception partway through the list
      // leaves none of it written.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(Action action) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAction.insertAndReturnId(action);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Action getByActionId(int actionId) {
    // There is no ORDER BY, so if several rows share this action_id, the one returned follows
    // SQLite's scan order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from ActionTable where action_id = ?", 1);
    _statement.bindLong(1, actionId);
    return first(query(_statement));
  }

  @Override
  public Action getByActionIdAndDayId(int actionId, long dayId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from ActionTable where action_id = ? and action_day_id = ?", 2);
    _statement.bindLong(1, actionId);
    _statement.bindLong(2, dayId);
    return first(query(_statement));
  }

  @Override
  public List<Action> getAllByDayId(long dayId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from ActionTable where action_day_id = ?", 1);
    _statement.bindLong(1, dayId);
    return query(_statement);
  }

  /**
   * The first row, or null when the query matched none.
   */
  private static Action first(List<Action> actions) {
    return actions.isEmpty() ? null : actions.get(0);
  }

  private List<Action> query(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("day_db_id");
      final int _cursorIndexOfDayId = _cursor.getColumnIndexOrThrow("action_day_id");
      final int _cursorIndexOfActionId = _cursor.getColumnIndexOrThrow("action_id");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("action_duration");
      final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("action_completed");
      // Sized from the row count. A query with no matches gives an empty list, never null.
      final List<Action> _result = new ArrayList<Action>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Action _item = new Action();
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
        _item.setDayId(_cursor.getLong(_cursorIndexOfDayId));
        _item.setActionId(_cursor.getInt(_cursorIndexOfActionId));
        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _item.setCompleted(_cursor.getInt(_cursorIndexOfCompleted) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when a column is missing and getColumnIndexOrThrow throws. The statement must
      // not be used after release.
      _cursor.close();
      _statement.release();
    }
  }
}
