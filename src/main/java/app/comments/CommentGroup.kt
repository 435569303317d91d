/*
 * Pairs a grouping key with the items displayed under it.
 */
package app.comments

data class CommentGroup(val key: String, val items: List<Any>)
