/*
 * Combines d and g into one interface, adding no members of its own.
 */
package a.c

interface e<R> : d<R>, g<R>
