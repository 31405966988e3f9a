/*
 * Keeps one value in a_4: the setter stores it, and the getter returns it or throws
 * IllegalStateException until first set.
 */
package a.b

import a.c.f

internal class b<T : Any> : c<Any?, T> {
    private var a_4: T? = null

    override fun a(thisRef: Any?, property: f<*>): T {
        return a_4 ?: throw IllegalStateException("Property ${property.a()} should be initialized before get.")
    }

    override fun a(thisRef: Any?, property: f<*>, value: T) {
        this.a_4 = value
    }
}
