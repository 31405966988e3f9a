/*
 * When run after being posted from the measure pass, records in the view's offset field the part
 * of its height that lies outside the content text.
 */
package cc.bradetix.mengxiaozhuapp.widget;

final class ExpandOffsetRunnable implements Runnable {

    private final ExpandableTextView view;

    private ExpandOffsetRunnable(ExpandableTextView view) {
        this.view = view;
    }

    public static Runnable create(final ExpandableTextView view) {
        return new ExpandOffsetRunnable(view);
    }

    @Override
    public void run() {
        // Height taken by everything except the content text
        view.offset = view.getHeight() - view.contentView.getHeight();
    }
}
