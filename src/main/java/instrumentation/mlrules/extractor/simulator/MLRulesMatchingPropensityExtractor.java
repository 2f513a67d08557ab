package instrumentation.mlrules.extractor.simulator;

import instrumentation.mlrules.container.MLRulesPathContainer;

import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.instrumentation.extractor.IDataExtractor;

/**
 *  <p>
 * This class provides the functionality to extract the propensity of a given
 * MLRulesPathContainer instance.
 * </p>
 * 
 */
public class MLRulesMatchingPropensityExtractor implements IDataExtractor
<MLRulesPathContainer, Double> {
	
	/**
	 * Takes no parameters and returns this instance unchanged, whatever the block holds.
	 */
	@Override
	public MLRulesMatchingPropensityExtractor config(ParameterBlock parameters) {
		return this;
	}
	
	/**
	 *  Returns the propensity of the MLRulesPathContainer instance <code>inst</code>.
	 */
	@Override
	public Double get(MLRulesPathContainer inst) {
		// Read from the wrapped path on every call and not cached in the container.
		return inst.getPropensity();
	}
	
	
}
