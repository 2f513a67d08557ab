package org.dormelix.core.experiments.instrumentation.model;

import java.io.Serializable;
import java.util.List;

import org.dormelix.core.experiments.IComputationTaskConfiguration;
import org.dormelix.core.model.IModel;
import org.dormelix.core.observe.IObservable;
import org.dormelix.core.observe.IObserver;

/**
 * Stand-in for the host framework's model instrumenter: it attaches observers to a model.
 */
public interface IModelInstrumenter extends Serializable {

  List<? extends IObserver<? extends IObservable>> getInstantiatedObservers();

  void instrumentModel(IModel model, IComputationTaskConfiguration configuration);
}
