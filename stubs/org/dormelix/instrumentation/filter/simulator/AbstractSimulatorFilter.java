package org.dormelix.instrumentation.filter.simulator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.instrumentation.filter.IFilter;

/**
 * Stand-in for the host framework's filter of simulator data: it may match once every phase it
 * requires has occurred in the step.
 *
 * @param <T> what is filtered
 */
public abstract class AbstractSimulatorFilter<T> implements IFilter<T> {

  private String name = getClass().getName();

  private final List<Object> requiredPhases = new ArrayList<>();

  @Override
  public abstract AbstractSimulatorFilter<T> config(ParameterBlock parameters);

  @Override
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public List<Object> getRequiredPhases() {
    return requiredPhases;
  }

  /** @return whether every required phase has occurred */
  public boolean isReadyToMatch(Collection<?> occurredPhases) {
    return occurredPhases.containsAll(requiredPhases);
  }
}
