package org.dormelix.mlrules.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The two sampling experiments of the debug package. */
class SamplersTest {

  @Test
  void gammaAndExpCountWholeMultiplesOfKNearTheirMean() {
    // 2000 repetitions keep the sample means within the 2.5 tolerance below.
    int reps = 2000;
    double gamma = 0;
    double exp = 0;
    for (int i = 0; i < reps; i++) {
      int g = GammaExpTest.simulateGamma();
      int e = GammaExpTest.simulateExp();
      assertEquals(0, g % 2, "gamma counts k = 2 events per wait");
      assertEquals(0, e % 2, "exp counts k = 2 events per pair");
      gamma += g;
      exp += e;
    }
    // 5 time units at mean wait 0.4 and 5 at mean wait 2, k events each: about 30.
    assertTrue(Math.abs(gamma / reps - 31) < 2.5, "gamma mean " + gamma / reps);
    assertTrue(Math.abs(exp / reps - 31) < 2.5, "exp mean " + exp / reps);
  }

  @Test
  void selectorsStayWithinTheirBounds() {
    int n = 10000;
    int counted = Select.count(n);
    assertTrue(counted >= 0 && counted <= n);

    // The step counter is static and keeps growing across calls, so only the difference belongs to
    // this call.
    long before = Select.stepsSelect;
    int selected = Select.select(n);
    long steps = Select.stepsSelect - before;
    // At most one hit per step counts, and a step makes r trials.
    assertTrue(selected >= 0 && selected <= steps, selected + " of " + steps);
    // Enough steps were made for the trials to cover all n.
    assertTrue(steps * Select.r >= n);

    before = Select.stepsPaper;
    int paper = Select.paper(n, 100);
    steps = Select.stepsPaper - before;
    // Bucket 0 is counted at most once per step, and a step adds at most 100 to the counter.
    assertTrue(paper >= 0 && paper <= steps, paper + " of " + steps);
    // Each step adds at most 100 to the counter, so reaching n takes at least n / 100 steps.
    assertTrue(steps * 100 >= n);
  }
}
