package org.dormelix.core.experiments.tasks;

import org.dormelix.core.processor.IProcessor;

/**
 * Stand-in for the host framework's information on a run's processor.
 */
public class ProcessorInformation {

  private final IProcessor local;

  public ProcessorInformation(IProcessor local) {
    this.local = local;
  }

  /** @return the processor of the run on this machine */
  public IProcessor getLocal() {
    return local;
  }
}
