package org.dormelix.model.mlrules;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A species in the population: its type, its attribute values in declaration order, its content
 * (amounts per one instance of it) and the species it lies in (null at top level). Equality is
 * identity: one object stands for all the instances its amount counts, and a solution holds the
 * same species only once (see {@link #add}).
 */
public class MLRulesSpecie {

  private final Component type;

  private final Object[] attributes;

  private final Map<MLRulesSpecie, Long> subSpecies = new LinkedHashMap<>();

  private final MLRulesSpecie parent;

  /** A species of that type with the declared defaults and no content. */
  public MLRulesSpecie(Component type, MLRulesSpecie parent) {
    this.type = type;
    // Defaults are copied into a new array in declaration order, so each species has its own
    // values.
    this.attributes = type.getAttributes().values().toArray();
    this.parent = parent;
  }

  public Component getType() {
    return type;
  }

  public Object[] getAttributes() {
    return attributes;
  }

  public Object getAttribute(String name) {
    // An unknown name gives index -1, which throws ArrayIndexOutOfBoundsException here and in
    // setAttribute.
    return attributes[index(name)];
  }

  /** Sets the value of the named attribute. */
  public void setAttribute(String name, Object value) {
    attributes[index(name)] = value;
  }

  /** @return the place of the named attribute in declaration order */
  private int index(String name) {
    // The index is looked up afresh on each call, linear in the number of attributes.
    return new ArrayList<>(type.getAttributes().keySet()).indexOf(name);
  }

  /**
   * @param copies gets each copied species, this one and those in its content, mapped to its copy
   * @return a copy of this species and its content, inside parent
   */
  public MLRulesSpecie copy(MLRulesSpecie parent, Map<MLRulesSpecie, MLRulesSpecie> copies) {
    MLRulesSpecie copy = new MLRulesSpecie(type, parent);
    // The values are shared, not cloned.
    System.arraycopy(attributes, 0, copy.attributes, 0, attributes.length);
    for (Map.Entry<MLRulesSpecie, Long> sub : subSpecies.entrySet()) {
      // Content is copied first, so copies gets the innermost species before this one. Each
      // content copy gets the new copy as its parent.
      copy.subSpecies.put(sub.getKey().copy(copy, copies), sub.getValue());
    }
    // This records the mapping from the original to its copy.
    copies.put(this, copy);
    return copy;
  }

  /** @return whether both have the same type, attribute values and content */
  public boolean same(MLRulesSpecie other) {
    // Types compare by identity. Values compare with equals, so Integer 1 and Double 1.0 differ.
    if (type != other.type || !Arrays.equals(attributes, other.attributes)
        || subSpecies.size() != other.subSpecies.size()) {
      return false;
    }
    for (Map.Entry<MLRulesSpecie, Long> sub : subSpecies.entrySet()) {
      // Where find gives null, get(null) gives null and the amounts differ. Equal sizes plus a
      // match for each entry make the contents equal.
      if (!sub.getValue().equals(other.subSpecies.get(find(other.subSpecies, sub.getKey())))) {
        return false;
      }
    }
    return true;
  }

  /** @return the species of the solution that is the same as that one, or null */
  public static MLRulesSpecie find(Map<MLRulesSpecie, Long> solution, MLRulesSpecie species) {
    // This is a linear scan, so each add costs one same() check per species already in the
    // solution.
    for (MLRulesSpecie candidate : solution.keySet()) {
      if (candidate.same(species)) {
        return candidate;
      }
    }
    return null;
  }

  /**
   * Adds an amount of a species to a solution; a species the same as one already there adds to
   * its amount, so a solution holds each species once.
   *
   * @return the species that holds the amount now
   */
  public static MLRulesSpecie add(Map<MLRulesSpecie, Long> solution, MLRulesSpecie species,
      long amount) {
    MLRulesSpecie same = find(solution, species);
    if (same == null) {
      solution.put(species, amount);
      return species;
    }
    solution.put(same, solution.get(same) + amount);
    return same;
  }

  public Map<MLRulesSpecie, Long> getSubSpecies() {
    return subSpecies;
  }

  public MLRulesSpecie getParent() {
    return parent;
  }

  @Override
  public String toString() {
    List<String> content = new ArrayList<>();
    for (Map.Entry<MLRulesSpecie, Long> sub : subSpecies.entrySet()) {
      content.add(sub.getValue() + " " + sub.getKey());
    }
    // The brackets are stripped, so values 1 and x print as "A(1, x)". Content follows, as in
    // "A(1)[2 B()]".
    String values = Arrays.toString(attributes);
    return type.getName() + "(" + values.substring(1, values.length() - 1) + ")"
        + (content.isEmpty() ? "" : content.toString());
  }
}
