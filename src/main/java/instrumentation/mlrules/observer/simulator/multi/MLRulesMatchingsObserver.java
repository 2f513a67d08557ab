/*
 * Routes each matching of a step to visitors chosen per filter. processFilter moves activated
 * filters that are ready for the phases seen so far into a ready set. Only when none stay
 * activated does it feed every matching to the visitors of each ready filter that matches it, and
 * then call finish on them. Filters that matched are kept as succeeded; their visitors are cleared
 * at each phase start and reported by getDataAsString.
 */
package instrumentation.mlrules.observer.simulator.multi;

import instrumentation.mlrules.container.MLRulesPathContainer;
import instrumentation.mlrules.observer.simulator.AbstractMLRulesSimulatorObserver;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dormelix.core.observe.IObservable;
import org.dormelix.instrumentation.filter.simulator.AbstractSimulatorFilter;
import org.dormelix.instrumentation.scheduling.AbstractSchedule;
import org.dormelix.instrumentation.visitor.IVisitor;

public class MLRulesMatchingsObserver<E extends IObservable> extends
		AbstractMLRulesSimulatorObserver<E, MLRulesPathContainer> {

	private static final long serialVersionUID = 652049676259052214L;

	/**
	 * Maps each filter to the visitors that receive the matchings it accepts; every filter used
	 * here is looked up in this map, so each one needs an entry.
	 */
	private Map<AbstractSimulatorFilter<MLRulesPathContainer>, List<IVisitor<MLRulesPathContainer>>> filterMap;

	public MLRulesMatchingsObserver(
			double simStop,
			Map<String, AbstractSchedule<?, AbstractSimulatorFilter<MLRulesPathContainer>>> schedules,
			Map<AbstractSimulatorFilter<MLRulesPathContainer>, List<IVisitor<MLRulesPathContainer>>> filterMap) {
		super(simStop, schedules);
		this.filterMap = filterMap;
	}

	protected void processFilter() {
		// With no matchings the method returns before the ready set is cleared or any finish call
		// is made.
		if (getMatchings() == null) {
			return;
		}

		for (MLRulesPathContainer m : getMatchings()) {
			/*
			 * Move the filters that are ready to match from the activated filters
			 * to the activated and ready filters.
			 */
			Iterator<AbstractSimulatorFilter<MLRulesPathContainer>> i = getActivatedFilters().iterator();
			while (i.hasNext()) {
				AbstractSimulatorFilter<MLRulesPathContainer> f = i.next();
				if (f.isReadyToMatch(getOccurredPhases())) {
					getActivatedAndReadyFilter().add(f);
					i.remove();
				}
			}

			/*
			 * Once no activated filters are left, apply the visitors of every
			 * ready filter that matches the element.
			 */
			if (getActivatedFilters().size() == 0) {
				// Example: with filter f ready and matchings m1 and m2, f's visitors accept m1 and
				// then m2 if f matches both. If another filter is still activated but not ready,
				// no visitor sees either matching.
				for (AbstractSimulatorFilter<MLRulesPathContainer> f : getActivatedAndReadyFilter()) {
					if (f.match(m)) {
						for (IVisitor<MLRulesPathContainer> v : filterMap.get(f)) {
							m.accept(v);
						}
						// The contains check keeps each filter once in the succeeded list, even
						// when it matches several matchings.
						if (!getSucceededFilters().contains(f)) {
							getSucceededFilters().add(f);
						}
					}
				}
			}
		}

		/*
		 * Execute finish() of each visitor connected to an applied filter of this
		 * event.
		 */
		if (getActivatedFilters().size() == 0) {
			// finish is called for the visitors of every ready filter, whether or not that filter
			// matched an element, and only when no filter is left activated.
			for (AbstractSimulatorFilter<MLRulesPathContainer> f : getActivatedAndReadyFilter()) {
				for (IVisitor<MLRulesPathContainer> v : filterMap.get(f)) {
					v.finish();
				}
			}
		}
		// The ready set is emptied at the end of every call, so filters moved into it are not
		// carried into the next call.
		getActivatedAndReadyFilter().clear();
	}

	/**
	 * Only visitors of succeeded filters lose their data, and the clearing runs before the
	 * inherited phase start.
	 */
	@Override
	public void startPhase() {

		/*
		 * Clear the data of the visitors of all succeeded filters before the new
		 * phase starts.
		 */
		for (AbstractSimulatorFilter<MLRulesPathContainer> filter : getSucceededFilters()) {
			for (IVisitor<MLRulesPathContainer> visitor : filterMap.get(filter)) {
				visitor.clearData();
			}
		}

		super.startPhase();
	}

	/**
	 * Output looks like "[time: 1.5, step: 3]" followed, for each succeeded filter, by its
	 * tab-indented name and one "[visitor] = data" line per visitor.
	 */
	public String getDataAsString() {
		StringBuilder builder = new StringBuilder();
		builder.append("[time: " + getTime() + ", step: " + getStepCount() + "]\n");

		for (AbstractSimulatorFilter<MLRulesPathContainer> filter : getSucceededFilters()) {
			builder.append("\t" + filter.getName());
			for (IVisitor<MLRulesPathContainer> visitor : filterMap.get(filter)) {
				builder.append("\n");
				builder.append("\t\t[" + visitor.getName() + "]");
				builder.append(" = ");
				builder.append(visitor.getDataAsString());
			}
			builder.append("\n");
		}
		return builder.toString();
	}

}
