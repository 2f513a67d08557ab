package org.dormelix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dormelix.core.factories.Factory;
import org.dormelix.core.parameters.ParameterBlock;

/**
 * Stand-in for the host framework's plug-in registry. With no plug-in files to read, it lists
 * this project's factories itself, by class name.
 */
public class Registry {

  private static final List<String> FACTORIES = Arrays.asList(
      "instrumentation.mlrules.observer.model.MLRulesModelObserverFactory",
      "instrumentation.mlrules.instrumenter.model.MLRulesModelInstrumenterFactory",
      "instrumentation.mlrules.instrumenter.model.TestWSCModelInstrumenterFactory",
      "org.dormelix.gui.mlrules.MLRulesConfigurationFactory",
      "org.dormelix.mlrules.observation.visualization.chart.MLRulesJChart2DFactory");

  /** @return the registered factories of that kind, each as a new instance */
  public <F> List<F> factories(Class<?> kind) {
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

  /** @return a new instance of the factory class of that name */
  public <F> F getFactory(String className) {
    return cast(instantiate(className));
  }

  /**
   * @return the registered factories of that kind that serve the parameters (supportsParameters
   *         not negative), never null
   */
  public <F> List<F> getFactoryOrEmptyList(Class<?> kind, ParameterBlock parameters) {
    List<F> serving = new ArrayList<>();
    for (Factory<?> factory : this.<Factory<?>>factories(kind)) {
      if (factory.supportsParameters(parameters) >= 0) {
        serving.add(cast(factory));
      }
    }
    return serving;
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
