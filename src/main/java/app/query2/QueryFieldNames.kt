package app.query2

/* The fields of GetDjCassettesQuery (and GetDjCassetteByIdQuery) under the names the music home and cassette list read them by. */

val GetDjCassettesQuery.Data.djCassettes: List<GetDjCassettesQuery.Dj_cassette> get() = dj_cassettes

val GetDjCassettesQuery.Dj_cassette.mixTitle: String? get() = mix_title

val GetDjCassettesQuery.Dj_cassette.mixUrl: String? get() = mix_url

val GetDjCassettesQuery.Dj_cassette.mixTimestamps: String? get() = mix_timestamps

val GetDjCassettesQuery.Dj_cassette.dateCreated: Any? get() = date_created

val GetDjCassettesQuery.Cover.filenameDisk: String? get() = filename_disk

val GetDjCassetteByIdQuery.Data.djCassetteById: GetDjCassetteByIdQuery.Dj_cassettes_by_id? get() = dj_cassettes_by_id

val GetDjCassetteByIdQuery.Dj_cassettes_by_id.mixTitle: String? get() = mix_title

val GetDjCassetteByIdQuery.Dj_cassettes_by_id.mixUrl: String? get() = mix_url

val GetDjCassetteByIdQuery.Dj_cassettes_by_id.mixTimestamps: String? get() = mix_timestamps

val GetDjCassetteByIdQuery.Dj_cassettes_by_id.dateCreated: Any? get() = date_created

/* The fields of GetSubscriptionOffersQuery under the names the subscription view model reads them by. */

val GetSubscriptionOffersQuery.Data.subscriptionMarketOffers: List<GetSubscriptionOffersQuery.Subscription_market_offer> get() = subscription_market_offers

val GetSubscriptionOffersQuery.Subscription_market_offer.displayPrice: Int? get() = display_price

val GetSubscriptionOffersQuery.Subscription_market_offer.displayCompareAtPrice: Int? get() = display_compare_at_price

val GetSubscriptionOffersQuery.Plan.durationCount: Int? get() = duration_count

val GetSubscriptionOffersQuery.Plan.durationUnit: String? get() = duration_unit

val GetSubscriptionOffersQuery.Plan.badgeTextFa: String? get() = badge_text_fa

val GetSubscriptionOffersQuery.Plan.isRecommended: Boolean? get() = is_recommended

val GetSubscriptionOffersQuery.Plan.isVisible: Boolean? get() = is_visible
