package app.query

import P6.N_2

class CommentLikesAggregatedCountTable {
    companion object {
        /**
         * Built once, when the companion is first accessed, and shared by all callers.
         */
        val table = N_2.a_2("comment_likes_aggregated_count").a()
    }
}
