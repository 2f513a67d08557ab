package org.dormelix.core.experiments;

import java.util.ArrayList;
import java.util.List;

import org.dormelix.core.observe.IObservable;
import org.dormelix.core.observe.IObserver;

/**
 * Stand-in for the host framework's information on a run: the observers its model instrumenters
 * installed, and whom to tell when it has ended.
 */
public class ComputationTaskRuntimeInformation {

  private final List<IObserver<? extends IObservable>> modelObservers;

  public ComputationTaskRuntimeInformation(List<IObserver<? extends IObservable>> modelObservers) {
    this.modelObservers = modelObservers;
  }

  public List<IObserver<? extends IObservable>> getModelObservers() {
    return modelObservers;
  }

  private final List<Runnable> finishListeners = new ArrayList<>();

  /** Has the listener run once the run has ended. */
  public void addFinishListener(Runnable listener) {
    finishListeners.add(listener);
  }

  /** Tells the finish listeners that the run has ended. */
  public void finished() {
    for (Runnable listener : finishListeners) {
      listener.run();
    }
  }
}
