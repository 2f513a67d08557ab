package org.dormelix.core.observe;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host framework's mediator between an observable entity and its observers.
 */
public class Mediator {

  private final List<IObserver<? extends IObservable>> observers = new ArrayList<>();

  /** Attaches a fresh mediator to the entity. */
  public static void create(IObservable entity) {
    entity.setMediator(new Mediator());
  }

  public void register(IObserver<? extends IObservable> observer) {
    observers.add(observer);
  }

  /** Calls update(entity, hint) on every observer. */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void notifyObservers(IObservable entity, Object hint) {
    for (IObserver observer : observers) {
      observer.update(entity, hint);
    }
  }
}
