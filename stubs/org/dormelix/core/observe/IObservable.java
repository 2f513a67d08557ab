package org.dormelix.core.observe;

/**
 * Stand-in for the host framework's observable entity: it tells its observers, through its
 * {@link Mediator}, that it changed.
 */
public interface IObservable {

  void registerObserver(IObserver<? extends IObservable> observer);

  /** Tells every registered observer, with the hint. */
  void changed(Object hint);

  void setMediator(Mediator mediator);
}
