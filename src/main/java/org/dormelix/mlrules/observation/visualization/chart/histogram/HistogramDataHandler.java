package org.dormelix.mlrules.observation.visualization.chart.histogram;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.dormelix.mlrules.observation.visualization.ASimulationDataHandler;
import org.dormelix.mlrules.observation.visualization.ASimulationDataHandler.SpeciesRecord;
import org.dormelix.mlrules.observation.visualization.chart.MLRulesJChart2D;

/**
 * Values of one attribute of one species at each recorded time point, over all its instances and
 * weighted by their amounts, fitted to the bins of a {@link HistogramFrame}. Values that are no
 * numbers are numbered in their sorted order and shown as labels.
 */
public class HistogramDataHandler {

  /** Per time point, each value with its amount. */
  private final List<TreeMap<Double, Long>> values = new ArrayList<>();

  public HistogramDataHandler(MLRulesJChart2D chart, HistogramInitFrame initFrame,
      HistogramFrame frame, String speciesName, String attrType, int attrNum) {
    ASimulationDataHandler data = chart.getData();
    List<String> labels = new ArrayList<>();
    // Non-numeric values become the index of their text among the sorted distinct texts. For "b"
    // and "a", "a" is 0 and "b" is 1.
    if (!"NUM".equals(attrType)) {
      TreeSet<String> distinct = new TreeSet<>();
      for (int t = 0; t < data.size(); t++) {
        for (SpeciesRecord record : data.getObservation(t)) {
          if (record.name.equals(speciesName)) {
            distinct.add(String.valueOf(record.attributes[attrNum]));
          }
        }
      }
      labels.addAll(distinct);
      frame.modifyRangeAxis(attrType, labels.toArray(new String[0]));
    }
    for (int t = 0; t < data.size(); t++) {
      TreeMap<Double, Long> amounts = new TreeMap<>();
      for (SpeciesRecord record : data.getObservation(t)) {
        // A record with too few attributes counts as having no value and is skipped.
        Object value = record.attributes.length > attrNum ? record.attributes[attrNum] : null;
        if (record.name.equals(speciesName) && value != null) {
          // For "NUM" the value is cast to Number; on the label path indexOf gives the position.
          double x = labels.isEmpty() ? ((Number) value).doubleValue()
              : labels.indexOf(String.valueOf(value));
          // NaN values are left out of every bin.
          if (!Double.isNaN(x)) {
            Long sum = amounts.get(x);
            amounts.put(x, sum == null ? record.amount : sum + record.amount);
          }
        }
      }
      values.add(amounts);
    }
  }

  /** @return the bins' left edges, as HistogramFrame builds them: one below min, one from max on */
  private static double[] lefts(double min, double max, double interval) {
    // For min 0, max 10 and interval 2 there are ceil(5)+2 = 7 edges: -2, 0, 2, 4, 6, 8, 10.
    double[] lefts = new double[(int) Math.ceil((max - min) / interval) + 2];
    double left = min - interval;
    for (int i = 0; i < ((max - min) / interval) + 2 && i < lefts.length; i++) {
      lefts[i] = left;
      left += interval;
    }
    return lefts;
  }

  /** Moves values below the first bin into it and values beyond the last bin into that. */
  public void normDataList(double min, double max, double interval) {
    double[] lefts = lefts(min, max, interval);
    // first and last are the middles of the outermost bins: -1 and 11 in the example above.
    double first = lefts[0] + interval / 2;
    double last = lefts[lefts.length - 1] + interval / 2;
    for (int t = 0; t < values.size(); t++) {
      TreeMap<Double, Long> fitted = new TreeMap<>();
      for (Map.Entry<Double, Long> value : values.get(t).entrySet()) {
        // In that example, -3 moves to -1 and 13 to 11. Values between min and the last edge stay
        // as they are.
        double x = value.getKey() < min ? first
            : value.getKey() >= lefts[lefts.length - 1] ? last : value.getKey();
        Long sum = fitted.get(x);
        fitted.put(x, sum == null ? value.getValue() : sum + value.getValue());
      }
      values.set(t, fitted);
    }
  }

  /** @return the highest bin count over all time points, at least 1 */
  public double findMaxY(double min, double max, double interval) {
    double[] lefts = lefts(min, max, interval);
    // Starting at 1 gives the axis a nonzero height even with no data.
    long highest = 1;
    for (TreeMap<Double, Long> amounts : values) {
      long[] bins = new long[lefts.length];
      for (Map.Entry<Double, Long> value : amounts.entrySet()) {
        // The search runs down from the top bin. A value below every edge falls into bin 0.
        int bin = lefts.length - 1;
        while (bin > 0 && value.getKey() < lefts[bin]) {
          bin--;
        }
        bins[bin] += value.getValue();
        highest = Math.max(highest, bins[bin]);
      }
    }
    return highest;
  }

  /** @return per time point, every observed value, each as often as its amount */
  public List<double[]> getDataList() {
    // The list is a view: each get rebuilds its array from the current values.
    return new AbstractList<double[]>() {
      @Override
      public double[] get(int index) {
        TreeMap<Double, Long> amounts = values.get(index);
        long size = 0;
        for (long amount : amounts.values()) {
          size += amount;
        }
        double[] observations = new double[(int) size];
        int i = 0;
        for (Map.Entry<Double, Long> value : amounts.entrySet()) {
          for (long n = 0; n < value.getValue(); n++) {
            observations[i++] = value.getKey();
          }
        }
        return observations;
      }

      @Override
      public int size() {
        return values.size();
      }
    };
  }
}
