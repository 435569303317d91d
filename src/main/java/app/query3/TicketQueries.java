package app.query3;

import app.query.CommentsTable;
import app.query.DateScalar;
import app.query.IdType;
import app.query.IntType;
import app.query.QueryFields;
import app.query.StringType;
import schema.TicketsAggregatedCountTable;
import schema.TicketsAggregatedTable;
import schema.TicketsTable;

import selection.Field;
import selection.QueryArgs;
import selection.TypeWrapper;
import selection.VariableRef;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.List;

/**
 * Field selections for one page of tickets filtered by status, plus the matching total.
 */
public final class TicketQueries {
   public static final TicketQueries INSTANCE = new TicketQueries();
   public static final List COMMENT_FIELDS;
   public static final List TICKET_FIELDS;
   public static final List ID_FIELDS;
   public static final List COUNT_FIELDS;
   /**
    * Root selection. The statuses variable is a list fed to both _in filters, so the page and the
    * total cover the same tickets. Tickets sort newest first with id breaking ties, which keeps
    * offset pages deterministic.
    */
   public static final List QUERY;
   public static final int PAGE_SIZE = 8;

   static {
      List selections = CollectionsKt.listOf(new Field[]{(new Field.Builder("id", TypeWrapper.nonNull(IdType.Companion.getScalar()))).build(), (new Field.Builder("body", TypeWrapper.nonNull(StringType.Companion.getScalar()))).build(), (new Field.Builder("date_created", DateScalar.Companion.getDateScalar())).build()});
      COMMENT_FIELDS = selections;
      // Each ticket carries only its latest comment.
      selections = CollectionsKt.listOf(new Field[]{(new Field.Builder("id", TypeWrapper.nonNull(IdType.Companion.getScalar()))).build(), (new Field.Builder("status", StringType.Companion.getScalar())).build(), (new Field.Builder("date_created", DateScalar.Companion.getDateScalar())).build(), (new Field.Builder("subject", StringType.Companion.getScalar())).build(), (new Field.Builder("type", StringType.Companion.getScalar())).build(), (new Field.Builder("comments", TypeWrapper.list(CommentsTable.Companion.getTable()))).arguments(CollectionsKt.listOf(new QueryArgs[]{(new QueryArgs.Builder(TicketsTable.Companion.getLimitParam())).value(1).build(), (new QueryArgs.Builder(TicketsTable.Companion.getSortParam())).value(CollectionsKt.listOf(new String[]{"-date_created", "-id"})).build()})).fields(COMMENT_FIELDS).build()});
      // When two comments share date_created, the -id tiebreak fixes which one counts as the
      // latest.
      TICKET_FIELDS = selections;
      // Under the aggregated count, id is read with the int scalar because it holds a number of
      // rows.
      selections = CollectionsKt.listOf((new Field.Builder("id", IntType.Companion.getScalar())).build());
      ID_FIELDS = selections;
      selections = CollectionsKt.listOf((new Field.Builder("count", TicketsAggregatedCountTable.Companion.getTable())).fields(ID_FIELDS).build());
      COUNT_FIELDS = selections;
      selections = CollectionsKt.listOf(new Field[]{(new Field.Builder("tickets", TypeWrapper.nonNull(TypeWrapper.list(TypeWrapper.nonNull(TicketsTable.Companion.getTable()))))).arguments(CollectionsKt.listOf(new QueryArgs[]{(new QueryArgs.Builder(QueryFields.Companion.getTicketsFilter())).value(MapsKt.mapOf(TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_in", new VariableRef("statuses")))))).build(), (new QueryArgs.Builder(QueryFields.Companion.getTicketsLimit())).value(new VariableRef("limit")).build(), (new QueryArgs.Builder(QueryFields.Companion.getTicketsOffset())).value(new VariableRef("offset")).build(), (new QueryArgs.Builder(QueryFields.Companion.getTicketsSort())).value(CollectionsKt.listOf(new String[]{"-date_created", "-id"})).build()})).fields(TICKET_FIELDS).build(), (new Field.Builder("tickets_aggregated", TypeWrapper.nonNull(TypeWrapper.list(TypeWrapper.nonNull(TicketsAggregatedTable.Companion.getTable()))))).arguments(CollectionsKt.listOf((new QueryArgs.Builder(QueryFields.Companion.getTicketsAggregatedFilter())).value(MapsKt.mapOf(TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_in", new VariableRef("statuses")))))).build())).fields(COUNT_FIELDS).build()});
      QUERY = selections;
   }

   /**
    * Returns the shared list itself, not a copy.
    */
   public final List getTicketQuery() {
      return QUERY;
   }
}
