package app.query2

/* The fields of GetDjCassettesQuery under the names the music home and cassette list read them by. */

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
