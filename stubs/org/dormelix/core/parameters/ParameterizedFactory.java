package org.dormelix.core.parameters;

/**
 * Stand-in for the host framework's factory chosen with its parameters.
 *
 * @param <F> the factory's type
 */
public class ParameterizedFactory<F> {

  private final F factory;

  private final ParameterBlock parameters;

  public ParameterizedFactory(F factory, ParameterBlock parameters) {
    this.factory = factory;
    this.parameters = parameters;
  }

  public F getFactory() {
    return factory;
  }

  public ParameterBlock getParameters() {
    return parameters;
  }
}
