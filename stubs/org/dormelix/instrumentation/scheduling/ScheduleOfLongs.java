package org.dormelix.instrumentation.scheduling;

/**
 * Stand-in for the host framework's schedule over steps.
 *
 * @param <E> the events' entity
 */
public class ScheduleOfLongs<E> extends AbstractSchedule<Long, E> {

  @Override
  protected Long zero() {
    return 0L;
  }

  @Override
  protected Long add(Long time, Long period) {
    return time + period;
  }
}
