/*
 * Shared mutable state for a Data Matrix encodation step. A step reads currentChar and moves
 * position while hasMoreCharacters holds, appends codewords, then calls updateSymbol with
 * codewordCount so the symbol grows to fit. lookAhead is static and reads no instance state; its
 * results use the same 0 and 5 codes as nextEncodation.
 */
package q4;

/**
 * The Data Matrix encoding context that the Base 256 step (MiscUtilsKt.encode) reads and writes: the
 * message, the position, the next encodation, the codewords and the symbol size chosen for them. It holds the ECC 200 data capacities of the symbols and the look-ahead that weighs
 * Base 256 against ASCII for that step.
 */
public final class EncoderContext {
    /** Data codewords of the ECC 200 symbols, square and rectangular, smallest first. */
    private static final int[] CAPACITIES = {3, 5, 8, 10, 12, 16, 18, 22, 30, 32, 36, 44, 49, 62,
            86, 114, 144, 174, 204, 280, 368, 456, 576, 696, 816, 1050, 1304, 1558};

    /** A symbol size and its data capacity in codewords. */
    public static final class Symbol {
        public final int dataCapacity;

        Symbol(int dataCapacity) {
            this.dataCapacity = dataCapacity;
        }
    }

    public final CharSequence message;
    /**
     * Index into message that steps advance directly. currentChar is valid only while
     * hasMoreCharacters is true; past the end, charAt throws.
     */
    public int position;
    /** The encodation to continue in: 0 ASCII, 5 Base 256; -1 while undecided. */
    public int nextEncodation = -1;
    /**
     * Each char holds one codeword, so codewordCount is simply the builder's length.
     */
    public final StringBuilder codewords = new StringBuilder();
    public Symbol symbol;

    public EncoderContext(CharSequence message) {
        this.message = message;
    }

    /** True while characters remain at the position. */
    public boolean hasMoreCharacters() {
        return position < message.length();
    }

    /** The character at the position. */
    public char currentChar() {
        return message.charAt(position);
    }

    /** The number of codewords written so far. */
    public int codewordCount() {
        return codewords.length();
    }

    /** Picks the smallest symbol holding at least len codewords, if the current one does not. */
    public void updateSymbol(int len) {
        // A symbol that is already large enough is kept, so the symbol only ever grows. Example:
        // capacity 8 with len 9 picks 10, while len 7 keeps 8.
        if (symbol == null || symbol.dataCapacity < len) {
            // CAPACITIES ascends, so the first fit is the smallest; len 23 gives 30.
            for (int capacity : CAPACITIES) {
                if (capacity >= len) {
                    symbol = new Symbol(capacity);
                    return;
                }
            }
            // Reached only when len is above 1558, the largest entry.
            throw new IllegalArgumentException("No Data Matrix symbol holds " + len + " data codewords");
        }
    }

    /**
     * The encodation to use from startpos when currently in currentMode (0 ASCII, 5 Base 256):
     * the cheaper of the two over the next four characters, counting the unlatch from
     * currentMode. ASCII costs half a codeword per digit, two per character above 127 and one
     * otherwise; Base 256 costs one per character. A tie keeps Base 256, and at the end of the
     * message currentMode is kept.
     */
    public static int lookAhead(CharSequence msg, int startpos, int currentMode) {
        if (startpos >= msg.length()) {
            return currentMode;
        }
        // Staying in currentMode costs nothing, while switching to the other mode costs one
        // codeword up front. ascii is a float because a digit costs half a codeword.
        float ascii = currentMode == 0 ? 0 : 1;
        int base256 = currentMode == 5 ? 0 : 1;
        // At most four characters are weighed, and fewer near the end of the message.
        for (int i = startpos; i < msg.length() && i < startpos + 4; i++) {
            char c = msg.charAt(i);
            if (c >= '0' && c <= '9') {
                ascii += 0.5f;
            } else {
                // Rounding up first settles a lone pending digit as a whole codeword. Example: for
                // "1A" from ASCII, 0.5 rounds up to 1 and then 1 is added, giving 2.
                ascii = (float) Math.ceil(ascii) + (c > 127 ? 2 : 1);
            }
            base256++;
        }
        // Example: in Base 256 with "12345", ASCII costs 1 + 4 × 0.5 = 3 against Base 256's 4, so
        // 0 is returned. In ASCII with four characters above 127, ASCII costs 8 against 1 + 4 = 5,
        // so 5 is returned.
        return Math.ceil(ascii) < base256 ? 0 : 5;
    }
}
