package app.query3;

import app.graphql.Field;
import app.graphql.QueryArgs;
import app.graphql.TypeWrapper;
import app.graphql.VariableRef;

import app.query.CommunityProfileKey;
import app.query.IdType;
import app.query.QueryFields;
import app.query.StringType;

import app.pair.PairFactory;
import app.util.FieldNames;
import app.util.MapUtils;
import app.util.SingletonLists;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class CommunityProfileQuery {
    @NotNull
   public static final CommunityProfileQuery instance = new CommunityProfileQuery();
    /**
     * Only id is non-null, so every link field may come back null.
     */
    @NotNull
    public static final List<Field> communityFields = FieldNames.listOf(new Field.Builder("id", TypeWrapper.nonNull(IdType.Companion.getIdType())).build(),
            new Field.Builder("aparat_url", StringType.Companion.getScalar()).build(),
            new Field.Builder("bale_url", StringType.Companion.getScalar()).build(),
            new Field.Builder("discord_url", StringType.Companion.getScalar()).build(),
            new Field.Builder("eitaa_url", StringType.Companion.getScalar()).build(),
            new Field.Builder("instagram_url", StringType.Companion.getScalar()).build(),
            new Field.Builder("telegram_url", StringType.Companion.getScalar()).build(),
            new Field.Builder("twitch_url", StringType.Companion.getScalar()).build(),
            new Field.Builder("youtube_url", StringType.Companion.getScalar()).build()
    );
    /**
     * Filter is owner.id _eq $userId, so callers must supply userId. Limit 1 returns at most one
     * profile even though the type is a list. The alias makes the response key communityProfile
     * instead of community_profile.
     */
    @NotNull
    public static final List communityProfileQuery =
            SingletonLists.singletonList(
                    new Field.Builder("community_profile", TypeWrapper.nonNull(TypeWrapper.list(
                                    TypeWrapper.nonNull(CommunityProfileKey.Companion.getCommunityProfile())
                            )))
                            .alias("communityProfile")
                            .arguments(FieldNames.listOf(
                                    new QueryArgs.Builder(
                                            QueryFields.Companion.getFilterParam48()
                                    )
                                    .value(MapUtils.singleMap(
                                            PairFactory.create("owner",
                                                    MapUtils.singleMap(
                                                            PairFactory.create("id",
                                                                    MapUtils.singleMap(
                                                                            PairFactory.create("_eq",
                                                                                    new VariableRef("userId")))))
                                            )))
                                    .build(),
                                    new QueryArgs.Builder(
                                            QueryFields.Companion.getLimitParam50()
                                    )
                                    .value(1)
                                    .build()
                            ))
                            .subFields(communityFields)
                            .build());
    /**
     * 1 << 3 = 8.
     */
    public static final int pageSize = 1<< 3;

    @NotNull
    public final List getCommunityProfileQuery() {
        return communityProfileQuery;
    }
}
