/*
 * Runs ML-Rules models with simulator instrumentation and checks the text the observers write: the
 * example program's observers, and a selected-matching observer built by hand from a
 * propensity-bounded matching filter and a step or time schedule. run registers one observer and a
 * target file with the simulator instrumenter, executes up to the given stop time and returns the
 * file. selected, schedule and steps assemble the observer's arguments, and headers pulls header
 * values out of the results.
 */
package instrumentation.mlrules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import instrumentation.mlrules.container.MLRulesPathContainer;
import instrumentation.mlrules.filter.simulator.MLRulesMatchingFilter;
import instrumentation.mlrules.instrumenter.simulator.MLRulesSimulatorInstrumenterFactory;
import instrumentation.mlrules.observer.simulator.single.MLRulesSelectedMatchingObserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dormelix.core.experiments.BaseExperiment;
import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.instrumentation.filter.simulator.AbstractSimulatorFilter;
import org.dormelix.instrumentation.mlrules.observer.simulator.SimulatorPhase;
import org.dormelix.instrumentation.observer.simulator.AbstractSimulatorObserver;
import org.dormelix.instrumentation.scheduling.AbstractSchedule;
import org.dormelix.instrumentation.scheduling.InstrumentationEvent;
import org.dormelix.instrumentation.scheduling.ScheduleOfDoubles;
import org.dormelix.instrumentation.scheduling.ScheduleOfLongs;
import org.dormelix.mlrules.examples.ObservationExample;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Simulator observation. */
class SimulatorObservationTest {

  /**
   * With two A, rule 1 has propensity #a = 2 and rule 2 has 2 * #a = 4, so the first step's sum is
   * 6.
   */
  private static final String TWO_RULES = "A(); B();\n>>INIT[ 2 A ];\na:A -> B @ #a;\na:A -> @ 2 * #a;";

  @TempDir
  Path folder;

  @Test
  void recordsMatchingsSumSelectionAndAdvancePerStep() throws IOException {
    Path model = folder.resolve("model.mlrules");
    Files.write(model, TWO_RULES.getBytes(StandardCharsets.UTF_8));
    Path target = folder.resolve("target.txt");
    // The arguments name the model file, the stop time, the observation kind and the target file.
    ObservationExample.main(new String[] {model.toString(), "Infinity", "simulator",
        target.toString()});
    String[] lines = new String(Files.readAllBytes(target), StandardCharsets.UTF_8)
        .replaceAll("time: [^,]*,", "time: t,").split("\n");
    assertEquals("[time: t, step: 1]", lines[0]);
    assertEquals("\tmatchings", lines[1]);
    assertEquals("\t\t[propensity per rule] = {1: a:A{} -> B{}=2.0, 2: a:A{} -> =4.0}", lines[2]);
    assertEquals("", lines[3]);
    assertEquals("[time: t, steps: 1] = {propensity sum = 6.0}", lines[4]);
    // The selected matching prints as its rule followed by the species its reactants matched, here
    // one A(), and either rule may win.
    assertTrue(lines[5].matches("\\[time: t, steps: 1\\] = \\{selected = [12]: a:A\\{\\} -> .* \\[A\\(\\)\\]\\}"),
        lines[5]);
    // The time advance is a number in plain or E-notation.
    assertTrue(lines[6].matches("\\[time: t, steps: 1\\] = \\{time advance = [0-9.E-]+\\}"), lines[6]);
    assertEquals("[time: t, step: 2]", lines[7]);
    // the last step finds nothing to fire
    assertEquals("[time: t, steps: 3] = {propensity sum = 0.0}", lines[lines.length - 1]);
  }

  private String run(String model, double stop, AbstractSimulatorObserver<?, ?> observer)
      throws IOException {
    Path target = folder.resolve("out.txt");
    ParameterBlock parameters = new ParameterBlock();
    // The instrumenter takes a list of observers; this helper passes exactly one.
    parameters.addSubBl(MLRulesSimulatorInstrumenterFactory.PARAM_OBSERVERS,
        Collections.singletonList(observer));
    parameters.addSubBl(MLRulesSimulatorInstrumenterFactory.PARAM_TARGET_FILENAME, target.toString());
    BaseExperiment experiment = new BaseExperiment();
    experiment.setModelSource(model);
    ParameterBlock end = new ParameterBlock();
    end.addSubBl("SIMEND", stop);
    experiment.setStopPolicy(new org.dormelix.core.simulationrun.stoppolicy.SimTimeStopFactory(), end);
    experiment.addComputationInstrumenter(new MLRulesSimulatorInstrumenterFactory(), parameters);
    experiment.execute();
    return new String(Files.readAllBytes(target), StandardCharsets.UTF_8);
  }

  /**
   * A matching filter named f with one propensity bound, bottomBound or topBound, that waits for
   * the SELECTED_MATCHING phase.
   */
  private static MLRulesMatchingFilter selected(String bound, double value) {
    ParameterBlock parameters = new ParameterBlock();
    parameters.addSubBl("name", "f");
    parameters.addSubBl(bound, value);
    parameters.addSubBl("requirements", Arrays.asList(SimulatorPhase.SELECTED_MATCHING));
    return new MLRulesMatchingFilter().config(parameters);
  }

  /**
   * The map key names the schedule's kind, "step" for the ScheduleOfLongs and "time" for the
   * ScheduleOfDoubles used here.
   */
  private static Map<String, AbstractSchedule<?, AbstractSimulatorFilter<MLRulesPathContainer>>>
      schedule(String name, AbstractSchedule<?, AbstractSimulatorFilter<MLRulesPathContainer>> events) {
    Map<String, AbstractSchedule<?, AbstractSimulatorFilter<MLRulesPathContainer>>> schedules =
        new HashMap<>();
    schedules.put(name, events);
    return schedules;
  }

  private static ScheduleOfLongs<AbstractSimulatorFilter<MLRulesPathContainer>> steps(
      AbstractSimulatorFilter<MLRulesPathContainer> filter, long period, long first) {
    ScheduleOfLongs<AbstractSimulatorFilter<MLRulesPathContainer>> steps = new ScheduleOfLongs<>();
    // The filter first fires at step first and then every period steps.
    steps.enqueue(new InstrumentationEvent<>(period, filter), first);
    return steps;
  }

  @Test
  void matchingFilterKeepsPropensitiesWithinItsBoundsOnceItsPhasesOccurred() throws IOException {
    // rule 1 has propensity #a, rule 2 twice that; until time 0.05 fewer than 250 of the 1000 A
    // are gone, so rule 1 stays below 1500 and rule 2 above
    String model = "A(); B();\n>>INIT[ 1000 A ];\na:A -> B @ #a;\na:A -> @ 2 * #a;";
    // bottomBound 1500 keeps rule 2's selections only, and topBound 1500 keeps rule 1's only.
    String high = run(model, 0.05, new MLRulesSelectedMatchingObserver(0,
        schedule("step", steps(selected("bottomBound", 1500), 1, 1))));
    String low = run(model, 0.05, new MLRulesSelectedMatchingObserver(0,
        schedule("step", steps(selected("topBound", 1500), 1, 1))));
    assertTrue(high.contains("{f = 2: a:A{} -> ") && !high.contains("{f = 1:"), high);
    assertTrue(low.contains("{f = 1: a:A{} -> B{}") && !low.contains("{f = 2:"), low);
    // a selection is recorded only after it is made
    assertTrue(!high.contains("f = null") && !low.contains("f = null"));
  }

  private static List<String> headers(String results, String field) {
    List<String> values = new ArrayList<>();
    // A header value ends at the next comma or closing bracket, so "steps: 2]" yields 2.
    Matcher matcher = Pattern.compile(field + ": ([^,\\]]*)").matcher(results);
    while (matcher.find()) {
      values.add(matcher.group(1));
    }
    return values;
  }

  @Test
  void schedulesActivateFiltersByStepAndTime() throws IOException {
    String model = "A(); B();\n>>INIT[ 500 A ];\na:A -> B @ #a;";
    // bottomBound 0 lets every selection through, so the schedule alone decides: from step 2 every
    // 100 steps gives 2, 102, 202, 302 and 402, and 502 never comes since 500 A allow only 500
    // firings.
    String byStep = run(model, Double.POSITIVE_INFINITY, new MLRulesSelectedMatchingObserver(0,
        schedule("step", steps(selected("bottomBound", 0), 100, 2))));
    assertEquals(Arrays.asList("2", "102", "202", "302", "402"), headers(byStep, "steps"));

    ScheduleOfDoubles<AbstractSimulatorFilter<MLRulesPathContainer>> times = new ScheduleOfDoubles<>();
    // From time 0.0 every 1.0 time unit, up to the stop time 4.
    times.enqueue(new InstrumentationEvent<>(1.0, selected("bottomBound", 0)), 0.0);
    List<String> byTime = headers(run(model, 4, new MLRulesSelectedMatchingObserver(0,
        schedule("time", times))), "time");
    // At least three records, each in a later whole time unit than the one before.
    assertTrue(byTime.size() >= 3, byTime.toString());
    for (int i = 1; i < byTime.size(); i++) {
      assertTrue(Math.floor(Double.parseDouble(byTime.get(i)))
          > Math.floor(Double.parseDouble(byTime.get(i - 1))), byTime.toString());
    }
  }
}
