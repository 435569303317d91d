/*
 * Defines the support ticket statuses and categories together with lookups from raw strings.
 * statusCode maps a status string to a resource id, and categoryForKey maps a key to a category
 * option. isPremiumGroup checks a user group name against a fixed set of member tiers.
 */
package app.community.ui

import app.query2.ResourceIds
import app.resources.AppConstants

/**
 * Of these four status values, statusCode gives its own resource id to every one; any other string
 * maps to statusOther.
 */
internal val OPEN_STATUSES = listOf("in_progress", "waiting_for_customer")

internal val CLOSED_STATUSES = listOf("resolved", "closed")

/**
 * Order matters: categoryForKey returns the last entry for unknown keys, so "other" must stay at
 * the end.
 */
internal val CATEGORIES = listOf(
    TicketTypeOption("game_compatibility", ResourceIds.categoryGameCompatibility, AppConstants.gameCompatibility),
    TicketTypeOption("performance_graphics", ResourceIds.categoryPerformanceGraphics, AppConstants.performanceGraphics),
    TicketTypeOption("audio", ResourceIds.categoryAudio, AppConstants.audio),
    TicketTypeOption("controller_input", ResourceIds.categoryControllerInput, AppConstants.controllerInput),
    TicketTypeOption("save_load", ResourceIds.categorySaveLoad, AppConstants.saveLoad),
    TicketTypeOption("game_file_bios", ResourceIds.categoryGameFileBios, AppConstants.gameFileBios),
    TicketTypeOption("account_payment_sync", ResourceIds.categoryAccountPaymentSync, AppConstants.accountPaymentSync),
    TicketTypeOption("connection_multiplayer", ResourceIds.categoryConnectionMultiplayer, AppConstants.connectionMultiplayer),
    TicketTypeOption("app_bug", ResourceIds.categoryAppBug, AppConstants.appBug),
    TicketTypeOption("game_request", ResourceIds.categoryGameRequest, AppConstants.gameRequest),
    TicketTypeOption("feature_request", ResourceIds.categoryFeatureRequest, AppConstants.featureRequest),
    TicketTypeOption("general_question", ResourceIds.categoryGeneralQuestion, AppConstants.generalQuestion),
    TicketTypeOption("other", ResourceIds.categoryOther, AppConstants.other),
)

/**
 * Matching ignores surrounding spaces and case, so " VIP " counts as premium, while "public" does
 * not.
 */
internal fun isPremiumGroup(value: String): Boolean =
    value.trim().lowercase() in setOf("premium", "members", "member", "vip")

/**
 * Comparison is exact and case-sensitive, so "Resolved" falls through to statusOther.
 */
internal fun statusCode(status: String): Int = when (status) {
    "in_progress" -> ResourceIds.statusInProgress
    "waiting_for_customer" -> ResourceIds.statusWaitingForCustomer
    "resolved" -> ResourceIds.statusResolved
    "closed" -> ResourceIds.statusClosed
    else -> ResourceIds.statusOther
}

// Unknown keys fall back to the last category ("other").
internal fun categoryForKey(key: String): TicketTypeOption =
    CATEGORIES.firstOrNull { it.key == key } ?: CATEGORIES.last()
