/*
 * Builds, once at class load, the compiled selection set for looking up one user's like on one
 * ROM. It has a single root field, rom_likes, filtered on both the $userId and $romId variables,
 * capped at two rows, and selecting only each row's id. The lists are static and shared, so every
 * call of getRomLikeQuery returns the same instance.
 */
package app.query3;

import app.query.IdType;
import app.query.QueryFields;
import app.query.RomLikesTable;

import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledVariable;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.List;

public final class RomLikeQueries {
   public static final RomLikeQueries INSTANCE = new RomLikeQueries();
   public static final List<CompiledField> ID_FIELDS;
   public static final List<CompiledField> LIKE_FIELDS;
   public static final int PAGE_SIZE = 8;

   static {
      // LIKE_FIELDS nests this list as its selection set, so it must be assigned first.
      List selections = CollectionsKt.listOf((new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build());
      ID_FIELDS = selections;
      // Both filter keys sit in one map, so a row must match both variables. With a limit of 2,
      // the result size is enough to tell no like, one like, or more than one apart.
      selections = CollectionsKt.listOf((new CompiledField.Builder("rom_likes", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(RomLikesTable.Companion.getRomLikesName()))))).arguments(CollectionsKt.listOf(new CompiledArgument[]{(new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1())).value(MapsKt.mapOf(new Pair[]{TuplesKt.to("user_created", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new CompiledVariable("userId")))))), TuplesKt.to("rom", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new CompiledVariable("romId"))))))})).build(), (new CompiledArgument.Builder(QueryFields.Companion.getLimitParam4())).value(2).build()})).selections(ID_FIELDS).build());
      LIKE_FIELDS = selections;
   }

   public final List getRomLikeQuery() {
      return LIKE_FIELDS;
   }
}
