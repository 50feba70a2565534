package com.tormetra.attendance.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tormetra.attendance.model.UserFace;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the user_faces table. Writes run inside a transaction, and reads return a single
 * UserFace or null.
 */
public final class UserFaceDao_Impl implements UserFaceDao {
  private final RoomDatabase __db;
  
  private final EntityInsertionAdapter<UserFace> __insertionAdapterOfUserFace;
  
  public UserFaceDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserFace = new EntityInsertionAdapter<UserFace>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE means a row that clashes on a unique or primary key is deleted and
        // then the new row is inserted, so upsert never fails on a duplicate key.
        return "INSERT OR REPLACE INTO `user_faces` (`userId`,`path`,`embedding`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final UserFace entity) {
        // Placeholders are 1-based and follow the column list above: 1 = userId, 2 = path, 3 =
        // embedding. Null fields are bound as SQL NULL.
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserId());
        }
        if (entity.getPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPath());
        }
        if (entity.getEmbedding() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getEmbedding());
        }
      }
    };
  }

  @Override
  public Object upsert(final UserFace face, final Continuation<? super Unit> $completion) {
    // true marks this as a write inside a transaction, so Room runs it off the main thread and
    // serialises it with other writes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The commit happens only if setTransactionSuccessful is reached. If insert throws,
        // endTransaction rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserFace.insert(face);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getByUserId(final String userId,
      final Continuation<? super UserFace> $completion) {
    // LIMIT 1 stops after the first match, so at most one UserFace is ever built.
    final String _sql = "SELECT * FROM user_faces WHERE userId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL, and "userId = NULL" is never true in SQL, so the query then finds
    // no row and returns null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Lets the query be interrupted when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserFace>() {
      @Override
      public UserFace call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfEmbedding = CursorUtil.getColumnIndexOrThrow(_cursor, "embedding");
          final UserFace _result;
          // An empty result gives null instead of an exception, so callers must handle a missing
          // face.
          if (_cursor.moveToFirst()) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final String _tmpEmbedding;
            if (_cursor.isNull(_cursorIndexOfEmbedding)) {
              _tmpEmbedding = null;
            } else {
              _tmpEmbedding = _cursor.getString(_cursorIndexOfEmbedding);
            }
            _result = new UserFace(_tmpUserId,_tmpPath,_tmpEmbedding);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query is released on every path, including
          // exceptions. _statement must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
