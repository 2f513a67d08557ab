package org.dormelix.mlrules.examples;

import instrumentation.mlrules.instrumenter.model.MLRulesModelInstrumenterFactory;
import instrumentation.mlrules.instrumenter.model.TestWSCModelInstrumenterFactory;
import instrumentation.mlrules.observer.model.MLRulesModelObserverFactory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.dormelix.core.experiments.BaseExperiment;
import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.core.simulationrun.stoppolicy.SimTimeStopFactory;

/**
 * Does the host's part for model observation: reads a model file, installs the model
 * instrumenter of a query file (or, without one, the hand-built one that writes "results") and
 * runs the model to a stop time, leaving the result file.
 * <p>
 * Arguments: model file, stop time, and optionally a query file and a results file.
 */
public class ObservationExample {

  public static void main(String[] args) throws IOException {
    BaseExperiment experiment = new BaseExperiment();
    experiment.setModelSource(
        new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
    ParameterBlock stop = new ParameterBlock();
    stop.addSubBl("SIMEND", Double.valueOf(args[1]));
    experiment.setStopPolicy(new SimTimeStopFactory(), stop);

    ParameterBlock parameters = new ParameterBlock();
    if (args.length > 2) {
      parameters.addSubBl(MLRulesModelInstrumenterFactory.PARAM_OBSERVER_FACTORYNAME,
          MLRulesModelObserverFactory.class.getName());
      parameters.addSubBl(MLRulesModelInstrumenterFactory.PARAM_QUERY_FILENAME, args[2]);
      if (args.length > 3) {
        parameters.addSubBl(MLRulesModelInstrumenterFactory.PARAM_LOGGING_FILENAME, args[3]);
      }
      experiment.addModelInstrumenter(new MLRulesModelInstrumenterFactory(), parameters);
    } else {
      experiment.addModelInstrumenter(new TestWSCModelInstrumenterFactory(), parameters);
    }
    System.out.println("time " + experiment.execute().getTime());
  }
}
