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
import Ue.A_2;
import Ve.T_2;
import Ve.c0_2;
import Ve.u_2;
import Ve.v_2;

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
    public static final List typenameFields = v_2.q(
            new q_2.a_2("__typename", t_2.b(StringType.Companion.getWrapType())).c(),
            new s.a_2("j2me_games", c0_2.c("j2me_games")).b(J2meGameSelections.INSTANCE.getSelections()).a()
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
        gamesFields = u_2.e(
                new q_2.a_2("j2me_games", t_2.b(t_2.a(t_2.b(J2meGamesTable.Companion.getJ2meGamesTable()))))
                        .b(v_2.q(
                                new n_2.a_2(QueryFields.Companion.getJ2meGamesFilter()).b(T_2.h(A_2.a("status", T_2.h(A_2.a("_eq", "published"))))).a(),
                                new n_2.a_2(QueryFields.Companion.getJ2meGamesLimit()).b(new z_2("limit")).a(),
                                new n_2.a_2(QueryFields.Companion.getJ2meGamesOffset()).b(new z_2("offset")).a(),
                                new n_2.a_2(QueryFields.Companion.getJ2meGamesSearch()).b(new z_2("search")).a(),
                                new n_2.a_2(QueryFields.Companion.getJ2meGamesSort()).b(v_2.q(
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
