/*
 * Plug-in factory for the chart. create builds an MLRulesJChart2D on the Swing event thread.
 * supportsParameters accepts only parameter blocks that name an MLRulesModelObserver class.
 */
package org.dormelix.mlrules.observation.visualization.chart;

import instrumentation.mlrules.observer.model.MLRulesModelObserver;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import org.dormelix.core.observe.listener.IObserverListener;
import org.dormelix.core.observe.listener.plugintype.ObserverListenerFactory;
import org.dormelix.core.parameters.ParameterBlock;

/**
 * Output handler plug-in that shows a model observer's runs in an {@link MLRulesJChart2D}; it
 * serves {@link MLRulesModelObserver}s only.
 */
public class MLRulesJChart2DFactory extends ObserverListenerFactory {

  private static final long serialVersionUID = 1L;

  @Override
  public IObserverListener create(ParameterBlock parameters) {
    // Already on the event thread, the chart is built directly, because invokeAndWait cannot be
    // called from that thread.
    if (SwingUtilities.isEventDispatchThread()) {
      return new MLRulesJChart2D();
    }
    // The one-element array lets the lambda hand the built chart back to this thread.
    MLRulesJChart2D[] chart = new MLRulesJChart2D[1];
    try {
      SwingUtilities.invokeAndWait(() -> chart[0] = new MLRulesJChart2D());
    } catch (InterruptedException | InvocationTargetException e) {
      // An interruption or an exception thrown while building the chart becomes an
      // IllegalStateException.
      throw new IllegalStateException("The chart could not be built", e);
    }
    return chart[0];
  }

  /** @return 1 for the class of an MLRulesModelObserver in "observerClass", else -1 */
  @Override
  public int supportsParameters(ParameterBlock parameters) {
    Class<?> observer = parameters.getSubBlockValue("observerClass", null);
    // A block without "observerClass" yields -1.
    return observer != null && MLRulesModelObserver.class.isAssignableFrom(observer) ? 1 : -1;
  }

  @Override
  public String getReadableName() {
    return "Chart of species amounts";
  }
}
