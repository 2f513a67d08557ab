package instrumentation.mlrules.instrumenter.model.reader.antlr;

import instrumentation.mlrules.container.MLRulesSpeciesContainer;

import java.util.List;
import java.util.Map;

import org.dormelix.SimSystem;
import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.instrumentation.filter.IFilter;
import org.dormelix.instrumentation.observer.model.AbstractModelObserver;
import org.dormelix.instrumentation.observer.model.plugintype.AbstractModelObserverFactory;
import org.dormelix.instrumentation.observer.model.plugintype.BaseModelObserverFactory;
import org.dormelix.instrumentation.scheduling.AbstractSchedule;
import org.dormelix.instrumentation.visitor.IVisitor;
import org.dormelix.model.mlrules.MLRulesModel;

/**
 * The MLRulesInstrumentationBuilderHelper class is a utility class for
 * construction {@linkplain AbstractModelObserver model observers} using the
 * {@link ParameterBlock ParameterBlocks}.
 * 
 * 
 */
public class MLRulesInstrumentationBuilderHelper {

  /** The {@link BaseModelObserverFactory} to be used. */
  private BaseModelObserverFactory<MLRulesModel, MLRulesSpeciesContainer> observerFactory;

  /**
   * Instantiates a new {@link MLRulesInstrumentationBuilderHelper} with the
   * {@link BaseModelObserverFactory} identified by its registry name.
   * 
   * @param observerFactoryName
   *          the registry name of the {@link BaseModelObserverFactory} to be
   *          used.
   */
  @SuppressWarnings("unchecked")
  public MLRulesInstrumentationBuilderHelper(String observerFactoryName) {
    // The registry picks a factory that matches the parameter block built from the name; the
    // unchecked cast assumes that factory yields observers for MLRulesModel and
    // MLRulesSpeciesContainer.
    observerFactory =
        (BaseModelObserverFactory<MLRulesModel, MLRulesSpeciesContainer>) SimSystem
            .getRegistry()
            .getFactory(AbstractModelObserverFactory.class,
                new ParameterBlock(observerFactoryName));
    // TODO throw exception for empty factory
  }

  /**
   * Create a new observer with given schedules and filters.
   * 
   * @param scheduleMap
   *          the map of schedule name to {@link AbstractSchedule}
   * @param filterMap
   *          the map of filter to visitors
   * 
   * @return a new observer
   */
  public AbstractModelObserver<MLRulesModel, MLRulesSpeciesContainer> createObserver(
      Map<String, AbstractSchedule<?, IFilter<MLRulesSpeciesContainer>>> scheduleMap,
      Map<IFilter<MLRulesSpeciesContainer>, List<IVisitor<MLRulesSpeciesContainer>>> filterMap) {

    // The sub-block names "schedules" and "filterMap" are the keys the factory reads in create, so
    // renaming either one here breaks the observer construction.
    ParameterBlock parameters = new ParameterBlock();
    parameters.addSubBl("schedules", scheduleMap);
    parameters.addSubBl("filterMap", filterMap);

    // Each call returns a fresh observer from the same factory; the maps are added to the block as
    // given, so the observer works on the caller's maps.
    return observerFactory.create(parameters);
  }
}
