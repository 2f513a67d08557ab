package org.dormelix.model.mlrules;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The species declared in a model, by name, and the component of the initial solution.
 */
public class Components {

  /** Name of the component that holds the initial solution. */
  public static final String INIT = ">>INIT";

  /**
   * The map keeps declaration order.
   */
  private final Map<String, Component> components = new LinkedHashMap<>();

  private Component initComponent;

  public boolean hasInitComponent() {
    return initComponent != null;
  }

  public Component createInitComponent() {
    // This replaces any earlier init component. It is kept apart from the named species, so
    // getComponent(INIT) gives null.
    initComponent = new Component(INIT);
    return initComponent;
  }

  public Component getInitComponent() {
    return initComponent;
  }

  public boolean hasComponent(String name) {
    return components.containsKey(name);
  }

  public Component addComponent(String name) {
    Component component = new Component(name);
    // A repeated name replaces the earlier component under that name.
    components.put(name, component);
    return component;
  }

  /** @return the declared species of that name, or null */
  public Component getComponent(String name) {
    return components.get(name);
  }
}
