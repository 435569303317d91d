package app.query3;

import app.query.CommunityProfileKey;
import app.query.IdType;
import app.query.MutationType;
import app.query.StringType;
import P6.n_2;
import P6.q_2;
import P6.t_2;
import P6.z_2;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

// Selections for the update_community_profile_item mutation.
public final class CommunityProfileUpdateQuery {
    public static final CommunityProfileUpdateQuery INSTANCE = new CommunityProfileUpdateQuery();
    public static final int version;

    public static final List fields;
    public static final List query;

    public final List getQuery() {
        return query;
    }

    static {
        StringType.Companion stringTypeCompanion = StringType.Companion;
        fields = CollectionsKt.listOf(new q_2[]{new q_2.a_2("id", t_2.b(IdType.Companion.getScalar())).c(), new q_2.a_2("aparat_url", stringTypeCompanion.getScalar()).c(), new q_2.a_2("bale_url", stringTypeCompanion.getScalar()).c(), new q_2.a_2("discord_url", stringTypeCompanion.getScalar()).c(), new q_2.a_2("eitaa_url", stringTypeCompanion.getScalar()).c(), new q_2.a_2("instagram_url", stringTypeCompanion.getScalar()).c(), new q_2.a_2("telegram_url", stringTypeCompanion.getScalar()).c(), new q_2.a_2("twitch_url", stringTypeCompanion.getScalar()).c(), new q_2.a_2("youtube_url", stringTypeCompanion.getScalar()).c()});
        MutationType.Companion mutationTypeCompanion = MutationType.Companion;
        query = CollectionsKt.listOf(new q_2.a_2("update_community_profile_item", CommunityProfileKey.Companion.getCommunityProfile()).a("communityProfile").b(CollectionsKt.listOf(new n_2[]{new n_2.a_2(mutationTypeCompanion.getSecondDataField()).b(new z_2("data")).a(), new n_2.a_2(mutationTypeCompanion.getIdField()).b(new z_2("profileId")).a()})).e(fields).c());
        version = 8;
    }
}
