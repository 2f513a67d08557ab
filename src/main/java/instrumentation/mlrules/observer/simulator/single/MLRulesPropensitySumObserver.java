/*
 * Tests each ready filter against the current propensity sum and formats the filters that matched.
 */
package instrumentation.mlrules.observer.simulator.single;

import java.util.Map;

import org.dormelix.core.observe.IObservable;
import org.dormelix.instrumentation.filter.simulator.AbstractSimulatorFilter;
import org.dormelix.instrumentation.scheduling.AbstractSchedule;

public class MLRulesPropensitySumObserver extends
		AbstractMLRulesSingleValueSimulatorObserver<IObservable, Double> {

	private static final long serialVersionUID = 495381940141494525L;

	public MLRulesPropensitySumObserver(
			double simStop,
			Map<String, AbstractSchedule<?, AbstractSimulatorFilter<Double>>> schedules) {
		super(simStop, schedules);
	}

	@Override
	protected boolean filterMatches(AbstractSimulatorFilter<Double> filter) {
		return filter.match(getPropensitySum());
	}

	/**
	 * Each filter whose outcome is true adds ", name = sum", and the leading ", " is then cut. For
	 * example, filters A and B matching a sum of 0.5 at time 2.0, step 7 give "[time: 2.0, steps:
	 * 7] = {A = 0.5, B = 0.5}". With no matching filter the braces stay empty, because replace on
	 * an empty builder removes nothing.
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
				data.append(getPropensitySum());
			}
		}
		data.replace(0, 2, "");
		builder.append(data);
		builder.append("}");
		return builder.toString();
	}

}
