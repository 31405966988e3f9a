package cc.bradetix.mengxiaozhuapp;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.a.a.c.d.a.k;
import com.a.a.c.i;
import com.a.a.c.m;
import com.a.a.g.d;
import com.a.a.i_2;

/**
 * Every fluent setter here calls the base method through super and casts the result, so chained
 * calls keep the AppRequestOptions type. Each base override further down routes back to its typed
 * setter, so both entry points behave the same.
 */
public final class AppRequestOptions extends d {

    /**
     * This must call super.b, not b. This class overrides b(float) to call this method, so an
     * unqualified call would recurse until the stack overflows.
     */
    public AppRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (AppRequestOptions) super.b(sizeMultiplier);
    }

    public AppRequestOptions diskCacheStrategy(com.a.a.c.b.h strategy) {
        return (AppRequestOptions) super.b(strategy);
    }

    public AppRequestOptions priority(i_2 priority) {
        return (AppRequestOptions) super.b(priority);
    }

    public AppRequestOptions placeholder(int placeholderId) {
        return (AppRequestOptions) super.d(placeholderId);
    }

    public AppRequestOptions placeholder(Drawable placeholderDrawable) {
        return (AppRequestOptions) super.b(placeholderDrawable);
    }

    public AppRequestOptions error(int errorId) {
        return (AppRequestOptions) super.c(errorId);
    }

    public AppRequestOptions skipMemoryCache(boolean skip) {
        return (AppRequestOptions) super.b(skip);
    }

    public AppRequestOptions override(int width, int height) {
        return (AppRequestOptions) super.b(width, height);
    }

    public AppRequestOptions format(com.a.a.c.h format) {
        return (AppRequestOptions) super.b(format);
    }

    /**
     * The cast assumes super.l() returns an AppRequestOptions. If it returns any other type, this
     * throws a ClassCastException.
     */
    public AppRequestOptions cloneOptions() {
        return (AppRequestOptions) super.l();
    }

    /**
     * The generic T ties the value type to the option. The raw override b(i, Object) below
     * bypasses that check.
     */
    public <T> AppRequestOptions set(i<T> option, T value) {
        return (AppRequestOptions) super.b(option, value);
    }

    public AppRequestOptions decode(Class<?> resourceClass) {
        return (AppRequestOptions) super.b(resourceClass);
    }

    public AppRequestOptions downsample(k downsampleStrategy) {
        return (AppRequestOptions) super.b(downsampleStrategy);
    }

    public AppRequestOptions withOptionK() {
        return (AppRequestOptions) super.k();
    }

    public AppRequestOptions withOptionJ() {
        return (AppRequestOptions) super.j();
    }

    public AppRequestOptions withOptionI() {
        return (AppRequestOptions) super.i();
    }

    public AppRequestOptions transform(m<Bitmap> transformation) {
        return (AppRequestOptions) super.d(transformation);
    }

    public AppRequestOptions alternateTransform(m<Bitmap> transformation) {
        return (AppRequestOptions) super.c(transformation);
    }

    public <T> AppRequestOptions transformResource(Class<T> resourceClass, m<T> transformation) {
        return (AppRequestOptions) super.b(resourceClass, transformation);
    }

    /**
     * Everything in other is merged into this instance. AppRequestManager and AppRequestBuilder
     * rely on this to turn a plain d into an AppRequestOptions.
     */
    public AppRequestOptions apply(d other) {
        return (AppRequestOptions) super.b(other);
    }

    public AppRequestOptions withOptionH() {
        return (AppRequestOptions) super.h();
    }

    public AppRequestOptions withOptionG() {
        return (AppRequestOptions) super.g();
    }

    /**
     * The overrides below only forward to the typed methods above. Callers that only know the base
     * type therefore still get an AppRequestOptions back.
     */
    @Override
    public d b(float sizeMultiplier) {
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    public d b(int width, int height) {
        return override(width, height);
    }

    @Override
    public d b(Drawable placeholderDrawable) {
        return placeholder(placeholderDrawable);
    }

    @Override
    public d b(com.a.a.c.b.h strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    public d b(k downsampleStrategy) {
        return downsample(downsampleStrategy);
    }

    @Override
    public d b(com.a.a.c.h format) {
        return format(format);
    }

    @Override
    public d b(i option, Object value) {
        return set(option, value);
    }

    @Override
    public d b(d other) {
        return apply(other);
    }

    @Override
    public d b(i_2 priority) {
        return priority(priority);
    }

    @Override
    public d b(Class resourceClass) {
        return decode(resourceClass);
    }

    @Override
    public d b(Class resourceClass, m transformation) {
        return transformResource(resourceClass, transformation);
    }

    @Override
    public d b(boolean skip) {
        return skipMemoryCache(skip);
    }

    @Override
    public d c(int errorId) {
        return error(errorId);
    }

    @Override
    public d c(m transformation) {
        return alternateTransform(transformation);
    }

    /**
     * This returns cloneOptions() and never throws CloneNotSupportedException, even though the
     * signature declares it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneOptions();
    }

    @Override
    public d d(int placeholderId) {
        return placeholder(placeholderId);
    }

    @Override
    public d d(m transformation) {
        return transform(transformation);
    }

    @Override
    public d g() {
        return withOptionG();
    }

    @Override
    public d h() {
        return withOptionH();
    }

    @Override
    public d i() {
        return withOptionI();
    }

    @Override
    public d j() {
        return withOptionJ();
    }

    @Override
    public d k() {
        return withOptionK();
    }

    @Override
    public d l() {
        return cloneOptions();
    }
}
