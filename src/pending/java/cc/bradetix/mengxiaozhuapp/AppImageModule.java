package cc.bradetix.mengxiaozhuapp;

/**
 * Declares no members; all behaviour is inherited from com.a.a.e.a_2.
 */
public final class AppImageModule extends com.a.a.e.a_2 {
}
