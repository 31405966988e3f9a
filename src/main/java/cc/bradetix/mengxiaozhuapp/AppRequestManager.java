/*
 * Makes Glide hand out AppRequestBuilder and AppRequestOptions in place of its base builder and
 * options types. as() is the one place that constructs builders. asBitmap, asDrawable and load
 * call the base versions and cast the result, so they depend on those base versions building
 * through as(). setRequestOptions wraps any plain options before storing them, so the defaults
 * this manager holds are always AppRequestOptions.
 */
package cc.bradetix.mengxiaozhuapp;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {

    public AppRequestManager(Glide glide, Lifecycle lifecycle,
                          RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(
            Class<ResourceType> resourceClass) {
        // A new builder is created directly rather than through super, using this manager's glide
        // and context.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        // If the base asBitmap produced a builder without going through as(), this cast would
        // throw ClassCastException; asDrawable and load below rely on the same path.
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public AppRequestBuilder<Drawable> load(Object model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    /**
     * Options are stored only as AppRequestOptions. Any other RequestOptions is merged into a fresh
     * AppRequestOptions before reaching super.
     */
    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
        }
    }

}
