package org.dormelix.core.experiments;

import java.util.List;

import org.dormelix.core.observe.IObservable;
import org.dormelix.core.observe.IObserver;

/**
 * Stand-in for the host framework's information on a run: the observers its model instrumenters
 * installed.
 */
public class ComputationTaskRuntimeInformation {

  private final List<IObserver<? extends IObservable>> modelObservers;

  public ComputationTaskRuntimeInformation(List<IObserver<? extends IObservable>> modelObservers) {
    this.modelObservers = modelObservers;
  }

  public List<IObserver<? extends IObservable>> getModelObservers() {
    return modelObservers;
  }
}
