package app.query3;

import app.fragment.J2meGameSelections;
import app.query.J2meGamesTable;
import app.query.QueryFields;
import app.query.StringType;

import P6.n_2;
import P6.q_2;
import P6.s;
import P6.t_2;
import P6.z_2;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Selection set for the searchable, paged list of published J2ME games.
 */
public final class J2meGamesQuery {
    public static final J2meGamesQuery INSTANCE = new J2meGamesQuery();
    /**
     * This is the same selection as in J2meGameVariantQuery. To change the fields, edit
     * J2meGameSelections.
     */
    public static final List typenameFields = CollectionsKt.listOf(
            new q_2.a_2("__typename", t_2.b(StringType.Companion.getWrapType())).c(),
            new s.a_2("j2me_games", CollectionsKt.listOf("j2me_games")).b(J2meGameSelections.INSTANCE.getSelections()).a()
    );
    public static final List gamesFields;
    public static final int pageSize = 8;

    public final List getGamesFields() {
        return gamesFields;
    }

    static {
        // Sort keys apply in order: popularity_score first, title_en for ties, then id. Ending
        // with id makes the order total, so "offset" pages stay consistent. The "search" argument
        // is passed through as given.
        gamesFields = CollectionsKt.listOf(
                new q_2.a_2("j2me_games", t_2.b(t_2.a(t_2.b(J2meGamesTable.Companion.getJ2meGamesTable()))))
                        .b(CollectionsKt.listOf(
                                new n_2.a_2(QueryFields.Companion.getJ2meGamesFilter()).b(MapsKt.mapOf(TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_eq", "published"))))).a(),
                                new n_2.a_2(QueryFields.Companion.getJ2meGamesLimit()).b(new z_2("limit")).a(),
                                new n_2.a_2(QueryFields.Companion.getJ2meGamesOffset()).b(new z_2("offset")).a(),
                                new n_2.a_2(QueryFields.Companion.getJ2meGamesSearch()).b(new z_2("search")).a(),
                                new n_2.a_2(QueryFields.Companion.getJ2meGamesSort()).b(CollectionsKt.listOf(
                                        "popularity_score",
                                        "title_en",
                                        "id"
                                )).a()
                        ))
                        .e(typenameFields)
                        .c()
        );
    }
}
