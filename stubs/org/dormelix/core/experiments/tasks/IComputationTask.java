package org.dormelix.core.experiments.tasks;

/**
 * Stand-in for the host framework's run of a model.
 */
public interface IComputationTask {

  ProcessorInformation getProcessorInfo();
}
