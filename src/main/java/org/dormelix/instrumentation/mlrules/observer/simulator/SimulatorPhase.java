package org.dormelix.instrumentation.mlrules.observer.simulator;

/**
 * The phases of a step of the MLRulesPopulationProcessor; its observers are told of each, with the
 * phase as the hint, once the phase's value is ready.
 */
public enum SimulatorPhase {
  /** The matchings of the step are found, each with its propensity. */
  MATCHES,
  /** The propensities are summed. */
  PROPENSITY_SUM,
  /** One matching is selected to fire. */
  SELECTED_MATCHING,
  /** The time advance is drawn. */
  TIME_ADVANCE
}
