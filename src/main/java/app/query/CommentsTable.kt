package app.query

import P6.N_2

class CommentsTable {
    companion object {
        /**
         * Built once, when the companion is first accessed, and shared by all callers.
         */
        val table = N_2.a_2("comments").a()
    }
}
