/*
 * Builds the compiled mutation that updates one community profile item and reads back its id and
 * eight social link URLs. The root field is aliased communityProfile, so the response data sits
 * under that key rather than under update_community_profile_item. Both arguments come from
 * variables: data holds the changes and profileId picks the row.
 */
package app.query3;

import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledVariable;
import app.query.CommunityProfileKey;
import app.query.IdType;
import app.query.MutationType;
import app.query.StringType;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

// Selections for the update_community_profile_item mutation.
public final class CommunityProfileUpdateQuery {
    public static final CommunityProfileUpdateQuery INSTANCE = new CommunityProfileUpdateQuery();
    public static final int version;

    public static final List<CompiledField> fields;
    public static final List<CompiledField> query;

    public final List getQuery() {
        return query;
    }

    static {
        // Reused for all eight URL fields.
        StringType.Companion stringTypeCompanion = StringType.Companion;
        // id is the only non-null field; any of the eight URL fields may come back null.
        fields = CollectionsKt.listOf(new CompiledField[]{new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(), new CompiledField.Builder("aparat_url", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("bale_url", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("discord_url", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("eitaa_url", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("instagram_url", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("telegram_url", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("twitch_url", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("youtube_url", stringTypeCompanion.getScalar()).build()});
        MutationType.Companion mutationTypeCompanion = MutationType.Companion;
        // The result type is a single profile, not a list, so no list or not-null wrapper is added
        // and a null result is allowed by this type.
        query = CollectionsKt.listOf(new CompiledField.Builder("update_community_profile_item", CommunityProfileKey.Companion.getCommunityProfile()).alias("communityProfile").arguments(CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder(mutationTypeCompanion.getSecondDataField()).value(new CompiledVariable("data")).build(), new CompiledArgument.Builder(mutationTypeCompanion.getIdField()).value(new CompiledVariable("profileId")).build()})).selections(fields).build());
        version = 8;
    }
}
