package org.dormelix.core.experiments.tasks.stoppolicy;

import org.dormelix.core.processor.IProcessor;

/**
 * Stand-in for the host framework's rule that ends a run.
 */
public interface IComputationTaskStopPolicy {

  boolean hasReachedEnd(IProcessor processor);
}
