package org.dormelix.model.mlrules;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A species declared in a model: its name and its attributes with their default values, in
 * declaration order. The initial solution is a component of its own, named ">>INIT".
 */
public class Component {

  private final String name;

  /**
   * The map keeps declaration order. MLRulesSpecie relies on it to place attribute values by
   * position.
   */
  private final Map<String, Object> attributes = new LinkedHashMap<>();

  public Component(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public boolean hasAttribute(String attribute) {
    return attributes.containsKey(attribute);
  }

  /**
   * @param value the default: Integer, Double, String or Boolean, or null where the declaration
   *          gave an invalid value
   */
  public void addAttribute(String attribute, Object value) {
    // Adding a name again replaces its default but keeps its first position.
    attributes.put(attribute, value);
  }

  /** The attribute names with their defaults, in declaration order. */
  public Map<String, Object> getAttributes() {
    // This is the live map, not a copy.
    return attributes;
  }

  @Override
  public String toString() {
    return name;
  }
}
