package org.dormelix.instrumentation.scheduling;

/**
 * Stand-in for the host framework's scheduled event: an entity due every period.
 *
 * @param <K> the time's type
 * @param <E> the entity
 */
public class InstrumentationEvent<K, E> {

  private final K period;

  private final E entity;

  public InstrumentationEvent(K period, E entity) {
    this.period = period;
    this.entity = entity;
  }

  public K getPeriod() {
    return period;
  }

  public E getEntity() {
    return entity;
  }
}
