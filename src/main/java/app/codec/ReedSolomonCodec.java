package app.codec;

import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

public final class ReedSolomonCodec {

  public final ReedSolomonDecoder decoder;

  public  ReedSolomonCodec() {
    // The all/even/odd codeword layout is MaxiCode's, whose codewords live in GF(64).
    this.decoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
  }

  /**
   * mode 0 decodes every codeword. 1 and 2 decode only the even or odd indices and halve
   * both counts. For example, 26 total and 10 error at position 2 give 13 codewords with 5 error
   * codewords.
   */
  public  void decode(byte[] codewordBytes,
      int start,
      int dataCodewords,
      int errorCodewords,
      int mode) throws ChecksumException {
    int totalCodeWords = dataCodewords + errorCodewords;
    // 0 takes every codeword, 1 and 2 only every second one (even or odd positions)
    int divisor;
    if (mode == 0) {
      divisor = 1;
    } else {
      divisor = 2;
    }
    int[] messageBuffer = new int[totalCodeWords / divisor];

    for (int i = 0; i < totalCodeWords; i++) {
      if (mode == 0 || i % 2 == mode - 1) {
        messageBuffer[i / divisor] = codewordBytes[i + start] & 0xFF;
      }
    }

    try {
      decoder.decode(messageBuffer, errorCodewords / divisor);
    } catch (ReedSolomonException e) {
      throw ChecksumException.getChecksumInstance();
    }

    // Only data codewords are written back. Corrected error codewords are not copied.
    for (int i = 0; i < dataCodewords; i++) {
      if (mode == 0 || i % 2 == mode - 1) {
        codewordBytes[i + start] = (byte) messageBuffer[i / divisor];
      }
    }
  }

}
