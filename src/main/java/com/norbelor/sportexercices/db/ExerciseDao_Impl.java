/*
 * Stores and loads Exercise rows in an SQLite table through Room. A single RoomDatabase handle is
 * shared by every method. One insertion adapter, built once in the constructor, turns an Exercise
 * into a 39-parameter INSERT OR REPLACE statement, and insertAll and insert both wrap that adapter
 * in a transaction that commits only if the adapter call returns normally. getAllByIds goes the
 * other way: it builds an IN query with one placeholder per requested action id, then copies each
 * cursor row into a new Exercise through its setters. The column order in the insert SQL, the bind
 * indices and the column names read from the cursor must stay in step with one another.
 */
package com.norbelor.sportexercices.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.norbelor.sportexercices.models.Exercise;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-call state beyond its two final fields, so each method stands on its own and the
 * methods may be called in any order once the object is constructed.
 */
public class ExerciseDao_Impl implements ExerciseDao {
  /**
   * Database that every method goes through, both to run transactions and to run queries.
   */
  private final RoomDatabase __db;

  /**
   * The adapter built in the constructor; insert and insertAll both reuse this one instance rather
   * than building a new adapter per call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfExercise;

  /**
   * Keeps the database and builds the insertion adapter against it, so the adapter writes to the
   * same database that the transactions below are opened on.
   */
  public ExerciseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExercise = new EntityInsertionAdapter<Exercise>(__db) {
      @Override
      public String createQuery() {
        // Lists 39 columns and 39 placeholders, and the n-th placeholder receives whatever bind
        // sets at index n. Adding or moving a column therefore means editing this list, the bind
        // indices and the cursor reads together. OR REPLACE makes SQLite delete a row that clashes
        // on a unique or primary key constraint and insert the new one, instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `Exercise`(`exercise_id`,`exercise_titleEn`,`exercise_titleRu`,`exercise_titleAr`,`exercise_titleDa`,`exercise_titleDe`,`exercise_titleEs`,`exercise_titleFr`,`exercise_titleIn`,`exercise_titleIt`,`exercise_titleJa`,`exercise_titleKo`,`exercise_titleNl`,`exercise_titlePl`,`exercise_titlePt`,`exercise_titleSv`,`exercise_titleTr`,`exercise_titleZh`,`exercise_descEn`,`exercise_descRu`,`exercise_descAr`,`exercise_descDa`,`exercise_descDe`,`exercise_descEs`,`exercise_descFr`,`exercise_descIn`,`exercise_descIt`,`exercise_descJa`,`exercise_descKo`,`exercise_descNl`,`exercise_descPl`,`exercise_descPt`,`exercise_descSv`,`exercise_descTr`,`exercise_descZh`,`exercise_gif`,`exercise_type`,`exercise_video`,`action_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 39 in the order of the column list: 1 is the id, 2 to 18 are the
      // seventeen titles, 19 to 35 are the seventeen descriptions, then 36 is gif, 37 type, 38
      // video and 39 action id. Each nullable value is tested first because bindString rejects
      // null and bindLong takes a primitive; a null value becomes SQL NULL instead.
      @Override
      public void bind(SupportSQLiteStatement stmt, Exercise value) {
        // A null id is written as NULL, and the table's own key rules decide what the stored row
        // gets.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTitleEn() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitleEn());
        }
        if (value.getTitleRu() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitleRu());
        }
        if (value.getTitleAr() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitleAr());
        }
        if (value.getTitleDa() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitleDa());
        }
        if (value.getTitleDe() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitleDe());
        }
        if (value.getTitleEs() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitleEs());
        }
        if (value.getTitleFr() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTitleFr());
        }
        if (value.getTitleIn() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitleIn());
        }
        if (value.getTitleIt() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTitleIt());
        }
        if (value.getTitleJa() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTitleJa());
        }
        if (value.getTitleKo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTitleKo());
        }
        if (value.getTitleNl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTitleNl());
        }
        if (value.getTitlePl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTitlePl());
        }
        if (value.getTitlePt() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTitlePt());
        }
        if (value.getTitleSv() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTitleSv());
        }
        if (value.getTitleTr() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTitleTr());
        }
        if (value.getTitleZh() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTitleZh());
        }
        if (value.getDescriptionEn() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDescriptionEn());
        }
        if (value.getDescriptionRu() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDescriptionRu());
        }
        if (value.getDescriptionAr() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDescriptionAr());
        }
        if (value.getDescriptionDa() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDescriptionDa());
        }
        if (value.getDescriptionDe() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDescriptionDe());
        }
        if (value.getDescriptionEs() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getDescriptionEs());
        }
        if (value.getDescriptionFr() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getDescriptionFr());
        }
        if (value.getDescriptionIn() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDescriptionIn());
        }
        if (value.getDescriptionIt() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDescriptionIt());
        }
        if (value.getDescriptionJa() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getDescriptionJa());
        }
        if (value.getDescriptionKo() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getDescriptionKo());
        }
        if (value.getDescriptionNl() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getDescriptionNl());
        }
        if (value.getDescriptionPl() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getDescriptionPl());
        }
        if (value.getDescriptionPt() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getDescriptionPt());
        }
        if (value.getDescriptionSv() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getDescriptionSv());
        }
        if (value.getDescriptionTr() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getDescriptionTr());
        }
        if (value.getDescriptionZh() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getDescriptionZh());
        }
        // The value from getDrw goes into the exercise_gif column, which getAllByIds reads back
        // into setDrw.
        if (value.getDrw() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getDrw());
        }
        if (value.getType() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getType());
        }
        if (value.getVideo() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getVideo());
        }
        // The action id is bound without a null branch, unlike every other value, and getAllByIds
        // reads it back with getInt.
        stmt.bindLong(39, value.getActionId());
      }
    };
  }

  /**
   * Inserts every exercise inside one transaction. Either all rows are written, or, if any bind or
   * insert throws, setTransactionSuccessful is skipped and endTransaction rolls the whole batch
   * back. An empty list commits a transaction that changed nothing.
   */
  @Override
  public void insertAll(List<Exercise> list) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfExercise.insert(list);
      // Marks the transaction for commit only after every row has gone in; without this call,
      // endTransaction would roll the inserts back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, so the transaction begun above is always ended.
      __db.endTransaction();
    }
  }

  /**
   * Writes one exercise in its own transaction and returns the row id that SQLite reports for the
   * inserted row.
   */
  @Override
  public long insert(Exercise exercise) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfExercise.insertAndReturnId(exercise);
      __db.setTransactionSuccessful();
      // Returning from inside the try still runs the finally block, so the id is captured first
      // and the transaction ends afterwards.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Loads every Exercise whose action_id equals one of the given values. For actionIds [3, 7, 9]
   * the SQL becomes select * from Exercise where action_id in (?,?,?), _argCount is 3, and 3, 7
   * and 9 are bound at indices 1, 2 and 3. With no ORDER BY, the order of the returned rows is not
   * tied to the order of actionIds. A value repeated in the list still yields each matching row
   * only once.
   */
  @Override
  public List<Exercise> getAllByIds(List<Integer> actionIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from Exercise where action_id in (");
    final int _inputSize = actionIds.size();
    // Appends one ? per list element, separated by commas; an empty list leaves the parentheses
    // empty.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The bind count equals the number of placeholders because the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    // Takes a RoomSQLiteQuery that can hold _argCount bindings; the finally block below hands it
    // back with release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind indices start at 1, not 0.
    int _argIndex = 1;
    for (Integer _item : actionIds) {
      // A null element is bound as NULL; since NULL never compares equal inside IN, it matches no
      // row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Runs the query directly on the database, outside any transaction opened by this class.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once before the loop rather than once per row.
      // getColumnIndexOrThrow throws if the result lacks the named column, so a renamed column
      // that is not also renamed here fails at this point.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("exercise_id");
      final int _cursorIndexOfTitleEn = _cursor.getColumnIndexOrThrow("exercise_titleEn");
      final int _cursorIndexOfTitleRu = _cursor.getColumnIndexOrThrow("exercise_titleRu");
      final int _cursorIndexOfTitleAr = _cursor.getColumnIndexOrThrow("exercise_titleAr");
      final int _cursorIndexOfTitleDa = _cursor.getColumnIndexOrThrow("exercise_titleDa");
      final int _cursorIndexOfTitleDe = _cursor.getColumnIndexOrThrow("exercise_titleDe");
      final int _cursorIndexOfTitleEs = _cursor.getColumnIndexOrThrow("exercise_titleEs");
      final int _cursorIndexOfTitleFr = _cursor.getColumnIndexOrThrow("exercise_titleFr");
      final int _cursorIndexOfTitleIn = _cursor.getColumnIndexOrThrow("exercise_titleIn");
      final int _cursorIndexOfTitleIt = _cursor.getColumnIndexOrThrow("exercise_titleIt");
      final int _cursorIndexOfTitleJa = _cursor.getColumnIndexOrThrow("exercise_titleJa");
      final int _cursorIndexOfTitleKo = _cursor.getColumnIndexOrThrow("exercise_titleKo");
      final int _cursorIndexOfTitleNl = _cursor.getColumnIndexOrThrow("exercise_titleNl");
      final int _cursorIndexOfTitlePl = _cursor.getColumnIndexOrThrow("exercise_titlePl");
      final int _cursorIndexOfTitlePt = _cursor.getColumnIndexOrThrow("exercise_titlePt");
      final int _cursorIndexOfTitleSv = _cursor.getColumnIndexOrThrow("exercise_titleSv");
      final int _cursorIndexOfTitleTr = _cursor.getColumnIndexOrThrow("exercise_titleTr");
      final int _cursorIndexOfTitleZh = _cursor.getColumnIndexOrThrow("exercise_titleZh");
      final int _cursorIndexOfDescriptionEn = _cursor.getColumnIndexOrThrow("exercise_descEn");
      final int _cursorIndexOfDescriptionRu = _cursor.getColumnIndexOrThrow("exercise_descRu");
      final int _cursorIndexOfDescriptionAr = _cursor.getColumnIndexOrThrow("exercise_descAr");
      final int _cursorIndexOfDescriptionDa = _cursor.getColumnIndexOrThrow("exercise_descDa");
      final int _cursorIndexOfDescriptionDe = _cursor.getColumnIndexOrThrow("exercise_descDe");
      final int _cursorIndexOfDescriptionEs = _cursor.getColumnIndexOrThrow("exercise_descEs");
      final int _cursorIndexOfDescriptionFr = _cursor.getColumnIndexOrThrow("exercise_descFr");
      final int _cursorIndexOfDescriptionIn = _cursor.getColumnIndexOrThrow("exercise_descIn");
      final int _cursorIndexOfDescriptionIt = _cursor.getColumnIndexOrThrow("exercise_descIt");
      final int _cursorIndexOfDescriptionJa = _cursor.getColumnIndexOrThrow("exercise_descJa");
      final int _cursorIndexOfDescriptionKo = _cursor.getColumnIndexOrThrow("exercise_descKo");
      final int _cursorIndexOfDescriptionNl = _cursor.getColumnIndexOrThrow("exercise_descNl");
      final int _cursorIndexOfDescriptionPl = _cursor.getColumnIndexOrThrow("exercise_descPl");
      final int _cursorIndexOfDescriptionPt = _cursor.getColumnIndexOrThrow("exercise_descPt");
      final int _cursorIndexOfDescriptionSv = _cursor.getColumnIndexOrThrow("exercise_descSv");
      final int _cursorIndexOfDescriptionTr = _cursor.getColumnIndexOrThrow("exercise_descTr");
      final int _cursorIndexOfDescriptionZh = _cursor.getColumnIndexOrThrow("exercise_descZh");
      final int _cursorIndexOfDrw = _cursor.getColumnIndexOrThrow("exercise_gif");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("exercise_type");
      final int _cursorIndexOfVideo = _cursor.getColumnIndexOrThrow("exercise_video");
      final int _cursorIndexOfActionId = _cursor.getColumnIndexOrThrow("action_id");
      // Sized to the cursor's row count so the list does not have to grow while it is filled.
      final List<Exercise> _result = new ArrayList<Exercise>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Exercise _item_1;
        // Each row gets a fresh Exercise filled through setters, which needs a no-argument
        // constructor and one setter per column.
        _item_1 = new Exercise();
        final Long _tmpId;
        // isNull is checked first so that a NULL id stays null instead of being read through
        // getLong.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item_1.setId(_tmpId);
        _item_1.setTitleEn(_cursor.getString(_cursorIndexOfTitleEn));
        _item_1.setTitleRu(_cursor.getString(_cursorIndexOfTitleRu));
        _item_1.setTitleAr(_cursor.getString(_cursorIndexOfTitleAr));
        _item_1.setTitleDa(_cursor.getString(_cursorIndexOfTitleDa));
        _item_1.setTitleDe(_cursor.getString(_cursorIndexOfTitleDe));
        _item_1.setTitleEs(_cursor.getString(_cursorIndexOfTitleEs));
        _item_1.setTitleFr(_cursor.getString(_cursorIndexOfTitleFr));
        _item_1.setTitleIn(_cursor.getString(_cursorIndexOfTitleIn));
        _item_1.setTitleIt(_cursor.getString(_cursorIndexOfTitleIt));
        _item_1.setTitleJa(_cursor.getString(_cursorIndexOfTitleJa));
        _item_1.setTitleKo(_cursor.getString(_cursorIndexOfTitleKo));
        _item_1.setTitleNl(_cursor.getString(_cursorIndexOfTitleNl));
        _item_1.setTitlePl(_cursor.getString(_cursorIndexOfTitlePl));
        _item_1.setTitlePt(_cursor.getString(_cursorIndexOfTitlePt));
        _item_1.setTitleSv(_cursor.getString(_cursorIndexOfTitleSv));
        _item_1.setTitleTr(_cursor.getString(_cursorIndexOfTitleTr));
        _item_1.setTitleZh(_cursor.getString(_cursorIndexOfTitleZh));
        _item_1.setDescriptionEn(_cursor.getString(_cursorIndexOfDescriptionEn));
        _item_1.setDescriptionRu(_cursor.getString(_cursorIndexOfDescriptionRu));
        _item_1.setDescriptionAr(_cursor.getString(_cursorIndexOfDescriptionAr));
        _item_1.setDescriptionDa(_cursor.getString(_cursorIndexOfDescriptionDa));
        _item_1.setDescriptionDe(_cursor.getString(_cursorIndexOfDescriptionDe));
        _item_1.setDescriptionEs(_cursor.getString(_cursorIndexOfDescriptionEs));
        _item_1.setDescriptionFr(_cursor.getString(_cursorIndexOfDescriptionFr));
        _item_1.setDescriptionIn(_cursor.getString(_cursorIndexOfDescriptionIn));
        _item_1.setDescriptionIt(_cursor.getString(_cursorIndexOfDescriptionIt));
        _item_1.setDescriptionJa(_cursor.getString(_cursorIndexOfDescriptionJa));
        _item_1.setDescriptionKo(_cursor.getString(_cursorIndexOfDescriptionKo));
        _item_1.setDescriptionNl(_cursor.getString(_cursorIndexOfDescriptionNl));
        _item_1.setDescriptionPl(_cursor.getString(_cursorIndexOfDescriptionPl));
        _item_1.setDescriptionPt(_cursor.getString(_cursorIndexOfDescriptionPt));
        _item_1.setDescriptionSv(_cursor.getString(_cursorIndexOfDescriptionSv));
        _item_1.setDescriptionTr(_cursor.getString(_cursorIndexOfDescriptionTr));
        _item_1.setDescriptionZh(_cursor.getString(_cursorIndexOfDescriptionZh));
        // exercise_gif is read back into setDrw, which mirrors bind index 36.
        _item_1.setDrw(_cursor.getString(_cursorIndexOfDrw));
        _item_1.setType(_cursor.getString(_cursorIndexOfType));
        _item_1.setVideo(_cursor.getString(_cursorIndexOfVideo));
        // action_id is read as an int, although bind wrote it with bindLong.
        _item_1.setActionId(_cursor.getInt(_cursorIndexOfActionId));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Both steps run even if reading a row throws, so neither the cursor nor the acquired query
      // outlives this call.
      _cursor.close();
      _statement.release();
    }
  }
}
