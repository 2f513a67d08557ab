package instrumentation.mlrules.extractor.model;

import instrumentation.mlrules.container.MLRulesSpeciesContainer;

import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.instrumentation.extractor.IDataExtractor;

/**
 * Extracts absolute quantity of a species.
 * <p>
 * For complex species, the absolute number takes into account the number of
 * sub-trees rooted in the given species.
 * 
 */
public class MLRulesSpeciesAbsQuantityExtractor implements IDataExtractor<MLRulesSpeciesContainer, Long> {

	@Override
	public MLRulesSpeciesAbsQuantityExtractor config(ParameterBlock parameters) {
		return this;
	}

	@Override
	public Long get(MLRulesSpeciesContainer inst) {
		// Example: a count of 3 with a tree multiplicator of 4 gives 12. Unboxing throws
		// NullPointerException if either value is null.
		return inst.getSpeciesCount() * inst.getTreeMultiplicator();
	}

}
