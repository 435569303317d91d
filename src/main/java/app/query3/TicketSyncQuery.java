/*
 * Builds a query for at most one ticket of type account_payment_sync whose status is in the
 * statuses variable, taking the newest by date_created. That ticket brings id, status,
 * date_created, subject and type, plus a comments list that is itself limited to one and sorted
 * newest first. The result therefore holds at most the latest comment. commentFields is built
 * before ticketFields because the comments field nests it.
 */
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
        // body is non-null here, unlike the ticket's own string fields, so each returned comment
        // carries text.
        commentFields = CollectionsKt.listOf(new CompiledField[]{new CompiledField.Builder("id", new CompiledNotNullType(idTypeCompanion.getIdType())).build(), new CompiledField.Builder("body", new CompiledNotNullType(stringTypeCompanion.getScalar())).build(), new CompiledField.Builder("date_created", companion.getDateScalar()).build()});
        // The comments arguments use TicketQueryKeys definitions, while the root uses QueryFields.
        // The list type has no not-null wrapper, so comments may be null as well as empty.
        ticketFields = CollectionsKt.listOf(new CompiledField[]{new CompiledField.Builder("id", new CompiledNotNullType(idTypeCompanion.getIdType())).build(), new CompiledField.Builder("status", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("date_created", companion.getDateScalar()).build(), new CompiledField.Builder("subject", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("type", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("comments", new CompiledListType(CommentsTable.Companion.getTable())).arguments(CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder(TicketQueryKeys.Companion.getLimit()).value(Integer.valueOf(1)).build(), new CompiledArgument.Builder(TicketQueryKeys.Companion.getSort()).value(CollectionsKt.listOf("-date_created")).build()})).selections(commentFields).build()});
        // Both limits are 1 and both sorts descend on date_created. With two matching tickets
        // created at different times, only the later one is returned, together with only its
        // newest comment.
        query = CollectionsKt.listOf(new CompiledField.Builder("tickets", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(TicketQueryKeys.Companion.getTickets())))).arguments(CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder(QueryFields.Companion.getFilterParam51()).value(MapsKt.mapOf(TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_in", new CompiledVariable("statuses")))), TuplesKt.to("type", MapsKt.mapOf(TuplesKt.to("_eq", "account_payment_sync"))))).build(), new CompiledArgument.Builder(QueryFields.Companion.getLimitParam53()).value(Integer.valueOf(1)).build(), new CompiledArgument.Builder(QueryFields.Companion.getSortParam52()).value(CollectionsKt.listOf("-date_created")).build()})).selections(ticketFields).build());
        version = 8;
    }
}
