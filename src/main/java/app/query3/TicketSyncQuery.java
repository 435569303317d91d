package app.query3;

import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledVariable;
import app.query.CommentsTable;
import app.query.DateScalar;
import app.query.IdType;
import app.query.QueryFields;
import app.query.StringType;
import app.query.TicketQueryKeys;
import Ue.A_2;
import Ve.T_2;
import Ve.U_2;
import Ve.u_2;
import Ve.v_2;

import java.util.List;

// Selections for the latest account_payment_sync ticket with its newest comment.
public final class TicketSyncQuery {
    public static final TicketSyncQuery INSTANCE = new TicketSyncQuery();
    public static final int version;

    public static final List<CompiledField> commentFields;
    public static final List<CompiledField> ticketFields;
    public static final List<CompiledField> query;

    public final List getQuery() {
        return query;
    }

    static {
        IdType.Companion idTypeCompanion = IdType.Companion;
        StringType.Companion stringTypeCompanion = StringType.Companion;
        DateScalar.Companion companion = DateScalar.Companion;
        commentFields = v_2.q(new CompiledField[]{new CompiledField.Builder("id", new CompiledNotNullType(idTypeCompanion.getScalar())).build(), new CompiledField.Builder("body", new CompiledNotNullType(stringTypeCompanion.getScalar())).build(), new CompiledField.Builder("date_created", companion.getDateScalar()).build()});
        ticketFields = v_2.q(new CompiledField[]{new CompiledField.Builder("id", new CompiledNotNullType(idTypeCompanion.getScalar())).build(), new CompiledField.Builder("status", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("date_created", companion.getDateScalar()).build(), new CompiledField.Builder("subject", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("type", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("comments", new CompiledListType(CommentsTable.Companion.getTable())).arguments(v_2.q(new CompiledArgument[]{new CompiledArgument.Builder(TicketQueryKeys.Companion.getLimit()).value(Integer.valueOf(1)).build(), new CompiledArgument.Builder(TicketQueryKeys.Companion.getSort()).value(u_2.e("-date_created")).build()})).selections(commentFields).build()});
        query = u_2.e(new CompiledField.Builder("tickets", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(TicketQueryKeys.Companion.getTickets())))).arguments(v_2.q(new CompiledArgument[]{new CompiledArgument.Builder(QueryFields.Companion.getFilterParam51()).value(U_2.p(A_2.a("status", T_2.h(A_2.a("_in", new CompiledVariable("statuses")))), A_2.a("type", T_2.h(A_2.a("_eq", "account_payment_sync"))))).build(), new CompiledArgument.Builder(QueryFields.Companion.getLimitParam53()).value(Integer.valueOf(1)).build(), new CompiledArgument.Builder(QueryFields.Companion.getSortParam52()).value(u_2.e("-date_created")).build()})).selections(ticketFields).build());
        version = 8;
    }
}
