package avif;

import extractor.DescriptorStore;
import extractor.EventMaskPolicy;
import extractor.InputSource;
import extractor.LocalNetworkSettingsViewModel;
import extractor.SeekPosition;

import java.io.EOFException;
import java.io.InterruptedIOException;

import parsing.BoxReader;

import dataio.ChannelFailure;
import dataio.ConnectionFailure;
import dataio.FailureCode;
import dataio.SourceFailure;
import dataio.StreamFailure;
import dataio.TransferException;

/**
 * Recognises AVIF input by its leading box, then hands seeking and reading to the wrapped
 * extractor set up for image/avif.
 */
public final class AvifExtractor implements EventMaskPolicy {

  private static final int FTYP_BOX_TYPE = 1718909296;
  private static final int AVIF_BRAND = 1635150182;
  public final BoxReader avifReader;
  public final LocalNetworkSettingsViewModel avifExtractor;

  public AvifExtractor() {
    avifReader = new BoxReader(4);
    avifExtractor = new LocalNetworkSettingsViewModel(-1, -1, "image/avif");
  }

  @Override
  public void seek(long position, long seekTimeUs) {
    avifExtractor.seek(position, seekTimeUs);
  }

  @Override
  public void release() {
    // Do nothing.
  }

  public final boolean matchesBrand(InputSource input, int brand) throws EOFException, InterruptedIOException,
      FailureCode.ReadException, SourceFailure.SourceException, ChannelFailure.ChannelException,
      StreamFailure.StreamException, TransferException, ConnectionFailure.ConnectionException {
    // Resets to four bytes on every call, so one reader serves every brand check.
    avifReader.reset(4);
    input.readFully(avifReader.data(), 0, 4);
    return avifReader.readInt() == brand;
  }

  @Override
  public void setOutput(DescriptorStore output) {
    avifExtractor.setOutput(output);
  }

  @Override
  public boolean sniff(InputSource input) throws EOFException, InterruptedIOException, FailureCode.ReadException,
      SourceFailure.SourceException, ChannelFailure.ChannelException, StreamFailure.StreamException,
      TransferException, ConnectionFailure.ConnectionException {
    // Sniffing consumes twelve bytes: size, box type, then major brand. The brand is read only if
    // the type matches. Compatible brands are not checked.
    input.skip(4); // skip box size
    return matchesBrand(input, FTYP_BOX_TYPE) &&
        matchesBrand(input, AVIF_BRAND);
  }

  @Override
  public int read(InputSource input, SeekPosition seekPosition)
      throws EOFException, InterruptedIOException, FailureCode.ReadException, SourceFailure.SourceException,
      ChannelFailure.ChannelException, StreamFailure.StreamException, TransferException,
      ConnectionFailure.ConnectionException {
    return avifExtractor.read(input, seekPosition);
  }
}
