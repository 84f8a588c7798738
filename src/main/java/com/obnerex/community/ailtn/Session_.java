/*
 * Describes the Session entity to ObjectBox: its name and entity id, its four stored properties,
 * which one is the key, how to read a key from an object and how to make cursors. Each getter
 * returns a static constant, so every lookup shares the same objects and the same property array.
 */
package com.obnerex.community.ailtn;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Session_ implements EntityInfo<Session> {

  public static final String __DB_NAME = "Session";

  /**
   * getEntityId, getDbName and getEntityName repeat these values as literals, so a change here
   * must be mirrored in those methods.
   */
  public static final int __ENTITY_ID = 2;

  public static final String __ENTITY_NAME = "Session";

  public static final Class<Session> __ENTITY_CLASS = Session.class;

  public static final CursorFactory<Session> __CURSOR_FACTORY = new SessionCursor.Factory();

  static final SessionIdGetter __ID_GETTER = new SessionIdGetter();

  // Must be initialized before the properties, which reference it
  public static final Session_ __INSTANCE = new Session_();

  /**
   * The arguments are the owning entity, ordinal, model property id, Java type and name. Each
   * ordinal equals the property's index in __ALL_PROPERTIES: sessionId 0, startTimeMs 1, endTimeMs
   * 2, id 3.
   */
  public static final io.objectbox.Property<Session> sessionId = new io.objectbox.Property<>(Session_.__INSTANCE, 0, 2, String.class, "sessionId");

  public static final io.objectbox.Property<Session> startTimeMs = new io.objectbox.Property<>(Session_.__INSTANCE, 1, 5, long.class, "startTimeMs");

  public static final io.objectbox.Property<Session> endTimeMs = new io.objectbox.Property<>(Session_.__INSTANCE, 2, 6, long.class, "endTimeMs");

  /**
   * The extra true marks this as the id property, and the trailing "id" is its database name.
   */
  public static final io.objectbox.Property<Session> id = new io.objectbox.Property<>(Session_.__INSTANCE, 3, 1, long.class, "id", true, "id");

  /**
   * Static fields initialize in text order, so this array must stay below the four properties; if
   * moved above them, it would hold four nulls.
   */
  public static final io.objectbox.Property<Session>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
      sessionId,
      startTimeMs,
      endTimeMs,
      id
  };

  /**
   * The same ordering rule applies: declared above id, this would be null.
   */
  public static final io.objectbox.Property<Session> __ID_PROPERTY = id;

  @Override
  public Class<Session> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public io.objectbox.Property<Session>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public io.objectbox.Property<Session> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<Session> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<Session> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return "Session";
  }

  @Override
  public int getEntityId() {
    return 2;
  }

  @Override
  public String getEntityName() {
    return "Session";
  }

  /**
   * Reached through getIdGetter to read a Session's key by calling getId directly. A null object
   * therefore throws NullPointerException.
   */
  static final class SessionIdGetter implements IdGetter<Session> {
    @Override
    public long getId(Session object) {
      return object.getId();
    }
  }
}
