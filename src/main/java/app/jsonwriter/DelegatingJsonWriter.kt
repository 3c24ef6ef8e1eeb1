/*
 * Wraps another e_2 writer and forwards every call to it unchanged. Each value and structure
 * method returns this wrapper rather than the wrapped writer's result, so a chained sequence of
 * calls keeps passing through the delegate. close closes the wrapped writer.
 */
package app.jsonwriter

import y1.c_2
import y1.e_2

/**
 * JSON writer that delegates all calls to the wrapped writer.
 */
class DelegatingJsonWriter(private val wrappedWriter: e_2) : e_2 {
    /**
     * Discards whatever the wrapped writer returns and hands back this wrapper; every override
     * below follows the same pattern.
     */
    override fun G(value: String): e_2 {
        wrappedWriter.G(value)
        return this
    }

    override fun J(value: c_2): e_2 {
        wrappedWriter.J(value)
        return this
    }

    override fun b0(value: Boolean): e_2 {
        wrappedWriter.b0(value)
        return this
    }

    override fun y(value: Double): e_2 {
        wrappedWriter.y(value)
        return this
    }

    override fun s(value: Int): e_2 {
        wrappedWriter.s(value)
        return this
    }

    override fun r(value: Long): e_2 {
        wrappedWriter.r(value)
        return this
    }

    override fun Y(): e_2 {
        wrappedWriter.Y()
        return this
    }

    override fun f(): e_2 {
        wrappedWriter.f()
        return this
    }

    override fun h(): e_2 {
        wrappedWriter.h()
        return this
    }

    override fun i(): e_2 {
        wrappedWriter.i()
        return this
    }

    override fun j(): e_2 {
        wrappedWriter.j()
        return this
    }

    override fun a0(name: String): e_2 {
        wrappedWriter.a0(name)
        return this
    }

    override fun close() {
        wrappedWriter.close()
    }

    val entries = mutableMapOf<Any, Any>()
}
