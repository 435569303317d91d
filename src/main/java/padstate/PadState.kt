package padstate

/** The pad's whole input state (keys held, sticks, axes) under the name the overlays keep it as. */
typealias PadState = contribution.PointerContribution
