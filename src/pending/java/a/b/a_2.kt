package a.b

object a_2 {
    /**
     * Returns a delegate that fails when read before a value has been set.
     */
    fun <T : Any> a(): c<Any?, T> {
        // Each call returns a new empty holder, and reads throw until set.
        return b<T>()
    }
}
