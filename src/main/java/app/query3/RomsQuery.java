/*
 * Apollo compiled field trees for a GraphQL selection of published roms within a published-date
 * window, each with its platform names and cover file. It references three variables,
 * publishedSince, publishedThrough and limit, whose values come from the operation's variables.
 * The selections are static fields declared inner first. Static initializers run in textual order,
 * and romsQuery embeds romFields, which embeds platformFields and romCoverFields.
 */
package app.query3;

import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledVariable;

import app.query.DateScalar;
import app.query.DirectusFilesField;
import app.query.IdType;
import app.query.PlatformsKeys;
import app.query.QueryFields;
import app.query.RomsTable;
import app.query.StringType;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RomsQuery {
    @NotNull
   public static final RomsQuery instance = new RomsQuery();
    /**
     * Reduced selection for the nested platform object: the two display names and platform_id
     * only, not the full platform field list.
     */
    @NotNull
    public static final List<CompiledField> platformFields = CollectionsKt.listOf(
            new CompiledField.Builder("display_name_fa", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("display_name_en", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("platform_id", StringType.Companion.getStringType()).build()
    );
    /**
     * Cover file selection with only filename_disk.
     */
    @NotNull
    public static final List<CompiledField> romCoverFields = CollectionsKt.listOf(new CompiledField.Builder("filename_disk", StringType.Companion.getStringType()).build());
    /**
     * Per-rom fields: a non-null id, nullable _fa and _en titles, and a date scalar
     * published_date. platform_id is read both as a plain string and through the nested platform
     * object. rom_cover is a file object.
     */
    @NotNull
    public static final List<CompiledField> romFields = CollectionsKt.listOf(
            new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
            new CompiledField.Builder("title_fa", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("title_en", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("platform_id", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("published_date", DateScalar.Companion.getDateScalar()).build(),
            new CompiledField.Builder("platform", PlatformsKeys.Companion.getPlatforms()).selections(platformFields).build(),
            new CompiledField.Builder("rom_cover", DirectusFilesField.Companion.getDirectusFilesField()).selections(romCoverFields).build()
    );
    /**
     * The filter holds both conditions in one map: status must equal published, and published_date
     * must be at least publishedSince (_gte) and at most publishedThrough (_lte). Both bounds are
     * inclusive, so setting both variables to the same date selects roms published on that date.
     * limit comes from a variable, so passing 8 requests at most eight roms, and the sort key is
     * -published_date.
     */
    @NotNull
    public static final List<CompiledField> romsQuery =
            CollectionsKt.listOf(
                    new CompiledField.Builder("roms", new CompiledNotNullType(new CompiledListType(
                                    new CompiledNotNullType(RomsTable.Companion.getTable())
                            )))
                            .arguments(CollectionsKt.listOf(
                                    new CompiledArgument.Builder(
                                            QueryFields.Companion.getFilterParam2()
                                    )
                                    .value(MapsKt.mapOf(
                                            TuplesKt.to("status",
                                                    MapsKt.mapOf(TuplesKt.to("_eq",
                                                            "published"))),
                                            TuplesKt.to("published_date",
                                                    MapsKt.mapOf(
                                                            TuplesKt.to("_gte",
                                                                    new CompiledVariable("publishedSince")
                                                            ),
                                                            TuplesKt.to("_lte",
                                                                    new CompiledVariable("publishedThrough"))
            )
            ))).build(),
                                    new CompiledArgument.Builder(
                                            QueryFields.Companion.getLimitParam4()
                                    )
                                    .value(new CompiledVariable("limit"))
                                    .build(),
                                    new CompiledArgument.Builder(
                                            QueryFields.Companion.getSortParam3()
                                    )
                                    .value(CollectionsKt.listOf("-published_date"))
                                    .build()
                            ))
                            .selections(romFields)
                            .build());
    /**
     * 1 << 3 evaluates to 8.
     */
    public static final int pageSize = 1<< 3;

    @NotNull
    public final List getRomsQuery() {
        return romsQuery;
    }
}
