/*
 * Describes, as Apollo compiled fields, a paged GraphQL query for the ROM likes created by one
 * user. The static block builds the smallest selection first, just an id. It then builds each
 * like's fields, which nest the liked ROM's id, and finally the root "rom_likes" field with its
 * filter, paging and sort arguments. The result pairs like ids with ROM ids and carries no other
 * ROM details.
 */
package app.query3;

import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledVariable;
import app.query.IdType;
import app.query.QueryFields;
import app.query.RomLikesTable;
import app.query.RomsTable;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class UserRomLikesQuery {
    public static final UserRomLikesQuery INSTANCE = new UserRomLikesQuery();
    public static final List<CompiledField> idFields;
    public static final List<CompiledField> romFields;
    public static final List<CompiledField> likesFields;
    public static final int pageSize = 8;

    public final List getLikesFields() {
        return likesFields;
    }

    static {
        idFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build()
        );
        // Each like gives its own id and the id of its rom. rom is nullable, so a like whose rom
        // is null still fits this shape.
        romFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("rom", RomsTable.Companion.getTable()).selections(idFields).build()
        );
        // The filter nests as {user_created: {id: {_eq: $userId}}}, so only likes whose creator's
        // id equals userId match. The fixed sort by id gives offset paging a set order: limit 8
        // with offset 8 returns the ninth to sixteenth likes in id order.
        likesFields = CollectionsKt.listOf(
                new CompiledField.Builder("rom_likes", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(RomLikesTable.Companion.getRomLikesName()))))
                        .arguments(CollectionsKt.listOf(
                                new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1()).value(MapsKt.mapOf(TuplesKt.to("user_created", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new CompiledVariable("userId")))))))).build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getLimitParam4()).value(new CompiledVariable("limit")).build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getOffsetParam5()).value(new CompiledVariable("offset")).build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getSortParam3()).value(CollectionsKt.listOf("id")).build()
                        ))
                        .selections(romFields)
                        .build()
        );
    }
}
