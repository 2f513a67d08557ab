/*
 * Runs three tasks, the middle one failing, through a one-thread ThrowableAwareExecutor and
 * records each task's run, finish and exception callbacks in order, with and without stopOnError.
 */
package org.dormelix.mlrules.experiment.thread;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** Tasks report their end or their failure, and stopOnError ends the pool. */
class ThrowableAwareExecutorTest {

  /**
   * Written from the pool thread and read by the test thread afterwards.
   */
  private final List<String> events = new CopyOnWriteArrayList<>();

  /** Holds the first task until all are queued. */
  private final CountDownLatch queued = new CountDownLatch(1);

  private IThrowingRunnable task(String name, boolean fail) {
    return new IThrowingRunnable() {
      @Override
      public void run() {
        try {
          queued.await();
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
        events.add(name + " run");
        if (fail) {
          throw new IllegalStateException(name);
        }
      }

      @Override
      public void onFinish() {
        events.add(name + " finish");
      }

      @Override
      public void onException(Throwable t) {
        events.add(name + " exception " + t.getMessage());
      }
    };
  }

  private void runAll(boolean stopOnError) throws InterruptedException {
    // One thread runs the tasks one after another in submission order, which fixes the order of
    // the events.
    ThrowableAwareExecutor executor = new ThrowableAwareExecutor(1, stopOnError);
    executor.execute(task("a", false));
    executor.execute(task("b", true));
    executor.execute(task("c", false));
    // Opened only after all three tasks are queued, so c is already waiting when b fails.
    queued.countDown();
    executor.shutdown();
    assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
  }

  @Test
  void reportsFinishAndExceptionAndGoesOn() throws InterruptedException {
    runAll(false);
    assertEquals(Arrays.asList("a run", "a finish", "b run", "b exception b", "c run", "c finish"),
        events);
  }

  @Test
  void stopOnErrorRunsNoFurtherTask() throws InterruptedException {
    runAll(true);
    // b's failure reports its exception but no finish, and c never runs.
    assertEquals(Arrays.asList("a run", "a finish", "b run", "b exception b"), events);
  }
}
