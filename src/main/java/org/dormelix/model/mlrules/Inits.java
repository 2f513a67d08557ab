package org.dormelix.model.mlrules;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The inits of a model, one per component that has one: the initial solution's under the
 * ">>INIT" component, and any a species declaration gives.
 */
public class Inits {

  private final Map<Component, Init> inits = new LinkedHashMap<>();

  public void addInitFor(Component component, Init init) {
    // One init per component: a second call replaces the first. Components compare by identity.
    inits.put(component, init);
  }

  /** @return the init of that component, or null */
  public Init getInitFor(Component component) {
    return inits.get(component);
  }
}
