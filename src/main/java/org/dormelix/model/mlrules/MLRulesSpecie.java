package org.dormelix.model.mlrules;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A species in the population: its type, its attribute values in declaration order, its content
 * (amounts per one instance of it) and the species it lies in (null at top level). Equality is
 * identity: one object stands for all the instances its amount counts.
 */
public class MLRulesSpecie {

  private final Component type;

  private final Object[] attributes;

  private final Map<MLRulesSpecie, Long> subSpecies = new LinkedHashMap<>();

  private final MLRulesSpecie parent;

  /** A species of that type with the declared defaults and no content. */
  public MLRulesSpecie(Component type, MLRulesSpecie parent) {
    this.type = type;
    this.attributes = type.getAttributes().values().toArray();
    this.parent = parent;
  }

  public Component getType() {
    return type;
  }

  public Object[] getAttributes() {
    return attributes;
  }

  /** Sets the value of the named attribute. */
  public void setAttribute(String name, Object value) {
    attributes[new ArrayList<>(type.getAttributes().keySet()).indexOf(name)] = value;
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
    String values = Arrays.toString(attributes);
    return type.getName() + "(" + values.substring(1, values.length() - 1) + ")"
        + (content.isEmpty() ? "" : content.toString());
  }
}
