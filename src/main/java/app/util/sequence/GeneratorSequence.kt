/*
 * Lazily yields a chain of values: the first comes from initializer and each later one from
 * stepper applied to the previous value, stopping at the first null. Every iterator call starts a
 * fresh chain with its own state.
 */
package app.util.sequence

import kotlin.sequences.Sequence

internal class GeneratorSequence<T : Any>(private val initializer: () -> T?, private val stepper: (T) -> T?) : Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var current: T? = null

        // -2: first value not computed, -1: following value not computed, 0: exhausted, 1: value ready
        var state: Int = -2

        private fun computeNext() {
            val value: T? = if (state == -2) {
                initializer()
            } else {
                stepper(current!!)
            }
            current = value
            state = if (value == null) 0 else 1
        }

        override fun hasNext(): Boolean {
            if (state < 0) {
                computeNext()
            }
            return state == 1
        }

        override fun next(): T {
            if (state < 0) {
                computeNext()
            }
            if (state == 0) {
                throw NoSuchElementException()
            }
            val result = current as T
            // Marks the value consumed, so hasNext can be called repeatedly without advancing
            // until next runs.
            state = -1
            return result
        }
    }

}
