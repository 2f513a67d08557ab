/*
 * Evaluates each activated filter against one value per step, which a subclass supplies through
 * filterMatches, once that filter is ready for the phases seen so far. The outcome is kept per
 * filter in a map that is emptied at each phase start. Filters that matched are also added once to
 * the succeeded list.
 */
package instrumentation.mlrules.observer.simulator.single;

import instrumentation.mlrules.observer.simulator.AbstractMLRulesSimulatorObserver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.dormelix.core.observe.IObservable;
import org.dormelix.instrumentation.filter.simulator.AbstractSimulatorFilter;
import org.dormelix.instrumentation.scheduling.AbstractSchedule;

public abstract class AbstractMLRulesSingleValueSimulatorObserver<E extends IObservable, T> extends
		AbstractMLRulesSimulatorObserver<E, T> {

	private static final long serialVersionUID = -3786107594984994692L;

	/**
	 * Holds each filter's outcome in the current phase; as a HashMap, its iteration order is
	 * unspecified.
	 */
	private Map<AbstractSimulatorFilter<T>, Boolean> filterMap;

	public AbstractMLRulesSingleValueSimulatorObserver(double simStop,
			Map<String, AbstractSchedule<?, AbstractSimulatorFilter<T>>> schedules) {
		super(simStop, schedules);
		this.filterMap = new HashMap<AbstractSimulatorFilter<T>, Boolean>();
	}

	protected void processFilter() {

		Iterator<AbstractSimulatorFilter<T>> i = getActivatedFilters().iterator();
		while (i.hasNext()) {
			AbstractSimulatorFilter<T> f = i.next();
			if (f.isReadyToMatch(getOccurredPhases())) {
				if (filterMatches(f)) {
					if (!getSucceededFilters().contains(f)) {
						getSucceededFilters().add(f);
					}
					filterMap.put(f, true);
				} else {
					filterMap.put(f, false);
				}
				// An evaluated filter leaves the activated set, while unready filters stay there
				// for a later call.
				i.remove();
			}
		}
	}

	@Override
	protected void startPhase() {
		super.startPhase();
		filterMap.clear();
	}

	protected abstract boolean filterMatches(AbstractSimulatorFilter<T> filter);

	public Map<AbstractSimulatorFilter<T>, Boolean> getFilterMap() {
		return filterMap;
	}

	public void setFilterMap(Map<AbstractSimulatorFilter<T>, Boolean> filterMap) {
		this.filterMap = filterMap;
	}

}
