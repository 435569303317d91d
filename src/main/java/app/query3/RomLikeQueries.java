package app.query3;

import app.query.IdType;
import app.query.QueryFields;
import app.query.RomLikesTable;

import selection.Field;
import selection.QueryArgs;
import selection.TypeWrapper;
import selection.VariableRef;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.List;

/**
 * Selection that looks up the likes left by userId on romId.
 */
public final class RomLikeQueries {
   public static final RomLikeQueries INSTANCE = new RomLikeQueries();
   public static final List ID_FIELDS;
   public static final List LIKE_FIELDS;
   public static final int PAGE_SIZE = 8;

   static {
      List selections = CollectionsKt.listOf((new Field.Builder("id", TypeWrapper.nonNull(IdType.Companion.getScalar()))).build());
      ID_FIELDS = selections;
      // Only ids are selected. At most two rows come back, which is enough to tell no like, one
      // like, and more than one for the same user and ROM.
      selections = CollectionsKt.listOf((new Field.Builder("rom_likes", TypeWrapper.nonNull(TypeWrapper.list(TypeWrapper.nonNull(RomLikesTable.Companion.getTable()))))).arguments(CollectionsKt.listOf(new QueryArgs[]{(new QueryArgs.Builder(QueryFields.Companion.getRomLikesFilter())).value(MapsKt.mapOf(new Pair[]{TuplesKt.to("user_created", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new VariableRef("userId")))))), TuplesKt.to("rom", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new VariableRef("romId"))))))})).build(), (new QueryArgs.Builder(QueryFields.Companion.getRomLikesLimit())).value(2).build()})).fields(ID_FIELDS).build());
      LIKE_FIELDS = selections;
   }

   /**
    * LIKE_FIELDS is the whole root selection here.
    */
   public final List getRomLikeQuery() {
      return LIKE_FIELDS;
   }
}
