/*
 * Runs small models through MLRulesPopulationProcessor and checks the population after steps, the
 * propensity sum, the simulation time and observer notifications. processor reads the source and
 * keeps the model in a field, so assertions can inspect the population the processor changes in
 * place. run counts the steps until step returns false. The tests cover moves between
 * compartments, counts of nested instances, labels, guards, delays, nu values and the end of a
 * run.
 */
package org.dormelix.simulator.mlrules.population.reference;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dormelix.core.observe.IObservable;
import org.dormelix.core.observe.IObserver;
import org.dormelix.instrumentation.mlrules.observer.simulator.SimulatorPhase;
import org.dormelix.model.mlrules.MLRulesModel;
import org.dormelix.model.mlrules.journal.reader.antlr.MLRulesReader;
import org.junit.jupiter.api.Test;

/** The stochastic simulator. */
class MLRulesPopulationProcessorTest {

  /**
   * Each call of processor replaces this model, so assertions always refer to the most recently
   * read source.
   */
  private MLRulesModel model;

  private MLRulesPopulationProcessor processor(String source) {
    model = new MLRulesReader().read(source);
    return new MLRulesPopulationProcessor(model);
  }

  private int run(MLRulesPopulationProcessor processor) {
    int steps = 0;
    // A step that returns true fired a rule or delivered delayed products; false means nothing
    // more can happen.
    while (processor.step()) {
      steps++;
    }
    return steps;
  }

  @Test
  void firesUntilNoRuleApplies() {
    MLRulesPopulationProcessor processor = processor("A(); B();\n>>INIT[ 10 A ];\nA -> B @ 1;");
    List<Object> hints = new ArrayList<>();
    // Processor hints and the model's time on each change go into one list, so their order shows
    // how the notifications interleave.
    processor.registerObserver((IObserver<IObservable>) (entity, hint) -> hints.add(hint));
    model.registerObserver((IObserver<IObservable>) (entity, hint) -> hints.add(model.getTime()));

    assertEquals(10, run(processor));
    assertEquals("{B()=10}", model.getPopulation().toString());
    // The compared window ends two entries before the end of the list, leaving out the last two
    // notifications.
    assertEquals(Arrays.asList(SimulatorPhase.MATCHES, SimulatorPhase.PROPENSITY_SUM,
        SimulatorPhase.SELECTED_MATCHING, SimulatorPhase.TIME_ADVANCE, model.getTime()),
        hints.subList(hints.size() - 7, hints.size() - 2));

    // On each step, one A(x = 0) moves from Cell(1) into Cell(2) and becomes A(1). The three A(x =
    // 0) take three steps, and A(5) never matches.
    processor = processor("A(x = 0); Cell(n = 0);\n"
        + ">>INIT[ Cell(n = 1)[ 3 A + A(x = 5) ] + Cell(n = 2) ];\n"
        + "Cell(n = 1)[ a:A(x = 0) + s? ] + Cell(n = 2)[ r? ]"
        + " -> Cell(n = 1)[ s? ] + Cell(n = 2)[ r? + a:A(x = 1) ] @ 1;");
    assertEquals(3, run(processor));
    assertEquals("{Cell(1)[1 A(5)]=1, Cell(2)[3 A(1)]=1}", model.getPopulation().toString());
  }

  @Test
  void propensityComesFromTheRateAndTheCounts() {
    MLRulesPopulationProcessor processor = processor("A(x = 0);\n"
        + ">>INIT[ 2 A(x = 1) + 3 A(x = 2) ];\n"
        + "a:A(x = v) + b:A(x = w) -> @ if v < w then #a * #b else 0;");
    // Only pairs with v < w count: 2 A(1) times 3 A(2) gives 6, and every other pairing gives 0.
    // Firing consumes one of each.
    processor.step();
    assertEquals(6.0, processor.getInstPropensitySum());
    assertEquals("{A(1)=1, A(2)=2}", model.getPopulation().toString());

    // a rule inside a compartment fires in each of its instances
    processor = processor("A(); B(); Cell();\n>>INIT[ 3 Cell[ 2 A ] ];\nA -> B @ 1;");
    processor.step();
    assertEquals(3.0, processor.getInstPropensitySum());
    assertEquals("{Cell()[2 A()]=2, Cell()[1 A(), 1 B()]=1}", model.getPopulation().toString());

    // and so where the compartments around it count more than one instance at several levels
    processor = processor("A(); B(); N(); C(); T();\n>>INIT[ 2 T[ 2 C[ N[ A ] ] ] ];\nA -> B @ 1;");
    assertEquals(4, run(processor));
    assertEquals("{T()[2 C()[1 N()[1 B()]]]=2}", model.getPopulation().toString());

    // a label counts what is left of a species after the reactants before it
    processor = processor("Cell(n = 0); F();\n>>INIT[ 2 Cell ];\nc:Cell + d:Cell -> F @ #c * #d;");
    processor.step();
    assertEquals(2.0, processor.getInstPropensitySum());
  }

  @Test
  void guardsCheckValuesThatReadRuleVariables() {
    // The first reactant, A(1, 1), binds v = 1, so the second must have x = 2. Only A(2, 0)
    // qualifies, which gives a propensity of 1, and both are consumed.
    MLRulesPopulationProcessor processor = processor("A(x = 0, y = 0);\n"
        + ">>INIT[ A(x = 1, y = 1) + A(x = 2) + A(x = 3) ];\n"
        + "A(x = 1, y = v) + A(x = v + 1) -> @ 1;");
    processor.step();
    assertEquals(1.0, processor.getInstPropensitySum());
    assertEquals("{A(3, 0)=1}", model.getPopulation().toString());
  }

  @Test
  void labelledProductsKeepTheirContent() {
    // The labelled product keeps its content of 2 B. The unlabelled product in the next model does
    // not, and gets no content.
    MLRulesPopulationProcessor processor = processor("B(); D(); Cell(n = 0);\n"
        + ">>INIT[ Cell[ 2 B ] ];\nc:Cell(n = 0) -> c:Cell(n = 1) + D @ 1;");
    processor.step();
    assertEquals("{Cell(1)[2 B()]=1, D()=1}", model.getPopulation().toString());

    processor = processor("B(); Cell(n = 0);\n>>INIT[ Cell[ 2 B ] ];\nCell(n = 0) -> Cell(n = 1) @ 1;");
    processor.step();
    assertEquals("{Cell(1)=1}", model.getPopulation().toString());
  }

  @Test
  void delayedProductsArriveLater() {
    // The first step fires and removes A, while B is held back. The second step delivers B at the
    // firing time plus 5, and a third step has nothing left to do.
    MLRulesPopulationProcessor processor = processor("A(); B();\n>>INIT[ A ];\nA -> B @ 1 delay 5;");
    assertTrue(processor.step());
    double fired = model.getTime();
    assertEquals("{}", model.getPopulation().toString());
    assertTrue(processor.step());
    assertEquals(fired + 5, model.getTime(), 1e-9);
    assertEquals("{B()=1}", model.getPopulation().toString());
    assertFalse(processor.step());
  }

  @Test
  void delayedProductsFollowTheirCompartment() {
    // the two Outers merge while the first B waits
    MLRulesPopulationProcessor processor = processor("A(); B(); Cell(); Outer();\n"
        + ">>INIT[ 2 Outer[ Cell[ A ] ] ];\na:A -> B @ 1 delay 100;");
    run(processor);
    // Once each B has arrived, the two Outers are identical and merge into one entry with count 2.
    assertEquals("{Outer()[1 Cell()[1 B()]]=2}", model.getPopulation().toString());

    // the Cell moves into a new Outer as part of a rest solution while B waits
    processor = processor("A(); B(); Cell(); Outer(n = 0);\n>>INIT[ Outer[ Cell[ A ] ] ];\n"
        + "a:A -> B @ 10 * #a delay 5;\no:Outer(n = k)[ s? ] -> o:Outer(n = k + 1)[ s? ] @ 10;");
    // Steps until the simulation time reaches 8, while the Outer rule keeps rebuilding the Outer
    // around its rest solution.
    while (model.getTime() < 8) {
      processor.step();
    }
    assertEquals("[Cell()[1 B()]]", model.getPopulation().keySet().iterator().next()
        .getSubSpecies().keySet().toString());
  }

  @Test
  void createdSpeciesGetFreshNuValuesAndTheirInit() {
    // Each created B gets its own fresh nu value, 1 and 2. The new Cell gets its declared content
    // of 2 A.
    MLRulesPopulationProcessor processor = processor("X(); A(); B(x = 0); Cell()[ 2 A ];\n"
        + ">>INIT[ X ];\nX -> 2 B(x = nu(m)) + Cell @ 1;");
    processor.step();
    assertEquals("{B(1)=1, B(2)=1, Cell()[2 A()]=1}", model.getPopulation().toString());
  }

  @Test
  void endsWhenNoRuleCanFire() {
    // A rule with no matching reactant and a rule with rate 0 both end the run at once, so the
    // time stays at 0.0.
    assertFalse(processor("A(); B();\n>>INIT[ B ];\nA -> B @ 1;").step());
    assertFalse(processor("A(); B();\n>>INIT[ A ];\nA -> B @ 0;").step());
    assertEquals(0.0, model.getTime());
  }
}
