package org.dormelix.core.observe.listener.plugintype;

/**
 * Stand-in for the host framework's base of observer listener factories.
 */
public abstract class ObserverListenerFactory extends AbstractObserverListenerFactory {

  private static final long serialVersionUID = 1L;
}
