/*
 * Tests each ready filter against the time advance of the current step and formats the filters
 * that matched.
 */
package instrumentation.mlrules.observer.simulator.single;

import java.util.Map;

import org.dormelix.core.observe.IObservable;
import org.dormelix.instrumentation.filter.simulator.AbstractSimulatorFilter;
import org.dormelix.instrumentation.scheduling.AbstractSchedule;

public class MLRulesTimeAdvanceObserver extends
		AbstractMLRulesSingleValueSimulatorObserver<IObservable, Double> {

	private static final long serialVersionUID = 2426417337215239021L;

	public MLRulesTimeAdvanceObserver(
			double simStop,
			Map<String, AbstractSchedule<?, AbstractSimulatorFilter<Double>>> schedules) {
		super(simStop, schedules);
	}

	@Override
	protected boolean filterMatches(AbstractSimulatorFilter<Double> filter) {
		return filter.match(getTimeAdvance());
	}

	/**
	 * Each filter whose outcome is true adds ", name = advance", and the leading ", " is removed
	 * afterwards. For example, filter A matching an advance of 0.25 at time 3.0, step 12 gives
	 * "[time: 3.0, steps: 12] = {A = 0.25}". With no matching filter the result ends in "{}".
	 */
	public String getDataAsString() {

		StringBuilder builder = new StringBuilder();
		builder.append("[");
		builder.append("time: " + getTime());
		builder.append(", steps: " + getStepCount());
		builder.append("] = {");

		StringBuilder data = new StringBuilder();

		for (Map.Entry<AbstractSimulatorFilter<Double>, Boolean> entry : getFilterMap()
				.entrySet()) {

			if (entry.getValue()) {
				data.append(", ");
				data.append(entry.getKey().getName());
				data.append(" = ");
				data.append(getTimeAdvance());
			}
		}
		data.replace(0, 2, "");
		builder.append(data);
		builder.append("}");
		return builder.toString();
	}

}
