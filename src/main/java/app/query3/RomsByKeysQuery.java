/*
 * Describes, as Apollo compiled fields, a GraphQL query that fetches ROM rows whose rom_key is in
 * a list the caller supplies, with a wide set of fields for each ROM. The static block builds the
 * nested selections first: cover file fields, screenshot file fields and their link rows, and
 * platform fields. It then builds romFields, which nests them, and finally the root "roms" field.
 * There is no status filter, so rows are matched by key alone, unlike the published-only ROM list
 * query. Callers read the root through getRomsByKeysFields.
 */
package app.query3;

import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledVariable;
import app.query.BooleanType;
import app.query.DateScalar;
import app.query.DirectusFilesField;
import app.query.IdType;
import app.query.IntType;
import app.query.JsonType;
import app.query.PlatformsKeys;
import app.query.QueryFields;
import app.query.RomsFilesTable;
import app.query.RomsTable;
import app.query.StringType;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class RomsByKeysQuery {
    public static final RomsByKeysQuery INSTANCE = new RomsByKeysQuery();
    public static final List<CompiledField> fileFields;
    public static final List<CompiledField> fileRefFields;
    public static final List<CompiledField> fileLinkFields;
    public static final List<CompiledField> platformFields;
    public static final List<CompiledField> romFields;
    public static final List<CompiledField> romsByKeysFields;
    public static final int pageSize = 8;

    public final List getRomsByKeysFields() {
        return romsByKeysFields;
    }

    static {
        // Fields of the cover file. filename_download is declared non-null, while filename_disk is
        // nullable.
        fileFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("filename_disk", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("filename_download", new CompiledNotNullType(StringType.Companion.getStringType())).build()
        );
        // Holds the same three fields as fileFields but is a separate list, nested under each
        // screenshot link's directus_files_id rather than under rom_cover.
        fileRefFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("filename_disk", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("filename_download", new CompiledNotNullType(StringType.Companion.getStringType())).build()
        );
        // Each screenshot entry is a link row whose only selected field, directus_files_id, leads
        // to the file. A screenshot's disk name therefore sits two levels down, at
        // screenshots[i].directus_files_id.filename_disk.
        fileLinkFields = CollectionsKt.listOf(
                new CompiledField.Builder("directus_files_id", DirectusFilesField.Companion.getDirectusFilesField())
                        .selections(fileRefFields)
                        .build()
        );
        // Nested under each ROM's platform field. These are the same two fields the paged ROM
        // query selects for a platform.
        platformFields = CollectionsKt.listOf(
                new CompiledField.Builder("display_name_fa", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("status", StringType.Companion.getStringType()).build()
        );
        // Selects twenty-three fields per ROM, and only id is non-null. hardware_hacks is a
        // nullable list whose string elements may each be null too, and regions uses the JSON
        // scalar type rather than a selected object. rom_key is selected as well, so returned rows
        // can be matched back to the keys that were requested.
        romFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("status", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("title_en", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("title_fa", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("description_fa", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("platform_id", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("rom_url", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("rom_name_original", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("file_name_original", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("user_group", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("published_date", DateScalar.Companion.getDateScalar()).build(),
                new CompiledField.Builder("regions", JsonType.Companion.getJsonType()).build(),
                new CompiledField.Builder("hardware_hacks", new CompiledListType(StringType.Companion.getStringType())).build(),
                new CompiledField.Builder("rom_key", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("multi_disc", BooleanType.Companion.getBooleanType()).build(),
                new CompiledField.Builder("disc_count", IntType.Companion.getIntType()).build(),
                new CompiledField.Builder("special_banner_color", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("publisher", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("developer", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("movie_sq", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("rom_cover", DirectusFilesField.Companion.getDirectusFilesField()).selections(fileFields).build(),
                new CompiledField.Builder("screenshots", new CompiledListType(RomsFilesTable.Companion.getTable())).selections(fileLinkFields).build(),
                new CompiledField.Builder("platform", PlatformsKeys.Companion.getPlatforms()).selections(platformFields).build()
        );
        // The filter is {rom_key: {_in: $romKeys}}, so passing romKeys ["a", "b"] matches rows
        // whose rom_key is either value. No limit, offset or sort argument is given, so the number
        // and order of the rows returned are left to the server.
        romsByKeysFields = CollectionsKt.listOf(
                new CompiledField.Builder("roms", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(RomsTable.Companion.getTable()))))
                        .arguments(CollectionsKt.listOf(
                                new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1())
                                        .value(MapsKt.mapOf(TuplesKt.to("rom_key", MapsKt.mapOf(TuplesKt.to("_in", new CompiledVariable("romKeys"))))))
                                        .build()
                        ))
                        .selections(romFields)
                        .build()
        );
    }
}
