/*
 * Wraps a RomViewModel so its applyRomDetailResponse can be called like a suspend function,
 * forwarding each response unchanged.
 */
package com.mellemex.uturn.app.mobile.feature.roms

import com.apollographql.apollo.api.ApolloResponse

/**
 * Suspend-callable reference to [RomViewModel.applyRomDetailResponse].
 */
class ApplyRomDetailResponseRef(private val viewModel: RomViewModel) {
    suspend operator fun invoke(response: ApolloResponse<*>) {
        viewModel.applyRomDetailResponse(response)
    }
}
