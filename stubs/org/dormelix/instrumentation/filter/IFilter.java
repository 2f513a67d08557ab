package org.dormelix.instrumentation.filter;

import org.dormelix.core.parameters.ParameterBlock;

/**
 * Stand-in for the host framework's filter: it selects what the visitors see.
 *
 * @param <T> what is filtered
 */
public interface IFilter<T> {

  IFilter<T> config(ParameterBlock parameters);

  boolean match(T entity);

  String getName();
}
