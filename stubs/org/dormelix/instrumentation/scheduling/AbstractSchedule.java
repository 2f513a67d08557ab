package org.dormelix.instrumentation.scheduling;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host framework's schedule: events due at times, each requeued by its period.
 *
 * @param <K> the time's type
 * @param <E> the events' entity
 */
public abstract class AbstractSchedule<K extends Comparable<K>, E> {

  private final List<InstrumentationEvent<K, E>> events = new ArrayList<>();

  private final List<K> times = new ArrayList<>();

  /** Schedules the event, first at that time. */
  public void enqueue(InstrumentationEvent<K, E> event, K firstTime) {
    events.add(event);
    times.add(firstTime);
  }

  /** @return whether an event is due at or before that time */
  public boolean isNext(K time) {
    for (K next : times) {
      if (next.compareTo(time) <= 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * @return the events due at or before that time, each once; each is requeued at its next time
   *         after it, unless it has no positive period
   */
  public List<InstrumentationEvent<K, E>> getEventsAndRequeue(K time) {
    List<InstrumentationEvent<K, E>> due = new ArrayList<>();
    for (int i = 0; i < events.size(); i++) {
      K next = times.get(i);
      if (next.compareTo(time) > 0) {
        continue;
      }
      InstrumentationEvent<K, E> event = events.get(i);
      due.add(event);
      K period = event.getPeriod();
      if (period == null || zero().compareTo(period) >= 0) {
        events.remove(i);
        times.remove(i--);
        continue;
      }
      while (next.compareTo(time) <= 0) {
        next = add(next, period);
      }
      times.set(i, next);
    }
    return due;
  }

  protected abstract K zero();

  protected abstract K add(K time, K period);
}
