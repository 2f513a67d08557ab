package org.dormelix.instrumentation.observer.simulator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dormelix.core.observe.INotifyingObserver;
import org.dormelix.core.observe.IObservable;
import org.dormelix.core.observe.listener.IObserverListener;
import org.dormelix.core.processor.IProcessor;
import org.dormelix.instrumentation.filter.simulator.AbstractSimulatorFilter;
import org.dormelix.instrumentation.scheduling.AbstractSchedule;

/**
 * Stand-in for the host framework's simulator observer. The simulator tells it of each phase of a
 * step, with the phase as the hint. A step starts with a phase already seen in the step before:
 * then startPhase runs once. Each phase becomes the current one and an occurred one, the data is
 * saved and the filters processed; once no activated filter is left and one succeeded, the
 * listeners are told, once a step.
 *
 * @param <E> the observed entity
 * @param <T> what the filters see
 */
public abstract class AbstractSimulatorObserver<E extends IObservable, T>
    implements INotifyingObserver<E>, Serializable {

  private static final long serialVersionUID = 1L;

  private final Map<String, AbstractSchedule<?, AbstractSimulatorFilter<T>>> schedules;

  private final List<IObserverListener> listeners = new ArrayList<>();

  private final List<AbstractSimulatorFilter<T>> activated = new ArrayList<>();

  private final List<AbstractSimulatorFilter<T>> ready = new ArrayList<>();

  private final List<AbstractSimulatorFilter<T>> succeeded = new ArrayList<>();

  private final Set<Object> occurred = new LinkedHashSet<>();

  private Object currentPhase;

  private double time;

  private boolean started;

  private boolean told;

  public AbstractSimulatorObserver(double simStop,
      Map<String, AbstractSchedule<?, AbstractSimulatorFilter<T>>> schedules) {
    this.schedules = schedules;
  }

  @Override
  public void update(E entity, Object hint) {
    if (entity instanceof IProcessor) {
      time = ((IProcessor) entity).getTime();
    }
    if (!started || occurred.contains(hint)) {
      started = true;
      startPhase();
    }
    currentPhase = hint;
    occurred.add(hint);
    saveDataFromCurrentPhase(entity);
    processFilter();
    if (!told && activated.isEmpty() && !succeeded.isEmpty()) {
      told = true;
      for (IObserverListener listener : listeners) {
        listener.update(this, entity);
      }
    }
  }

  /** Starts a step: forgets the last one's phases and filters and activates the due filters. */
  protected void startPhase() {
    occurred.clear();
    succeeded.clear();
    activated.clear();
    ready.clear();
    told = false;
    for (Map.Entry<String, AbstractSchedule<?, AbstractSimulatorFilter<T>>> schedule
        : schedules.entrySet()) {
      for (AbstractSimulatorFilter<T> filter
          : getFiltersOfScheduledEvents(schedule.getKey(), schedule.getValue())) {
        if (!activated.contains(filter)) {
          activated.add(filter);
        }
      }
    }
  }

  protected abstract void saveDataFromCurrentPhase(E entity);

  protected abstract void processFilter();

  protected abstract List<AbstractSimulatorFilter<T>> getFiltersOfScheduledEvents(
      String scheduleName, AbstractSchedule<?, AbstractSimulatorFilter<T>> schedule);

  public Object getCurrentPhase() {
    return currentPhase;
  }

  /** @return whether an activated filter requires the current phase */
  public boolean isDataNeededInCurrentPhase() {
    for (AbstractSimulatorFilter<T> filter : activated) {
      if (filter.getRequiredPhases().contains(currentPhase)) {
        return true;
      }
    }
    return false;
  }

  public Collection<Object> getOccurredPhases() {
    return occurred;
  }

  /** @return the simulation time at the last phase */
  public double getTime() {
    return time;
  }

  public List<AbstractSimulatorFilter<T>> getActivatedFilters() {
    return activated;
  }

  public List<AbstractSimulatorFilter<T>> getActivatedAndReadyFilter() {
    return ready;
  }

  public List<AbstractSimulatorFilter<T>> getSucceededFilters() {
    return succeeded;
  }

  @Override
  public void addListener(IObserverListener listener) {
    listeners.add(listener);
  }
}
