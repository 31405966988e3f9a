package cc.bradetix.mengxiaozhuapp;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.a.a.d.m;
import com.a.a.g.d;
import com.a.a.k;
import com.a.a.l;

/**
 * Builders and options passed through this manager are always the App* subclasses, so callers can
 * chain the typed methods.
 */
public class AppRequestManager extends l {

    public AppRequestManager(com.a.a.e_2 glide, com.a.a.d.h lifecycle,
                          m requestManagerTreeNode) {
        super(glide, lifecycle, requestManagerTreeNode);
    }

    public <ResourceType> AppRequestBuilder<ResourceType> asResource(
            Class<ResourceType> resourceClass) {
        // A new builder is created directly rather than through super, using this manager's field
        // a.
        return new AppRequestBuilder<>(a, this, resourceClass);
    }

    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.d();
    }

    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.c();
    }

    public AppRequestBuilder<Drawable> load(Object model) {
        return (AppRequestBuilder<Drawable>) super.b(model);
    }

    /**
     * Options are stored only as AppRequestOptions. Any other d is merged into a fresh
     * AppRequestOptions before reaching super.
     */
    @Override
    protected void a(d requestOptions) {
        if (requestOptions instanceof AppRequestOptions) {
            super.a(requestOptions);
        } else {
            super.a(new AppRequestOptions().apply(requestOptions));
        }
    }

    @Override
    public k b(Class resourceClass) {
        return asResource(resourceClass);
    }

    @Override
    public k b(Object model) {
        return load(model);
    }

    @Override
    public k c() {
        return asDrawable();
    }

    @Override
    public k d() {
        return asBitmap();
    }
}
