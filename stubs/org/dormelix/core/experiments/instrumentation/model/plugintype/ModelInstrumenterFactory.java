package org.dormelix.core.experiments.instrumentation.model.plugintype;

import org.dormelix.core.experiments.instrumentation.model.IModelInstrumenter;
import org.dormelix.core.factories.Factory;

/**
 * Stand-in for the host framework's kind of plug-in that creates model instrumenters.
 */
public abstract class ModelInstrumenterFactory extends Factory<IModelInstrumenter> {

  private static final long serialVersionUID = 1L;
}
