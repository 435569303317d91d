/*
 * Apollo compiled field trees for a GraphQL selection of one community profile for a given user.
 * Both lists are static and built once at class load. communityFields must stay declared above
 * communityProfileQuery, because static initializers run in textual order and the query embeds it
 * as its selection set. The only variable referenced is userId, and getCommunityProfileQuery
 * returns the shared list.
 */
package app.query3;

import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledVariable;

import app.query.CommunityProfileKey;
import app.query.IdType;
import app.query.QueryFields;
import app.query.StringType;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class CommunityProfileQuery {
    @NotNull
   public static final CommunityProfileQuery instance = new CommunityProfileQuery();
    /**
     * Fields selected for each profile: a non-null id and eight nullable string link URLs.
     */
    @NotNull
    public static final List<CompiledField> communityFields = CollectionsKt.listOf(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
            new CompiledField.Builder("aparat_url", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("bale_url", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("discord_url", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("eitaa_url", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("instagram_url", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("telegram_url", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("twitch_url", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("youtube_url", StringType.Companion.getStringType()).build()
    );
    /**
     * Root field community_profile, returned under the alias communityProfile and typed as a
     * non-null list of non-null profiles. The filter nests owner, then id, then _eq, and binds
     * that innermost value to the userId variable. The limit argument is the literal 1, so at most
     * one profile is requested and callers read the first element if any.
     */
    @NotNull
    public static final List<CompiledField> communityProfileQuery =
            CollectionsKt.listOf(
                    new CompiledField.Builder("community_profile", new CompiledNotNullType(new CompiledListType(
                                    new CompiledNotNullType(CommunityProfileKey.Companion.getCommunityProfile())
                            )))
                            .alias("communityProfile")
                            .arguments(CollectionsKt.listOf(
                                    new CompiledArgument.Builder(
                                            QueryFields.Companion.getFilterParam48()
                                    )
                                    .value(MapsKt.mapOf(
                                            TuplesKt.to("owner",
                                                    MapsKt.mapOf(
                                                            TuplesKt.to("id",
                                                                    MapsKt.mapOf(
                                                                            TuplesKt.to("_eq",
                                                                                    new CompiledVariable("userId")))))
                                            )))
                                    .build(),
                                    new CompiledArgument.Builder(
                                            QueryFields.Companion.getLimitParam50()
                                    )
                                    .value(1)
                                    .build()
                            ))
                            .selections(communityFields)
                            .build());
    /**
     * 1 << 3 evaluates to 8.
     */
    public static final int pageSize = 1<< 3;

    @NotNull
    public final List getCommunityProfileQuery() {
        return communityProfileQuery;
    }
}
