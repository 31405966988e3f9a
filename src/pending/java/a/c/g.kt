/*
 * Extends f with the same type parameter R, declaring no members of its own.
 */
package a.c

interface g<R> : f<R>
