package org.dormelix.mlrules.examples;

import java.util.concurrent.TimeUnit;

import org.dormelix.mlrules.experiment.thread.IThrowingRunnable;
import org.dormelix.mlrules.experiment.thread.ThrowableAwareExecutor;

/**
 * Example of {@link ThrowableAwareExecutor}: one task that finishes and one that
 * throws, each reporting through its {@link IThrowingRunnable} callbacks.
 */
public class ThrowableAwareExecutorExample {

  /** A task that prints its name and throws when told to. */
  static class Task implements IThrowingRunnable {

    private final String name;

    private final boolean fail;

    Task(String name, boolean fail) {
      this.name = name;
      this.fail = fail;
    }

    @Override
    public void run() {
      System.out.println(name + " runs");
      if (fail) {
        throw new IllegalArgumentException(name + " failed");
      }
    }

    @Override
    public void onFinish() {
      System.out.println(name + ": onFinish");
    }

    @Override
    public void onException(Throwable t) {
      System.out.println(name + ": onException " + t);
    }
  }

  public static void main(String[] args) throws InterruptedException {
    // One worker thread, so task 1 runs before task 2.
    ThrowableAwareExecutor executor = new ThrowableAwareExecutor(1, false);
    executor.execute(new Task("task 1", false));
    // The IllegalArgumentException of task 2 is meant to come back through its onException.
    executor.execute(new Task("task 2", true));
    executor.shutdown();
    // The result of awaitTermination is ignored; main returns after at most ten seconds either
    // way.
    executor.awaitTermination(10, TimeUnit.SECONDS);
  }
}
