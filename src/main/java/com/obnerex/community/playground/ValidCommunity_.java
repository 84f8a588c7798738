/*
 * Describes the ValidCommunity entity to ObjectBox: its names, entity ID 4, its four properties
 * and which one is the ID, plus the IdGetter and cursor factory used to read IDs and create
 * ValidCommunityCursor instances. Every interface method returns one of these static singletons,
 * so all callers share the same Property objects and array. __INSTANCE is declared above the
 * Property fields that reference it; because static fields initialize in textual order, moving it
 * below them would give them a null entity.
 */
package com.obnerex.community.playground;

import com.obnerex.community.supercharger.UrlConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.net.URL;

@SuppressWarnings("unused")
public final class ValidCommunity_ implements EntityInfo<ValidCommunity> {
    public static final String __DB_NAME = "ValidCommunity";
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "ValidCommunity";
    public static final Class<ValidCommunity> __ENTITY_CLASS = ValidCommunity.class;
    public static final CursorFactory<ValidCommunity> __CURSOR_FACTORY = new ValidCommunityCursor.Factory();

    static final ValidCommunityIdGetter __ID_GETTER = new ValidCommunityIdGetter();

    public static final ValidCommunity_ __INSTANCE = new ValidCommunity_();

    /**
     * The arguments are ordinal, property ID, stored type and names. communityUrl and loginUrl are
     * stored as String but exposed as URL through UrlConverter.
     */
    public final static Property<ValidCommunity> communityUrl = new Property<>(__INSTANCE, 0, 1, String.class, "communityUrl", false, "communityUrl", UrlConverter.class, URL.class);

    public final static Property<ValidCommunity> loginUrl = new Property<>(__INSTANCE, 1, 2, String.class, "loginUrl", false, "loginUrl", UrlConverter.class, URL.class);

    public final static Property<ValidCommunity> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

    /**
     * The true flag marks this as the ID property, which __ID_PROPERTY below also refers to. With
     * ordinal 3 it is the last entry in __ALL_PROPERTIES.
     */
    public final static Property<ValidCommunity> id = new Property<>(__INSTANCE, 3, 4, long.class, "id", true, "id");

    /**
     * Entries follow ordinals 0 to 3. getAllProperties returns this same array rather than a copy,
     * so changing it would change what every caller sees.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ValidCommunity>[] __ALL_PROPERTIES = new Property[] {
            communityUrl,
            loginUrl,
            name,
            id
    };

    public final static Property<ValidCommunity> __ID_PROPERTY = id;

    @Override
    public Class<ValidCommunity> getEntityClass() {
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
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<ValidCommunity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ValidCommunity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ValidCommunity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ValidCommunity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the ID straight from the entity's getter; ValidCommunityCursor reaches it through
     * ID_GETTER in getId.
     */
    static final class ValidCommunityIdGetter implements IdGetter<ValidCommunity> {
        @Override
        public long getId(ValidCommunity object) {
            return object.getId();
        }
    }

}
