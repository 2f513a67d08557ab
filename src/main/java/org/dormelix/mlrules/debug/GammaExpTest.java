/*
 * Monte Carlo comparison of two counting schemes over time 0 to 10, where the rate falls from r1
 * to r2 at time 5: simulateGamma draws gamma waiting times of shape k, while simulateExp draws
 * exponential steps and counts them in pairs. Both return their count times k, and main averages
 * each over 100000 runs, twice in turn, printing four means.
 */
package org.dormelix.mlrules.debug;

import org.apache.commons.math3.distribution.ExponentialDistribution;
import org.apache.commons.math3.distribution.GammaDistribution;

public class GammaExpTest {

  public static int simulateGamma() {
    double time = 0;
    double delta = 0;
    double r1 = 5.0;
    double r2 = 1.0;
    double k = 2.0;

    GammaDistribution gamma = new GammaDistribution(k, 1.0 / r1);

    boolean first = true;
    boolean reduce = false;
    int counter = 0;

    while (time < 10.0) {
      double t1 = Double.NEGATIVE_INFINITY;
      while (t1 < delta) {
        t1 = gamma.sample();
      }

      if (reduce) {
        t1 -= delta;
        reduce = false;
      }

      // On the first step past 5, time is set to 5 and the rate switches, and delta keeps the time
      // already waited, so the next draw is resampled until it reaches delta and then shortened by
      // it. For example, a last event at 4.2 gives delta 0.8, so a draw of 1.3 becomes 0.5.
      if (first && time + t1 > 5.0) {
        first = false;
        reduce = true;
        delta = 5.0 - time;

        time = 5.0;
        gamma = new GammaDistribution(k, 1.0 / r2);
        continue;
      }

      counter++;
      delta = 0;
      time += t1;
    }

    return counter * (int) k;
  }

  public static int simulateExp() {
    double time = 0;
    double r1 = 5.0;
    double r2 = 1.0;
    double k = 2.0;

    ExponentialDistribution exp = new ExponentialDistribution(1.0 / r1);

    int counter = 0;
    boolean first = true;
    int c = 0;

    while (time < 10.0) {
      double t1 = exp.sample();

      if (first && time + t1 > 5.0) {
        first = false;
        time = 5.0;
        exp = new ExponentialDistribution(1.0 / r2);
        continue;
      }

      if (++c == 2) {
        counter++;
        c = 0;
      }

      time += t1;
      // A pair left unfinished when time passes 10 still counts as one.
      if (time > 10.0 && c > 0) {
        counter++;
      }
    }

    return counter * (int) k;
  }

  public static void main(String[] args) {
    int sum = 0;
    int reps = 100000;

    for (int i = 0; i < reps; i++) {
      sum += simulateGamma();
    }

    System.out.println((double) sum / reps);

    sum = 0;

    for (int i = 0; i < reps; i++) {
      sum += simulateExp();
    }

    System.out.println((double) sum / reps);

    sum = 0;

    for (int i = 0; i < reps; i++) {
      sum += simulateGamma();
    }

    System.out.println((double) sum / reps);

    sum = 0;

    for (int i = 0; i < reps; i++) {
      sum += simulateExp();
    }

    System.out.println((double) sum / reps);
  }
}
