package org.dormelix.core.experiments;

import org.dormelix.core.experiments.taskrunner.ITaskRunner;

/**
 * Stand-in for the host framework's listener of an experiment's course.
 */
public interface IExperimentExecutionListener {

  void experimentExecutionStarted(BaseExperiment experiment);

  void experimentExecutionStopped(BaseExperiment experiment);

  /** Called once a run is set up and instrumented, before its first step. */
  void simulationInitialized(ITaskRunner runner, ComputationTaskRuntimeInformation information);

  void simulationExecuted(ITaskRunner runner, ComputationTaskRuntimeInformation information,
      boolean jobDone);
}
