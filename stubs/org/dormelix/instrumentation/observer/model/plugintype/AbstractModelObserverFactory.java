package org.dormelix.instrumentation.observer.model.plugintype;

import org.dormelix.core.factories.Factory;
import org.dormelix.instrumentation.observer.model.AbstractModelObserver;

/**
 * Stand-in for the host framework's kind of plug-in that creates model observers.
 */
public abstract class AbstractModelObserverFactory extends Factory<AbstractModelObserver<?, ?>> {

  private static final long serialVersionUID = 1L;
}
