/*
 * Describes, as Apollo compiled fields, a paged GraphQL query over published ROM rows, with a
 * compact set of fields for each ROM. The static block assigns the platform and cover file fields
 * first, then romFields, which nests them, then the root "roms" field. The root's arguments join a
 * fixed status filter with limit, page and sort variables. Callers read the root through
 * getRomsFields.
 */
package app.query3;

import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledVariable;
import app.query.BooleanType;
import app.query.DirectusFilesField;
import app.query.FloatType;
import app.query.GraphQLBigIntType;
import app.query.IdType;
import app.query.IntType;
import app.query.PlatformsKeys;
import app.query.QueryFields;
import app.query.RomsTable;
import app.query.StringType;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class RomsQuery3 {
    public static final RomsQuery3 INSTANCE = new RomsQuery3();
    public static final List<CompiledField> platformFields;
    public static final List<CompiledField> fileFields;
    public static final List<CompiledField> romFields;
    public static final List<CompiledField> romsFields;
    public static final int pageSize = 8;

    public final List getRomsFields() {
        return romsFields;
    }

    static {
        // Nested under each ROM's platform field, so it is assigned before romFields, which embeds
        // it.
        platformFields = CollectionsKt.listOf(
                new CompiledField.Builder("display_name_fa", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("status", StringType.Companion.getStringType()).build()
        );
        // Cover file fields: filename_download is declared non-null and filename_disk is nullable.
        fileFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("filename_disk", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("filename_download", new CompiledNotNullType(StringType.Companion.getStringType())).build()
        );
        // Selects fourteen fields per ROM, and only id is non-null. Unlike the by-keys query, it
        // carries community_rating, size and split_sizes, but not descriptions, screenshots or
        // rom_key. size uses GraphQLBigIntType rather than IntType, and split_sizes is a nullable
        // list whose string elements may each be null.
        romFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("status", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("title_fa", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("title_en", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("platform_id", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("community_rating", FloatType.Companion.getFloatType()).build(),
                new CompiledField.Builder("user_group", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("rom_url", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("platform", PlatformsKeys.Companion.getPlatforms()).selections(platformFields).build(),
                new CompiledField.Builder("size", GraphQLBigIntType.Companion.getGraphQLBigIntType()).build(),
                new CompiledField.Builder("multi_disc", BooleanType.Companion.getBooleanType()).build(),
                new CompiledField.Builder("disc_count", IntType.Companion.getIntType()).build(),
                new CompiledField.Builder("split_sizes", new CompiledListType(StringType.Companion.getStringType())).build(),
                new CompiledField.Builder("rom_cover", DirectusFilesField.Companion.getDirectusFilesField()).selections(fileFields).build()
        );
        // Paging passes a page variable through getRomsPage rather than an offset. sort is a
        // variable here, unlike the fixed sort lists of the other list queries, so each call picks
        // its own order. Status stays fixed to published, and the root is a non-null list of
        // non-null rows.
        romsFields = CollectionsKt.listOf(
                new CompiledField.Builder("roms", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(RomsTable.Companion.getTable()))))
                        .arguments(CollectionsKt.listOf(
                                new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1()).value(MapsKt.mapOf(TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_eq", "published"))))).build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getLimitParam4()).value(new CompiledVariable("limit")).build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getRomsPage()).value(new CompiledVariable("page")).build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getSortParam3()).value(new CompiledVariable("sort")).build()
                        ))
                        .selections(romFields)
                        .build()
        );
    }
}
