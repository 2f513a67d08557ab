package org.dormelix.core.experiments.instrumentation.computation;

import java.io.Serializable;
import java.util.List;

import org.dormelix.core.experiments.tasks.IComputationTask;
import org.dormelix.core.observe.IObservable;
import org.dormelix.core.observe.IObserver;

/**
 * Stand-in for the host framework's computation instrumenter: it attaches observers to a run's
 * processor.
 */
public interface IComputationInstrumenter extends Serializable {

  List<? extends IObserver<? extends IObservable>> getInstantiatedObservers();

  void instrumentComputation(IComputationTask computation);
}
