package org.dormelix.instrumentation.keygenerator;

import org.dormelix.core.parameters.ParameterBlock;

/**
 * Stand-in for the host framework's key generator: it names what a visitor records.
 *
 * @param <T> what is visited
 */
public interface IKeyGenerator<T> {

  IKeyGenerator<T> config(ParameterBlock parameters);

  String generateKey(T entity);

  String getName();

  /** Forgets the keys of the last sampling. */
  void clearKeyCache();
}
