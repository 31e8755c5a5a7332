/*
 * Works by recursion: convert chooses an AI table by prefix length, element cuts off one bracketed
 * element string, and the remainder goes back to convert until it is empty. The static block fills
 * the four tables once through add, which expands ranges into zero-padded keys. A prefix found in
 * no table, or a fixed-length field with too few digits, throws NotFoundException, and no partial
 * text is returned.
 */
package bitstream.decode;

import com.google.zxing.NotFoundException;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the digits of a GS1 general-purpose field into element strings with bracketed
 * application identifiers (AIs): "0112345678901231" gives "(01)12345678901231". An AI is looked
 * up by its first 2 digits, then 3, then 3 plus an indicator digit, then 4. A fixed-length AI
 * takes exactly its length, a variable-length one at most its maximum; the rest is converted the
 * same way.
 */
final class TextConverter {
    // AI -> data length; a negative value is the maximum of a variable-length field.
    private static final Map<String, Integer> TWO_DIGIT = new HashMap<>();
    private static final Map<String, Integer> THREE_DIGIT = new HashMap<>();
    /**
     * Keyed by the first three digits only. The fourth digit, the indicator, is copied into the
     * brackets without being checked.
     */
    private static final Map<String, Integer> THREE_PLUS_INDICATOR = new HashMap<>();
    private static final Map<String, Integer> FOUR_DIGIT = new HashMap<>();

    static {
        // From the GS1 General Specifications AI table.
        add(TWO_DIGIT, "00", 18);
        add(TWO_DIGIT, "01-02", 14);
        add(TWO_DIGIT, "10", -20);
        add(TWO_DIGIT, "11-13", 6);
        add(TWO_DIGIT, "15-17", 6);
        add(TWO_DIGIT, "20", 2);
        add(TWO_DIGIT, "21", -20);
        add(TWO_DIGIT, "22", -29);
        add(TWO_DIGIT, "30", -8);
        add(TWO_DIGIT, "37", -8);
        add(TWO_DIGIT, "90-99", -30);

        add(THREE_DIGIT, "240-241", -30);
        add(THREE_DIGIT, "242", -6);
        add(THREE_DIGIT, "243", -20);
        add(THREE_DIGIT, "250-251", -30);
        add(THREE_DIGIT, "253", -30);
        add(THREE_DIGIT, "254", -20);
        add(THREE_DIGIT, "255", -25);
        add(THREE_DIGIT, "400-401", -30);
        add(THREE_DIGIT, "402", 17);
        add(THREE_DIGIT, "403", -30);
        add(THREE_DIGIT, "410-417", 13);
        add(THREE_DIGIT, "420", -20);
        add(THREE_DIGIT, "421", -12);
        add(THREE_DIGIT, "422", 3);
        add(THREE_DIGIT, "423", -15);
        add(THREE_DIGIT, "424", 3);
        add(THREE_DIGIT, "425", -15);
        add(THREE_DIGIT, "426", 3);
        add(THREE_DIGIT, "427", -3);
        add(THREE_DIGIT, "710-715", -20);

        // element treats these AIs as four digits, so "3103000123" gives "(3103)000123".
        add(THREE_PLUS_INDICATOR, "310-316", 6);
        add(THREE_PLUS_INDICATOR, "320-337", 6);
        add(THREE_PLUS_INDICATOR, "340-357", 6);
        add(THREE_PLUS_INDICATOR, "360-369", 6);
        add(THREE_PLUS_INDICATOR, "390", -15);
        add(THREE_PLUS_INDICATOR, "391", -18);
        add(THREE_PLUS_INDICATOR, "392", -15);
        add(THREE_PLUS_INDICATOR, "393", -18);
        add(THREE_PLUS_INDICATOR, "394", 4);
        add(THREE_PLUS_INDICATOR, "395", 6);
        add(THREE_PLUS_INDICATOR, "703", -30);
        add(THREE_PLUS_INDICATOR, "723", -30);

        add(FOUR_DIGIT, "7001", 13);
        add(FOUR_DIGIT, "7002", -30);
        add(FOUR_DIGIT, "7003", 10);
        add(FOUR_DIGIT, "7004", -4);
        add(FOUR_DIGIT, "7005", -12);
        add(FOUR_DIGIT, "7006", 6);
        add(FOUR_DIGIT, "7007", -12);
        add(FOUR_DIGIT, "7008", -3);
        add(FOUR_DIGIT, "7009", -10);
        add(FOUR_DIGIT, "7010", -2);
        add(FOUR_DIGIT, "7020-7022", -20);
        add(FOUR_DIGIT, "7023", -30);
        add(FOUR_DIGIT, "7240", -20);
        add(FOUR_DIGIT, "8001", 14);
        add(FOUR_DIGIT, "8002", -20);
        add(FOUR_DIGIT, "8003-8004", -30);
        add(FOUR_DIGIT, "8005", 6);
        add(FOUR_DIGIT, "8006", 18);
        add(FOUR_DIGIT, "8007", -34);
        add(FOUR_DIGIT, "8008", -12);
        add(FOUR_DIGIT, "8009", -50);
        add(FOUR_DIGIT, "8010", -30);
        add(FOUR_DIGIT, "8011", -12);
        add(FOUR_DIGIT, "8012", -20);
        add(FOUR_DIGIT, "8013", -25);
        add(FOUR_DIGIT, "8017-8018", 18);
        add(FOUR_DIGIT, "8019", -10);
        add(FOUR_DIGIT, "8020", -25);
        add(FOUR_DIGIT, "8026", 18);
        add(FOUR_DIGIT, "8110", -70);
        add(FOUR_DIGIT, "8111", 4);
        add(FOUR_DIGIT, "8112", -70);
        add(FOUR_DIGIT, "8200", -70);
    }

    private TextConverter() {
    }

    /** Adds one AI, or an inclusive range "first-last" of AIs of equal width. */
    private static void add(Map<String, Integer> table, String ais, int length) {
        int dash = ais.indexOf('-');
        if (dash < 0) {
            table.put(ais, length);
            return;
        }
        // width is the digit count of the first bound, and String.format pads each key back to it:
        // "01-02" adds "01" and "02", not "1" and "2".
        int width = dash;
        // Both bounds are inclusive. The upper bound is parsed again on each pass but does not
        // change.
        for (int ai = Integer.parseInt(ais.substring(0, dash)); ai <= Integer.parseInt(ais.substring(dash + 1)); ai++) {
            table.put(String.format("%0" + width + "d", ai), length);
        }
    }

    /** Null for an empty field; NotFoundException when the digits start with no known AI. */
    static String convert(String raw) throws NotFoundException {
        // An empty remainder ends the recursion started in element, which then appends nothing.
        if (raw.isEmpty()) {
            return null;
        }
        // A single digit cannot hold any AI.
        if (raw.length() < 2) {
            throw NotFoundException.getNotFoundInstance();
        }
        Integer length = TWO_DIGIT.get(raw.substring(0, 2));
        if (length != null) {
            return element(raw, 2, length);
        }
        // Only the two-digit table can match fewer than three digits.
        if (raw.length() < 3) {
            throw NotFoundException.getNotFoundInstance();
        }
        length = THREE_DIGIT.get(raw.substring(0, 3));
        if (length != null) {
            return element(raw, 3, length);
        }
        // The indicator and four-digit tables both need four digits.
        if (raw.length() < 4) {
            throw NotFoundException.getNotFoundInstance();
        }
        // The indicator table is checked first, so a four-digit key whose first three digits are
        // also an indicator key would never be reached.
        length = THREE_PLUS_INDICATOR.get(raw.substring(0, 3));
        if (length == null) {
            length = FOUR_DIGIT.get(raw.substring(0, 4));
        }
        if (length != null) {
            return element(raw, 4, length);
        }
        throw NotFoundException.getNotFoundInstance();
    }

    private static String element(String raw, int aiLength, int dataLength) throws NotFoundException {
        int end;
        if (dataLength > 0) {
            // Fixed length: for "0112345678901231", AI "01" with 14 digits ends at index 16,
            // giving "(01)12345678901231".
            end = aiLength + dataLength;
            if (raw.length() < end) {
                throw NotFoundException.getNotFoundInstance();
            }
        } else {
            // aiLength - dataLength is aiLength plus the maximum. For "101234", AI "10" with
            // maximum 20 ends at min(6, 22) = 6, giving "(10)1234". A variable field always takes
            // digits up to its maximum, so any digits that follow within that span become part of
            // it.
            end = Math.min(raw.length(), aiLength - dataLength);
        }
        String element = "(" + raw.substring(0, aiLength) + ")" + raw.substring(aiLength, end);
        // Each call consumes at least the AI digits, so the recursion ends, and its depth equals
        // the number of elements.
        String rest = convert(raw.substring(end));
        return rest == null ? element : element + rest;
    }
}
