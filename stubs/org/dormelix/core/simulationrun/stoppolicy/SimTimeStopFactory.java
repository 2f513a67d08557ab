package org.dormelix.core.simulationrun.stoppolicy;

import org.dormelix.core.experiments.tasks.stoppolicy.IComputationTaskStopPolicy;
import org.dormelix.core.experiments.tasks.stoppolicy.plugintype.ComputationTaskStopPolicyFactory;
import org.dormelix.core.parameters.ParameterBlock;

/**
 * Stand-in for the host framework's stop policy that ends a run once the simulation time reaches
 * "SIMEND" (a Double, possibly infinite).
 */
public class SimTimeStopFactory extends ComputationTaskStopPolicyFactory {

  private static final long serialVersionUID = 1L;

  @Override
  public IComputationTaskStopPolicy create(ParameterBlock parameters) {
    double end = parameters.getSubBlockValue("SIMEND", Double.POSITIVE_INFINITY);
    return processor -> processor.getTime() >= end;
  }
}
