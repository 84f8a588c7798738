/*
 * Describes the Sandbox entity to ObjectBox: its names, entity ID 3, its two properties, how to
 * read an entity's ID and which cursor factory writes it. SandboxCursor reads the property IDs and
 * the ID getter from the static fields here, and the interface methods return those same static
 * values.
 */
package com.obnerex.community.sandbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Sandbox_ implements EntityInfo<Sandbox> {
  public static final String __DB_NAME = "Sandbox";

  public static final int __ENTITY_ID = 3;

  public static final String __ENTITY_NAME = "Sandbox";

  public static final Class<Sandbox> __ENTITY_CLASS = Sandbox.class;

  /**
   * The cursor factory and ID getter are set up before __INSTANCE, and the Property fields come
   * after it because each one takes __INSTANCE. If a Property field were moved above __INSTANCE,
   * it would get null.
   */
  public static final CursorFactory<Sandbox> __CURSOR_FACTORY = new SandboxCursor.Factory();

  static final SandboxIdGetter __ID_GETTER = new SandboxIdGetter();

  public final static Sandbox_ __INSTANCE = new Sandbox_();

  /**
   * Stored as an int column, with StatusConverter mapping to and from SandboxManager.Status;
   * SandboxCursor caches its ID 3 in __ID_lastStatus.
   */
  public static final Property<Sandbox> lastStatus = new Property<>(__INSTANCE, 0, 3, int.class, "lastStatus", false, "lastStatus", StatusConverter.class, SandboxManager.Status.class);

  /**
   * The true flag marks this as the ID property, which __ID_PROPERTY also points to.
   */
  public static final Property<Sandbox> id = new Property<>(__INSTANCE, 1, 2, long.class, "id", true, "id");

  public static final Property<Sandbox>[] __ALL_PROPERTIES = new Property[]{
      lastStatus,
      id
  };

  public static final Property<Sandbox> __ID_PROPERTY = id;

  static final class SandboxIdGetter implements IdGetter<Sandbox> {
    @Override
    public long getId(Sandbox object) {
      return object.getId();
    }
  }

  @Override
  public Class<Sandbox> getEntityClass() {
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
  public Property<Sandbox>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<Sandbox> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<Sandbox> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<Sandbox> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public int getEntityId() {
    // Returns the same literal as __ENTITY_ID, so the two have to change together.
    return 3;
  }
}
