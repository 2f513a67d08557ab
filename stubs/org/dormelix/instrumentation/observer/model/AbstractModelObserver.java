package org.dormelix.instrumentation.observer.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dormelix.core.model.IModel;
import org.dormelix.core.observe.INotifyingObserver;
import org.dormelix.core.observe.listener.IObserverListener;
import org.dormelix.instrumentation.filter.IFilter;
import org.dormelix.instrumentation.scheduling.AbstractSchedule;
import org.dormelix.instrumentation.visitor.IVisitor;

/**
 * Stand-in for the host framework's model observer. On each update it first lets
 * {@link #handleUpdate} see the model, then asks its schedules which filters are due; if any, it
 * clears their visitors, lets the subclass process the model, finishes the visitors and tells its
 * listeners, handing them the model.
 *
 * @param <M> the model
 * @param <T> what the filters and visitors see
 */
public abstract class AbstractModelObserver<M extends IModel, T>
    implements INotifyingObserver<M>, Serializable {

  private static final long serialVersionUID = 1L;

  private final Map<String, AbstractSchedule<?, IFilter<T>>> schedules;

  private final Map<IFilter<T>, List<IVisitor<T>>> filterMap;

  private final List<IObserverListener> listeners = new ArrayList<>();

  private List<IFilter<T>> activated = new ArrayList<>();

  private transient M entity;

  public AbstractModelObserver(Map<String, AbstractSchedule<?, IFilter<T>>> schedules,
      Map<IFilter<T>, List<IVisitor<T>>> filterMap) {
    this.schedules = schedules;
    this.filterMap = filterMap;
  }

  @Override
  public void update(M changed, Object hint) {
    handleUpdate(changed);
    List<IFilter<T>> due = new ArrayList<>();
    for (Map.Entry<String, AbstractSchedule<?, IFilter<T>>> schedule : schedules.entrySet()) {
      for (IFilter<T> filter : getFiltersOfScheduledEvents(schedule.getKey(), schedule.getValue())) {
        if (!due.contains(filter)) {
          due.add(filter);
        }
      }
    }
    if (due.isEmpty()) {
      return;
    }
    activated = due;
    for (IFilter<T> filter : due) {
      for (IVisitor<T> visitor : filterMap.get(filter)) {
        visitor.clearData();
      }
    }
    processModel(entity, due);
    for (IFilter<T> filter : due) {
      for (IVisitor<T> visitor : filterMap.get(filter)) {
        visitor.finish();
      }
    }
    for (IObserverListener listener : listeners) {
      listener.update(this, entity);
    }
  }

  /** Remembers the changed model; subclasses take what they track from it. */
  public void handleUpdate(M changed) {
    entity = changed;
  }

  protected abstract List<IFilter<T>> getFiltersOfScheduledEvents(String scheduleName,
      AbstractSchedule<?, IFilter<T>> schedule);

  protected abstract void processModel(M model, List<IFilter<T>> activatedFilters);

  protected Map<IFilter<T>, List<IVisitor<T>>> getFilterMap() {
    return filterMap;
  }

  @Override
  public void addListener(IObserverListener listener) {
    listeners.add(listener);
  }

  /** @return per filter of the last sampling, each visitor's data: "\tf\n\t\t[v] = data\n" */
  @Override
  public String getDataAsString() {
    StringBuilder builder = new StringBuilder();
    for (IFilter<T> filter : activated) {
      builder.append("\t" + filter.getName());
      for (IVisitor<T> visitor : filterMap.get(filter)) {
        builder.append("\n\t\t[" + visitor.getName() + "] = " + visitor.getDataAsString());
      }
      builder.append("\n");
    }
    return builder.toString();
  }
}
