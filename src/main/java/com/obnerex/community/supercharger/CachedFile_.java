/*
 * Describes the CachedFile entity to ObjectBox: entity ID 1, nine properties, how to read an
 * entity's ID and the cursor factory that writes it. CachedFileCursor takes its property IDs from
 * the static Property fields here. The interface methods just return the static values, so code
 * that uses either form sees the same metadata.
 */
package com.obnerex.community.supercharger;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.net.URL;

public final class CachedFile_ implements EntityInfo<CachedFile> {
  public static final String __DB_NAME = "CachedFile";

  public static final int __ENTITY_ID = 1;

  public static final String __ENTITY_NAME = "CachedFile";

  public static final Class<CachedFile> __ENTITY_CLASS = CachedFile.class;

  public static final CursorFactory<CachedFile> __CURSOR_FACTORY = new CachedFileCursor.Factory();

  static final CachedFileIdGetter __ID_GETTER = new CachedFileIdGetter();

  /**
   * __INSTANCE has to be set before the Property fields below, which take it as an argument;
   * declaring them earlier would pass null.
   */
  public final static CachedFile_ __INSTANCE = new CachedFile_();

  /**
   * Held as URL on the entity but stored as String, with UrlConverter converting in both
   * directions.
   */
  public static final Property<CachedFile> url = new Property<>(__INSTANCE, 0, 2, String.class, "url", false, "url", UrlConverter.class, URL.class);

  /**
   * In each Property, the first number matches its position in __ALL_PROPERTIES. The second is the
   * property ID the cursor writes under, which is not in the same order: for example, keep is at
   * position 6 with ID 10, and createdTime is at position 7 with ID 9.
   */
  public static final Property<CachedFile> file = new Property<>(__INSTANCE, 1, 3, byte[].class, "file");

  public static final Property<CachedFile> mimetype = new Property<>(__INSTANCE, 2, 4, String.class, "mimetype");

  public static final Property<CachedFile> encoding = new Property<>(__INSTANCE, 3, 5, String.class, "encoding");

  public static final Property<CachedFile> statusCode = new Property<>(__INSTANCE, 4, 7, int.class, "statusCode");

  public static final Property<CachedFile> reasonPhrase = new Property<>(__INSTANCE, 5, 8, String.class, "reasonPhrase");

  public static final Property<CachedFile> keep = new Property<>(__INSTANCE, 6, 10, boolean.class, "keep");

  public static final Property<CachedFile> createdTime = new Property<>(__INSTANCE, 7, 9, long.class, "createdTime");

  /**
   * The true flag makes this the ID property, with property ID 1, and __ID_PROPERTY refers to it.
   */
  public static final Property<CachedFile> id = new Property<>(__INSTANCE, 8, 1, long.class, "id", true, "id");

  public static final Property<CachedFile>[] __ALL_PROPERTIES = new Property[]{
      url,
      file,
      mimetype,
      encoding,
      statusCode,
      reasonPhrase,
      keep,
      createdTime,
      id
  };

  public static final Property<CachedFile> __ID_PROPERTY = id;

  static final class CachedFileIdGetter implements IdGetter<CachedFile> {
    @Override
    public long getId(CachedFile object) {
      return object.getId();
    }
  }

  @Override
  public Class<CachedFile> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Property<CachedFile>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<CachedFile> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<CachedFile> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<CachedFile> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public int getEntityId() {
    // Same literal as __ENTITY_ID; change both together.
    return 1;
  }
}
