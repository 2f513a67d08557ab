package org.dormelix.mlrules.observation.visualization;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Every time point a run was observed at, with the amounts of its species: what the chart shows
 * and Save Plot writes.
 */
public class ASimulationDataHandler implements Serializable {

  private static final long serialVersionUID = 1L;

  /** An amount of one species at one time point: its name, attributes and compartments. */
  public static class SpeciesRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String name;

    public final Object[] attributes;

    /** Names of the compartments it lies in, the innermost first. */
    public final String[] path;

    /** Its amount in the whole population. */
    public final long amount;

    public SpeciesRecord(String name, Object[] attributes, String[] path, long amount) {
      this.name = name;
      this.attributes = attributes;
      this.path = path;
      this.amount = amount;
    }
  }

  /**
   * times and observations are kept index for index. add is the only writer, so both always have
   * the same length.
   */
  private final List<Double> times = new ArrayList<>();

  private final List<List<SpeciesRecord>> observations = new ArrayList<>();

  public synchronized void add(double time, List<SpeciesRecord> observation) {
    times.add(time);
    observations.add(observation);
  }

  public synchronized int size() {
    return times.size();
  }

  public synchronized double getTime(int index) {
    return times.get(index);
  }

  public synchronized List<SpeciesRecord> getObservation(int index) {
    return observations.get(index);
  }

  public synchronized SortedSet<String> getSpeciesNames() {
    SortedSet<String> names = new TreeSet<>();
    for (List<SpeciesRecord> observation : observations) {
      for (SpeciesRecord record : observation) {
        names.add(record.name);
      }
    }
    return names;
  }

  /** @return per attribute of the species: "NUM", "STRING" or "BOOL", after its first value */
  public synchronized String[] getAttributeTypes(String species) {
    // types stays null until a record of the species is met. An unknown species gives an empty
    // array.
    String[] types = null;
    for (List<SpeciesRecord> observation : observations) {
      for (SpeciesRecord record : observation) {
        if (record.name.equals(species)) {
          if (types == null) {
            // The array is sized by the first matching record's attribute count.
            types = new String[record.attributes.length];
          }
          for (int i = 0; i < types.length; i++) {
            Object value = record.attributes[i];
            // A slot's type is fixed by its first non-null value. An attribute that is null in
            // every record stays null in the result.
            if (types[i] == null && value != null) {
              // Number is tested before Boolean; any other value, a String for instance, counts as
              // "STRING".
              types[i] = value instanceof Number ? "NUM" : value instanceof Boolean ? "BOOL"
                  : "STRING";
            }
          }
        }
      }
    }
    return types == null ? new String[0] : types;
  }

  /** @return whether the attribute ever held a number with a fraction */
  public synchronized boolean isReal(String species, int attribute) {
    for (List<SpeciesRecord> observation : observations) {
      for (SpeciesRecord record : observation) {
        if (record.name.equals(species) && record.attributes[attribute] instanceof Number) {
          double value = ((Number) record.attributes[attribute]).doubleValue();
          // A value counts as real only when it has a fraction: 2.0 equals its rint, 2.5 does not.
          // Integer values never make an attribute real.
          if (value != Math.rint(value)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Taking the lock keeps serialization from seeing the two lists between the two adds of add().
   */
  private synchronized void writeObject(ObjectOutputStream out) throws IOException {
    out.defaultWriteObject();
  }
}
