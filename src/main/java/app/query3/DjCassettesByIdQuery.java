package app.query3;

import app.query.DateScalar;
import app.query.DirectusFilesField;
import app.query.DjCassettesTable;
import app.query.IdType;
import app.query.QueryFields;
import app.query.StringType;

import P6.n_2;
import P6.q_2;
import P6.t_2;
import P6.z_2;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Selection set for one DJ cassette, fetched by its "id" argument. Unlike the listing query, no
 * status filter is applied here.
 */
public final class DjCassettesByIdQuery {
    public static final DjCassettesByIdQuery INSTANCE = new DjCassettesByIdQuery();
    public static final List cassetteIdFields;
    public static final List cassetteFields;
    public static final List cassettesByIdFields;
    public static final int pageSize = 8;

    public final List getCassettesByIdFields() {
        return cassettesByIdFields;
    }

    static {
        // This has the same fields as DjCassettesQuery.idFileFields. The two lists are kept apart,
        // so a change here does not reach the list query.
        cassetteIdFields = CollectionsKt.listOf(
                new q_2.a_2("id", t_2.b(IdType.Companion.getWrapIDType())).c(),
                new q_2.a_2("filename_disk", StringType.Companion.getWrapType()).c()
        );
        // This must follow cassetteIdFields, which the cover sub-selection reads.
        cassetteFields = CollectionsKt.listOf(
                new q_2.a_2("id", t_2.b(IdType.Companion.getWrapIDType())).c(),
                new q_2.a_2("mix_title", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("mix_url", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("mix_timestamps", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("date_created", DateScalar.Companion.getDateScalar()).c(),
                new q_2.a_2("cover", DirectusFilesField.Companion.getDirectusFilesField()).e(cassetteIdFields).c()
        );
        cassettesByIdFields = CollectionsKt.listOf(
                new q_2.a_2("dj_cassettes_by_id", DjCassettesTable.Companion.getDjCassettesTable())
                        .b(CollectionsKt.listOf(
                                new n_2.a_2(QueryFields.Companion.getDjCassettesByIdId()).b(new z_2("id")).a()
                        ))
                        .e(cassetteFields)
                        .c()
        );
    }
}
