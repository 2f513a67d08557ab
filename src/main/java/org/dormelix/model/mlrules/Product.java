package org.dormelix.model.mlrules;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dormelix.core.math.parsetree.INode;

/**
 * A product of a rule: an amount of one species with attribute assignments and content of its
 * own. A product labelled like a reactant keeps that reactant's content; a rest product puts the
 * rest solution of its reactant here.
 */
public class Product {

  private Reactant reactant;

  private Component component;

  private INode amount;

  private final Map<String, INode> assignments = new LinkedHashMap<>();

  private final List<Product> subProducts = new ArrayList<>();

  /**
   * A hash set, so the order of nu variables is not kept.
   */
  private final Set<String> nus = new HashSet<>();

  /** @return the reactant whose label or rest variable this product names, or null */
  public Reactant getReactant() {
    return reactant;
  }

  public void setReactant(Reactant reactant) {
    this.reactant = reactant;
  }

  /** @return the species to create, null for a rest product */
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

  public Map<String, INode> getAssignments() {
    return assignments;
  }

  public List<Product> getSubProducts() {
    return subProducts;
  }

  /** @return the nu variables its assignments read */
  public Set<String> getNus() {
    return nus;
  }

  @Override
  public String toString() {
    if (component == null) {
      String count = String.valueOf(amount);
      // A rest product must have its reactant set. An amount whose text is "1" is left out, so it
      // prints as "x?".
      return ("1".equals(count) ? "" : count + " ") + reactant.getBoundTo() + "?";
    }
    // A product tied to a reactant is prefixed with that reactant's label and a colon.
    return Reactant.describe(amount, reactant == null ? null : reactant.getBoundTo(), component,
        assignments, subProducts);
  }
}
