package app.query3;

import app.query.CommentsTable;
import app.query.DateScalar;
import app.query.IdType;
import app.query.QueryFields;
import app.query.StringType;
import app.query.TicketQueryKeys;
import P6.n_2;
import P6.q_2;
import P6.t_2;
import P6.z_2;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

// Selections for the latest account_payment_sync ticket with its newest comment.
public final class TicketSyncQuery {
    public static final TicketSyncQuery INSTANCE = new TicketSyncQuery();
    public static final int version;

    public static final List commentFields;
    public static final List ticketFields;
    public static final List query;

    public final List getQuery() {
        return query;
    }

    static {
        IdType.Companion idTypeCompanion = IdType.Companion;
        StringType.Companion stringTypeCompanion = StringType.Companion;
        DateScalar.Companion companion = DateScalar.Companion;
        commentFields = CollectionsKt.listOf(new q_2[]{new q_2.a_2("id", t_2.b(idTypeCompanion.getScalar())).c(), new q_2.a_2("body", t_2.b(stringTypeCompanion.getScalar())).c(), new q_2.a_2("date_created", companion.getDateScalar()).c()});
        ticketFields = CollectionsKt.listOf(new q_2[]{new q_2.a_2("id", t_2.b(idTypeCompanion.getScalar())).c(), new q_2.a_2("status", stringTypeCompanion.getScalar()).c(), new q_2.a_2("date_created", companion.getDateScalar()).c(), new q_2.a_2("subject", stringTypeCompanion.getScalar()).c(), new q_2.a_2("type", stringTypeCompanion.getScalar()).c(), new q_2.a_2("comments", t_2.a(CommentsTable.Companion.getTable())).b(CollectionsKt.listOf(new n_2[]{new n_2.a_2(TicketQueryKeys.Companion.getLimit()).b(Integer.valueOf(1)).a(), new n_2.a_2(TicketQueryKeys.Companion.getSort()).b(CollectionsKt.listOf("-date_created")).a()})).e(commentFields).c()});
        query = CollectionsKt.listOf(new q_2.a_2("tickets", t_2.b(t_2.a(t_2.b(TicketQueryKeys.Companion.getTickets())))).b(CollectionsKt.listOf(new n_2[]{new n_2.a_2(QueryFields.Companion.getFilterParam51()).b(MapsKt.mapOf(TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_in", new z_2("statuses")))), TuplesKt.to("type", MapsKt.mapOf(TuplesKt.to("_eq", "account_payment_sync"))))).a(), new n_2.a_2(QueryFields.Companion.getLimitParam53()).b(Integer.valueOf(1)).a(), new n_2.a_2(QueryFields.Companion.getSortParam52()).b(CollectionsKt.listOf("-date_created")).a()})).e(ticketFields).c());
        version = 8;
    }
}
