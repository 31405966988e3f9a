/*
 * Wraps a SchoolExamFragment$3 instance and a Message as a Runnable. The pair is fixed when create
 * is called, and each run passes both to SchoolExamFragment$3.access$200.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.os.Message;

final class SchoolExamMessageRunnable implements Runnable {
  private final SchoolExamFragment$3 fragment;

  private final Message message;

  private SchoolExamMessageRunnable(
      SchoolExamFragment$3 fragment,  Message message) {
    this.fragment = fragment;
    this.message = message;
  }

  public static Runnable create(SchoolExamFragment$3 fragment,  Message message) {
    return new SchoolExamMessageRunnable(fragment, message);
  }

  @Override
  public void run() {
    SchoolExamFragment$3.access$200(fragment, message);
  }
}
