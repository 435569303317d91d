package pointer

/** The observer's `pointer.PointerContribution` is the tree's `contribution.PointerContribution`. */
typealias PointerContribution = contribution.PointerContribution
