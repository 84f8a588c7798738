/*
 * Writes ValidCommunity entities into ObjectBox. put() reads the three fields, turns the two URL
 * fields into database values through UrlConverter, and passes everything to the collect call.
 * That call returns the stored ID, which put() then sets on the entity. Property IDs come from the
 * ValidCommunity_ metadata, and the nested Factory is what ValidCommunity_.__CURSOR_FACTORY
 * exposes for creating these cursors.
 */
package com.obnerex.community.playground;

import com.obnerex.community.supercharger.UrlConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.net.URL;

public final class ValidCommunityCursor extends Cursor<ValidCommunity> {
    private static final ValidCommunity_.ValidCommunityIdGetter ID_GETTER = ValidCommunity_.__ID_GETTER;

    /**
     * Property IDs 1, 2 and 3, as declared in ValidCommunity_, tell collect313311 which column
     * each passed value belongs to.
     */
    private static final int __ID_communityUrl = ValidCommunity_.communityUrl.id;
    private static final int __ID_loginUrl = ValidCommunity_.loginUrl.id;
    private static final int __ID_name = ValidCommunity_.name.id;

    /**
     * Each URL field has its own converter instance, and put() uses it only to turn a non-null URL
     * into its stored form.
     */
    private final UrlConverter communityUrlConverter = new UrlConverter();
    private final UrlConverter loginUrlConverter = new UrlConverter();

    public ValidCommunityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ValidCommunity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ValidCommunity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table.
     *
     * @return The ID of the object within its database table.
     */
    @Override
    public final long put(ValidCommunity entity) {
        URL communityUrl = entity.getCommunityUrl();
        // A null field gets ID 0 and a null value in its collect slot. For example, a null
        // loginUrl sends 0 and null, and its converter is never called.
        int __id1 = communityUrl != null ? __ID_communityUrl : 0;
        URL loginUrl = entity.getLoginUrl();
        int __id2 = loginUrl != null ? __ID_loginUrl : 0;
        String name = entity.getName();
        int __id3 = name != null ? __ID_name : 0;

        // The entity's current ID goes in as the key, and the call returns the ID the store
        // assigned. The trailing zeros and nulls fill slots for long, int, float and double values
        // that this entity does not have.
        long __assignedId = collect313311(cursor, entity.getId(), 3,
                __id1, __id1 != 0 ? communityUrlConverter.convertToDatabaseValue(communityUrl) : null,
                __id2, __id2 != 0 ? loginUrlConverter.convertToDatabaseValue(loginUrl) : null,
                __id3, __id3 != 0 ? name : null,
                0, null, 0, 0L, 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<ValidCommunity> {
        @Override
        public Cursor<ValidCommunity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ValidCommunityCursor(tx, cursor, boxStore);
        }
    }
}
