package org.dormelix.sandbox.configuration;

import java.io.Serializable;

import org.dormelix.SimSystem;
import org.dormelix.core.experiments.BaseExperiment;
import org.dormelix.core.experiments.tasks.stoppolicy.plugintype.ComputationTaskStopPolicyFactory;
import org.dormelix.core.model.symbolic.ISymbolicModel;
import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.core.simulationrun.stoppolicy.SimTimeStopFactory;
import org.dormelix.core.util.misc.Pair;

/**
 * Stand-in for the host framework's default sandbox configuration: the experiment gets the
 * model's source, the stop policy of {@link #getStopPolicyFactory()} and the hand-built model
 * instrumenter, which needs no parameters.
 */
public class DefaultSandboxConfiguration implements ISandboxConfiguration, Serializable {

  private static final long serialVersionUID = 1L;

  /** Default stop time. */
  private static final double SIMULATION_END = 100.0;

  private static final String MODEL_INSTRUMENTER =
      "instrumentation.mlrules.instrumenter.model.TestWSCModelInstrumenterFactory";

  private final ISymbolicModel<?> model;

  public DefaultSandboxConfiguration(ISymbolicModel<?> model) {
    this.model = model;
  }

  @Override
  public String getTitle() {
    return "Sandbox";
  }

  @Override
  public ISymbolicModel<?> getModel() {
    return model;
  }

  @Override
  public boolean setUpExperiment(BaseExperiment experiment, ISymbolicModel<?> symbolicModel) {
    experiment.setModelSource(symbolicModel.getSource());
    Pair<ComputationTaskStopPolicyFactory, ParameterBlock> stop = getStopPolicyFactory();
    experiment.setStopPolicy(stop.getFirstValue(), stop.getSecondValue());
    experiment.addModelInstrumenter(SimSystem.getRegistry().getFactory(MODEL_INSTRUMENTER),
        new ParameterBlock());
    return true;
  }

  /** @return the default: stop at time 100 */
  protected Pair<ComputationTaskStopPolicyFactory, ParameterBlock> getStopPolicyFactory() {
    return new Pair<>(new SimTimeStopFactory(), new ParameterBlock(SIMULATION_END, "SIMEND"));
  }
}
