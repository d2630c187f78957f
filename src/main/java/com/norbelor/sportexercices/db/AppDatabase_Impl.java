/*
 * Builds the SQLite layer behind AppDatabase: it creates the open helper whose callback creates,
 * drops and checks the Days, Exercise and ActionTable tables, and it hands out one DAO object of
 * each kind on demand. When the database file is opened, the RoomOpenHelper delegate either
 * creates all tables or, after a migration, compares each table's live schema with the expected
 * column lists and throws IllegalStateException on any mismatch. onOpen stores the open connection
 * and starts the invalidation tracker over the same three tables, so queries and change
 * notifications share one connection. Each DAO getter builds its DAO once and reuses it
 * afterwards.
 */
package com.norbelor.sportexercices.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is set once by its getter; volatile makes that write visible to
   * threads taking the unsynchronized fast path in the getter.
   */
  private volatile DayDao _dayDao;

  private volatile ExerciseDao _exerciseDao;

  private volatile ActionDao _actionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 is the schema version. RoomOpenHelper compares the trailing string with
    // the one stored in room_master_table, so both copies of that string in this method must stay
    // identical whenever the schema changes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here must match the TableInfo entries in
        // validateMigration. day_id is the only nullable column, so an insert that binds NULL to
        // it gets an AUTOINCREMENT id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Days` (`day_id` INTEGER PRIMARY KEY AUTOINCREMENT, `order` INTEGER NOT NULL, `state` INTEGER NOT NULL)");
        // There are 17 suffixes, each with one title column and one description column, and every
        // one is NOT NULL. A row therefore needs all 34 texts plus gif, type and video, which with
        // exercise_id and action_id makes the 39 columns checked in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Exercise` (`exercise_id` INTEGER PRIMARY KEY AUTOINCREMENT, `exercise_titleEn` TEXT NOT NULL, `exercise_titleRu` TEXT NOT NULL, `exercise_titleAr` TEXT NOT NULL, `exercise_titleDa` TEXT NOT NULL, `exercise_titleDe` TEXT NOT NULL, `exercise_titleEs` TEXT NOT NULL, `exercise_titleFr` TEXT NOT NULL, `exercise_titleIn` TEXT NOT NULL, `exercise_titleIt` TEXT NOT NULL, `exercise_titleJa` TEXT NOT NULL, `exercise_titleKo` TEXT NOT NULL, `exercise_titleNl` TEXT NOT NULL, `exercise_titlePl` TEXT NOT NULL, `exercise_titlePt` TEXT NOT NULL, `exercise_titleSv` TEXT NOT NULL, `exercise_titleTr` TEXT NOT NULL, `exercise_titleZh` TEXT NOT NULL, `exercise_descEn` TEXT NOT NULL, `exercise_descRu` TEXT NOT NULL, `exercise_descAr` TEXT NOT NULL, `exercise_descDa` TEXT NOT NULL, `exercise_descDe` TEXT NOT NULL, `exercise_descEs` TEXT NOT NULL, `exercise_descFr` TEXT NOT NULL, `exercise_descIn` TEXT NOT NULL, `exercise_descIt` TEXT NOT NULL, `exercise_descJa` TEXT NOT NULL, `exercise_descKo` TEXT NOT NULL, `exercise_descNl` TEXT NOT NULL, `exercise_descPl` TEXT NOT NULL, `exercise_descPt` TEXT NOT NULL, `exercise_descSv` TEXT NOT NULL, `exercise_descTr` TEXT NOT NULL, `exercise_descZh` TEXT NOT NULL, `exercise_gif` TEXT NOT NULL, `exercise_type` TEXT NOT NULL, `exercise_video` TEXT NOT NULL, `action_id` INTEGER NOT NULL)");
        // The primary key here is day_db_id; action_day_id and action_id are plain NOT NULL
        // integers with no foreign key or index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ActionTable` (`day_db_id` INTEGER PRIMARY KEY AUTOINCREMENT, `action_day_id` INTEGER NOT NULL, `action_id` INTEGER NOT NULL, `action_duration` INTEGER NOT NULL, `action_completed` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A single fixed-id row holds the schema hash that RoomOpenHelper reads on later opens;
        // INSERT OR REPLACE keeps exactly one row even if this step runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2a29ece885b1d0425ef5a93ef167b869\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three entity tables are dropped; room_master_table stays and is overwritten by
        // the create step.
        _db.execSQL("DROP TABLE IF EXISTS `Days`");
        _db.execSQL("DROP TABLE IF EXISTS `Exercise`");
        _db.execSQL("DROP TABLE IF EXISTS `ActionTable`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks registered when the database was built and is null when
        // none were added, hence the guard.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and the invalidation tracker is set up before user callbacks
        // run, so those callbacks see a fully initialized database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each TableInfo.Column takes a name, a type affinity, a notNull flag and a primary-key
        // position. day_id has position 1 and is nullable; the other columns have 0, meaning they
        // are not part of the key. Comparison with TableInfo.read fails on any difference in
        // columns, foreign keys or indices. For example, a migration that left order nullable
        // would throw here.
        final HashMap<String, TableInfo.Column> _columnsDays = new HashMap<String, TableInfo.Column>(3);
        _columnsDays.put("day_id", new TableInfo.Column("day_id", "INTEGER", false, 1));
        _columnsDays.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
        _columnsDays.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDays = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDays = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDays = new TableInfo("Days", _columnsDays, _foreignKeysDays, _indicesDays);
        final TableInfo _existingDays = TableInfo.read(_db, "Days");
        // The message names the table and its model class and prints both schemas, so a failed
        // migration shows the exact column difference.
        if (! _infoDays.equals(_existingDays)) {
          throw new IllegalStateException("Migration didn't properly handle Days(com.norbelor.sportexercices.models.Day).\n"
                  + " Expected:\n" + _infoDays + "\n"
                  + " Found:\n" + _existingDays);
        }
        // The initial capacity 39 is the column count. A new column must be added both here and in
        // createAllTables, or every migrated database fails this check.
        final HashMap<String, TableInfo.Column> _columnsExercise = new HashMap<String, TableInfo.Column>(39);
        _columnsExercise.put("exercise_id", new TableInfo.Column("exercise_id", "INTEGER", false, 1));
        _columnsExercise.put("exercise_titleEn", new TableInfo.Column("exercise_titleEn", "TEXT", true, 0));
        _columnsExercise.put("exercise_titleRu", new TableInfo.Column("exercise_titleRu", "TEXT", true, 0));
        _columnsExercise.put("exercise_titleAr", new TableInfo.Column("exercise_titleAr", "TEXT", true, 0));
        _columnsExercise.put("exercise_titleDa", new TableInfo.Column("exercise_titleDa", "TEXT", true, 0));
        _columnsExercise.put("exercise_titleDe", new TableInfo.Column("exercise_titleDe", "TEXT", true, 0));
        _columnsExercise.put("exercise_titleEs", new TableInfo.Column("exercise_titleEs", "TEXT", true, 0));
        _columnsExercise.put("exercise_titleFr", new TableInfo.Column("exercise_titleFr", "TEXT", true, 0));
        _columnsExercise.put("exercise_titleIn", new TableInfo.Column("exercise_titleIn", "TEXT", true, 0));
        _columnsExercise.put("exercise_titleIt", new TableInfo.Column("exercise_titleIt", "TEXT", true, 0));
        _columnsExercise.put("exercise_titleJa", new TableInfo.Column("exercise_titleJa", "TEXT", true, 0));
        _columnsExercise.put("exercise_titleKo", new TableInfo.Column("exercise_titleKo", "TEXT", true, 0));
        _columnsExercise.put("exercise_titleNl", new TableInfo.Column("exercise_titleNl", "TEXT", true, 0));
        _columnsExercise.put("exercise_titlePl", new TableInfo.Column("exercise_titlePl", "TEXT", true, 0));
        _columnsExercise.put("exercise_titlePt", new TableInfo.Column("exercise_titlePt", "TEXT", true, 0));
        _columnsExercise.put("exercise_titleSv", new TableInfo.Column("exercise_titleSv", "TEXT", true, 0));
        _columnsExercise.put("exercise_titleTr", new TableInfo.Column("exercise_titleTr", "TEXT", true, 0));
        _columnsExercise.put("exercise_titleZh", new TableInfo.Column("exercise_titleZh", "TEXT", true, 0));
        _columnsExercise.put("exercise_descEn", new TableInfo.Column("exercise_descEn", "TEXT", true, 0));
        _columnsExercise.put("exercise_descRu", new TableInfo.Column("exercise_descRu", "TEXT", true, 0));
        _columnsExercise.put("exercise_descAr", new TableInfo.Column("exercise_descAr", "TEXT", true, 0));
        _columnsExercise.put("exercise_descDa", new TableInfo.Column("exercise_descDa", "TEXT", true, 0));
        _columnsExercise.put("exercise_descDe", new TableInfo.Column("exercise_descDe", "TEXT", true, 0));
        _columnsExercise.put("exercise_descEs", new TableInfo.Column("exercise_descEs", "TEXT", true, 0));
        _columnsExercise.put("exercise_descFr", new TableInfo.Column("exercise_descFr", "TEXT", true, 0));
        _columnsExercise.put("exercise_descIn", new TableInfo.Column("exercise_descIn", "TEXT", true, 0));
        _columnsExercise.put("exercise_descIt", new TableInfo.Column("exercise_descIt", "TEXT", true, 0));
        _columnsExercise.put("exercise_descJa", new TableInfo.Column("exercise_descJa", "TEXT", true, 0));
        _columnsExercise.put("exercise_descKo", new TableInfo.Column("exercise_descKo", "TEXT", true, 0));
        _columnsExercise.put("exercise_descNl", new TableInfo.Column("exercise_descNl", "TEXT", true, 0));
        _columnsExercise.put("exercise_descPl", new TableInfo.Column("exercise_descPl", "TEXT", true, 0));
        _columnsExercise.put("exercise_descPt", new TableInfo.Column("exercise_descPt", "TEXT", true, 0));
        _columnsExercise.put("exercise_descSv", new TableInfo.Column("exercise_descSv", "TEXT", true, 0));
        _columnsExercise.put("exercise_descTr", new TableInfo.Column("exercise_descTr", "TEXT", true, 0));
        _columnsExercise.put("exercise_descZh", new TableInfo.Column("exercise_descZh", "TEXT", true, 0));
        _columnsExercise.put("exercise_gif", new TableInfo.Column("exercise_gif", "TEXT", true, 0));
        _columnsExercise.put("exercise_type", new TableInfo.Column("exercise_type", "TEXT", true, 0));
        _columnsExercise.put("exercise_video", new TableInfo.Column("exercise_video", "TEXT", true, 0));
        _columnsExercise.put("action_id", new TableInfo.Column("action_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExercise = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExercise = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExercise = new TableInfo("Exercise", _columnsExercise, _foreignKeysExercise, _indicesExercise);
        final TableInfo _existingExercise = TableInfo.read(_db, "Exercise");
        if (! _infoExercise.equals(_existingExercise)) {
          throw new IllegalStateException("Migration didn't properly handle Exercise(com.norbelor.sportexercices.models.Exercise).\n"
                  + " Expected:\n" + _infoExercise + "\n"
                  + " Found:\n" + _existingExercise);
        }
        // ActionTable maps to the Action model; the same Expected/Found comparison applies, with
        // day_db_id as the only key column.
        final HashMap<String, TableInfo.Column> _columnsActionTable = new HashMap<String, TableInfo.Column>(5);
        _columnsActionTable.put("day_db_id", new TableInfo.Column("day_db_id", "INTEGER", false, 1));
        _columnsActionTable.put("action_day_id", new TableInfo.Column("action_day_id", "INTEGER", true, 0));
        _columnsActionTable.put("action_id", new TableInfo.Column("action_id", "INTEGER", true, 0));
        _columnsActionTable.put("action_duration", new TableInfo.Column("action_duration", "INTEGER", true, 0));
        _columnsActionTable.put("action_completed", new TableInfo.Column("action_completed", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActionTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActionTable = new TableInfo("ActionTable", _columnsActionTable, _foreignKeysActionTable, _indicesActionTable);
        final TableInfo _existingActionTable = TableInfo.read(_db, "ActionTable");
        if (! _infoActionTable.equals(_existingActionTable)) {
          throw new IllegalStateException("Migration didn't properly handle ActionTable(com.norbelor.sportexercices.models.Action).\n"
                  + " Expected:\n" + _infoActionTable + "\n"
                  + " Found:\n" + _existingActionTable);
        }
      }
    }, "2a29ece885b1d0425ef5a93ef167b869");
    // The file name and the factory come from the DatabaseConfiguration, so the factory decides
    // the concrete SQLite implementation. The callback above is what drives the create, open and
    // migration checks.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Deletes every row of the three entity tables in one transaction.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The transaction goes through RoomDatabase so its own bookkeeping runs. If any DELETE throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back all three deletes.
    super.beginTransaction();
    try {
      // DELETE keeps the tables and, because the keys use AUTOINCREMENT, does not reset the id
      // counters SQLite keeps for them, so new rows continue from the old highest id.
      _db.execSQL("DELETE FROM `Days`");
      _db.execSQL("DELETE FROM `Exercise`");
      _db.execSQL("DELETE FROM `ActionTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The tracker watches exactly these table names; a new entity table must be listed here for
    // observers to be told of its changes.
    return new InvalidationTracker(this, "Days","Exercise","ActionTable");
  }

  @Override
  public DayDao dayDao() {
    // The unsynchronized read serves the common case. The second null check inside the lock stops
    // two racing threads from both creating a DayDao_Impl.
    if (_dayDao != null) {
      return _dayDao;
    } else {
      synchronized(this) {
        if(_dayDao == null) {
          _dayDao = new DayDao_Impl(this);
        }
        return _dayDao;
      }
    }
  }

  @Override
  public ExerciseDao exerciseDao() {
    // Same double-checked pattern as dayDao, guarded by the same monitor (this).
    if (_exerciseDao != null) {
      return _exerciseDao;
    } else {
      synchronized(this) {
        if(_exerciseDao == null) {
          _exerciseDao = new ExerciseDao_Impl(this);
        }
        return _exerciseDao;
      }
    }
  }

  @Override
  public ActionDao actionDao() {
    // All three getters lock on this, so the first creation of one DAO briefly blocks first calls
    // to the others.
    if (_actionDao != null) {
      return _actionDao;
    } else {
      synchronized(this) {
        if(_actionDao == null) {
          _actionDao = new ActionDao_Impl(this);
        }
        return _actionDao;
      }
    }
  }
}
