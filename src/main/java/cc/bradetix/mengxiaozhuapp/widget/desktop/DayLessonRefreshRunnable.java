/*
 * Calls provider.updateViews once a second on the thread that onUpdate starts, so the countdowns
 * and the current lesson follow the clock.
 */
package cc.bradetix.mengxiaozhuapp.widget.desktop;

final class DayLessonRefreshRunnable implements Runnable {
    private final AppWidgetDayLessonProvider provider;

    private DayLessonRefreshRunnable(AppWidgetDayLessonProvider provider) {
        this.provider = provider;
    }

    public static Runnable create(AppWidgetDayLessonProvider provider) {
        return new DayLessonRefreshRunnable(provider);
    }

    @Override
    public void run() {
        while (true) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt during sleep, such as the one from onDeleted, ends the loop.
                break;
            }
            // 定时刷新课程
            provider.updateViews();
        }
    }
}
