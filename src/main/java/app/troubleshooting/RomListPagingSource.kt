package app.troubleshooting

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import Ef.C_2
import Ef.Q_2
import Ef.T_2
import Ef.i_2
import M4.J_2
import M4.K_2
import M4.r_2
import app.launch.awaitResponse
import app.push.LoadTypeNames
import app.push.RecorderFactory
import app.query2.GetRomsQuery
import app.session2.LoadTracker

class RomListPagingSource(
    private val apolloClient: ApolloClient,
    private val romList: List<String>?,
    private val sortList: List<String>,
    private val priceType: String,
    private val selectedGenres: Set<String>,
    private val flagEnabled: Boolean,
    private val performanceTracer: RecorderFactory
) : J_2<Int, GetRomsQuery.Rom>() {

    private val stateFlow: C_2<r_2> = T_2.a(r_2.b_2.b)

    val state: Q_2<r_2> = i_2.c(stateFlow)

    private val seenIds = mutableSetOf<String>()

    override suspend fun f(
        params: J_2.a_2<Int>
    ): J_2.b_2<Int, GetRomsQuery.Rom> {
        // A null key means the first page. Page 0 starts at offset 0 and page 3 at offset 150.
        val page = params.a() ?: 0
        val offset = page * PAGE_SIZE
        // Set at the start of every load, replacing the previous load's outcome.
        stateFlow.value = r_2.b_2.b
        return try {
            val response = LoadTracker.runTrackedLoad(
                tracer = performanceTracer,
                operationKey = "rom_list_load",
                typeName = LoadTypeNames.appendOrInitial(isAppend = params.a() != null),
                countItems = { response -> response.roms.size }
            ) {
                apolloClient.query(
                        GetRomsQuery(
                            offset = Optional.presentIfNotNull(offset),
                            limit = Optional.presentIfNotNull(PAGE_SIZE),
                            sort = Optional.presentIfNotNull(sortList),
                            filter = ProvisioningResolver.buildFilter(
                                ownFilter = true,
                                ownList = romList,
                                priceList = priceType,
                                genreList = selectedGenres,
                                withoutNsfwIfDisabled = flagEnabled
                            )
                        )
                    ).awaitResponse()
            }

            // An error response becomes an exception carrying its first message or a fallback, and
            // is caught below like any other failure.
            if (response.hasErrors()) {
                val errMsg =
                    response.errors?.firstOrNull()?.message ?: "Failed to load data"
                throw Exception(errMsg)
            }

            val roms = response.data?.roms ?: emptyList()

            // skip roms already delivered by an earlier page
            val unique = roms.filter {
                // add returns false for an id already in seenIds, so repeats are dropped. The set
                // is never cleared for this instance.
                seenIds.add(it.id)
            }

            // This uses the raw count, not unique, so a full page of 50 repeated roms still gets a
            // next key.
            val endReached = roms.size < PAGE_SIZE

            val nextKey = if (endReached) null else page + 1
            val prevKey = if (page > 0) page - 1 else null

            stateFlow.value = r_2.c_2(endReached)

            J_2.b_2.c_2(
                unique,
                prevKey,
                nextKey
            )
        } catch (e: Exception) {
            // The failure goes to both the state flow and the returned result.
            stateFlow.value = r_2.a_2(e)
            J_2.b_2.a_2(e)
        }
    }

    override fun d(state: K_2<Int, GetRomsQuery.Rom>): Int? {
        return state.c()?.let {
            val page = state.b(it)
            page?.l()?.plus(1)
                ?: page?.k()?.minus(1)
        }
    }

    private companion object {
        const val PAGE_SIZE = 50
    }
}
