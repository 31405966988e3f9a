package a.b

import a.c.f

/**
 * Because R is contravariant, a delegate typed for Any? works for any owner.
 */
interface c<in R, T : Any> {
    /**
     * Returns the value stored for [property].
     */
    fun a(thisRef: R, property: f<*>): T

    /**
     * Stores [value] for [property].
     */
    fun a(thisRef: R, property: f<*>, value: T)
}
