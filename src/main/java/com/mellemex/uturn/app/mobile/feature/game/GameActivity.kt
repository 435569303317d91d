package com.mellemex.uturn.app.mobile.feature.game

import dagger.hilt.android.AndroidEntryPoint

/** The libretro game screen opened by BaseGameActivity.launchGame; GameActivityBase injects it. */
@AndroidEntryPoint
class GameActivity : GameActivityBase()
