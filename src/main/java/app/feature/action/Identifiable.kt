package app.feature.action

/** A state that may carry an id ([FailureState], [PayloadState]). */
interface Identifiable {
    val id: String?
}
