package app.query3;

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
 * Selection set for the paged list of published roms. The caller chooses both the page and the
 * sort.
 */
public final class RomsQuery3 {
    public static final RomsQuery3 INSTANCE = new RomsQuery3();
    public static final List platformFields;
    public static final List fileFields;
    public static final List romFields;
    public static final List romsFields;
    public static final int pageSize = 8;

    public final List getRomsFields() {
        return romsFields;
    }

    static {
        // This is read by the platform sub-selection of romFields, so it must be assigned before
        // romFields.
        platformFields = CollectionsKt.listOf(
                new q_2.a_2("display_name_fa", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("status", StringType.Companion.getWrapType()).c()
        );
        fileFields = CollectionsKt.listOf(
                new q_2.a_2("id", t_2.b(IdType.Companion.getWrapIDType())).c(),
                new q_2.a_2("filename_disk", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("filename_download", t_2.b(StringType.Companion.getWrapType())).c()
        );
        // This must follow platformFields and fileFields. platform_id is selected as a plain
        // string next to the platform relation, so the raw key is available without the
        // sub-selection.
        romFields = CollectionsKt.listOf(
                new q_2.a_2("id", t_2.b(IdType.Companion.getWrapIDType())).c(),
                new q_2.a_2("status", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("title_fa", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("title_en", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("platform_id", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("community_rating", FloatType.Companion.getFloatType()).c(),
                new q_2.a_2("user_group", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("rom_url", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("platform", PlatformsKeys.Companion.getPlatforms()).e(platformFields).c(),
                new q_2.a_2("size", GraphQLBigIntType.Companion.getGraphQLBigIntType()).c(),
                new q_2.a_2("multi_disc", BooleanType.Companion.getBooleanType()).c(),
                new q_2.a_2("disc_count", IntType.Companion.getIntType()).c(),
                new q_2.a_2("split_sizes", t_2.a(StringType.Companion.getWrapType())).c(),
                new q_2.a_2("rom_cover", DirectusFilesField.Companion.getDirectusFilesField()).e(fileFields).c()
        );
        // Paging uses "page" together with "limit" rather than an offset. The order comes entirely
        // from the "sort" argument, so it depends on what the caller passes. Only rows with status
        // "published" match.
        romsFields = CollectionsKt.listOf(
                new q_2.a_2("roms", t_2.b(t_2.a(t_2.b(RomsTable.Companion.getTable()))))
                        .b(CollectionsKt.listOf(
                                new n_2.a_2(QueryFields.Companion.getRomsFilter()).b(MapsKt.mapOf(TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_eq", "published"))))).a(),
                                new n_2.a_2(QueryFields.Companion.getRomsLimit()).b(new z_2("limit")).a(),
                                new n_2.a_2(QueryFields.Companion.getRomsPage()).b(new z_2("page")).a(),
                                new n_2.a_2(QueryFields.Companion.getRomsSort()).b(new z_2("sort")).a()
                        ))
                        .e(romFields)
                        .c()
        );
    }
}
