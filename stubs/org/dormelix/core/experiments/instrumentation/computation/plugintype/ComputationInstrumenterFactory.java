package org.dormelix.core.experiments.instrumentation.computation.plugintype;

import org.dormelix.core.experiments.instrumentation.computation.IComputationInstrumenter;
import org.dormelix.core.factories.Factory;

/**
 * Stand-in for the host framework's kind of plug-in that creates computation instrumenters.
 */
public abstract class ComputationInstrumenterFactory extends Factory<IComputationInstrumenter> {

  private static final long serialVersionUID = 1L;
}
