package org.dormelix.mlrules.experiment.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool executor that will allow graceful handling of exceptions
 * thrown by each task.
 *
 */
public class ThrowableAwareExecutor extends ThreadPoolExecutor {

  private final boolean stopOnError;


  /**
   * Creates a new {@link ThrowableAwareExecutor}.
   * @param cores The number of cores to be used for this executor.
   * @param stopOnError <b>stopOnError</b> allows to decide if the thread
   *                    pool should shut down directly after a task threw
   *                    an exception.
   */
  public ThrowableAwareExecutor(int cores, boolean stopOnError) {
    // Fixed pool of cores threads; the unbounded queue never rejects tasks.
    super(
        cores, cores,
        0L, TimeUnit.MILLISECONDS,
        new LinkedBlockingQueue<Runnable>()
    );
    this.stopOnError = stopOnError;
  }

  @Override
  protected void afterExecute(Runnable r, Throwable t) {
    super.afterExecute(r, t);

    // t is set only for tasks given to execute; submit wraps the task and keeps its failure in the
    // Future.
    if (t != null) {
      if (stopOnError) {
        // Shutting down first means onException runs after queued tasks were already dropped.
        this.shutdownNow();
      }
      if (r instanceof IThrowingRunnable) {
        ((IThrowingRunnable) r).onException(t);
      } else {
        // Thrown from afterExecute, this ends the worker thread.
        throw new IllegalStateException(
            "Thread threw an exception:\n", t
        );
      }
    } else {
      if (r instanceof IThrowingRunnable) {
        ((IThrowingRunnable) r).onFinish();
      }
    }

  }

}
