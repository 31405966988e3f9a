package a.c

/**
 * Its single member returns the declaration's name.
 */
interface a_2<R> {

    /**
     * The name of this declaration.
     */
    fun a(): String
}
