/*
 * Compares three ways of counting successes of a trial with probability p of 0.001. count runs n
 * trials directly, while select and paper run until n successes or n distinct buckets occur among
 * r slots and report how many fell in one fixed slot. main repeats each 100 times with n of 10000
 * and prints the mean and variance, then the rounds used.
 */
package org.dormelix.mlrules.debug;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.apache.commons.math3.stat.descriptive.moment.Mean;
import org.apache.commons.math3.stat.descriptive.moment.Variance;

public class Select {

  public static final int r = 1000;
  public static final double p = 0.001;
  public static final Random rng = new Random(System.currentTimeMillis());
  /**
   * These round counters are never reset, so main prints totals over all 100 repetitions.
   */
  public static long stepsSelect = 0;
  public static long stepsPaper = 0;

  public static int bucket() {
    // Uniform bucket index in 0..r-1, since nextDouble is below 1 and the cast truncates.
    return (int) (rng.nextDouble() * r);
  }

  public static boolean select() {
    return rng.nextDouble() < p;
  }

  public static int count(int n) {
    int result = 0;

    for (int i = 0; i < n; i++) {
      if (select()) {
        result++;
      }
    }

    return result;
  }

  public static int select(int n) {
    int counter = 0;
    int result = 0;

    // Each round is r trials: the first also adds to result, the other r-1 only to counter.
    while (counter < n) {
      stepsSelect++;

      if (select()) {
        result++;
        counter++;
      }
      for (int i = 0; i < r - 1; i++) {
        if (select()) {
          counter++;
        }
      }
    }

    return result;
  }

  public static int paper(int n, int parallel) {
    int counter = 0;
    int result = 0;

    while (counter < n) {
      stepsPaper++;

      Set<Integer> buckets = new HashSet<>();

      // A bucket drawn twice in one round counts once; with 100 draws over 1000 buckets about 95
      // are distinct, so n of 10000 takes roughly 105 rounds.
      for (int i = 0; i < parallel; i++) {
        int nextBucket = bucket();
        if (!buckets.contains(nextBucket)) {
          if (nextBucket == 0) {
            result++;
          }

          buckets.add(nextBucket);
          counter++;
        }
      }
    }

    return result;
  }

  public static void main(String[] args) {
    int reps = 100;

    double[] ssa = new double[reps];
    double[] sel = new double[reps];
    double[] pap = new double[reps];

    for (int i = 0; i < reps; i++) {
      ssa[i] = count(10000);
      sel[i] = select(10000);
      pap[i] = paper(10000, 100);
    }

    Variance var = new Variance();
    Mean mean = new Mean();

    System.out.println("SSA: " + mean.evaluate(ssa) + " : "
        + var.evaluate(ssa));
    System.out.println("Select: " + mean.evaluate(sel) + " : "
        + var.evaluate(sel));
    System.out.println("Paper: " + mean.evaluate(pap) + " : "
        + var.evaluate(pap));

    System.out.println(stepsSelect);
    System.out.println(stepsPaper);
  }
}
