package org.dormelix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dormelix.core.parameters.ParameterBlock;

/**
 * Stand-in for the host framework's plug-in registry. With no plug-in files to read, it lists
 * this project's factories itself, by class name.
 */
public class Registry {

  private static final List<String> FACTORIES = Arrays.asList(
      "instrumentation.mlrules.observer.model.MLRulesModelObserverFactory",
      "instrumentation.mlrules.instrumenter.model.MLRulesModelInstrumenterFactory",
      "instrumentation.mlrules.instrumenter.model.TestWSCModelInstrumenterFactory");

  /** @return the registered factories of that kind, each as a new instance */
  private <F> List<F> factories(Class<?> kind) {
    List<F> found = new ArrayList<>();
    for (String name : FACTORIES) {
      Object factory = instantiate(name);
      if (kind.isInstance(factory)) {
        found.add(cast(factory));
      }
    }
    return found;
  }

  /**
   * @return the factory of that kind whose class name is the block's value
   * @throws IllegalArgumentException when there is none
   */
  public <F> F getFactory(Class<?> kind, ParameterBlock parameters) {
    for (Object factory : factories(kind)) {
      if (factory.getClass().getName().equals(parameters.getValue())) {
        return cast(factory);
      }
    }
    throw new IllegalArgumentException("No " + kind.getSimpleName() + " named "
        + parameters.getValue());
  }

  @SuppressWarnings("unchecked")
  private static <F> F cast(Object factory) {
    return (F) factory;
  }

  private static Object instantiate(String name) {
    try {
      return Class.forName(name).newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + name, e);
    }
  }
}
