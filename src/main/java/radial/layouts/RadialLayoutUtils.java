package radial.layouts;

import androidx.compose.ui.geometry.Offset;

import kotlin.ranges.RangesKt;

public abstract class RadialLayoutUtils {
   /**
    * Returns null when hasFaceButtons is false. With both icons and width 400, half = (400 -
    * 194.25) / 2 = 102.875, giving (-67.5, 0). At width 150, half = -22.125 is clamped to 0,
    * giving (22.125, -30.75).
    */
   public static final Offset computeOffset(float layoutWidth, boolean hasFaceButtons, boolean hasLeftIcon, boolean hasRightIcon) {
      if (!hasFaceButtons) {
         return null;
      }

      // number of 6dp gaps between the shown items
      int faceCount = (hasLeftIcon ? 1 : 0) + 1 + (hasRightIcon ? 1 : 0);
      faceCount--;
      // space left on each side once the items and gaps are placed
      float dpadHalfWidthDp = (layoutWidth - ((hasLeftIcon ? 61.5F : 0.0F) + 61.5F + (hasRightIcon ? 59.25F : 0.0F) + faceCount * 6.0F)) / 2.0F;
      // x and y are packed into the offset's long as raw float bits
      if (dpadHalfWidthDp - 61.5F - 6.0F >= 0.0F) {
         return Offsets.box(((long) Float.floatToRawIntBits(-67.5F) << 32
               | Float.floatToRawIntBits(0.0F) & 0xffffffffL));
      }

      // For half between 61.5 and 67.5, x is -half, meeting the first branch at -67.5.
      if (dpadHalfWidthDp >= 61.5F) {
         return Offsets.box(((long) Float.floatToRawIntBits(-dpadHalfWidthDp) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL));
      }

      return Offsets.box(((long) Float.floatToRawIntBits(RangesKt.coerceIn(dpadHalfWidthDp, 0.0F, RangesKt.coerceAtLeast(layoutWidth - 61.5F, 0.0F)) - dpadHalfWidthDp) << 32
            | Float.floatToRawIntBits(-30.75F) & 0xffffffffL));
   }
}
