package org.dormelix.core.util.misc;

/**
 * Stand-in for the host framework's pair of values.
 *
 * @param <A> the first value's type
 * @param <B> the second value's type
 */
public class Pair<A, B> {

  private final A first;

  private final B second;

  public Pair(A first, B second) {
    this.first = first;
    this.second = second;
  }

  public A getFirstValue() {
    return first;
  }

  public B getSecondValue() {
    return second;
  }
}
