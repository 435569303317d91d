package app.query3

import app.query.HomeV5Table
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection

/**
 * Root selections of GetHome: the home_v5 root field, aliased home as in the query document.
 * Its block fields are read by HomeAdapter from the response, not from these selections.
 */
object ScalarAdapters {
    val root: List<CompiledSelection> = listOf(
        CompiledField.Builder("home_v5", HomeV5Table.homeV5Table).alias("home").build(),
    )
}
