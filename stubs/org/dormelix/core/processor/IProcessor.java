package org.dormelix.core.processor;

import org.dormelix.core.observe.IObservable;

/**
 * Stand-in for the host framework's processor: it computes a model's run, one step at a time.
 */
public interface IProcessor extends IObservable {

  /** @return the simulation time reached */
  double getTime();

  /**
   * Makes one step.
   *
   * @return false when nothing can happen any more: the run has ended
   */
  boolean step();
}
