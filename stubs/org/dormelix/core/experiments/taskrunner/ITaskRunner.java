package org.dormelix.core.experiments.taskrunner;

/**
 * Stand-in for the host framework's runner of an experiment's runs.
 */
public interface ITaskRunner {
}
