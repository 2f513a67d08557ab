/*
 * Reads the observers, a target file name and an optional logging flag from a parameter block and
 * hands them to a new MLRulesSimulatorInstrumenter. When the logging flag is absent, logging
 * defaults to true, so the instrumenter attaches a file-writing listener for the target file to
 * each observer.
 */
package instrumentation.mlrules.instrumenter.simulator;

import java.util.List;

import org.dormelix.core.experiments.instrumentation.computation.IComputationInstrumenter;
import org.dormelix.core.experiments.instrumentation.computation.plugintype.ComputationInstrumenterFactory;
import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.core.parameters.ParameterBlocks;
import org.dormelix.instrumentation.observer.simulator.AbstractSimulatorObserver;

/**
 * A factory for {@linkplain MLRulesSimulatorInstrumenter}.
 *
 *
 */
public class MLRulesSimulatorInstrumenterFactory extends
    ComputationInstrumenterFactory {

  /** The serial version ID. */
  private static final long serialVersionUID = -1387666441660602042L;
  /** Name of the observers parameter.*/
  public static final String PARAM_OBSERVERS = "observers";
  /** Name of the targetFile parameter.*/
  public static final String PARAM_TARGET_FILENAME = "targetFile";
  /** Name of the logging parameter.*/
  public static final String PARAM_LOGGING = "logging";

  @Override
  public int supportsParameters(ParameterBlock parameters) {
    // Returns 0 for every parameter block without inspecting it.
    return 0;
  }

  @SuppressWarnings("unchecked")
  @Override
  public IComputationInstrumenter create(ParameterBlock parameter) {
    // The cast only checks that the value is a List; its element types are not verified here.
    List<AbstractSimulatorObserver<?, ?>> observers =
        (List<AbstractSimulatorObserver<?, ?>>) ParameterBlocks.getSubBlockValue(parameter,
          PARAM_OBSERVERS);

    String targetFileName = (String) ParameterBlocks.getSubBlockValue(parameter, PARAM_TARGET_FILENAME);

    // Stays true unless a logging sub-block is present and overrides it.
    Boolean logging = true;
    if (ParameterBlocks.hasSubBlock(parameter, PARAM_LOGGING)) {
      logging = (Boolean) ParameterBlocks.getSubBlockValue(parameter, PARAM_LOGGING);
    }

    return new MLRulesSimulatorInstrumenter(observers,
        targetFileName, logging);
  }
}
