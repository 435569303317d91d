/*
 * Describes, as Apollo compiled fields, a GraphQL query over published touch skins. The static
 * block builds from the leaves up: first the platform fields, then the screenshot file name, then
 * the screenshot link row, then the per-skin fields that nest them, and last the root
 * "touch_skins" field. The root takes only a limit variable, with no offset, so it reads the first
 * limit rows of a fixed sort order rather than a later page.
 */
package app.query3;

import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledVariable;
import app.query.DirectusFilesField;
import app.query.IdType;
import app.query.PlatformsKeys;
import app.query.QueryFields;
import app.query.StringType;
import app.query.TouchSkinsFields;
import app.query.TouchSkinsFilesField;
import app.query.DateScalar;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class TouchSkinsQuery2 {
    public static final TouchSkinsQuery2 INSTANCE = new TouchSkinsQuery2();
    public static final List<CompiledField> platformFields;
    public static final List<CompiledField> fileFields;
    public static final List<CompiledField> fileLinkFields;
    public static final List<CompiledField> skinFields;
    public static final List<CompiledField> touchSkinsFields;
    public static final int pageSize = 8;

    public final List getTouchSkinsFields() {
        return touchSkinsFields;
    }

    static {
        // Selected under the skin field named platform_id, which is typed as a platforms object
        // rather than a string, so the platform's own platform_id appears one level further down.
        platformFields = CollectionsKt.listOf(
                new CompiledField.Builder("platform_id", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("display_name_en", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("display_name_fa", StringType.Companion.getStringType()).build()
        );
        // Only filename_disk is asked for on a screenshot file, which is fewer fields than the ROM
        // queries ask of their files.
        fileFields = CollectionsKt.listOf(
                new CompiledField.Builder("filename_disk", StringType.Companion.getStringType()).build()
        );
        // Link row between a screenshot entry and its file. The first screenshot's disk name sits
        // at screenshots[0].directus_files_id.filename_disk.
        fileLinkFields = CollectionsKt.listOf(
                new CompiledField.Builder("directus_files_id", DirectusFilesField.Companion.getDirectusFilesField())
                        .selections(fileFields)
                        .build()
        );
        // The screenshots field has its own limit argument of 1, taken from TouchSkinsFields
        // rather than QueryFields, so each skin asks for at most one screenshot. Its list type is
        // nullable, so the list may arrive as null or empty.
        skinFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("skin_id", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("name_en", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("name_fa", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("author", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("date_created", DateScalar.Companion.getDateScalar()).build(),
                new CompiledField.Builder("platform_id", PlatformsKeys.Companion.getPlatforms()).selections(platformFields).build(),
                new CompiledField.Builder("screenshots", new CompiledListType(TouchSkinsFilesField.Companion.getTouchSkinsFilesField()))
                        .arguments(CollectionsKt.listOf(
                                new CompiledArgument.Builder(TouchSkinsFields.Companion.getLimitArgument()).value(1).build()
                        ))
                        .selections(fileLinkFields)
                        .build()
        );
        // The status filter and the sort list are fixed literals, and only limit changes per call.
        // With no offset argument, a larger limit returns the same leading rows plus more, never a
        // later page alone.
        touchSkinsFields = CollectionsKt.listOf(
                new CompiledField.Builder("touch_skins", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(TouchSkinsFields.Companion.getTouchSkinsField()))))
                        .arguments(CollectionsKt.listOf(
                                new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1()).value(MapsKt.mapOf(TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_eq", "published"))))).build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getLimitParam4()).value(new CompiledVariable("limit")).build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getSortParam3()).value(CollectionsKt.listOf("-date_created")).build()
                        ))
                        .selections(skinFields)
                        .build()
        );
    }
}
