/*
 * Builds a prebuilt GraphQL selection for a paged list of comments, filtered by status and author,
 * using Apollo's compiled field model. Small selection lists are declared first and nested into
 * larger ones through selections. They end in commentsQuery, which asks for two root fields: the
 * comments page itself and an aggregated count under the same filter. The open values are bound at
 * run time through the variables statuses, userId, limit and offset, so a caller must supply all
 * four when running the operation. Static fields initialise in source order, so each list must
 * stay below every list it nests; otherwise it would nest a null.
 */
package app.query3;

import app.query.CommentsAggregatedCountTable;
import app.query.CommentsAggregatedTable;
import app.query.CommentsTable;
import app.query.DateScalar;
import app.query.DirectusUsersTable;
import app.query.IdType;
import app.query.IntType;
import app.query.JsonType;
import app.query.QueryFields;
import app.query.RomsTable;
import app.query.StringType;

import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledGraphQL;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledVariable;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.List;

/**
 * GraphQL generator-based query builders for comment list screens.
 * Uses Apollo's compiled selection API.
 */
public final class CommentQueries {
  /**
   * Shared instance through which getCommentsQuery is called. Its constructor touches none of the
   * static lists, so creating it before them is harmless.
   */
  public static final CommentQueries INSTANCE = new CommentQueries();

  private CommentQueries() {}

  /**
   * Subselection for the rom a comment belongs to: its non-null id plus both title fields. It is
   * nested under rom in commentFields.
   */
  public static final List<CompiledField> commentRomFields =
      CollectionsKt.listOf(
          new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))
              .build(),
          new CompiledField.Builder("title_fa", StringType.Companion.getStringType()).build(),
          new CompiledField.Builder("title_en", StringType.Companion.getStringType()).build());

  /**
   * Subselection for user_created. Only user_group is requested, so no other data about the author
   * comes back with a comment.
   */
  public static final List<CompiledField> userGroupFields =
      CollectionsKt.listOf(
          new CompiledField.Builder("user_group", StringType.Companion.getStringType()).build());

  /**
   * Per-comment selection for the comments root field. Only id and body are wrapped as non-null,
   * so any other field may come back null. rom and user_created are object fields, so each carries
   * its own nested list declared above.
   */
  public static final List<CompiledField> commentFields =
      CollectionsKt.listOf(
          new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))
              .build(),
          new CompiledField.Builder("body", new CompiledNotNullType(StringType.Companion.getStringType()))
              .build(),
          new CompiledField.Builder("content_type", StringType.Companion.getStringType()).build(),
          new CompiledField.Builder("content_data", JsonType.Companion.getJsonType()).build(),
          new CompiledField.Builder("status", StringType.Companion.getStringType()).build(),
          new CompiledField.Builder("date_created", DateScalar.Companion.getDateScalar()).build(),
          new CompiledField.Builder("rom", RomsTable.Companion.getTable())
              .selections(commentRomFields)
              .build(),
          new CompiledField.Builder(
                  "user_created", DirectusUsersTable.Companion.getDirectusUsersTable())
              .selections(userGroupFields)
              .build());

  /**
   * Selection inside count: a single id field typed as Int, so the aggregate reads as count.id
   * holding a number rather than an object id.
   */
  public static final List<CompiledField> idFields =
      CollectionsKt.listOf(
          new CompiledField.Builder("id", IntType.Companion.getIntType()).build());

  /**
   * Wraps idFields under count for comments_aggregated, so each entry in the response is shaped as
   * count.id.
   */
  public static final List<CompiledField> commentsAggregatedFields =
      CollectionsKt.listOf(
          new CompiledField.Builder(
                  "count", CommentsAggregatedCountTable.Companion.getTable())
              .selections(idFields)
              .build());

  /**
   * Two root fields in one operation, sharing the same status and user_created filter. The count
   * therefore describes the whole matching set, while the list is only the slice chosen by limit
   * and offset; editing one filter without the other makes them disagree. The sort uses
   * date_created and then id, each with a leading minus, so rows with equal dates keep a fixed
   * order and successive offsets neither repeat nor skip rows. comments_aggregated takes no limit
   * or offset argument, so the paging variables do not narrow its count.
   */
  public static final List<CompiledField> commentsQuery =
      CollectionsKt.listOf(
          new CompiledField.Builder(
                  "comments",
                  new CompiledNotNullType(
                      new CompiledListType(
                          new CompiledNotNullType(CommentsTable.Companion.getTable()))))
              .arguments(
                  CollectionsKt.listOf(
                      new CompiledArgument.Builder(QueryFields.Companion.getFilterParam16())
                          .value(
                              MapsKt.mapOf(
                                  TuplesKt.to(
                                      "status",
                                      MapsKt.mapOf(
                                          TuplesKt.to(
                                              "_in", new CompiledVariable("statuses")))),
                                  TuplesKt.to(
                                      "user_created",
                                      MapsKt.mapOf(
                                          TuplesKt.to(
                                              "id",
                                              MapsKt.mapOf(
                                                  TuplesKt.to(
                                                      "_eq",
                                                      new CompiledVariable("userId"))))))))
                          .build(),
                      new CompiledArgument.Builder(QueryFields.Companion.getLimitParam18())
                          .value(new CompiledVariable("limit"))
                          .build(),
                      new CompiledArgument.Builder(QueryFields.Companion.getOffsetParam19())
                          .value(new CompiledVariable("offset"))
                          .build(),
                      new CompiledArgument.Builder(QueryFields.Companion.getSortParam17())
                          .value(CollectionsKt.listOf("-date_created", "-id"))
                          .build()))
              .selections(commentFields)
              .build(),
          new CompiledField.Builder(
                  "comments_aggregated",
                  new CompiledNotNullType(
                      new CompiledListType(
                          new CompiledNotNullType(CommentsAggregatedTable.Companion.getTable()))))
              .arguments(
                  CollectionsKt.listOf(
                      new CompiledArgument.Builder(QueryFields.Companion.getFilterParam20())
                          .value(
                              MapsKt.mapOf(
                                  TuplesKt.to(
                                      "status",
                                      MapsKt.mapOf(
                                          TuplesKt.to(
                                              "_in", new CompiledVariable("statuses")))),
                                  TuplesKt.to(
                                      "user_created",
                                      MapsKt.mapOf(
                                          TuplesKt.to(
                                              "id",
                                              MapsKt.mapOf(
                                                  TuplesKt.to(
                                                      "_eq",
                                                      new CompiledVariable("userId"))))))))
                          .build()))
              .selections(commentsAggregatedFields)
              .build());

  /**
   * Page length for this list screen. If callers page with it as the limit, zero-based page n
   * starts at offset n × 8, so page 2 starts at 16. An aggregated count of 20 then splits into
   * pages of 8, 8 and 4 comments.
   */
  public static final int PAGE_SIZE = 8;

  /**
   * Returns the static commentsQuery list itself, not a copy, so every caller shares one instance.
   */
  public final List<CompiledField> getCommentsQuery() {
    return commentsQuery;
  }
}
