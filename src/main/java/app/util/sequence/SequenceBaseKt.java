/*
 * Adds no members and only links SequenceCollectionsKt to the helpers in SequenceBuilderKt.
 */
package app.util.sequence;

public class SequenceBaseKt extends SequenceBuilderKt {
}
