package instrumentation.mlrules.observer.model;

import instrumentation.mlrules.container.MLRulesSpeciesContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dormelix.core.model.InvalidModelException;
import org.dormelix.instrumentation.filter.IFilter;
import org.dormelix.instrumentation.observer.model.AbstractModelObserver;
import org.dormelix.instrumentation.scheduling.AbstractSchedule;
import org.dormelix.instrumentation.scheduling.InstrumentationEvent;
import org.dormelix.instrumentation.scheduling.ScheduleOfDoubles;
import org.dormelix.instrumentation.scheduling.ScheduleOfLongs;
import org.dormelix.instrumentation.visitor.IVisitor;
import org.dormelix.model.mlrules.MLRulesModel;
import org.dormelix.model.mlrules.MLRulesSpecie;

/**
 *
 * AbstractModelObserver that handles {@link MLRulesModel}s and collects data
 * from a model-level simulator. Needs to track additional {@code stepCount} and
 * {@code time} variables, which are added to the data string as well.
 *
 */
public class MLRulesModelObserver
		extends
		AbstractModelObserver<MLRulesModel, MLRulesSpeciesContainer> {

	/**
	 * Serial number.
	 */
	private static final long serialVersionUID = 1160753710676341253L;

	/**
	 * The number of simulation steps the simulator made.
	 */
	private Long stepCount = 0l;

	/**
	 * The current simulation time of the simulator.
	 */
	private Double time = 0d;

	/**
	 * Creates a {@link MLRulesModelObserver}.
	 *
	 * @param schedules
	 *            The schedules, by name.
	 * @param filterMap
	 *            The visitors for each filter.
	 */
	public MLRulesModelObserver(
			Map<String, AbstractSchedule<?, IFilter<MLRulesSpeciesContainer>>> schedules,
			Map<IFilter<MLRulesSpeciesContainer>, List<IVisitor<MLRulesSpeciesContainer>>> filterMap) {
		super(schedules, filterMap);
	}

	@Override
	public void handleUpdate(MLRulesModel entity) {
		super.handleUpdate(entity);
		// Counts every update, so stepCount equals the number of handleUpdate calls so far. time
		// is refreshed only after the superclass has handled the update.
		stepCount++;
		if (entity instanceof MLRulesModel) {
			time = entity.getTime();
		}
	}

	@Override
	public String getDataAsString() {
		StringBuilder builder = new StringBuilder();
		// Header line before the superclass data, e.g. "[time: 2.5, step: 10]" and a line break.
		builder.append("[time: " + time + ", step: " + stepCount + "]\n");
		builder.append(super.getDataAsString());
		return builder.toString();
	}

	protected List<IFilter<MLRulesSpeciesContainer>> getFiltersOfScheduledEvents(
			String scheduleName,
			AbstractSchedule<?, IFilter<MLRulesSpeciesContainer>> schedule) {
		// A "time" schedule must be a ScheduleOfDoubles keyed by simulation time, and a "step"
		// schedule must be a ScheduleOfLongs keyed by stepCount. A known name with the wrong
		// schedule type throws, and any other name yields no filters.
		switch (scheduleName) {
		case "time":
			if (schedule instanceof ScheduleOfDoubles) {
				ScheduleOfDoubles<IFilter<MLRulesSpeciesContainer>> doubleSchedule = (ScheduleOfDoubles<IFilter<MLRulesSpeciesContainer>>) schedule;
				if (doubleSchedule.isNext(time)) {
					List<IFilter<MLRulesSpeciesContainer>> result = new ArrayList<>();
					for (InstrumentationEvent<Double, IFilter<MLRulesSpeciesContainer>> event : doubleSchedule
							.getEventsAndRequeue(time)) {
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
				ScheduleOfLongs<IFilter<MLRulesSpeciesContainer>> longSchedule = (ScheduleOfLongs<IFilter<MLRulesSpeciesContainer>>) schedule;
				if (longSchedule.isNext(stepCount)) {
					List<IFilter<MLRulesSpeciesContainer>> result = new ArrayList<>();
					for (InstrumentationEvent<Long, IFilter<MLRulesSpeciesContainer>> event : longSchedule
							.getEventsAndRequeue(stepCount)) {
						result.add(event.getEntity());
					}
					return result;
				}
			} else {
				throw new RuntimeException("Unexpected type of schedule!");
			}
			break;
		default:
			break;
		}

		// Reached when nothing is due or the schedule name is unknown, so no filter is activated.
		return new ArrayList<>();
	}

	@Override
	protected void processModel(MLRulesModel model,
			List<IFilter<MLRulesSpeciesContainer>> activatedFilters) {
		if (model instanceof MLRulesModel) {
			// An empty species map means no visitor is called.
			if (model.getSpecies().size() > 0) {
				// Find all "highest" complexes
				List<Map.Entry<MLRulesSpecie, Long>> topLevelSpecies = new ArrayList<>();
				for (Map.Entry<MLRulesSpecie, Long> entry : model
						.getSpecies().entrySet()) {
					// Only species without a parent are roots. Nested species are reached by the
					// traversal from their root, so they are not visited twice.
					if (entry.getKey().getParent() == null) {
						topLevelSpecies.add(entry);
					}
				}

				// Traverse top level species to match them and their subcompartments
				for (Map.Entry<MLRulesSpecie, Long> entry : topLevelSpecies) {
					// Roots start with a tree multiplicator of 1.
					MLRulesSpeciesContainer inst = new MLRulesSpeciesContainer(
							entry.getKey(), entry.getValue(), 1L);
					traverseSpeciesTree(inst, activatedFilters);
				}
			}
		} else {
			// Any other model type is rejected instead of being skipped.
			throw new InvalidModelException("Model provided is not a MLRulesModel.");
		}
	}

	/**
	 * Traverses the tree of species inclusions in a compartment hierarchy,
	 * creates respective {@link MLRulesSpeciesContainer}s and accepts the
	 * activated visitors.
	 *
	 * @param inst
	 *            A {@link MLRulesSpecie} container, starting at the top level.
	 * @param activatedFilters
	 *            Filters for species.
	 */
	private void traverseSpeciesTree(MLRulesSpeciesContainer inst,
			List<IFilter<MLRulesSpeciesContainer>> activatedFilters) {
		// Visit the current species
		for (IFilter<MLRulesSpeciesContainer> filter : activatedFilters) {
			// A species matched by several filters is visited by the visitors of each, in the
			// order of activatedFilters.
			if (filter.match(inst)) {
				for (IVisitor<MLRulesSpeciesContainer> visitor : getFilterMap()
						.get(filter)) {
					inst.accept(visitor);
				}
			}
		}

		// Traverse subspecies
		long currMultiplicator = inst.getTreeMultiplicator()
				* inst.getSpeciesCount();
		// Children get the parent's multiplicator times the parent's count. For example, 3 cells
		// (multiplicator 1) give their contents 3, and 2 nuclei inside them give their own
		// contents 3 * 2 = 6.
		for (Map.Entry<MLRulesSpecie, Long> sub : inst.getSubSpecies()) {
			traverseSpeciesTree(new MLRulesSpeciesContainer(sub.getKey(),
					sub.getValue(), currMultiplicator), activatedFilters);
		}
	}
}
