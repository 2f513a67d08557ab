package org.dormelix.core.observe.listener.plugintype;

import org.dormelix.core.factories.Factory;
import org.dormelix.core.observe.listener.IObserverListener;

/**
 * Stand-in for the host framework's kind of plug-in that creates observer listeners (output
 * handlers). A factory whose supportsParameters is negative for an "observerClass" does not
 * serve that observer.
 */
public abstract class AbstractObserverListenerFactory extends Factory<IObserverListener> {

  private static final long serialVersionUID = 1L;
}
