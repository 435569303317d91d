package app.query3;

import app.query.IdType;
import app.query.QueryFields;
import app.query.RomLikesTable;
import app.query.RomsTable;

import P6.n_2;
import P6.q_2;
import P6.t_2;
import P6.z_2;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Selection set for one user's rom_likes list. The caller pages through it with the "limit" and
 * "offset" arguments.
 */
public final class UserRomLikesQuery {
    public static final UserRomLikesQuery INSTANCE = new UserRomLikesQuery();
    public static final List idFields;
    public static final List romFields;
    public static final List likesFields;
    public static final int pageSize = 8;

    public final List getLikesFields() {
        return likesFields;
    }

    static {
        idFields = CollectionsKt.listOf(
                new q_2.a_2("id", t_2.b(IdType.Companion.getWrapIDType())).c()
        );
        // This must come after idFields, because the rom sub-selection reads it. Java rejects
        // reading a blank final before it is assigned.
        romFields = CollectionsKt.listOf(
                new q_2.a_2("id", t_2.b(IdType.Companion.getWrapIDType())).c(),
                new q_2.a_2("rom", RomsTable.Companion.getTable()).e(idFields).c()
        );
        // Only likes whose user_created id equals the "userId" argument match. Sorting by "id"
        // keeps the order fixed, so consecutive offset pages do not repeat or skip likes.
        likesFields = CollectionsKt.listOf(
                new q_2.a_2("rom_likes", t_2.b(t_2.a(t_2.b(RomLikesTable.Companion.getRomLikesName()))))
                        .b(CollectionsKt.listOf(
                                new n_2.a_2(QueryFields.Companion.getRomLikesFilter()).b(MapsKt.mapOf(TuplesKt.to("user_created", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new z_2("userId")))))))).a(),
                                new n_2.a_2(QueryFields.Companion.getRomLikesLimit()).b(new z_2("limit")).a(),
                                new n_2.a_2(QueryFields.Companion.getRomLikesOffset()).b(new z_2("offset")).a(),
                                new n_2.a_2(QueryFields.Companion.getRomLikesSort()).b(CollectionsKt.listOf("id")).a()
                        ))
                        .e(romFields)
                        .c()
        );
    }
}
