package org.dormelix.instrumentation.extractor;

import org.dormelix.core.parameters.ParameterBlock;

/**
 * Stand-in for the host framework's extractor: it takes one value from what a visitor sees.
 *
 * @param <T> what is visited
 * @param <V> the value
 */
public interface IDataExtractor<T, V> {

  IDataExtractor<T, V> config(ParameterBlock parameters);

  V get(T entity);
}
