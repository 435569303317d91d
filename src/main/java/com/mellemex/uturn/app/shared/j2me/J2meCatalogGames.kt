package com.mellemex.uturn.app.shared.j2me

import app.catalog.J2meCatalogGame

/** The catalogue fragment as the game the repository stores and installs. */
fun J2meCatalogGame.toJ2meGame(): J2meGame = J2meGame(
    id = id,
    titleEn = title_en.orEmpty(),
    titleFa = title_fa.orEmpty(),
    description = description,
    developer = developer,
    publisher = publisher,
    year = release_year,
    genres = genres.orEmpty().filterNotNull(),
    languages = languages.orEmpty().filterNotNull(),
    cover = cover?.filename_disk,
    icon = icon?.filename_disk,
    screenshots = screenshots.orEmpty().mapNotNull { it?.directus_files_id?.filename_disk },
    originalFileName = original_file_name,
    variant = default_variant?.let { variant ->
        J2meVariant(
            id = variant.id,
            jarPath = variant.jar_path,
            jadPath = variant.jad_path,
            sha256 = variant.sha256,
            sizeBytes = (variant.size_bytes as? Number)?.toLong() ?: variant.size_bytes?.toString()?.toLongOrNull(),
            width = variant.screen_width?.toDouble(),
            height = variant.screen_height?.toDouble(),
            orientation = variant.orientation,
            fpsLimit = variant.fps_limit?.toDouble(),
            deviceProfile = variant.device_profile,
            midletClass = variant.midlet_class,
            systemProperties = variant.system_properties,
        )
    },
    coverAssetId = cover?.id,
    iconAssetId = icon?.id,
    popularityScore = popularity_score,
    descriptionFa = description_fa,
)
