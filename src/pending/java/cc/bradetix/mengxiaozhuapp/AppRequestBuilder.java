package cc.bradetix.mengxiaozhuapp;

import com.a.a.g.c;
import com.a.a.g.d;
import com.a.a.k;
import com.a.a.l;
import com.a.a.m;

/**
 * Every typed method calls super and casts, so chains started from AppRequestManager stay
 * AppRequestBuilder. Overrides of the base methods forward to them.
 */
public class AppRequestBuilder<TranscodeType> extends k<TranscodeType> {

    AppRequestBuilder(com.a.a.e_2 glide, l requestManager,
                      Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    /**
     * The disk strategy is applied to c() only when c() is already an AppRequestOptions. Otherwise
     * field b is first copied into a new AppRequestOptions, so the result stored in b is always
     * that type.
     */
    public AppRequestBuilder<TranscodeType> applyOptions(
            com.a.a.c.b.h options) {
        if (c() instanceof AppRequestOptions) {
            b = ((AppRequestOptions) c()).diskCacheStrategy(options);
        } else {
            b = new AppRequestOptions().apply(b).diskCacheStrategy(options);
        }
        return this;
    }

    public AppRequestBuilder<TranscodeType> apply(d requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.b(requestOptions);
    }

    public AppRequestBuilder<TranscodeType> transition(
            m<?, ? super TranscodeType> transitionOptions) {
        return (AppRequestBuilder<TranscodeType>) super.b(transitionOptions);
    }

    public AppRequestBuilder<TranscodeType> listener(c<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.b(requestListener);
    }

    public AppRequestBuilder<TranscodeType> load(Object model) {
        return (AppRequestBuilder<TranscodeType>) super.b(model);
    }

    public AppRequestBuilder<TranscodeType> cloneBuilder() {
        return (AppRequestBuilder<TranscodeType>) super.b();
    }

    /**
     * These overrides exist only so base-typed calls return this subclass. Each must keep calling
     * the typed method, which calls super, to avoid recursion.
     */
    @Override
    public k b() {
        return cloneBuilder();
    }

    @Override
    public k b(c requestListener) {
        return listener(requestListener);
    }

    @Override
    public k b(d requestOptions) {
        return apply(requestOptions);
    }

    @Override
    public k b(m transitionOptions) {
        return transition(transitionOptions);
    }

    @Override
    public k b(Object model) {
        return load(model);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneBuilder();
    }
}
