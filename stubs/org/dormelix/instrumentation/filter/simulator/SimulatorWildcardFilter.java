package org.dormelix.instrumentation.filter.simulator;

import java.util.List;

import org.dormelix.core.parameters.ParameterBlock;

/**
 * Stand-in for the host framework's simulator filter that lets every value pass once the phases
 * it requires ("requirements", a list) have occurred. Config keys: "name", "requirements".
 *
 * @param <T> what is filtered
 */
public class SimulatorWildcardFilter<T> extends AbstractSimulatorFilter<T> {

  @Override
  public SimulatorWildcardFilter<T> config(ParameterBlock parameters) {
    setName(parameters.getSubBlockValue("name", getName()));
    List<?> requirements = parameters.getSubBlockValue("requirements", null);
    if (requirements != null) {
      getRequiredPhases().addAll(requirements);
    }
    return this;
  }

  @Override
  public boolean match(T entity) {
    return true;
  }
}
