package instrumentation.mlrules.extractor.model;

import instrumentation.mlrules.container.MLRulesSpeciesContainer;

import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.instrumentation.extractor.IDataExtractor;

/**
 * Data extractor for model-related data extraction. Extracts a specific
 * attribute value from a given {@link MLRulesSpeciesContainer}.
 * 
 */
public class MLRulesAttributeExtractor implements IDataExtractor<MLRulesSpeciesContainer, Object> {

	/**
	 * Index of the attribute within the list of the wrapped species.
	 */
	private int attribIndex = 0;

	/**
	 * The "attribute number" parameter is 1-based and is stored 0-based, so number 1 reads the
	 * first attribute. If the parameter is absent, the index keeps its current value, which is 0
	 * at first.
	 */
	@Override
	public MLRulesAttributeExtractor config(ParameterBlock parameters) {
		// index is subtracted by 1 to account for 0 indexing
		attribIndex = (Integer) parameters.getSubBlockValue("attribute number", attribIndex + 1) - 1;
		return this;
	}

	@Override
	public Object get(MLRulesSpeciesContainer object) {
		// Returns null both when the attribute is missing and when its stored value is null.
		return object.getSpeciesAttribute(attribIndex);
	}

}
