package org.dormelix.core.experiments.tasks.stoppolicy.plugintype;

import org.dormelix.core.experiments.tasks.stoppolicy.IComputationTaskStopPolicy;
import org.dormelix.core.factories.Factory;

/**
 * Stand-in for the host framework's kind of plug-in that creates stop policies.
 */
public abstract class ComputationTaskStopPolicyFactory extends Factory<IComputationTaskStopPolicy> {

  private static final long serialVersionUID = 1L;
}
