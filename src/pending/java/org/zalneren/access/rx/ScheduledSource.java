/*
 * Pairs an EntityStore with an optional RxJava Scheduler: the scheduler goes to SchedulerBase, and
 * the store is kept in a final field.
 */
package org.zalneren.access.rx;

import org.zalneren.access.EntityStore;
import rx.Scheduler;

public class ScheduledSource<T, K> extends SchedulerBase {
  private final EntityStore<T, K> source;

  public ScheduledSource(EntityStore<T, K> source) {
    this(source, null);
  }

  public ScheduledSource(EntityStore<T, K> source, Scheduler scheduler) {
    super(scheduler);
    this.source = source;
  }
}
