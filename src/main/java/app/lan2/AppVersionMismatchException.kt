package app.lan2

import java.io.IOException

/** The peer declined because the two devices run different app versions. */
class AppVersionMismatchException : IOException("The other device runs a different app version")
