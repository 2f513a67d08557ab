package org.dormelix.instrumentation.filter;

import org.dormelix.core.parameters.ParameterBlock;

/**
 * Stand-in for the host framework's filter that lets everything pass.
 *
 * @param <T> what is filtered
 */
public class WildcardFilter<T> implements IFilter<T> {

  private String name = getClass().getName();

  @Override
  public IFilter<T> config(ParameterBlock parameters) {
    name = parameters.getSubBlockValue("name", name);
    return this;
  }

  @Override
  public boolean match(T entity) {
    return true;
  }

  @Override
  public String getName() {
    return name;
  }
}
