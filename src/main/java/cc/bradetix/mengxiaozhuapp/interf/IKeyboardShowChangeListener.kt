package cc.bradetix.mengxiaozhuapp.interf

/**
 * Told when the soft keyboard opens (with its height in px) or closes.
 */
interface IKeyboardShowChangeListener {
    fun onKeyboardShow(keyboardHeight: Int)

    fun onKeyboardHide()
}
