/*
 * Tests each ready filter against the matching selected in the current step and formats the
 * filters that accepted it.
 */
package instrumentation.mlrules.observer.simulator.single;

import instrumentation.mlrules.container.MLRulesPathContainer;

import java.util.Map;

import org.dormelix.core.observe.IObservable;
import org.dormelix.instrumentation.filter.simulator.AbstractSimulatorFilter;
import org.dormelix.instrumentation.scheduling.AbstractSchedule;

public class MLRulesSelectedMatchingObserver extends
		AbstractMLRulesSingleValueSimulatorObserver<IObservable, MLRulesPathContainer> {

	private static final long serialVersionUID = 7397646629488986201L;

	public MLRulesSelectedMatchingObserver(
			double simStop,
			Map<String, AbstractSchedule<?, AbstractSimulatorFilter<MLRulesPathContainer>>> schedules) {
		super(simStop, schedules);

	}

	@Override
	protected boolean filterMatches(AbstractSimulatorFilter<MLRulesPathContainer> filter) {
		return filter.match(getSelectedMatching());
	}

	/**
	 * Each filter whose outcome is true adds ", name = " plus the selected matching's string form,
	 * and the leading ", " is cut afterwards. For example, filters A and B give "[time: 2.0,
	 * steps: 7] = {A = m, B = m}", where m is that string. Every listed filter shows the same
	 * matching, and with no match the result ends in "{}".
	 */
	public String getDataAsString() {

		StringBuilder builder = new StringBuilder();
		builder.append("[");
		builder.append("time: " + getTime());
		builder.append(", steps: " + getStepCount());
		builder.append("] = {");

		StringBuilder data = new StringBuilder();

		for (Map.Entry<AbstractSimulatorFilter<MLRulesPathContainer>, Boolean> entry : getFilterMap()
				.entrySet()) {

			if (entry.getValue()) {
				data.append(", ");
				data.append(entry.getKey().getName());
				data.append(" = ");
				data.append(getSelectedMatching());
			}
		}

		data.replace(0, 2, "");
		builder.append(data);
		builder.append("}");
		return builder.toString();
	}
}
