package cc.bradetix.mengxiaozhuapp;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Declares no members; all behaviour is inherited from AppGlideModule.
 */
public final class AppImageModule extends AppGlideModule {
}
