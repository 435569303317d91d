/*
 * Apollo compiled field trees for one GraphQL request with two root fields. The first lists
 * platforms in chosen statuses, with their details and image files. The second counts published
 * roms per platform_id. The nested selections are static fields declared leaf first: Java runs
 * static initializers in textual order and each outer list embeds the inner ones. Moving an inner
 * list below its user would hand null to the builder when it is embedded. Every argument is a
 * literal, so no variables are referenced.
 */
package app.query3;

import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledListType;

import app.query.DateScalar;
import app.query.IdType;
import app.query.IntType;
import app.query.JsonType;
import app.query.PlatformsKeys;
import app.query.QueryFields;
import app.query.RomsAggregatedCountTable;
import app.query.RomsAggregatedTable;
import app.query.DirectusFilesField;
import app.query.StringType;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PlatformsQuery {
    @NotNull
    public static final PlatformsQuery instance = new PlatformsQuery();
    /**
     * Each of the four file selections picks only filename_disk. They are separate list objects
     * with identical contents, so one can be extended without changing the others.
     */
    @NotNull
    public static final List<CompiledField> bannerFields = CollectionsKt.listOf(new CompiledField.Builder("filename_disk", StringType.Companion.getStringType()).build());
    @NotNull
    public static final List<CompiledField> platformImageFields = CollectionsKt.listOf(new CompiledField.Builder("filename_disk", StringType.Companion.getStringType()).build());
    @NotNull
    public static final List<CompiledField> platformImageHdFields = CollectionsKt.listOf(new CompiledField.Builder("filename_disk", StringType.Companion.getStringType()).build());
    @NotNull
    public static final List<CompiledField> iconFields = CollectionsKt.listOf(new CompiledField.Builder("filename_disk", StringType.Companion.getStringType()).build());
    /**
     * 34 fields per platform, of which only id is non-null. Much of the text comes in paired _fa
     * and _en variants. release_date is a date scalar while release_jalali is a plain string, and
     * alt_names is raw JSON. The mdb_ fields are ints except mdb_years, a string. The last four
     * fields are file objects, each selected through one of the filename_disk lists above.
     */
    @NotNull
    public static final List<CompiledField> platformFields = CollectionsKt.listOf(
            new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
            new CompiledField.Builder("status", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("platform_id", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("display_name_fa", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("display_name_en", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("notice", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("description_en", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("description_fa", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("release_date", DateScalar.Companion.getDateScalar()).build(),
            new CompiledField.Builder("release_jalali", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("developer", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("manufacturer", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("cpu", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("cpu_fa", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("memory", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("memory_fa", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("graphics", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("graphics_fa", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("sound", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("sound_fa", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("display", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("display_fa", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("media", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("media_fa", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("max_controllers", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("alt_names", JsonType.Companion.getJsonType()).build(),
            new CompiledField.Builder("mdb_games", IntType.Companion.getIntType()).build(),
            new CompiledField.Builder("mdb_people", IntType.Companion.getIntType()).build(),
            new CompiledField.Builder("mdb_companies", IntType.Companion.getIntType()).build(),
            new CompiledField.Builder("mdb_years", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("banner", DirectusFilesField.Companion.getDirectusFilesField()).selections(bannerFields).build(),
            new CompiledField.Builder("platform_image", DirectusFilesField.Companion.getDirectusFilesField()).selections(platformImageFields).build(),
            new CompiledField.Builder("platform_image_hd", DirectusFilesField.Companion.getDirectusFilesField()).selections(platformImageHdFields).build(),
            new CompiledField.Builder("icon", DirectusFilesField.Companion.getDirectusFilesField()).selections(iconFields).build()
    );
    /**
     * The single id field read inside countDistinct, so each aggregate row reports a distinct
     * count of ids for its group.
     */
    @NotNull
    public static final List<CompiledField> idFields = CollectionsKt.listOf(new CompiledField.Builder("id", IntType.Companion.getIntType()).build());
    /**
     * Each aggregate row carries group as raw JSON for the grouping key and countDistinct selected
     * with idFields. Because the request groups by platform_id, each row corresponds to one
     * platform_id value.
     */
    @NotNull
    public static final List<CompiledField> aggregateFields = CollectionsKt.listOf(
            new CompiledField.Builder("group", JsonType.Companion.getJsonType()).build(),
            new CompiledField.Builder("countDistinct", RomsAggregatedCountTable.Companion.getTable()).selections(idFields).build()
    );
    /**
     * The first root lists platforms whose status is in the literal list v5new, published, v5sat,
     * each with platformFields. Adding a status means extending that _in list. The second root
     * queries roms_aggregated under the alias platform_games_count, filtered to status published
     * and grouped by platform_id. The response therefore holds both lists side by side, and a
     * caller can pair counts with platforms through platform_id. Both roots are non-null lists of
     * non-null items. Each root takes its filter argument definition from a different QueryFields
     * accessor.
     */
    @NotNull
    public static final List<CompiledField> platformQueries = CollectionsKt.listOf(
            new CompiledField.Builder("platforms", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(PlatformsKeys.Companion.getPlatforms()))))
                    .arguments(CollectionsKt.listOf(
                            new CompiledArgument.Builder(
                                    QueryFields.Companion.getFilterParam1()
                            )
                            .value(MapsKt.mapOf(
                                    TuplesKt.to("status",
                                            MapsKt.mapOf(
                                                    TuplesKt.to("_in",
                                                            CollectionsKt.listOf("v5new", "published", "v5sat"))))
                                    )).build()
                    ))
                    .selections(platformFields)
                    .build(),
            new CompiledField.Builder("roms_aggregated", new CompiledNotNullType(new CompiledListType(
                            new CompiledNotNullType(RomsAggregatedTable.Companion.getTable())
                    )))
                    .alias("platform_games_count")
                    .arguments(CollectionsKt.listOf(
                            new CompiledArgument.Builder(
                                    QueryFields.Companion.getFilterParam8()
                            )
                            .value(MapsKt.mapOf(
                                    TuplesKt.to("status",
                                            MapsKt.mapOf(
                                                    TuplesKt.to("_in",
                                                            CollectionsKt.listOf("published")))
                                    ))
                            ).build(),
                            new CompiledArgument.Builder(
                            QueryFields.Companion.getGroupByParam7())
                            .value(CollectionsKt.listOf("platform_id"))
                            .build()
                    ))
                    .selections(aggregateFields)
                    .build()
    );
    /**
     * 1 << 3 evaluates to 8.
     */
    public static final int pageSize = 1<< 3;

    @NotNull
    public final List getPlatformQueries() {
        return platformQueries;
    }
}
