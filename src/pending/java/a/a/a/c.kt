/*
 * Always throws UnsupportedOperationException: a forwards to b, which never returns normally.
 */
@file:JvmName("c")

package a.a.a

fun a(): Nothing = b()

private fun b(): Nothing = throw UnsupportedOperationException("Not supported for local property reference.")
