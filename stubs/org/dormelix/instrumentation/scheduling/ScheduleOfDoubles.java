package org.dormelix.instrumentation.scheduling;

/**
 * Stand-in for the host framework's schedule over time.
 *
 * @param <E> the events' entity
 */
public class ScheduleOfDoubles<E> extends AbstractSchedule<Double, E> {

  @Override
  protected Double zero() {
    return 0.0;
  }

  @Override
  protected Double add(Double time, Double period) {
    return time + period;
  }
}
