package org.dormelix.model.mlrules;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.BidiMap;
import org.apache.commons.collections4.bidimap.DualHashBidiMap;
import org.dormelix.core.math.parsetree.INode;

/**
 * A reactant of a rule: an amount of one species whose attributes equal the matching values,
 * whose attributes named in the bindings give the rule's variables their values, and whose content
 * holds the sub-matches. A rest reactant instead stands for everything else in its solution.
 */
public class Reactant {

  private String boundTo;

  private Component component;

  private INode amount;

  private boolean rest;

  private final Map<String, INode> matching = new LinkedHashMap<>();

  /**
   * Bidirectional: each variable names one attribute and each attribute gives one variable.
   * Putting an attribute already present drops its earlier variable.
   */
  private final BidiMap<String, String> bindings = new DualHashBidiMap<>();

  private final List<Reactant> subMatches = new ArrayList<>();

  /** @return the reactant's label or rest variable, or null */
  public String getBoundTo() {
    return boundTo;
  }

  public void setBoundTo(String boundTo) {
    this.boundTo = boundTo;
  }

  public Component getComponent() {
    return component;
  }

  public void setComponent(Component component) {
    this.component = component;
  }

  public INode getAmount() {
    return amount;
  }

  public void setAmount(INode amount) {
    this.amount = amount;
  }

  public boolean isRest() {
    return rest;
  }

  public void setRest(boolean rest) {
    this.rest = rest;
  }

  /** @return attribute name to the value it must have */
  public Map<String, INode> getMatching() {
    return matching;
  }

  /** @return variable name to the attribute that gives its value */
  public BidiMap<String, String> getBindings() {
    return bindings;
  }

  public List<Reactant> getSubMatches() {
    return subMatches;
  }

  static String join(Collection<?> parts) {
    StringBuilder text = new StringBuilder();
    for (Object part : parts) {
      // The separator goes only between parts. An empty collection gives "".
      text.append(text.length() == 0 ? "" : " + ").append(part);
    }
    return text.toString();
  }

  static String describe(INode amount, String label, Component component, Object attributes,
      List<?> content) {
    String count = String.valueOf(amount);
    // For example, amount text 2, label a, species A, attributes {x=1} and content B gives "2
    // a:A{x=1}[B]".
    return ("1".equals(count) ? "" : count + " ") + (label == null ? "" : label + ":")
        + component.getName() + attributes + (content.isEmpty() ? "" : "[" + join(content) + "]");
  }

  @Override
  public String toString() {
    if (rest) {
      return boundTo + "?";
    }
    Map<String, Object> attributes = new LinkedHashMap<String, Object>(matching);
    // Bindings are turned around to attribute to variable. An attribute in both maps shows its
    // variable, in its matching position.
    attributes.putAll(bindings.inverseBidiMap());
    return describe(amount, boundTo, component, attributes, subMatches);
  }
}
