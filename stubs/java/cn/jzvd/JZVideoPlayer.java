// Stand-in for JiaoZi video player's JZVideoPlayer (cn.jzvd; the served 6.4.1 has no such class):
// plays a file or url in a VideoView. One player plays at a time; releasing it keeps its position
// per url, which the next start resumes from until clearSavedProgress() drops it.
package cn.jzvd;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.lang.ref.WeakReference;

public abstract class JZVideoPlayer extends FrameLayout {
    private static final String PROGRESS_PREFS = "JZVD_PROGRESS";
    private static WeakReference<JZVideoPlayer> playing = new WeakReference<>(null);

    protected final VideoView videoView;
    protected String url;

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnCompletionListener(mp -> clearSavedProgress(getContext(), url));
    }

    /** objects[0], when given, is the title. */
    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
        videoView.setVideoPath(url);
    }

    public void startVideo() {
        releaseAllVideos();
        playing = new WeakReference<>(this);
        videoView.seekTo(progress(getContext()).getInt(url, 0));
        videoView.start();
    }

    public static void releaseAllVideos() {
        JZVideoPlayer player = playing.get();
        if (player != null) {
            int position = player.videoView.getCurrentPosition();
            if (position > 0) {
                progress(player.getContext()).edit().putInt(player.url, position).apply();
            }
            player.videoView.stopPlayback();
            playing = new WeakReference<>(null);
        }
    }

    /** Drops the kept position of url, or of every url when url is null. */
    public static void clearSavedProgress(Context context, String url) {
        SharedPreferences.Editor editor = progress(context).edit();
        if (url == null) {
            editor.clear();
        } else {
            editor.remove(url);
        }
        editor.apply();
    }

    private static SharedPreferences progress(Context context) {
        return context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE);
    }
}
