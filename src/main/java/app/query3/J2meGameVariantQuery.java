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
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Looks up the published game whose default_variant id equals the "variantId" argument.
 */
public final class J2meGameVariantQuery {
    public static final J2meGameVariantQuery INSTANCE = new J2meGameVariantQuery();
    /**
     * This holds "__typename" plus the shared J2meGameSelections fragment. The game's fields are
     * defined in that fragment, not here.
     */
    public static final List typenameFields = CollectionsKt.listOf(
            new q_2.a_2("__typename", t_2.b(StringType.Companion.getWrapType())).c(),
            new s.a_2("j2me_games", CollectionsKt.listOf("j2me_games")).b(J2meGameSelections.INSTANCE.getSelections()).a()
    );
    public static final List gameVariantFields;
    public static final int pageSize = 8;

    public final List getGamesFields() {
        return gameVariantFields;
    }

    static {
        // Both conditions sit in one filter object, so a game must match both of them. The limit
        // of 1 returns at most one game, even if several share the variant.
        gameVariantFields = CollectionsKt.listOf(
                new q_2.a_2("j2me_games", t_2.b(t_2.a(t_2.b(J2meGamesTable.Companion.getJ2meGamesTable()))))
                        .b(CollectionsKt.listOf(
                                new n_2.a_2(QueryFields.Companion.getJ2meGamesFilter()).b(MapsKt.mapOf(
                                        TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_eq", "published"))),
                                        TuplesKt.to("default_variant", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new z_2("variantId"))))))
                                )).a(),
                                new n_2.a_2(QueryFields.Companion.getJ2meGamesLimit()).b(1).a()
                        ))
                        .e(typenameFields)
                        .c()
        );
    }
}
