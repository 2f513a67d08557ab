package org.dormelix.instrumentation.observer.model.plugintype;

import org.dormelix.core.model.IModel;
import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.instrumentation.observer.model.AbstractModelObserver;

/**
 * Stand-in for the host framework's base of model observer factories.
 *
 * @param <M> the model
 * @param <T> what the observer's filters see
 */
public abstract class BaseModelObserverFactory<M extends IModel, T>
    extends AbstractModelObserverFactory {

  private static final long serialVersionUID = 1L;

  @Override
  public abstract AbstractModelObserver<M, T> create(ParameterBlock parameters);
}
