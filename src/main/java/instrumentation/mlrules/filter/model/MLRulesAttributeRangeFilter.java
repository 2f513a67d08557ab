package instrumentation.mlrules.filter.model;

import instrumentation.mlrules.container.MLRulesSpeciesContainer;

import java.util.List;

import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.instrumentation.filter.IFilter;

/**
 * This class contains functionality to filter <code>MLRulesSpecieContainer</code> objects by their attribute values.
 * An attribute is specified by its position.
 * 
 * If the value is a <code>Comparable</code> object, the filter can be configured to match values within a given range.
 * Otherwise the <code>MLRulesSpecieContainer</code> is not matched.
 * 
 * A null boundary leaves that side of the range open. Optionally, species can
 * additionally be restricted by a white list of species names.
 */
public class MLRulesAttributeRangeFilter<DataType extends Comparable<DataType>> implements 
IFilter<MLRulesSpeciesContainer> {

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
	 * Start and end of the accepted attribute value range.
	 */
	private DataType rangeL = null;
	private DataType rangeR = null;

	/**
	 * The white list is reset to null on every call. Range bounds missing from the block keep
	 * their earlier values.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public MLRulesAttributeRangeFilter<DataType> config(ParameterBlock parameters) {
		name = (String) parameters.getSubBlockValue("name", name);
		whiteList = (List<String>) parameters.getSubBlockValue("white list", null);

		ParameterBlock attributeBlock = parameters.getSubBlock("attribute");

		if (attributeBlock == null) {
			return this;
		}

		// Unlike MLRulesAttributeFilter, a missing number resets the index to 0, the first
		// attribute, instead of keeping the current index.
		attributeIndex = (Integer) attributeBlock.getSubBlockValue("number", 1) - 1;
		rangeL = (DataType) attributeBlock.getSubBlockValue("range start", rangeL);
		rangeR = (DataType) attributeBlock.getSubBlockValue("range end", rangeR);

		return this;
	}

	@SuppressWarnings("unchecked")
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
		
		// attribute value has to match for range filtering
		Object attributeValue = inst.getSpeciesAttribute(attributeIndex);
		
		// A null attribute also fails this instanceof test, so it never matches, even with both
		// bounds open.
		if (!(attributeValue instanceof Comparable)) {
			return false;
		}

		// Both bounds are inclusive: with start 2 and end 5, the values 2 and 5 match and 6 does
		// not. The cast is unchecked, so the attribute must have the bounds' type for compareTo to
		// succeed.
		return (rangeL == null || rangeL.compareTo((DataType) attributeValue) <= 0) && 
				(rangeR == null || rangeR.compareTo((DataType) attributeValue) >= 0);		
	}

	@Override
	public String getName() {
		return name;
	}

}
