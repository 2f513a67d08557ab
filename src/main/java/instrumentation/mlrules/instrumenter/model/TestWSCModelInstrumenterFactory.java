package instrumentation.mlrules.instrumenter.model;

import instrumentation.mlrules.container.MLRulesSpeciesContainer;
import instrumentation.mlrules.extractor.model.MLRulesSpeciesAbsQuantityExtractor;
import instrumentation.mlrules.keygenerator.model.IdentityKeyGenerator;
import instrumentation.mlrules.observer.model.MLRulesModelObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dormelix.core.experiments.instrumentation.model.IModelInstrumenter;
import org.dormelix.core.experiments.instrumentation.model.plugintype.ModelInstrumenterFactory;
import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.core.parameters.ParameterBlocks;
import org.dormelix.instrumentation.filter.IFilter;
import org.dormelix.instrumentation.filter.WildcardFilter;
import org.dormelix.instrumentation.keygenerator.IKeyGenerator;
import org.dormelix.instrumentation.scheduling.AbstractSchedule;
import org.dormelix.instrumentation.scheduling.InstrumentationEvent;
import org.dormelix.instrumentation.scheduling.ScheduleOfLongs;
import org.dormelix.instrumentation.visitor.IVisitor;
import org.dormelix.instrumentation.visitor.VisitorCount;

/**
 * This factory creates template model instrumenters (
 * {@link IModelInstrumenter}) specific for a MLRules model encoding of a
 * discrete species population (condensed MoP).
 * <p>
 * This class shows an example of how the model instrumentation can be achieved 
 * by hand, without the support of an ANTLR artifact that reads the *.mlr files 
 * 
 * The main difference with the usual model instrumentation using the ANTLR artifact 
 * is that this class only has one single observer, and one single schedule. 
 * 
 * In this example, the observer is a MLRulesModelObserver, a generic observer that will 
 * observe MLRules events that declares in one particular filter (e.g. a WildCardFilter). 
 * The observer uses a VisitorCount to know how many times an event has happened. 
 * The data is extracted using an MLRulesSpeciesAbsQuantityExtractor.
 * 
 * In order to instantiate a concrete instrumenter, the factory expects a
 * <code>ParameterBlock</code> of the following name-value configurations
 * <ol>
 * <li>{@value #PARAM_LOGGING_FILENAME} - Logging file name</li>
 * <li>{@value #PARAM_LOGGING} - Boolean logging parameters</li>
 * </ol>
 * The PARAM_LOGGING_FILENAME is the file name for the logging file. If no name
 * is given (i.e. null) , it will be named <code>results</code>. The
 * PARAM_LOGGING parameter is a boolean indicating if a result should be
 * written, or not.
 *
 */
public class TestWSCModelInstrumenterFactory extends ModelInstrumenterFactory {

	/**
	 * the serial version UID
	 */
	private static final long serialVersionUID = 7376745333444232696L;

	/**
	 * Key for parameter block to set the observer
	 */
	public static final String PARAM_OBSERVER = "observer";

	/**
	 * Key for parameter block to set the logging file name
	 */
	public static final String PARAM_LOGGING_FILENAME = "loggingFileName";

	/**
	 * Key for parameter block to set the logging variable
	 */
	public static final String PARAM_LOGGING = "logging";

	/**
	 * According to the logging file name (PARAM_LOGGING_FILENAME) and the
	 * boolean value if logging as a result should be performed, a new
	 * {@link MLRulesModelInstrumenter} with a single hand-built observer will
	 * be instantiated and returned.
	 *
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public IModelInstrumenter create(ParameterBlock parameter) {

		// Just in case it has been set
		String loggingFileName = (String) ParameterBlocks.getSubBlockValue(parameter, PARAM_LOGGING_FILENAME);

		// If no logging parameter given, set it to true
		Boolean logging = true;
		// The key is read through MLRulesModelInstrumenterFactory's constant, which holds the same
		// "logging" string as this class's PARAM_LOGGING. An absent key keeps true, and a present
		// but null value throws when unboxed for the instrumenter.
		if (ParameterBlocks.hasSubBlock(parameter, MLRulesModelInstrumenterFactory.PARAM_LOGGING)) {
			// A null logging file name is passed on, and the instrumenter then writes to a file
			// called "results".
			logging = (Boolean) ParameterBlocks.getSubBlockValue(parameter, MLRulesModelInstrumenterFactory.PARAM_LOGGING);
		}
		
		// Create a WildCardFilter (this means the filter accepts all kind of events)
		WildcardFilter<MLRulesSpeciesContainer> filter = new WildcardFilter<MLRulesSpeciesContainer>();
		
		// Create an IdentityKeyGenerator
		IKeyGenerator<MLRulesSpeciesContainer> generator = new IdentityKeyGenerator();
		
		// Create the extractor for the absolute species quantity
		MLRulesSpeciesAbsQuantityExtractor extractor = new MLRulesSpeciesAbsQuantityExtractor();
				
		// Configuration parameters for the visitor
		ParameterBlock params = new ParameterBlock();		
		// "SAVE ALL" is the name given to the single counting visitor. Nothing else in this
		// factory refers to it.
		params.addSubBl("name", "SAVE ALL");		
		// Fresh generator and extractor instances are created on each create call, so separate
		// instrumenters never share them.
		params.addSubBl("key generator", generator);
		// The visitor receives absolute quantities, count times tree multiplicator: a count of 3
		// in 4 trees is recorded as 12.
		params.addSubBl("extractor", extractor);		
		
		// Instantiate the visitor
		IVisitor<MLRulesSpeciesContainer> visitor = (IVisitor<MLRulesSpeciesContainer>) new VisitorCount().config(params);
					
		// Create a pairs of filters and visitors
		Map<IFilter<MLRulesSpeciesContainer>, List<IVisitor<MLRulesSpeciesContainer>>> filterMap = 
				new HashMap<IFilter<MLRulesSpeciesContainer>, List<IVisitor<MLRulesSpeciesContainer>>>();		
		// Each filter maps to a list of visitors. This example has one filter with a one-element
		// list.
		List<IVisitor<MLRulesSpeciesContainer>> visitorList = new ArrayList<IVisitor<MLRulesSpeciesContainer>>();
		visitorList.add(visitor);		
		// The filter instance used as the map key is the same object placed in the scheduled event
		// below, so the schedule and the visitor list refer to one filter.
		filterMap.put(filter, visitorList);
	
		// Instantiate the event to give 'timing' to the filter
		// In this case, this filter will be triggered every 1 step (tData = 1L)
		// This binds the simulation into discrete data-collection portions
		InstrumentationEvent<Long, IFilter<MLRulesSpeciesContainer>> event1 = 
				new InstrumentationEvent<Long, IFilter<MLRulesSpeciesContainer>>(new Long(1L), filter);
						
		// Instantiate the schedule ... and add the event
		ScheduleOfLongs<IFilter<MLRulesSpeciesContainer>> stepSchedule = new ScheduleOfLongs<IFilter<MLRulesSpeciesContainer>>();
			
		// Add the event to the schedule. This means that from the begining of the simulation (0L), 
		// this filter/visitor pair will be evaluated.		
		stepSchedule.enqueue(event1, new Long(0L));
		
		// Add all the actions to complete this observation action in a schedule vector		
		Map<String, AbstractSchedule<?, IFilter<MLRulesSpeciesContainer>>> scheduleMap =
				new HashMap<String, AbstractSchedule<?,IFilter<MLRulesSpeciesContainer>>>();
		scheduleMap.put("step", stepSchedule);
		
		// Finally, create a new observer, binding the previous schedule map and the filter/visitor collection
		MLRulesModelObserver modelObserver = new MLRulesModelObserver(scheduleMap, filterMap);			
						
		// Return a model instrumenter with this single observer		
		return new MLRulesModelInstrumenter(modelObserver, loggingFileName, logging);		
	}

	/**
	 * Non-implemented supporting-check method (from parent class)
	 */
	public int supportsParameters(ParameterBlock parameters) {
		// Always 0. This check ignores the parameters.
		return 0;
	}

}
