/*
 * Media3 extractor that recognizes AVIF by peeking at the input's leading ftyp box, and otherwise
 * hands init, read and seek to a SingleSampleExtractor set up with the image/avif MIME type.
 */
package avif;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

import androidx.media3.common.util.ParsableByteArray;

import java.io.IOException;

public final class AvifExtractor implements Extractor {

  /**
   * Both constants are compared with a big-endian int read from four peeked bytes.
   */
  private static final int FTYP_BOX_TYPE = 1718909296;
  private static final int AVIF_BRAND = 1635150182;
  public final ParsableByteArray avifReader;
  public final SingleSampleExtractor avifExtractor;

  public AvifExtractor() {
    avifReader = new ParsableByteArray(4);
    avifExtractor = new SingleSampleExtractor(-1, -1, "image/avif");
  }

  @Override
  public void seek(long position, long seekTimeUs) {
    avifExtractor.seek(position, seekTimeUs);
  }

  @Override
  public void release() {
    // Do nothing.
  }

  public final boolean matchesBrand(ExtractorInput input, int brand) throws IOException {
    // Resetting to four bytes rewinds the reader so readInt starts at offset 0 each call;
    // peekFully advances the peek position, so consecutive calls read consecutive fields.
    avifReader.reset(4);
    input.peekFully(avifReader.getData(), 0, 4);
    return avifReader.readInt() == brand;
  }

  @Override
  public void init(ExtractorOutput output) {
    avifExtractor.init(output);
  }

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    // Sniffing peeks at twelve bytes: size, box type, then major brand. The brand is peeked only if
    // the type matches. Compatible brands are not checked.
    input.advancePeekPosition(4); // skip box size
    // peekFully throws EOFException when the input ends before the needed bytes.
    return matchesBrand(input, FTYP_BOX_TYPE) &&
        matchesBrand(input, AVIF_BRAND);
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition)
      throws IOException {
    return avifExtractor.read(input, seekPosition);
  }
}
