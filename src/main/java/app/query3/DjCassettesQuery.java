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
 * Selection set for the paged DJ cassette list. The caller supplies the "limit" and "offset"
 * arguments.
 */
public final class DjCassettesQuery {
    public static final DjCassettesQuery INSTANCE = new DjCassettesQuery();
    public static final List idFileFields;
    public static final List cassetteFields;
    public static final List cassettesFields;
    public static final int pageSize = 8;

    public final List getCassettesFields() {
        return cassettesFields;
    }

    static {
        idFileFields = CollectionsKt.listOf(
                new q_2.a_2("id", t_2.b(IdType.Companion.getWrapIDType())).c(),
                new q_2.a_2("filename_disk", StringType.Companion.getWrapType()).c()
        );
        // This must stay after idFileFields, which the cover sub-selection reads. The same field
        // list is repeated in DjCassettesByIdQuery, so edits have to be made in both.
        cassetteFields = CollectionsKt.listOf(
                new q_2.a_2("id", t_2.b(IdType.Companion.getWrapIDType())).c(),
                new q_2.a_2("mix_title", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("mix_url", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("mix_timestamps", StringType.Companion.getWrapType()).c(),
                new q_2.a_2("date_created", DateScalar.Companion.getDateScalar()).c(),
                new q_2.a_2("cover", DirectusFilesField.Companion.getDirectusFilesField()).e(idFileFields).c()
        );
        // The leading minus in "-date_created" sorts in descending order, so the newest cassette
        // comes first. No status filter is set, so every cassette is listed.
        cassettesFields = CollectionsKt.listOf(
                new q_2.a_2("dj_cassettes", t_2.b(t_2.a(t_2.b(DjCassettesTable.Companion.getDjCassettesTable()))))
                        .b(CollectionsKt.listOf(
                                new n_2.a_2(QueryFields.Companion.getDjCassettesLimit()).b(new z_2("limit")).a(),
                                new n_2.a_2(QueryFields.Companion.getDjCassettesOffset()).b(new z_2("offset")).a(),
                                new n_2.a_2(QueryFields.Companion.getDjCassettesSort()).b(CollectionsKt.listOf("-date_created")).a()
                        ))
                        .e(cassetteFields)
                        .c()
        );
    }
}
