package cc.bradetix.mengxiaozhuapp.ui;

/**
 * Queued work that calls SchoolsActivity.focusKeyword when the runnable is later run.
 */
final class SchoolsPostRunnable implements Runnable {
  private final SchoolsActivity activity;

  private SchoolsPostRunnable(SchoolsActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(SchoolsActivity activity) {
    return new SchoolsPostRunnable(activity);
  }

  @Override
  public void run() {
    SchoolsActivity.focusKeyword(activity);
  }
}
