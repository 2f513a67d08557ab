package org.dormelix.core.experiments;

/**
 * Stand-in for the host framework's configuration of one run.
 */
public interface IComputationTaskConfiguration {
}
