package instrumentation.mlrules.observer.simulator;

import instrumentation.mlrules.container.MLRulesPathContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dormelix.core.observe.IObservable;
import org.dormelix.instrumentation.filter.simulator.AbstractSimulatorFilter;
import org.dormelix.instrumentation.mlrules.observer.simulator.SimulatorPhase;
import org.dormelix.instrumentation.observer.simulator.AbstractSimulatorObserver;
import org.dormelix.instrumentation.scheduling.AbstractSchedule;
import org.dormelix.instrumentation.scheduling.InstrumentationEvent;
import org.dormelix.instrumentation.scheduling.ScheduleOfDoubles;
import org.dormelix.instrumentation.scheduling.ScheduleOfLongs;
import org.dormelix.simulator.mlrules.population.reference.MLRulesPopulationProcessor;
import org.dormelix.simulator.mlrules.population.reference.Path;

/**
 *
 * The Abstract MLRulesSimulatorObserver class implements
 * {@link AbstractSimulatorObserver} for usage with the
 * {@link MLRulesPopulationProcessor} class.
 *
 * @param <E> the observable
 * @param <T> the entity
 */
public abstract class AbstractMLRulesSimulatorObserver<E extends IObservable, T>
		extends AbstractSimulatorObserver<E, T> {

	/**
	 * Serial number.
	 */
	private static final long serialVersionUID = -7835769806279570410L;

	/**
	 * Total number of algorithm steps made since start of the simulation.
	 */
	private long stepCount = 0;

	/**
	 * new matchings list in current step.
	 */
	private List<MLRulesPathContainer> matchings = null;

	/**
	 * total propensity sum in current state.
	 */
	private double propensitySum = 0.0;

	/**
	 * currently selected matching.
	 */
	private MLRulesPathContainer selectedMatching = null;

	/**
	 * time advance in current step.
	 */
	private double timeAdvance = 0.0;

	/**
	 * Creates a {@link AbstractMLRulesSimulatorObserver}.
	 *
	 * @param simStop
	 *            The simulation stop time.
	 * @param schedules
	 *            The schedules, by name.
	 */
	public AbstractMLRulesSimulatorObserver(
			double simStop,
			Map<String, AbstractSchedule<?, AbstractSimulatorFilter<T>>> schedules) {
		super(simStop, schedules);
	}

	/**
	 * Saves data from the current phase.
	 *
	 * @param entity
	 *            The entity this instrument is attached to.
	 */
	protected void saveDataFromCurrentPhase(E entity) {
		// Entities of other types are ignored silently, and nothing is recorded for them.
		if (!(entity instanceof MLRulesPopulationProcessor)) {
			return;
		}

		MLRulesPopulationProcessor processor = (MLRulesPopulationProcessor) entity;

		// Skip phases whose data no filter needs.
		if (!isDataNeededInCurrentPhase()) {
			return;
		}

		// Each phase fills only its own field. The other fields keep their values from earlier
		// phases of the same step until startPhase resets them.
		switch ((SimulatorPhase) getCurrentPhase()) {
		case MATCHES:
			// A new list is built on every MATCHES phase, with each Path wrapped in its own
			// container.
			matchings = new ArrayList<>();
			for (Path path : processor.getInstMatches()) {
				matchings.add(new MLRulesPathContainer(path));
			}
			break;
		case PROPENSITY_SUM:
			propensitySum = processor.getInstPropensitySum();
			break;
		case SELECTED_MATCHING:
			selectedMatching = new MLRulesPathContainer(
					processor.getInstSelectedMatching());
			break;
		case TIME_ADVANCE:
			timeAdvance = processor.getInstTimeAdvance();
			break;
		default:
			break;
		}
	}

	@Override
	protected void startPhase() {
		// Each call counts as one step. The per-step data is reset before the superclass starts
		// the phase.
		stepCount++;

		if (matchings != null) {
			// clear() empties the list in place, so a list obtained earlier through getMatchings
			// is emptied as well.
			matchings.clear();
		}
		propensitySum = 0;
		timeAdvance = 0;
		selectedMatching = null;

		super.startPhase();
	}

	protected List<AbstractSimulatorFilter<T>> getFiltersOfScheduledEvents(
			String scheduleName,
			AbstractSchedule<?, AbstractSimulatorFilter<T>> schedule) {
		// "time" is keyed by getTime() and checked with isNext first. "step" is keyed by stepCount
		// without that check. Any other name throws.
		switch (scheduleName) {
		case "time":
			if (schedule instanceof ScheduleOfDoubles) {
				ScheduleOfDoubles<AbstractSimulatorFilter<T>> doubleSchedule = (ScheduleOfDoubles<AbstractSimulatorFilter<T>>) schedule;
				if (doubleSchedule.isNext(getTime())) {
					List<AbstractSimulatorFilter<T>> result = new ArrayList<>();
					for (InstrumentationEvent<Double, AbstractSimulatorFilter<T>> event : doubleSchedule
							.getEventsAndRequeue(getTime())) {
						result.add(event.getEntity());
					}
					return result;
				}
			} else {
				throw new RuntimeException("Unexpected type of schedule!");
			}
			break;
		case "step":
			if (schedule instanceof ScheduleOfLongs) {
				ScheduleOfLongs<AbstractSimulatorFilter<T>> longSchedule = (ScheduleOfLongs<AbstractSimulatorFilter<T>>) schedule;
				List<AbstractSimulatorFilter<T>> result = new ArrayList<>();
				for (InstrumentationEvent<Long, AbstractSimulatorFilter<T>> event : longSchedule
						.getEventsAndRequeue(stepCount)) {
					result.add(event.getEntity());
				}
				return result;
			}
			break;
		default:
			throw new RuntimeException("Unexpected type of schedule!");
		}

		// Reached when the time schedule has nothing due, or when a "step" schedule is not a
		// ScheduleOfLongs.
		return new ArrayList<>();
	}

	/**
	 * Gets the propensity sum.
	 *
	 * @return the propensity sum.
	 */
	protected final double getPropensitySum() {
		return propensitySum;
	}

	/**
	 * Sets the propensity sum.
	 *
	 * @param propensitySum
	 *            the propensity sum to set.
	 */
	protected final void setPropensitySum(double propensitySum) {
		this.propensitySum = propensitySum;
	}

	/**
	 * Gets the step count.
	 *
	 * @return the stepCount.
	 */
	protected final long getStepCount() {
		return stepCount;
	}

	/**
	 * Sets the step count.
	 *
	 * @param stepCount
	 *            the stepCount to set.
	 */
	protected final void setStepCount(long stepCount) {
		this.stepCount = stepCount;
	}

	/**
	 * Gets the selected matching.
	 *
	 * @return the selectedMatching
	 */
	protected final MLRulesPathContainer getSelectedMatching() {
		return selectedMatching;
	}

	/**
	 * Sets the selected matching.
	 *
	 * @param selectedMatching
	 *            the selectedMatching to set
	 */
	protected final void setSelectedMatching(
			MLRulesPathContainer selectedMatching) {
		this.selectedMatching = selectedMatching;
	}

	/**
	 * Gets the time advance.
	 *
	 * @return the timeAdvance
	 */
	protected final double getTimeAdvance() {
		return timeAdvance;
	}

	/**
	 * Sets the time advance.
	 *
	 * @param timeAdvance
	 *            the timeAdvance to set
	 */
	protected final void setTimeAdvance(double timeAdvance) {
		this.timeAdvance = timeAdvance;
	}

	/**
	 * Gets the matchings list.
	 *
	 * @return the matchings.
	 */
	protected final List<MLRulesPathContainer> getMatchings() {
		return matchings;
	}

	/**
	 * Sets the matchings list.
	 *
	 * @param matchings
	 *            the matchings to set.
	 */
	protected final void setMatchings(List<MLRulesPathContainer> matchings) {
		this.matchings = matchings;
	}
}
