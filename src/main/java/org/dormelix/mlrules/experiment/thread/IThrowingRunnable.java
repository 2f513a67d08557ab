package org.dormelix.mlrules.experiment.thread;

/**
 * A runnable implementation that can be used together with the
 * {@link ThrowableAwareExecutor} to handle exceptions and finish
 * more gracefully.
 *
 */
public interface IThrowingRunnable extends Runnable {

  /**
   * Called if no exception was thrown by this runnable.
   */
  void onFinish();

  /**
   * Called if an exception was thrown by this runnable.
   * @param t The thrown exception.
   */
  void onException(Throwable t);

}
