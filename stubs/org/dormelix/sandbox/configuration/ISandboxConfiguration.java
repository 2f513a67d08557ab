package org.dormelix.sandbox.configuration;

import org.dormelix.core.experiments.BaseExperiment;
import org.dormelix.core.model.symbolic.ISymbolicModel;

/**
 * Stand-in for the host framework's sandbox configuration: a model and how to run it.
 */
public interface ISandboxConfiguration {

  String getTitle();

  ISymbolicModel<?> getModel();

  /** @return whether the experiment is ready to run */
  boolean setUpExperiment(BaseExperiment experiment, ISymbolicModel<?> model);
}
