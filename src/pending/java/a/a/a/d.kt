/*
 * Open subclass of f that overrides f by delegating to a().
 */
package a.a.a

open class d public constructor() : f() {
    override fun f(): a.c.c = a()
}
