/*
 * Single-method contract through which each encodation works on one shared EncoderContext.
 */
package q4;

/** One Data Matrix encodation step: it encodes from the context's position onwards. */
public interface Encoder {
    void encode(EncoderContext context);
}
