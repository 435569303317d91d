/*
 * Wraps a Pager of the given page size in a flow cached in coroutineScope, calling source whenever
 * the Pager needs a new PagingSource.
 */
package paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope

fun <T : Any> pagedFlow(
    pageSize: Int,
    coroutineScope: CoroutineScope,
    source: () -> PagingSource<Int, T>,
) = Pager(PagingConfig(pageSize)){
    source()
}.flow
    .cachedIn(coroutineScope)
