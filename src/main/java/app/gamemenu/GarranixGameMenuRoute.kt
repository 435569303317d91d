package app.gamemenu

// Switching screens also clears any pending error code.
fun GarranixGameMenuState.withRoute(route: GameMenuScreen): GarranixGameMenuState = copy(route = route, errorCode = null)
