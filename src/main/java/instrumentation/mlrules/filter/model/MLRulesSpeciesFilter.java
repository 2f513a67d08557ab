/*
 * Matches species containers by their type name against an optional white list read from a
 * parameter block, so config must run before match for the list to apply; while no list is set,
 * every species matches.
 */
package instrumentation.mlrules.filter.model;

import instrumentation.mlrules.container.MLRulesSpeciesContainer;

import java.util.List;

import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.instrumentation.filter.IFilter;

public class MLRulesSpeciesFilter implements IFilter<MLRulesSpeciesContainer> {

	/**
	 * The name of the filter.
	 */
	private String name = this.getClass().getName();

	/**
	 * Represents a white list of species names.
	 */
	private List<String> whiteList = null;

	@SuppressWarnings("unchecked")
	@Override
	public MLRulesSpeciesFilter config(ParameterBlock parameters) {
		name = (String) parameters.getSubBlockValue("name", name);
		// The current list serves as the default, so a block without "white list" keeps any
		// earlier list.
		whiteList = (List<String>) parameters.getSubBlockValue("white list", whiteList);
		return this;
	}

	@Override
	public boolean match(MLRulesSpeciesContainer inst) {
		if (whiteList != null) {
			// Names are compared with List.contains, so matching is exact and case-sensitive.
			if (!whiteList.contains(inst.getSpeciesName())) {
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
