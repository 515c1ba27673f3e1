/*
 * Room's generated implementation of the point DAO. The constructor builds one insertion adapter
 * that binds each point's fields to an INSERT OR REPLACE statement, and insert runs that adapter
 * over a whole list inside a transaction. findList binds two string arguments to a pooled query
 * and copies each cursor row into a new LatlngPoint. Both methods work through the one
 * RoomDatabase passed to the constructor.
 */
package com.mimevex.street.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mimevex.street.data.entity.LatlngPoint;

import java.util.ArrayList;
import java.util.List;

public final class LatlngPointDao_Impl implements LatlngPointDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLatlngPoint;

  public LatlngPointDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLatlngPoint = new EntityInsertionAdapter<LatlngPoint>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LatlngPoint`(`_id`,`lat`,`lng`,`username`,`date`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LatlngPoint value) {
        // Placeholder indices follow the column list in createQuery: 1 id, 2 lat, 3 lng, 4
        // username, 5 date; null strings are bound as SQL NULL instead of being passed to
        // bindString.
        stmt.bindLong(1, value.id);
        stmt.bindDouble(2, value.lat);
        stmt.bindDouble(3, value.lng);
        if (value.username == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.username);
        }
        if (value.date == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.date);
        }
      }
    };
  }

  @Override
  public void insert(List<LatlngPoint> list) {
    // Fails fast when called from inside a suspending transaction, before any transaction is
    // opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back the
    // whole batch, so a list is stored all or nothing.
    try {
      __insertionAdapterOfLatlngPoint.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LatlngPoint> findList(String username, String date) {
    final String _sql = "select * from latlngpoint where ? = username and ? = date";
    // Takes a statement with two argument slots from Room's shared pool; the finally block below
    // must release it so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    _argIndex = 2;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are resolved once before the loop, and a missing column throws instead of
      // reading from a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // Presized to the row count; an empty result yields an empty list, never null.
      final List<LatlngPoint> _result = new ArrayList<LatlngPoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LatlngPoint _item;
        _item = new LatlngPoint();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.lat = _cursor.getDouble(_cursorIndexOfLat);
        _item.lng = _cursor.getDouble(_cursorIndexOfLng);
        _item.username = _cursor.getString(_cursorIndexOfUsername);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally frees both even when row mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
