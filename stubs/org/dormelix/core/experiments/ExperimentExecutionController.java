package org.dormelix.core.experiments;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host framework's controller of an experiment's execution: it holds the
 * execution listeners.
 */
public class ExperimentExecutionController {

  private final List<IExperimentExecutionListener> listeners = new ArrayList<>();

  public void addExecutionListener(IExperimentExecutionListener listener) {
    listeners.add(listener);
  }

  List<IExperimentExecutionListener> getListeners() {
    return listeners;
  }
}
