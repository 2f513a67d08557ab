package org.dormelix.core.observe;

/**
 * Stand-in for the host framework's observer of an entity.
 *
 * @param <E> the observed entity
 */
public interface IObserver<E extends IObservable> {

  /** Called when the entity changed. */
  void update(E entity, Object hint);
}
