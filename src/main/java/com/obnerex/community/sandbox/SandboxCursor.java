/*
 * Writes Sandbox entities into ObjectBox through a native cursor handle, storing the optional
 * lastStatus enum as its database value through StatusConverter.
 */
package com.obnerex.community.sandbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class SandboxCursor extends Cursor<Sandbox> {
  private static final Sandbox_.SandboxIdGetter ID_GETTER = Sandbox_.__ID_GETTER;

  /**
   * One converter per cursor, used only in put when a status is present.
   */
  private final StatusConverter lastStatusConverter = new StatusConverter();

  private static final int __ID_lastStatus = Sandbox_.lastStatus.id;

  public SandboxCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, Sandbox_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(Sandbox entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an entity into the database and stores the assigned ID on it.
   *
   * @return The entity ID.
   */
  @Override
  public final long put(Sandbox entity) {
    SandboxManager.Status lastStatus = entity.getLastStatus();
    // A null status leaves the property ID at 0, the same value passed for every unused slot
    // below, and the converter is then not called, so it never gets null.
    int __id3 = lastStatus != null ? __ID_lastStatus : 0;
    long __assignedId = collect004000(cursor, entity.getId(), 3, __id3, __id3 != 0 ? lastStatusConverter.convertToDatabaseValue(lastStatus) : 0, 0, 0, 0, 0, 0, 0);
    // Writing the returned ID back onto the entity ties the in-memory object to its stored row.
    entity.setId(__assignedId);
    return __assignedId;
  }
  /**
   * Reached through Sandbox_.__CURSOR_FACTORY, so ObjectBox can open a cursor for Sandbox on any
   * transaction.
   */
  static final class Factory implements CursorFactory<Sandbox> {
    @Override
    public Cursor<Sandbox> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new SandboxCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
