/*
 * Builds the compiled selection set for a paged ticket list with a matching total. The tickets
 * root field is filtered by the $statuses list, paged by $limit and $offset, sorted newest first,
 * and each ticket carries one comment. The tickets_aggregated root field applies the same status
 * filter with no paging, so it counts every match. Nested lists are assigned before the lists that
 * embed them.
 */
package app.query3;

import app.query.CommentsTable;
import app.query.DateScalar;
import app.query.IdType;
import app.query.IntType;
import app.query.QueryFields;
import app.query.StringType;
import app.query.TicketsAggregatedCountField;
import app.query.TicketsAggregatedKey;
import app.query.TicketQueryKeys;

import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledVariable;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.List;

public final class TicketQueries {
   public static final TicketQueries INSTANCE = new TicketQueries();
   public static final List<CompiledField> COMMENT_FIELDS;
   public static final List<CompiledField> TICKET_FIELDS;
   public static final List<CompiledField> ID_FIELDS;
   public static final List<CompiledField> COUNT_FIELDS;
   public static final List<CompiledField> QUERY;
   public static final int PAGE_SIZE = 8;

   static {
      // Fields of the one comment attached to each ticket. Only body and id are non-null.
      List selections = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("body", new CompiledNotNullType(StringType.Companion.getStringType()))).build(), (new CompiledField.Builder("date_created", DateScalar.Companion.getDateScalar())).build()});
      COMMENT_FIELDS = selections;
      // Each ticket carries only its latest comment.
      selections = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("status", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("date_created", DateScalar.Companion.getDateScalar())).build(), (new CompiledField.Builder("subject", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("type", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("comments", new CompiledListType(CommentsTable.Companion.getTable()))).arguments(CollectionsKt.listOf(new CompiledArgument[]{(new CompiledArgument.Builder(TicketQueryKeys.Companion.getLimit())).value(1).build(), (new CompiledArgument.Builder(TicketQueryKeys.Companion.getSort())).value(CollectionsKt.listOf(new String[]{"-date_created", "-id"})).build()})).selections(COMMENT_FIELDS).build()});
      TICKET_FIELDS = selections;
      // A nullable Int id that, inside the aggregate, carries the counted number.
      selections = CollectionsKt.listOf((new CompiledField.Builder("id", IntType.Companion.getIntType())).build());
      ID_FIELDS = selections;
      // The total arrives at tickets_aggregated[i].count.id.
      selections = CollectionsKt.listOf((new CompiledField.Builder("count", TicketsAggregatedCountField.Companion.getTicketsAggregatedCountField())).selections(ID_FIELDS).build());
      COUNT_FIELDS = selections;
      // Both root fields use the same $statuses list under _in, so the total and the pages cover
      // the same tickets. The two filters are written separately and must stay in sync. For
      // example, 19 matching tickets with limit 8 give offsets 0, 8 and 16, and the last page
      // holds 3. Sorting by -date_created then -id keeps that order stable across pages.
      selections = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("tickets", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(TicketQueryKeys.Companion.getTickets()))))).arguments(CollectionsKt.listOf(new CompiledArgument[]{(new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1())).value(MapsKt.mapOf(TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_in", new CompiledVariable("statuses")))))).build(), (new CompiledArgument.Builder(QueryFields.Companion.getLimitParam4())).value(new CompiledVariable("limit")).build(), (new CompiledArgument.Builder(QueryFields.Companion.getOffsetParam5())).value(new CompiledVariable("offset")).build(), (new CompiledArgument.Builder(QueryFields.Companion.getSortParam3())).value(CollectionsKt.listOf(new String[]{"-date_created", "-id"})).build()})).selections(TICKET_FIELDS).build(), (new CompiledField.Builder("tickets_aggregated", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(TicketsAggregatedKey.Companion.getTicketsAggregated()))))).arguments(CollectionsKt.listOf((new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1())).value(MapsKt.mapOf(TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_in", new CompiledVariable("statuses")))))).build())).selections(COUNT_FIELDS).build()});
      QUERY = selections;
   }

   /**
    * Returns the shared QUERY built at class load, with no copy made.
    */
   public final List getTicketQuery() {
      return QUERY;
   }
}
