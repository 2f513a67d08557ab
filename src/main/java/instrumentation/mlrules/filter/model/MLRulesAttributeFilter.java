package instrumentation.mlrules.filter.model;

import instrumentation.mlrules.container.MLRulesSpeciesContainer;

import java.util.List;

import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.instrumentation.filter.IFilter;

/**
 * This class contains functionality to filter <code>MLRulesSpecieContainer</code> objects by their attribute values.
 * An attribute is specified by its position. The <code>MLRulesSpecieContainer</code> is filtered by matching the attribute value
 * with a white list. If the <code>MLRulesSpecieContainer</code> has a value on the specified attribute 
 * index which is also contained in the list, the <code>MLRulesSpecieContainer</code> is matched.
 */
public class MLRulesAttributeFilter implements IFilter<MLRulesSpeciesContainer> {

	/**
	 * The name of the filter.
	 */
	protected String name = this.getClass().getName();

	/**
	 * A white list of species names.
	 */
	private List<String> whiteList = null;

	/**
	 * Index of the attribute which should be used for filtering.
	 */
	private int attributeIndex;

	/**
	 * A white list of accepted values for an attribute.
	 */
	private List<Object> acceptedValues = null;

	/**
	 * The white list is reset to null on each call unless one is given. Without an "attribute"
	 * sub-block, the index stays at its current value and no value list is set, so match then only
	 * checks that the attribute exists and, if a list is given, that the name is white-listed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public MLRulesAttributeFilter config(ParameterBlock parameters) {
		name = (String) parameters.getSubBlockValue("name", name);
		whiteList = (List<String>) parameters.getSubBlockValue("white list", null);

		ParameterBlock attributeBlock = parameters.getSubBlock("attribute");

		if (attributeBlock == null) {
			return this;
		}

		// The 1-based number is stored 0-based. If it is missing, the current index is kept.
		attributeIndex = (Integer) attributeBlock.getSubBlockValue("number", attributeIndex + 1) - 1;
		acceptedValues = (List<Object>) attributeBlock.getSubBlockValue("white list", null);

		return this;
	}

	/**
	 * A species lacking the selected attribute is rejected, even when neither list is configured.
	 */
	@Override
	public boolean match(MLRulesSpeciesContainer inst) {

		// object must have at least the selected attribute
		if (!inst.hasAttribute(attributeIndex)) {
			return false;
		}

		// has to be in whitelist
		if (whiteList != null) {
			if (!whiteList.contains(inst.getSpeciesName())) {
				return false;
			}
		}

		// attribute value has to match (null can match)
		if (acceptedValues != null) {
			// List.contains uses equals, so accepted values must have the attribute's type:
			// Integer 1 does not equal Long 1. A null entry in the list matches a null attribute.
			if (!acceptedValues.contains(inst.getSpeciesAttribute(attributeIndex))) {
				return false;
			}
		}

		return true;
	}

	@Override
	public String getName() {
		return name;
	}

}
