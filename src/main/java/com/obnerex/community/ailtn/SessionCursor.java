package com.obnerex.community.ailtn;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class SessionCursor extends Cursor<Session> {
  private static final Session_.SessionIdGetter ID_GETTER = Session_.__ID_GETTER;

  private static final int __ID_sessionId = Session_.sessionId.id;
  private static final int __ID_startTimeMs = Session_.startTimeMs.id;
  private static final int __ID_endTimeMs = Session_.endTimeMs.id;

  public SessionCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, Session_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(Session entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an entity into the database and stores the assigned ID on it.
   *
   * @return The entity ID.
   */
  @Override
  public final long put(Session entity) {
    String sessionId = entity.getSessionId();
    int __id1 = sessionId != null ? __ID_sessionId : 0;
    long __assignedId = collect313311(cursor, entity.getId(), 3, __id1, sessionId, 0, null, 0, null, 0, null, __ID_startTimeMs, entity.getStartTimeMs(), __ID_endTimeMs, entity.getEndTimeMs(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    entity.setId(__assignedId);
    return __assignedId;
  }
  static final class Factory implements CursorFactory<Session> {
    @Override
    public Cursor<Session> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new SessionCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
