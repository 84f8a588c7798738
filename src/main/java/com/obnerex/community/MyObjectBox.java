/*
 * Describes the stored schema of four ObjectBox entities, Sandbox, ValidCommunity, Session and
 * CachedFile, and hands it to a store builder. getModel encodes each entity, property, index and
 * their id and uid pairs into a byte array through ModelBuilder. builder wraps those bytes in a
 * BoxStoreBuilder and registers the entity info object for each of the four entities. The ids and
 * uids written here must stay in step with those registered entity info classes. The returned
 * builder is not yet built, so configuring it and building the store is left to the caller.
 */
package com.obnerex.community;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.PropertyBuilder;

public class MyObjectBox {

    /**
     * Returns an unbuilt BoxStoreBuilder; each call encodes the model again and creates a new
     * builder.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(com.obnerex.community.sandbox.Sandbox_.__INSTANCE);
        builder.entity(com.obnerex.community.playground.ValidCommunity_.__INSTANCE);
        builder.entity(com.obnerex.community.ailtn.Session_.__INSTANCE);
        builder.entity(com.obnerex.community.supercharger.CachedFile_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Each id is paired with a uid; the last entity id here is 5, although the entities below
        // use only ids 1 to 4, so this value is not simply the highest id present.
        modelBuilder.lastEntityId(5, 216057967119413871L);
        // Index id 1 with this uid is the same pair that the url property of CachedFile passes to
        // indexId below.
        modelBuilder.lastIndexId(1, 1010433737912833528L);
        // Zero id and zero uid, since the model declares no relations.
        modelBuilder.lastRelationId(0, 0L);
        {
            ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Sandbox");
            // Sandbox's last property id is 4 while its two properties use ids 3 and 2, so
            // property ids need not be contiguous or all present.
            entityBuilder.id(3, 2298380710745476682L).lastPropertyId(4, 2356245714401421404L);
            {
                PropertyBuilder propertyBuilder = entityBuilder.property("lastStatus", 5);
                propertyBuilder.id(3, 5507837119377918465L).flags(2);
            }
            {
                PropertyBuilder propertyBuilder = entityBuilder.property("id", 6);
                propertyBuilder.id(2, 2553695527572177887L).flags(1);
            }
            // Closes Sandbox; each entity block ends with entityDone before the next
            // modelBuilder.entity call begins another entity.
            entityBuilder.entityDone();
        }
        {
            ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ValidCommunity");
            // The last property pair, 4 with its uid, equals the pair of the id property declared
            // at the end of this block.
            entityBuilder.id(4, 6581963354529906157L).lastPropertyId(4, 744089832137383923L);
            {
                PropertyBuilder propertyBuilder = entityBuilder.property("communityUrl", 9);
                propertyBuilder.id(1, 4518878011645831603L);
            }
            {
                PropertyBuilder propertyBuilder = entityBuilder.property("loginUrl", 9);
                propertyBuilder.id(2, 2288148596408701514L);
            }
            {
                PropertyBuilder propertyBuilder = entityBuilder.property("name", 9);
                propertyBuilder.id(3, 3526857822468062423L);
            }
            {
                PropertyBuilder propertyBuilder = entityBuilder.property("id", 6);
                propertyBuilder.id(4, 744089832137383923L).flags(1);
            }
            entityBuilder.entityDone();
        }
        {
            ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Session");
            // Last property id 6 matches endTimeMs, the highest-numbered property of Session;
            // sessionId uses 2 and id uses 1.
            entityBuilder.id(2, 6052260699238473008L).lastPropertyId(6, 268100872508197361L);
            {
                PropertyBuilder propertyBuilder = entityBuilder.property("sessionId", 9);
                propertyBuilder.id(2, 673490712165494152L);
            }
            {
                PropertyBuilder propertyBuilder = entityBuilder.property("startTimeMs", 6);
                propertyBuilder.id(5, 8494507800624458851L).flags(4);
            }
            {
                PropertyBuilder propertyBuilder = entityBuilder.property("endTimeMs", 6);
                propertyBuilder.id(6, 268100872508197361L).flags(4);
            }
            {
                PropertyBuilder propertyBuilder = entityBuilder.property("id", 6);
                propertyBuilder.id(1, 7563933560087732868L).flags(1);
            }
            entityBuilder.entityDone();
        }
        {
            ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CachedFile");
            entityBuilder.id(1, 7758405777918547199L).lastPropertyId(10, 3701611786061049703L);
            {
                PropertyBuilder propertyBuilder = entityBuilder.property("url", 9);
                // The only indexed property in the model; its indexId pair equals the lastIndexId
                // pair set above.
                propertyBuilder.id(2, 5846387401161287394L).flags(2048).indexId(1, 1010433737912833528L);
            }
            {
                PropertyBuilder propertyBuilder = entityBuilder.property("file", 23);
                propertyBuilder.id(3, 952767316138699232L);
            }
            {
                PropertyBuilder propertyBuilder = entityBuilder.property("mimetype", 9);
                propertyBuilder.id(4, 913064538859262246L);
            }
            {
                PropertyBuilder propertyBuilder = entityBuilder.property("encoding", 9);
                propertyBuilder.id(5, 1720016455690644167L);
            }
            {
                PropertyBuilder propertyBuilder = entityBuilder.property("statusCode", 5);
                propertyBuilder.id(7, 7729283971464644742L).flags(4);
            }
            {
                PropertyBuilder propertyBuilder = entityBuilder.property("reasonPhrase", 9);
                propertyBuilder.id(8, 8591560934878215178L);
            }
            {
                PropertyBuilder propertyBuilder = entityBuilder.property("keep", 1);
                propertyBuilder.id(10, 3701611786061049703L).flags(4);
            }
            {
                PropertyBuilder propertyBuilder = entityBuilder.property("createdTime", 6);
                propertyBuilder.id(9, 8906737683365444909L).flags(4);
            }
            {
                PropertyBuilder propertyBuilder = entityBuilder.property("id", 6);
                propertyBuilder.id(1, 1121437240337677354L).flags(1);
            }
            entityBuilder.entityDone();
        }
        // Serializes everything added above into the byte array that builder passes to the
        // BoxStoreBuilder constructor.
        return modelBuilder.build();
    }
}
