package request

/** The request that `app.feature.action`'s open and close actions carry; they read nothing of it. */
interface Request
