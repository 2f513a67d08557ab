package org.dormelix.core.observe.listener;

import org.dormelix.core.experiments.ComputationTaskRuntimeInformation;
import org.dormelix.core.observe.INotifyingObserver;

/**
 * Stand-in for the host framework's listener of an observer.
 */
public interface IObserverListener {

  /** Called once the listener is attached to an observer of a run. */
  default void init(ComputationTaskRuntimeInformation information) {
  }

  /**
   * Called when the observer recorded new data.
   *
   * @param observed the entity the observer looked at
   */
  void update(INotifyingObserver<?> observer, Object observed);
}
