/*
 * Builds one BaseExperiment from the command line and runs it once. The model text comes from
 * args[0] and the run stops at simulation time args[1]. The remaining arguments pick the one
 * instrumenter that is attached. With "simulator" and a target file, a simulator instrumenter gets
 * the four observers from observers, each with a filter scheduled by everyStep. With a query file,
 * a model instrumenter is configured by observer factory name and file names. Otherwise a test
 * model instrumenter gets an empty parameter block. The time reported by the finished run is then
 * printed.
 */
package org.dormelix.mlrules.examples;

import instrumentation.mlrules.container.MLRulesPathContainer;
import instrumentation.mlrules.extractor.simulator.MLRulesMatchingPropensityExtractor;
import instrumentation.mlrules.filter.simulator.MLRulesMatchingFilter;
import instrumentation.mlrules.instrumenter.model.MLRulesModelInstrumenterFactory;
import instrumentation.mlrules.instrumenter.model.TestWSCModelInstrumenterFactory;
import instrumentation.mlrules.instrumenter.simulator.MLRulesSimulatorInstrumenterFactory;
import instrumentation.mlrules.keygenerator.simulator.MLRulesMatchingRuleKeyGenerator;
import instrumentation.mlrules.observer.model.MLRulesModelObserverFactory;
import instrumentation.mlrules.observer.simulator.multi.MLRulesMatchingsObserver;
import instrumentation.mlrules.observer.simulator.single.MLRulesPropensitySumObserver;
import instrumentation.mlrules.observer.simulator.single.MLRulesSelectedMatchingObserver;
import instrumentation.mlrules.observer.simulator.single.MLRulesTimeAdvanceObserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dormelix.core.experiments.BaseExperiment;
import org.dormelix.core.observe.IObservable;
import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.core.simulationrun.stoppolicy.SimTimeStopFactory;
import org.dormelix.instrumentation.filter.simulator.AbstractSimulatorFilter;
import org.dormelix.instrumentation.filter.simulator.SimulatorWildcardFilter;
import org.dormelix.instrumentation.mlrules.observer.simulator.SimulatorPhase;
import org.dormelix.instrumentation.observer.simulator.AbstractSimulatorObserver;
import org.dormelix.instrumentation.scheduling.AbstractSchedule;
import org.dormelix.instrumentation.scheduling.InstrumentationEvent;
import org.dormelix.instrumentation.scheduling.ScheduleOfLongs;
import org.dormelix.instrumentation.visitor.IVisitor;
import org.dormelix.instrumentation.visitor.VisitorCount;

/**
 * Does the host's part for observation: reads a model file, installs an instrumenter and runs the
 * model to a stop time, leaving the result file. The instrumenter is the model instrumenter of a
 * query file, or, without one, the hand-built one that writes "results", or, after the word
 * "simulator", the simulator instrumenter whose four observers write every step's matchings (per
 * rule, with propensity at least 0.1), propensity sum, selected matching and time advance to one
 * target file.
 * <p>
 * Arguments: model file, stop time, then a query file and optionally a results file, or
 * "simulator" and the target file, or nothing.
 */
public class ObservationExample {

  public static void main(String[] args) throws IOException {
    BaseExperiment experiment = new BaseExperiment();
    // The whole model file is read and decoded as UTF-8, and an unreadable path makes readAllBytes
    // throw IOException out of main. With no arguments at all, args[0] throws
    // ArrayIndexOutOfBoundsException before anything is built.
    experiment.setModelSource(
        new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
    ParameterBlock stop = new ParameterBlock();
    // The stop time is parsed with Double.valueOf, so "100" becomes 100.0 and a non-numeric string
    // throws NumberFormatException. The same string is parsed again for the observers, so the stop
    // policy and every observer share one end time.
    stop.addSubBl("SIMEND", Double.valueOf(args[1]));
    experiment.setStopPolicy(new SimTimeStopFactory(), stop);

    ParameterBlock parameters = new ParameterBlock();
    // The simulator branch needs four arguments: "simulator" at index 2 and the target file at
    // index 3. With only three arguments, "simulator" fails this test and the next branch takes it
    // as a query file name.
    if (args.length > 3 && "simulator".equals(args[2])) {
      parameters.addSubBl(MLRulesSimulatorInstrumenterFactory.PARAM_OBSERVERS,
          observers(Double.valueOf(args[1])));
      parameters.addSubBl(MLRulesSimulatorInstrumenterFactory.PARAM_TARGET_FILENAME, args[3]);
      // Simulator observers are attached as a computation instrumenter, while both other branches
      // attach a model instrumenter.
      experiment.addComputationInstrumenter(new MLRulesSimulatorInstrumenterFactory(), parameters);
    } else if (args.length > 2) {
      parameters.addSubBl(MLRulesModelInstrumenterFactory.PARAM_OBSERVER_FACTORYNAME,
          MLRulesModelObserverFactory.class.getName());
      parameters.addSubBl(MLRulesModelInstrumenterFactory.PARAM_QUERY_FILENAME, args[2]);
      // The results file is optional: without a fourth argument, no logging file name is put into
      // the block.
      if (args.length > 3) {
        parameters.addSubBl(MLRulesModelInstrumenterFactory.PARAM_LOGGING_FILENAME, args[3]);
      }
      experiment.addModelInstrumenter(new MLRulesModelInstrumenterFactory(), parameters);
    } else {
      // With exactly two arguments, the test factory gets the empty block built above.
      experiment.addModelInstrumenter(new TestWSCModelInstrumenterFactory(), parameters);
    }
    System.out.println("time " + experiment.execute().getTime());
  }

  /** @return a schedule map with the filter due at every step */
  private static <T> Map<String, AbstractSchedule<?, AbstractSimulatorFilter<T>>> everyStep(
      AbstractSimulatorFilter<T> filter) {
    // The schedule holds one event created with 1L and enqueued at 1L, wrapping the given filter.
    // The returned map has the single key "step". Each call builds a fresh schedule, but the
    // matchings filter passed in is also the key of its visitors in observers.
    ScheduleOfLongs<AbstractSimulatorFilter<T>> steps = new ScheduleOfLongs<>();
    steps.enqueue(new InstrumentationEvent<Long, AbstractSimulatorFilter<T>>(1L, filter), 1L);
    Map<String, AbstractSchedule<?, AbstractSimulatorFilter<T>>> schedules = new HashMap<>();
    schedules.put("step", steps);
    return schedules;
  }

  /**
   * Builds a wildcard filter named by name whose requirements list holds only the given phase. The
   * caller fixes T, which is Double for the propensity sum and time advance filters below.
   */
  private static <T> AbstractSimulatorFilter<T> after(SimulatorPhase phase, String name) {
    ParameterBlock parameters = new ParameterBlock();
    parameters.addSubBl("name", name);
    parameters.addSubBl("requirements", Arrays.asList(phase));
    return new SimulatorWildcardFilter<T>().config(parameters);
  }

  /**
   * The suppression covers the cast of the configured VisitorCount to IVisitor of
   * MLRulesPathContainer in the visitors map.
   */
  @SuppressWarnings("unchecked")
  private static List<AbstractSimulatorObserver<?, ?>> observers(double simStop) {
    // The bottomBound of 0.1 is what limits the matchings observer to matchings with propensity at
    // least 0.1, as the class comment states.
    ParameterBlock bounds = new ParameterBlock();
    bounds.addSubBl("name", "matchings");
    bounds.addSubBl("bottomBound", 0.1);
    MLRulesMatchingFilter matchings = new MLRulesMatchingFilter().config(bounds);
    // The counting visitor keys each matching by its rule and takes its propensity, which gives
    // the propensity per rule that the matchings observer writes.
    ParameterBlock count = new ParameterBlock();
    count.addSubBl("name", "propensity per rule");
    count.addSubBl("key generator", new MLRulesMatchingRuleKeyGenerator());
    count.addSubBl("extractor", new MLRulesMatchingPropensityExtractor());
    Map<AbstractSimulatorFilter<MLRulesPathContainer>, List<IVisitor<MLRulesPathContainer>>> visitors =
        new HashMap<>();
    visitors.put(matchings, Arrays.asList((IVisitor<MLRulesPathContainer>) new VisitorCount().config(count)));

    // A second MLRulesMatchingFilter is configured from this block, restricted to the
    // SELECTED_MATCHING phase, so only the chosen matching passes.
    ParameterBlock selection = new ParameterBlock();
    selection.addSubBl("name", "selected");
    selection.addSubBl("requirements", Arrays.asList(SimulatorPhase.SELECTED_MATCHING));

    // All four observers get the same simStop, and each gets its own every-step schedule map.
    List<AbstractSimulatorObserver<?, ?>> observers = new ArrayList<>();
    observers.add(new MLRulesMatchingsObserver<IObservable>(simStop, everyStep(matchings), visitors));
    observers.add(new MLRulesPropensitySumObserver(simStop,
        everyStep(ObservationExample.<Double>after(SimulatorPhase.PROPENSITY_SUM, "propensity sum"))));
    observers.add(new MLRulesSelectedMatchingObserver(simStop,
        everyStep(new MLRulesMatchingFilter().config(selection))));
    observers.add(new MLRulesTimeAdvanceObserver(simStop,
        everyStep(ObservationExample.<Double>after(SimulatorPhase.TIME_ADVANCE, "time advance"))));
    return observers;
  }
}
