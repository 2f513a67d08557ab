/*
 * Builds an MLRulesModelObserver from a parameter block by reading two entries, the schedules by
 * name and the visitor lists per filter, and passing them straight to the observer's constructor.
 * Both casts are unchecked, so a wrongly typed entry surfaces only later, when the observer uses
 * it.
 */
package instrumentation.mlrules.observer.model;

import instrumentation.mlrules.container.MLRulesSpeciesContainer;

import java.util.List;
import java.util.Map;

import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.core.parameters.ParameterBlocks;
import org.dormelix.instrumentation.filter.IFilter;
import org.dormelix.instrumentation.observer.model.AbstractModelObserver;
import org.dormelix.instrumentation.observer.model.plugintype.BaseModelObserverFactory;
import org.dormelix.instrumentation.scheduling.AbstractSchedule;
import org.dormelix.instrumentation.visitor.IVisitor;
import org.dormelix.model.mlrules.MLRulesModel;

/**
 * Factory for the {@link MLRulesModelObserver}.
 */
public class MLRulesModelObserverFactory
		extends
		BaseModelObserverFactory<MLRulesModel, MLRulesSpeciesContainer> {

	/**
	 * Serial number.
	 */
	private static final long serialVersionUID = 7092087668095305282L;

	@SuppressWarnings("unchecked")
	@Override
	public AbstractModelObserver<MLRulesModel, MLRulesSpeciesContainer> create(
			ParameterBlock parameters) {
		// The observer reacts to schedules named "time" and "step"; any other name yields no
		// filters.
		Map<String, AbstractSchedule<?, IFilter<MLRulesSpeciesContainer>>> schedules = (Map<String, AbstractSchedule<?, IFilter<MLRulesSpeciesContainer>>>) ParameterBlocks
				.getSubBlockValue(parameters, "schedules");
		// Each filter maps to the visitors applied to every species container it matches.
		Map<IFilter<MLRulesSpeciesContainer>, List<IVisitor<MLRulesSpeciesContainer>>> filterMap = (Map<IFilter<MLRulesSpeciesContainer>, List<IVisitor<MLRulesSpeciesContainer>>>) ParameterBlocks
				.getSubBlockValue(parameters, "filterMap");

		return new MLRulesModelObserver(schedules, filterMap);
	}
}
