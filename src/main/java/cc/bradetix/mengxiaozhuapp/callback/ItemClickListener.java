package cc.bradetix.mengxiaozhuapp.callback;

/**
 * Told the position of the row whose part was tapped.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
