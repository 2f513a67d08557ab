/*
 * Runs small ML-Rules models through a BaseExperiment whose model instrumenter writes every
 * observation to a results file in a per-test temporary folder, then compares that text with the
 * expected records. run wires the logging file, a simulation-time stop policy and the instrumenter
 * into the experiment, executes it and keeps the end time. query writes a query file and names the
 * query-driven observer factory, and observe joins both with an unbounded stop time and masks the
 * header times.
 */
package instrumentation.mlrules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import instrumentation.mlrules.instrumenter.model.MLRulesModelInstrumenterFactory;
import instrumentation.mlrules.instrumenter.model.TestWSCModelInstrumenterFactory;
import instrumentation.mlrules.observer.model.MLRulesModelObserverFactory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dormelix.core.experiments.BaseExperiment;
import org.dormelix.core.experiments.instrumentation.model.plugintype.ModelInstrumenterFactory;
import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.core.simulationrun.stoppolicy.SimTimeStopFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Model observation from a query file and by hand. */
class ModelObservationTest {

  /**
   * Two Cell(v = 2.0) at the top, each holding 3 A(x = 1) and one Cell(v = 0.5) that holds one A(x
   * = 2, s = "b"), plus 4 default A. Attributes not given take their declared defaults, so A(x =
   * 1) reads as A(1,a). Counted through the nesting: A = 4 + 2*3 + 2*1 = 12 and Cell = 2 + 2 = 4.
   */
  private static final String NESTED = "A(x = 0, s = \"a\"); Cell(v = 1.0);\n"
      + ">>INIT[ 2 Cell(v = 2.0)[ 3 A(x = 1) + Cell(v = 0.5)[ A(x = 2, s = \"b\") ] ] + 4 A ];";

  /**
   * Each firing turns one A into B, so the records go from {A=3} to {B=3} over four steps.
   */
  private static final String THREE_A = "A(); B();\n>>INIT[ 3 A ];\nA -> B @ 1;";

  @TempDir
  Path folder;

  /**
   * Time of the model the last run returned; the final record's header carries exactly this time.
   */
  private double endTime;

  private String run(String model, double stop, ModelInstrumenterFactory factory,
      ParameterBlock parameters) throws IOException {
    Path results = folder.resolve("out.results");
    parameters.addSubBl(MLRulesModelInstrumenterFactory.PARAM_LOGGING_FILENAME, results.toString());
    BaseExperiment experiment = new BaseExperiment();
    experiment.setModelSource(model);
    ParameterBlock end = new ParameterBlock();
    end.addSubBl("SIMEND", stop);
    experiment.setStopPolicy(new SimTimeStopFactory(), end);
    experiment.addModelInstrumenter(factory, parameters);
    endTime = experiment.execute().getTime();
    return new String(Files.readAllBytes(results), StandardCharsets.UTF_8);
  }

  private ParameterBlock query(String text) throws IOException {
    Path query = folder.resolve("query.mlr");
    Files.write(query, text.getBytes(StandardCharsets.UTF_8));
    ParameterBlock parameters = new ParameterBlock();
    parameters.addSubBl(MLRulesModelInstrumenterFactory.PARAM_OBSERVER_FACTORYNAME,
        MLRulesModelObserverFactory.class.getName());
    parameters.addSubBl(MLRulesModelInstrumenterFactory.PARAM_QUERY_FILENAME, query.toString());
    return parameters;
  }

  private String observe(String model, String query) throws IOException {
    // Header times differ between runs, so everything from "time: " to the next comma becomes
    // "time: t," before comparing.
    return run(model, Double.POSITIVE_INFINITY, new MLRulesModelInstrumenterFactory(),
        query(query)).replaceAll("time: [^,]*,", "time: t,");
  }

  @Test
  void queryFileGivesResultsHeadedByTheirState() throws IOException {
    String results = run(THREE_A, Double.POSITIVE_INFINITY, new MLRulesModelInstrumenterFactory(),
        query("filter all : any;\n"
            + "visitor v : count { key generator = species; extractor = absolute; };\n"
            + "observe all with v every step 1;"));
    // Checked on the unmasked text, since only the last record's time is known in advance, from
    // endTime.
    assertTrue(results.endsWith("[time: " + endTime + ", step: 4]\n\tall\n\t\t[v] = {B=3}\n\n"),
        results);
    assertEquals("[time: t, step: 1]\n\tall\n\t\t[v] = {A=3}\n\n"
        + "[time: t, step: 2]\n\tall\n\t\t[v] = {A=2, B=1}\n\n"
        + "[time: t, step: 3]\n\tall\n\t\t[v] = {A=1, B=2}\n\n"
        + "[time: t, step: 4]\n\tall\n\t\t[v] = {B=3}\n\n",
        results.replaceAll("time: [^,]*,", "time: t,"));
  }

  @Test
  void handBuiltObserverRecordsEverySpeciesEveryStep() throws IOException {
    String results = run(THREE_A, Double.POSITIVE_INFINITY, new TestWSCModelInstrumenterFactory(),
        new ParameterBlock()).replaceAll("time: [^,]*,", "time: t,");
    // The hand-built observer files its counts under a WildcardFilter with the key SAVE ALL, and
    // its keys join a species name with a number, as in A:1.
    String filter = "\torg.dormelix.instrumentation.filter.WildcardFilter\n\t\t[SAVE ALL] = ";
    // identity keys count anew at each sampling
    assertEquals("[time: t, step: 1]\n" + filter + "{A:1=3}\n\n"
        + "[time: t, step: 2]\n" + filter + "{A:1=2, B:2=1}\n\n"
        + "[time: t, step: 3]\n" + filter + "{A:1=1, B:2=2}\n\n"
        + "[time: t, step: 4]\n" + filter + "{B:1=3}\n\n", results);
  }

  @Test
  void filtersSelectBySpeciesAttributeValueAndRange() throws IOException {
    // onlyA keeps every A, split by attributes: 4 + 6 + 2. xs keeps the A whose first attribute is
    // 1 or 2, 6 + 2 = 8. big keeps the Cells whose first attribute lies in 1.0 to 3.0, so the two
    // Cell(2.0) but not the Cell(0.5). third asks for a third attribute, which no species has, so
    // its map is empty.
    assertEquals("[time: t, step: 1]\n"
        + "\tonlyA\n\t\t[v1] = {A(0,a)=4, A(1,a)=6, A(2,b)=2}\n"
        + "\txs\n\t\t[v2] = {A=8}\n"
        + "\tbig\n\t\t[v3] = {Cell=2}\n"
        + "\tthird\n\t\t[v4] = {}\n\n",
        observe(NESTED, "filter onlyA : species { white list = [\"A\"]; };\n"
            + "filter xs : attribute { white list = [\"A\"];"
            + " attribute { number = 1; white list = [1, 2]; } };\n"
            + "filter big : range { white list = [\"Cell\"];"
            + " attribute { number = 1; range start = 1.0; range end = 3.0; } };\n"
            + "filter third : attribute { attribute { number = 3; white list = [1]; } };\n"
            + "visitor v1 : count { key generator = species { attribute aware = true; };"
            + " extractor = absolute; };\n"
            + "visitor v2 : count { key generator = species; extractor = absolute; };\n"
            + "visitor v3 : count { key generator = species; extractor = absolute; };\n"
            + "visitor v4 : count { key generator = species; extractor = absolute; };\n"
            + "observe onlyA with v1 every step 1;\nobserve xs with v2 every step 1;\n"
            + "observe big with v3 every step 1;\nobserve third with v4 every step 1;"));
  }

  @Test
  void keyGeneratorsNameSpeciesAttributesAndHierarchy() throws IOException {
    // species merges by name and aware splits by attribute values; up appends the names of the
    // enclosing compartments, so the A in the inner Cells read A/Cell/Cell; down writes each
    // compartment's content in brackets with its local amounts.
    assertEquals("[time: t, step: 1]\n\tall\n"
        + "\t\t[species] = {A=12, Cell=4}\n"
        + "\t\t[aware] = {A(0,a)=4, A(1,a)=6, A(2,b)=2, Cell(0.5)=2, Cell(2.0)=2}\n"
        + "\t\t[up] = {A=4, A/Cell=6, A/Cell/Cell=2, Cell=2, Cell/Cell=2}\n"
        + "\t\t[down] = {A(0,a)=4, A(1,a)=6, A(2,b)=2, Cell(0.5)[1A(2,b)]=2,"
        + " Cell(2.0)[3A(1,a),1Cell(0.5)[1A(2,b)]]=2}\n\n",
        observe(NESTED, "filter all : species;\n"
            + "visitor species : count { key generator = species; extractor = absolute; };\n"
            + "visitor aware : count { key generator = species { attribute aware = true; };"
            + " extractor = absolute; };\n"
            + "visitor up : count { key generator = up; extractor = absolute; };\n"
            + "visitor down : count { key generator = down { attribute aware = true; };"
            + " extractor = absolute; };\n"
            + "observe all with species, aware, up, down every step 1;"));
  }

  @Test
  void extractorsCountAbsoluteOrLocalQuantities() throws IOException {
    // absolute multiplies by the amounts of the enclosing compartments while local does not:
    // A/Cell is 3 per Cell, so 6 absolute and 3 local. The attribute extractor adds the first
    // attribute once per distinct species, not per copy: A gives 0 + 1 + 2 = 3 and Cell 2.0 + 0.5
    // = 2.5.
    assertEquals("[time: t, step: 1]\n\tall\n"
        + "\t\t[absolute] = {A=4, A/Cell=6, A/Cell/Cell=2, Cell=2, Cell/Cell=2}\n"
        + "\t\t[local] = {A=4, A/Cell=3, A/Cell/Cell=1, Cell=2, Cell/Cell=1}\n"
        + "\t\t[x] = {A=3, Cell=2.5}\n\n",
        observe(NESTED, "filter all : species;\n"
            + "visitor absolute : count { key generator = up; extractor = absolute; };\n"
            + "visitor local : count { key generator = up; extractor = local; };\n"
            + "visitor x : count { key generator = species;"
            + " extractor = attribute { attribute number = 1; }; };\n"
            + "observe all with absolute, local, x every step 1;"));
  }

  @Test
  void schedulesFireBySteps() throws IOException {
    String results = observe(THREE_A, "filter all : species;\n"
        + "visitor v : count { key generator = species; extractor = absolute; };\n"
        + "observe all with v every step 2 from 1;");
    // Every 2 steps from step 1 samples steps 1 and 3; step 5 never comes, as the run ends at step
    // 4.
    assertEquals("[time: t, step: 1]\n\tall\n\t\t[v] = {A=3}\n\n"
        + "[time: t, step: 3]\n\tall\n\t\t[v] = {A=1, B=2}\n\n", results);
  }

  @Test
  void schedulesFireByTime() throws IOException {
    // The rule's propensity is the current number of A, starting at 500, so steps come densely in
    // each time unit up to the stop time of 4.
    String results = run("A(); B();\n>>INIT[ 500 A ];\na:A -> B @ #a;", 4,
        new MLRulesModelInstrumenterFactory(), query("filter all : species;\n"
            + "visitor v : count { key generator = species; extractor = absolute; };\n"
            + "observe all with v every time 1.0;"));
    // a record once per time unit: the first sampling time in each
    List<Double> times = new ArrayList<>();
    Matcher matcher = Pattern.compile("time: ([^,]*),").matcher(results);
    while (matcher.find()) {
      times.add(Double.valueOf(matcher.group(1)));
    }
    // At least three records, and the loop then requires each record's time to fall in a later
    // whole time unit than the one before.
    assertTrue(times.size() >= 3, results);
    for (int i = 1; i < times.size(); i++) {
      assertTrue(Math.floor(times.get(i)) > Math.floor(times.get(i - 1)), times.toString());
    }
  }

  @Test
  void reportsQueryErrors() throws IOException {
    MLRulesModelInstrumenterFactory factory = new MLRulesModelInstrumenterFactory();
    // A query without its final semicolon fails in building and surfaces as a RuntimeException
    // with a general message.
    assertEquals("Failed to build the model observer!", assertThrows(RuntimeException.class,
        () -> factory.create(query("filter all : species"))).getMessage());
    assertEquals("Unknown filter type kind", assertThrows(IllegalArgumentException.class,
        () -> factory.create(query("filter all : kind;"))).getMessage());
    assertEquals("Visitor v is not defined", assertThrows(IllegalArgumentException.class,
        () -> factory.create(query("filter all : species; observe all with v every step 1;")))
        .getMessage());
    assertTrue(assertThrows(IllegalArgumentException.class,
        () -> factory.create(query("filter all $ species;"))).getMessage()
        .endsWith("line 1:11 no viable alternative at character '$'"));
  }
}
