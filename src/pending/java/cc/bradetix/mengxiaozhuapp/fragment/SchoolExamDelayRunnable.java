/*
 * Wraps a SchoolExamFragment$2 instance as a Runnable built through create. Each run calls
 * SchoolExamFragment$2.access$200 with that instance.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

final class SchoolExamDelayRunnable implements Runnable {
  private final SchoolExamFragment$2 fragment;

  private SchoolExamDelayRunnable(
      SchoolExamFragment$2 fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(SchoolExamFragment$2 fragment) {
    return new SchoolExamDelayRunnable(fragment);
  }

  @Override
  public void run() {
    SchoolExamFragment$2.access$200(fragment);
  }
}
