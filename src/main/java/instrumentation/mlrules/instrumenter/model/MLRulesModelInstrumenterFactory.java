package instrumentation.mlrules.instrumenter.model;

import org.dormelix.core.experiments.instrumentation.model.IModelInstrumenter;
import org.dormelix.core.experiments.instrumentation.model.plugintype.ModelInstrumenterFactory;
import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.core.parameters.ParameterBlocks;

/**
 * This factory creates new model instrumenters (
 * {@link IModelInstrumenter}) specific for a MLRules model encoding of a
 * discrete species population (condensed MoP).
 * <p>
 * In order to instantiate a concrete instrumenter, the factory expects a
 * <code>ParameterBlock</code> of the following name-value configurations
 * <ol>
 * <li>{@value #PARAM_OBSERVER_FACTORYNAME} - Name of observer factory, as
 * registered</li>
 * <li>{@value #PARAM_QUERY_FILENAME} - Query file path</li>
 * <li>{@value #PARAM_LOGGING_FILENAME} - Logging file name</li>
 * <li>{@value #PARAM_LOGGING} - Boolean logging parameters</li>
 * </ol>
 * The PARAM_QUERY_FILENAME parameter is a query file path which points to a .mlr file
 * containing one or more observable events to be logged. <br>
 * The PARAM_LOGGING_FILENAME is the file name for the logging file. If no name
 * is given (i.e. null) , it will be named with the set query file name and the
 * ending <code>.results</code>. The PARAM_LOGGING parameter is a boolean
 * indicating if a result should be written, or not. <br>
 * The configured observer factory in PARAM_OBSERVER_FACTORYNAME must have been registered
 * previously.
 *
 */ 
public class MLRulesModelInstrumenterFactory extends
		ModelInstrumenterFactory {

	/**
	 * the serial version UID
	 */
	private static final long serialVersionUID = 6467006157372372928L;

	/**
	 * Key for parameter block to set the observer factory name
	 */
	public static final String PARAM_OBSERVER_FACTORYNAME = "observerFactoryName";

	/**
	 * Key for parameter block to set the query file name
	 */
	public static final String PARAM_QUERY_FILENAME = "queryFileName";
	
	/**
	 * Key for parameter block to set the logging file name
	 */
	public static final String PARAM_LOGGING_FILENAME = "loggingFileName";

	/**
	 * Key for parameter block to set the logging variable
	 */
	public static final String PARAM_LOGGING = "logging";

	/**
	 * Non-implemented supporting-check method (from parent class)
	 */
	public int supportsParameters(ParameterBlock parameters) {
		// Always 0, whatever the parameters hold.
		return 0;
	}

	/**
	 * According to the set observer factory name (PARAM_OBSERVER_FACTORYNAME),
	 * the query file name (PARAM_QUERY_FILENAME), the logging file name (PARAM_LOGGING_FILENAME)
	 * and the boolean value if logging as a result should be performed, a
	 * new {@link MLRulesModelInstrumenter} will be instantiated and returned.
	 *
	 */
	@Override
	public IModelInstrumenter create(ParameterBlock parameter) {
		// The names are not checked for presence. They go straight to the instrumenter, which
		// builds the observer from them during construction.
		String observerFactoryName = (String) ParameterBlocks.getSubBlockValue(parameter, PARAM_OBSERVER_FACTORYNAME);
		String queryFileName = (String) ParameterBlocks.getSubBlockValue(parameter, PARAM_QUERY_FILENAME);
		// can be null
		String loggingFileName = (String) ParameterBlocks
				.getSubBlockValue(parameter, MLRulesModelInstrumenterFactory.PARAM_LOGGING_FILENAME);
		
		// If no logging parameter given, set it to true
		Boolean logging = true;
		// Logging defaults to true only when the key is absent. A present key is cast to Boolean
		// as it stands.
		if (ParameterBlocks.hasSubBlock(parameter, MLRulesModelInstrumenterFactory.PARAM_LOGGING)) {
			logging = (Boolean) ParameterBlocks.getSubBlockValue(parameter, MLRulesModelInstrumenterFactory.PARAM_LOGGING);
		}
		
		
		// A null logging file name is allowed and becomes the query file name plus ".results". A
		// present but null logging value throws NullPointerException when unboxed for the boolean
		// parameter.
		return new MLRulesModelInstrumenter(observerFactoryName, queryFileName, loggingFileName, logging);
	}

}
