package instrumentation.mlrules.extractor.model;

import instrumentation.mlrules.container.MLRulesSpeciesContainer;

import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.instrumentation.extractor.IDataExtractor;

/**
 * Extracts local quantity of a species.
 * <p>
 * For complex species, the local quantity does not consider the number of
 * sub-trees rooted in the given species.
 * 
 */
public class MLRulesSpeciesLocQuantityExtractor implements IDataExtractor<MLRulesSpeciesContainer, Long> {

	@Override
	public MLRulesSpeciesLocQuantityExtractor config(ParameterBlock parameters) {
		return this;
	}

	@Override
	public Long get(MLRulesSpeciesContainer inst) {
		// The tree multiplicator is ignored. A count of 3 with multiplicator 4 still gives 3,
		// where the absolute extractor gives 12.
		return inst.getSpeciesCount();
	}

}
