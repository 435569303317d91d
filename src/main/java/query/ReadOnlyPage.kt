package query

/**
 * Filter input the client never fills in: its adapter (ReadOnlyPageAdapter) refuses to read or write one, so the
 * type carries no fields.
 */
class ReadOnlyPage
