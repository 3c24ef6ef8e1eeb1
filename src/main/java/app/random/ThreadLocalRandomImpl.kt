/*
 * Random holder whose current() returns the java.util.Random from its RandomHolder(0) field.
 */
package app.random

import java.util.Random

internal class ThreadLocalRandomImpl : RandomHolderBase(0) {
    private val randomHolder = RandomHolder(0)
    override fun current(): Random = randomHolder.get()
}
