/*
 * Writes CachedFile entities into ObjectBox through a native cursor. The URL goes through
 * UrlConverter. Strings and the byte array are sent in one collect call and the primitive fields
 * in a second call, which also returns the row ID. Property IDs come from the static fields of
 * CachedFile_.
 */
package com.obnerex.community.supercharger;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.net.URL;

public final class CachedFileCursor extends Cursor<CachedFile> {
  private static final CachedFile_.CachedFileIdGetter ID_GETTER = CachedFile_.__ID_GETTER;

  /**
   * Used only when the entity's URL is not null.
   */
  private final UrlConverter urlConverter = new UrlConverter();

  private static final int __ID_url = CachedFile_.url.id;

  public CachedFileCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, CachedFile_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(CachedFile entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an entity into the database and stores the assigned ID on it.
   *
   * @return The entity ID.
   */
  @Override
  public final long put(CachedFile entity) {
    URL url = entity.getUrl();
    // Each nullable field gets its real property ID only when present; otherwise 0 is passed,
    // which is also the value used for the unused slots, so a null field is left out of the call.
    int __id1 = url != null ? __ID_url : 0;
    String mimetype = entity.getMimetype();
    int __id2 = mimetype != null ? CachedFile_.mimetype.id : 0;
    String encoding = entity.getEncoding();
    int __id3 = encoding != null ? CachedFile_.encoding.id : 0;
    String reasonPhrase = entity.getReasonPhrase();
    int __id6 = reasonPhrase != null ? CachedFile_.reasonPhrase.id : 0;
    byte[] file = entity.getFile();
    int __id4 = file != null ? CachedFile_.file.id : 0;
    // This call passes 0 where the second passes the entity ID, and its result is ignored. So the
    // variable-length values go first, and the call whose result becomes the ID comes last.
    collect430000(cursor, 0, 1, __id1, __id1 != 0 ? urlConverter.convertToDatabaseValue(url) : null, __id2, mimetype, __id3, encoding, __id6, reasonPhrase, __id4, file, 0, null, 0, null);
    // The primitives cannot be null, so they are always sent with their property IDs. keep is
    // stored as 1 for true and 0 for false.
    long __assignedId = collect004000(cursor, entity.getId(), 2, CachedFile_.createdTime.id, entity.getCreatedTime(), CachedFile_.statusCode.id, entity.getStatusCode(), CachedFile_.keep.id, entity.getKeep() ? 1 : 0, 0, 0);
    // Writing the assigned ID back links the in-memory object to its stored row.
    entity.setId(__assignedId);
    return __assignedId;
  }
  static final class Factory implements CursorFactory<CachedFile> {
    @Override
    public Cursor<CachedFile> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new CachedFileCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
