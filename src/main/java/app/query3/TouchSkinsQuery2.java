package app.query3;

import app.query.DirectusFilesField;
import app.query.IdType;
import app.query.PlatformsKeys;
import app.query.QueryFields;
import app.query.StringType;
import app.query.TouchSkinsFields;
import app.query.TouchSkinsFilesField;
import app.query.DateScalar;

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
 * Selection set for the list of published touch skins, newest first, up to the caller's "limit".
 */
public final class TouchSkinsQuery2 {
    public static final TouchSkinsQuery2 INSTANCE = new TouchSkinsQuery2();
    public static final List platformFields;
    public static final List fileFields;
    public static final List fileLinkFields;
    public static final List skinFields;
    public static final List touchSkinsFields;
    public static final int pageSize = 8;

    public final List getTouchSkinsFields() {
        return touchSkinsFields;
    }

    static {
        // This is read by the platform_id sub-selection of skinFields, so it is assigned first.
        platformFields = CollectionsKt.listOf(
                new q_2.a_2("platform_id", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("display_name_en", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("display_name_fa", StringType.Companion.getWrapType()).c()
        );
        fileFields = CollectionsKt.listOf(
                new q_2.a_2("filename_disk", StringType.Companion.getWrapType()).c()
        );
        // Each screenshot is a link row whose directus_files_id points at the file. Only
        // filename_disk is taken from that file.
        fileLinkFields = CollectionsKt.listOf(
                new q_2.a_2("directus_files_id", DirectusFilesField.Companion.getDirectusFilesField())
                        .e(fileFields)
                        .c()
        );
        // This must follow platformFields and fileLinkFields. The screenshots field carries a
        // limit argument of 1, so at most one screenshot per skin is requested.
        skinFields = CollectionsKt.listOf(
                new q_2.a_2("id", t_2.b(IdType.Companion.getWrapIDType())).c(),
                new q_2.a_2("skin_id", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("name_en", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("name_fa", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("author", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("date_created", DateScalar.Companion.getDateScalar()).c(),
                new q_2.a_2("platform_id", PlatformsKeys.Companion.getPlatforms()).e(platformFields).c(),
                new q_2.a_2("screenshots", t_2.a(TouchSkinsFilesField.Companion.getTouchSkinsFilesField()))
                        .b(CollectionsKt.listOf(
                                new n_2.a_2(TouchSkinsFields.Companion.getLimitArgument()).b(1).a()
                        ))
                        .e(fileLinkFields)
                        .c()
        );
        // Only rows with status "published" match. There is no offset argument, so this query
        // always starts at the first skin. The "-date_created" sort puts the newest skin first.
        touchSkinsFields = CollectionsKt.listOf(
                new q_2.a_2("touch_skins", t_2.b(t_2.a(t_2.b(TouchSkinsFields.Companion.getTouchSkinsField()))))
                        .b(CollectionsKt.listOf(
                                new n_2.a_2(QueryFields.Companion.getTouchSkinsFilter()).b(MapsKt.mapOf(TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_eq", "published"))))).a(),
                                new n_2.a_2(QueryFields.Companion.getTouchSkinsLimit()).b(new z_2("limit")).a(),
                                new n_2.a_2(QueryFields.Companion.getTouchSkinsSort()).b(CollectionsKt.listOf("-date_created")).a()
                        ))
                        .e(skinFields)
                        .c()
        );
    }
}
