/*
 * Decodes a bit string into text in three modes (numeric, alphanumeric and ISO/IEC 646), each
 * reading variable-width codes from one position held in DecoderState and appending characters to
 * one shared buffer. decodeAll calls decodeSegment repeatedly. decodeSegment dispatches on
 * state.mode until a mode reports that its segment ended, or until a pass leaves the position
 * unchanged. Modes hand control to one another by setting state.mode when they meet a latch bit
 * pattern, and the mode persists from one segment to the next. A numeric segment can end with one
 * leftover digit, which decodeAll carries into the next segment as leading text.
 */
package bitstream.decode;

import bitdata.BitSource;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public final class SegmentDecoder {

    public final BitSource bits;                 // contiguous bits for this segment
    /**
     * Mode and position persist across decodeSegment calls. decodeSegment resets only the
     * position, so each segment starts in whatever mode the previous one ended in.
     */
    public final DecoderState state = new DecoderState(); // current decoding state
    /**
     * Reused by every segment: decodeSegment clears it, the mode decoders append to it, and its
     * contents are copied out with toString before the next segment clears it again.
     */
    public final StringBuilder buffer = new StringBuilder(); // temporary buffer

    public SegmentDecoder(BitSource bits) {
        this.bits = bits;
    }

    // --------------------------------------------------------------------------------------------
    // External entry
    // --------------------------------------------------------------------------------------------

    public String decodeAll(StringBuilder result, int initialOffset) throws NotFoundException, FormatException {
        // Holds the digit left over by a numeric segment that ended with a value. That digit
        // becomes the start of the next segment's text.
        String lastText = null;
        while (true) {
            DecodedSegment part = decodeSegment(initialOffset, lastText);
            // TextConverter.convert can return null, in which case this segment adds nothing to
            // result.
            String conv = TextConverter.convert(part.text);
            if (conv != null) result.append(conv);
            // If a segment ended with value 7, the next decodeSegment starts its buffer with "7";
            // otherwise the buffer starts empty.
            lastText = part.hasValue ? String.valueOf(part.value) : null;
            // Stops once a segment ends where it began, meaning no bits were consumed. That final
            // segment's converted text has already been appended above. Each earlier pass resumes
            // at the previous end index.
            if (initialOffset == part.endIndex) {
                break;
            }
            initialOffset = part.endIndex;
        }
        return result.toString();
    }

    // --------------------------------------------------------------------------------------------
    // Core decoding
    // --------------------------------------------------------------------------------------------

    public DecodedSegment decodeSegment(int initialOffset, String lastText) throws FormatException {
        // Clearing the buffer and then seeding it with lastText puts the carried digit before
        // anything decoded in this call.
        buffer.setLength(0);
        if (lastText != null) buffer.append(lastText);
        // Only the position is set here; state.mode is left as the previous segment ended it.
        state.position = initialOffset;

        boolean done;
        boolean moved;
        int newPos;
        SegmentResult seg;

        // Runs mode decoders until one returns ended, or until a pass consumes no bits. A latch
        // that switches mode also moves the position, so the loop continues in the new mode.
        do {
            int oldPos = state.position;
            if (state.mode == 2) {
                seg = decodeAlphanumeric();
                done = seg.ended;
            } else if (state.mode == 3) {
                seg = decodeIsoIec646();
                done = seg.ended;
            } else {
                seg = decodeNumeric();
                done = seg.ended;
            }
            newPos = state.position;
            // Without this check, a decoder that neither reads a code nor latches would be called
            // again forever.
            moved = oldPos != newPos;
        } while (moved && !done);

        // seg comes from the last pass. Only numeric decoding ends with a value. For example,
        // 7-bit code 118 gives 118 - 8 = 110, which splits into digits 10 and 0, so the value is
        // 0.
        if (seg.segment != null && seg.segment.hasValue) {
            return new DecodedSegment(newPos, buffer.toString(), seg.segment.value);
        } else {
            return new DecodedSegment(newPos, buffer.toString());
        }
    }

    // --------------------------------------------------------------------------------------------
    // ISO/IEC 646 mode (mode 3)
    // --------------------------------------------------------------------------------------------

    private SegmentResult decodeIsoIec646() throws FormatException {
        // Reads one character per pass at state.position. It returns when it meets '$', which ends
        // the segment, or when it meets bits that are not a code in this mode, which ends only
        // this mode's run.
        while (true) {
            int position = state.position;
            boolean isoAhead = false;
            // The lookahead accepts 5-bit codes 5..15, 7-bit codes 64..115 and 8-bit codes
            // 232..252, each only when that many bits remain. These ranges match the decode
            // branches below.
            if (position + 5 <= bits.size) {
                int lead5 = readNBits(bits, position, 5);
                if (lead5 >= 5 && lead5 < 16) {
                    isoAhead = true;
                } else if (position + 7 <= bits.size) {
                    int lead7 = readNBits(bits, position, 7);
                    if (lead7 >= 64 && lead7 < 116) {
                        isoAhead = true;
                    } else if (position + 8 <= bits.size) {
                        int lead8 = readNBits(bits, position, 8);
                        isoAhead = lead8 >= 232 && lead8 < 253;
                    }
                }
            }
            // Not a character: 000 returns to numeric mode after 3 bits, and 00100 latches to
            // alphanumeric after 5 bits. Any other pattern leaves the position unchanged, which
            // stops decodeSegment.
            if (!isoAhead) {
                if (isEndMarker(state.position)) {
                    state.advance(3);
                    state.mode = 1;
                } else if (canDecodeMode(state.position)) {
                    int newPos = state.position + 5;
                    // If the latch would reach or pass the end of the data, position is pinned to
                    // bits.size so nothing more is read.
                    if (newPos < bits.size) {
                        state.advance(5); // Move 5 bits
                    } else {
                        state.position = bits.size;
                    }
                    state.mode = 2;
                }
                return new SegmentResult(null, false);
            }

            int five = readNBits(bits, position, 5);
            CharStep charStep;
            // Code 15 is returned as '$' and is never appended to the text.
            if (five == 15) {
                charStep = new CharStep(position + 5, '$');
            } else if (five >= 5 && five < 15) {
                // Digits: code 5 gives 5 + 48 - 5 = 48, which is '0', and so on up to 14, which
                // gives '9'.
                charStep = new CharStep(position + 5, (char) (five + 48 - 5));
            } else {
                int seven = readNBits(bits, position, 7);
                if (seven >= 64 && seven < 90) {
                    // Codes 64..89 map to 'A'..'Z'; for example, 64 + 1 = 65, which is 'A'.
                    charStep = new CharStep(position + 7, (char) (seven + 1));
                } else if (seven >= 90 && seven < 116) {
                    // Codes 90..115 map to 'a'..'z'; for example, 90 + 7 = 97, which is 'a'.
                    charStep = new CharStep(position + 7, (char) (seven + 7));
                } else {
                    char character;
                    // Punctuation and space use full 8-bit codes 232..252. Any other byte throws
                    // FormatException.
                    switch (readNBits(bits, position, 8)) {
                        case 232:
                            character = '!';
                            break;
                        case 233:
                            character = '"';
                            break;
                        case 234:
                            character = '%';
                            break;
                        case 235:
                            character = '&';
                            break;
                        case 236:
                            character = '\'';
                            break;
                        case 237:
                            character = '(';
                            break;
                        case 238:
                            character = ')';
                            break;
                        case 239:
                            character = '*';
                            break;
                        case 240:
                            character = '+';
                            break;
                        case 241:
                            character = ',';
                            break;
                        case 242:
                            character = '-';
                            break;
                        case 243:
                            character = '.';
                            break;
                        case 244:
                            character = '/';
                            break;
                        case 245:
                            character = ':';
                            break;
                        case 246:
                            character = ';';
                            break;
                        case 247:
                            character = '<';
                            break;
                        case 248:
                            character = '=';
                            break;
                        case 249:
                            character = '>';
                            break;
                        case 250:
                            character = '?';
                            break;
                        case 251:
                            character = '_';
                            break;
                        case 252:
                            character = ' ';
                            break;
                        default:
                            throw FormatException.getFormatInstance();
                    }
                    charStep = new CharStep(position + 8, character);
                }
            }
            // The position moves past the code before the '$' test, so a terminated segment's end
            // index lies after the terminator.
            state.position = charStep.nextPosition;
            if (charStep.character == '$') {
                return new SegmentResult(new DecodedSegment(charStep.nextPosition, buffer.toString()), true);
            } else {
                buffer.append(charStep.character);
            }
        }
    }

    // --------------------------------------------------------------------------------------------
    // Alphanumeric mode (mode 2)
    // --------------------------------------------------------------------------------------------

    private SegmentResult decodeAlphanumeric() {
        // Same structure as the ISO/IEC 646 loop, but with a smaller table: codes 5..15 in 5 bits
        // and 16..62 in 6 bits.
        while (true) {
            int position = state.position;
            boolean alphaAhead = false;
            if (position + 5 <= bits.size) {
                int lead5 = readNBits(bits, position, 5);
                if (lead5 >= 5 && lead5 < 16) {
                    alphaAhead = true;
                } else if (position + 6 <= bits.size) {
                    int lead6 = readNBits(bits, position, 6);
                    alphaAhead = lead6 >= 16 && lead6 < 63;
                }
            }
            // 000 switches to numeric mode after 3 bits, and 00100 switches to ISO/IEC 646 mode
            // after 5 bits. Anything else returns with the position unmoved.
            if (!alphaAhead) {
                if (isEndMarker(state.position)) {
                    state.advance(3);
                    state.mode = 1;
                } else if (canDecodeMode(state.position)) {
                    int newPos = state.position + 5;
                    if (newPos < bits.size) {
                        state.advance(5);
                    } else {
                        state.position = bits.size;
                    }
                    state.mode = 3;
                }
                return new SegmentResult(null, false);
            }

            int five = readNBits(bits, position, 5);
            CharStep charStep;
            if (five == 15) {
                charStep = new CharStep(position + 5, '$');
            } else if (five >= 5 && five < 15) {
                // Same digit mapping as the ISO/IEC 646 table: 5..14 give '0'..'9'.
                charStep = new CharStep(position + 5, (char) (five + 48 - 5));
            } else {
                int six = readNBits(bits, position, 6);
                // Codes 32..57 map to 'A'..'Z'; for example, 32 + 33 = 65, which is 'A'.
                if (six >= 32 && six < 58) {
                    charStep = new CharStep(position + 6, (char) (six + 33));
                } else {
                    char character;
                    switch (six) {
                        case 58:
                            character = '*';
                            break;
                        case 59:
                            character = ',';
                            break;
                        case 60:
                            character = '-';
                            break;
                        case 61:
                            character = '.';
                            break;
                        case 62:
                            character = '/';
                            break;
                        default:
                            // Unlike the ISO/IEC 646 path, this throws an unchecked
                            // IllegalStateException, so decodeAlphanumeric declares no
                            // FormatException.
                            throw new IllegalStateException("Decoding invalid alphanumeric value: "
                                    .concat(String.valueOf(six)));
                    }
                    charStep = new CharStep(position + 6, character);
                }
            }
            state.position = charStep.nextPosition;
            if (charStep.character == '$') {
                return new SegmentResult(new DecodedSegment(state.position, buffer.toString()), true);
            } else {
                buffer.append(charStep.character);
            }
        }
    }

    // --------------------------------------------------------------------------------------------
    // Numeric mode (mode 1)
    // --------------------------------------------------------------------------------------------

    private SegmentResult decodeNumeric() throws FormatException {
        // Each pass reads one 7-bit code holding two digits, or a 4-bit code when only 4 to 6 bits
        // remain.
        while (true) {
            int position = state.position;
            boolean numericAhead;
            // With 7 or more bits left, a pair code is present only if its first four bits are not
            // all zero. With 4 to 6 bits left, any 4-bit group counts. With fewer than 4 bits
            // left, nothing does.
            if (position + 7 <= bits.size) {
                numericAhead = false;
                for (int current = position; current < position + 3; current++) {
                    if (bits.get(current)) {
                        numericAhead = true;
                        break;
                    }
                }
                if (!numericAhead) {
                    numericAhead = bits.get(position + 3);
                }
            } else {
                numericAhead = position + 4 <= bits.size;
            }
            if (!numericAhead) {
                // up to four zero bits switch to alphanumeric mode
                boolean latch = false;
                // At least one bit must remain. If fewer than four remain, only those bits are
                // checked, and advance(4) is still applied.
                if (position + 1 <= bits.size) {
                    latch = true;
                    for (int i = 0; i < 4 && position + i < bits.size; i++) {
                        if (bits.get(position + i)) {
                            latch = false;
                            break;
                        }
                    }
                }
                if (latch) {
                    state.mode = 2;
                    state.advance(4);
                }
                // Without a latch the position stays put, which ends decodeSegment's loop.
                return new SegmentResult(null, false);
            }

            DigitPair step;
            if (position + 7 > bits.size) {
                // Tail case: a 4-bit value v gives the digit v - 1 followed by the end code, or
                // two end codes when v is 0. All remaining bits are consumed by moving to
                // bits.size; for example, 0101 gives the digit 4.
                int value = readNBits(bits, position, 4);
                if (value == 0) {
                    step = new DigitPair(bits.size, 10, 10);
                } else {
                    step = new DigitPair(bits.size, value - 1, 10);
                }
            } else {
                // Subtracting 8 maps the smallest pair code, 0001000, to 0. The result splits as
                // firstDigit * 11 + secondDigit; for example, 24 - 8 = 16 gives digits 1 and 5.
                int value = readNBits(bits, position, 7) - 8;
                step = new DigitPair(position + 7, value / 11, value % 11);
            }
            state.position = step.nextPosition;
            // a digit value of 10 ends the segment
            if (step.firstDigit == 10) {
                // When the end code comes first, the second digit, unless it is also the end code,
                // becomes the segment's value instead of text. decodeAll then carries that digit
                // into the next segment.
                DecodedSegment seg = step.secondDigit == 10
                        ? new DecodedSegment(step.nextPosition, buffer.toString())
                        : new DecodedSegment(step.nextPosition, buffer.toString(), step.secondDigit);
                return new SegmentResult(seg, true);
            }
            // StringBuilder.append(int) writes the digit as decimal text.
            buffer.append(step.firstDigit);
            // When the end code comes second, the first digit is kept and the segment ends. For
            // example, code 18 gives 18 - 8 = 10, which splits into 0 and 10.
            if (step.secondDigit == 10) {
                return new SegmentResult(new DecodedSegment(state.position, buffer.toString()), true);
            }
            buffer.append(step.secondDigit);
        }
    }

    /**
     * True when the five bits at {@code idx} read 00100 (fewer if the data ends early).
     */
    public final boolean canDecodeMode(int idx) {
        // No bit at idx means no latch.
        if (idx + 1 > bits.size) {
            return false;
        }
        // The loop stops at bits.size, so a truncated pattern passes if the bits that are present
        // match. For example, with two bits left, 00 returns true because the set bit at idx + 2
        // is never reached.
        for (int current = idx; current < idx + 5 && current < bits.size; current++) {
            if (current == idx + 2) {
                if (!bits.get(idx + 2)) return false;
            } else if (bits.get(current)) {
                return false;
            }
        }
        return true;
    }

    // --------------------------------------------------------------------------------------------
    // Bit-level helpers
    // --------------------------------------------------------------------------------------------

    /**
     * True when the three bits at {@code idx} are all zero.
     */
    public final boolean isEndMarker(int idx) {
        // All three bits must exist. Unlike canDecodeMode, a truncated marker is rejected.
        int markerEnd = idx + 3;
        if (markerEnd > bits.size) return false;
        for (int current = idx; current < markerEnd; current++) {
            if (bits.get(current)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads {@code n} bits starting at {@code start} and packs them into an int,
     * with the first bit as the most significant one.
     */
    public static int readNBits(BitSource source, int start, int n) {
        // For example, bits 1, 0, 1 with n = 3 give 4 + 1 = 5. No bounds check is made here;
        // within this class, every call comes after a check that start + n bits exist.
        int value = 0;
        for (int i = 0; i < n; i++) {
            if (source.get(start + i)) {
                value |= (1 << (n - i - 1));
            }
        }
        return value;
    }

    /**
     * Performs the same read on this decoder's own bits.
     */
    public int readNBitsAt(int start, int n) { return readNBits(bits, start, n); }
}
