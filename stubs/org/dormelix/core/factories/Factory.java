package org.dormelix.core.factories;

import java.io.Serializable;

import org.dormelix.core.parameters.ParameterBlock;

/**
 * Stand-in for the host framework's plug-in factory.
 *
 * @param <I> what the factory creates
 */
public abstract class Factory<I> implements Serializable {

  private static final long serialVersionUID = 1L;

  public abstract I create(ParameterBlock parameters);

  /** @return how well the factory suits the parameters; 0 is neutral */
  public int supportsParameters(ParameterBlock parameters) {
    return 0;
  }

  public String getReadableName() {
    return getClass().getSimpleName();
  }
}
