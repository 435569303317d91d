package app.query3;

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

import P6.n_2;
import P6.q_2;
import P6.t_2;
import P6.z_2;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Selection set that loads full rom details for a given set of rom keys.
 */
public final class RomsByKeysQuery {
    public static final RomsByKeysQuery INSTANCE = new RomsByKeysQuery();
    public static final List fileFields;
    public static final List fileRefFields;
    public static final List fileLinkFields;
    public static final List platformFields;
    public static final List romFields;
    public static final List romsByKeysFields;
    public static final int pageSize = 8;

    public final List getRomsByKeysFields() {
        return romsByKeysFields;
    }

    static {
        // The rom_cover field uses this list. fileRefFields holds the same fields for the
        // screenshot links. The two lists are separate, so editing one leaves the other unchanged.
        fileFields = CollectionsKt.listOf(
                new q_2.a_2("id", t_2.b(IdType.Companion.getWrapIDType())).c(),
                new q_2.a_2("filename_disk", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("filename_download", t_2.b(StringType.Companion.getWrapType())).c()
        );
        fileRefFields = CollectionsKt.listOf(
                new q_2.a_2("id", t_2.b(IdType.Companion.getWrapIDType())).c(),
                new q_2.a_2("filename_disk", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("filename_download", t_2.b(StringType.Companion.getWrapType())).c()
        );
        // Each screenshot row is a link, and the file itself sits under directus_files_id.
        fileLinkFields = CollectionsKt.listOf(
                new q_2.a_2("directus_files_id", DirectusFilesField.Companion.getDirectusFilesField())
                        .e(fileRefFields)
                        .c()
        );
        platformFields = CollectionsKt.listOf(
                new q_2.a_2("display_name_fa", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("status", StringType.Companion.getWrapType()).c()
        );
        // This is assigned after fileFields, fileLinkFields and platformFields, because its nested
        // selections read them. Java rejects reading a blank final before it is assigned.
        romFields = CollectionsKt.listOf(
                new q_2.a_2("id", t_2.b(IdType.Companion.getWrapIDType())).c(),
                new q_2.a_2("status", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("title_en", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("title_fa", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("description_fa", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("platform_id", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("rom_url", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("rom_name_original", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("file_name_original", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("user_group", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("published_date", DateScalar.Companion.getDateScalar()).c(),
                new q_2.a_2("regions", JsonType.Companion.getJsonType()).c(),
                new q_2.a_2("hardware_hacks", t_2.a(StringType.Companion.getWrapType())).c(),
                new q_2.a_2("rom_key", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("multi_disc", BooleanType.Companion.getBooleanType()).c(),
                new q_2.a_2("disc_count", IntType.Companion.getIntType()).c(),
                new q_2.a_2("special_banner_color", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("publisher", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("developer", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("movie_sq", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("rom_cover", DirectusFilesField.Companion.getDirectusFilesField()).e(fileFields).c(),
                new q_2.a_2("screenshots", t_2.a(RomsFilesTable.Companion.getTable())).e(fileLinkFields).c(),
                new q_2.a_2("platform", PlatformsKeys.Companion.getPlatforms()).e(platformFields).c()
        );
        // Matches rows whose rom_key is in the "romKeys" argument. No status filter, limit or sort
        // is set here, so unpublished roms can match and the order is left to the server. The
        // status field is selected so callers can check it themselves.
        romsByKeysFields = CollectionsKt.listOf(
                new q_2.a_2("roms", t_2.b(t_2.a(t_2.b(RomsTable.Companion.getTable()))))
                        .b(CollectionsKt.listOf(
                                new n_2.a_2(QueryFields.Companion.getRomsFilter())
                                        .b(MapsKt.mapOf(TuplesKt.to("rom_key", MapsKt.mapOf(TuplesKt.to("_in", new z_2("romKeys"))))))
                                        .a()
                        ))
                        .e(romFields)
                        .c()
        );
    }
}
