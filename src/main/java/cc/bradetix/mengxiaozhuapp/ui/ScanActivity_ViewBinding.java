/*
 * Binds ScanActivity's album button: the one-argument constructor searches from the window's decor
 * view, and the main constructor, after the superclass binding, finds tv_album and routes
 * debounced clicks on it to openAlbum.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;

import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class ScanActivity_ViewBinding extends BaseMengActivity_ViewBinding {
    private ScanActivity target;

    private View albumView;

    public ScanActivity_ViewBinding(ScanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScanActivity_ViewBinding(final ScanActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView throws if the layout has no tv_album view.
        View view = Utils.findRequiredView(source, R.id.tv_album, "method 'openAlbum'");
        albumView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openAlbum();
            }
        });
    }
}
