package anchors

import androidx.compose.ui.geometry.Offset

/**
 * Where a face button sits in its cluster: [offset] is its direction from the centre (length 1
 * reaches the cluster's edge), [percent] its size as a fraction of the cluster's shorter side.
 */
data class ButtonAnchor(val offset: Offset, val percent: Float)
