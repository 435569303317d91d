package app.query3;

import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledFragment;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledVariable;
import app.fragment.J2meGameSelections;
import app.query.J2meGamesTable;
import app.query.QueryFields;
import app.query.StringType;

import Ue.A_2;
import Ve.T_2;
import Ve.U_2;
import Ve.c0_2;
import Ve.u_2;
import Ve.v_2;

import java.util.List;

/**
 * Looks up the published game whose default_variant id equals the "variantId" argument.
 */
public final class J2meGameVariantQuery {
    public static final J2meGameVariantQuery INSTANCE = new J2meGameVariantQuery();
    /**
     * This holds "__typename" plus the shared J2meGameSelections fragment. The game'CompiledFragment fields are
     * defined in that fragment, not here.
     */
    public static final List<CompiledField> typenameFields = v_2.q(
            new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getStringType())).build(),
            new CompiledFragment.Builder("j2me_games", c0_2.c("j2me_games")).condition(J2meGameSelections.INSTANCE.getSelections()).build()
    );
    public static final List<CompiledField> gameVariantFields;
    public static final int pageSize = 8;

    public final List getGamesFields() {
        return gameVariantFields;
    }

    static {
        // Both conditions sit in one filter object, so a game must match both of them. The limit
        // of 1 returns at most one game, even if several share the variant.
        gameVariantFields = u_2.e(
                new CompiledField.Builder("j2me_games", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(J2meGamesTable.Companion.getJ2meGamesTable()))))
                        .arguments(v_2.q(
                                new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1()).value(U_2.p(
                                        A_2.a("status", T_2.h(A_2.a("_eq", "published"))),
                                        A_2.a("default_variant", T_2.h(A_2.a("id", T_2.h(A_2.a("_eq", new CompiledVariable("variantId"))))))
                                )).build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getLimitParam4()).value(1).build()
                        ))
                        .selections(typenameFields)
                        .build()
        );
    }
}
