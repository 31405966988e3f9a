/*
 * Calls provider.updateViews once a second on its own thread; onReceive starts it for a refresh
 * request when the provider has no thread yet.
 */
package cc.bradetix.mengxiaozhuapp.widget.desktop;

final class DayLessonPollRunnable implements Runnable {
    private final AppWidgetDayLessonProvider provider;

    private DayLessonPollRunnable(AppWidgetDayLessonProvider provider) {
        this.provider = provider;
    }

    public static Runnable create(AppWidgetDayLessonProvider provider) {
        return new DayLessonPollRunnable(provider);
    }

    @Override
    public void run() {
        // Has no exit except an interrupt, which arrives during sleep and breaks the loop.
        while (true) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
            // 定时刷新课程
            provider.updateViews();
        }
    }
}
