package org.dormelix.model.mlrules;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dormelix.core.math.parsetree.INode;

/**
 * A rule: reactants that are replaced by products, at a rate that depends on what they matched,
 * after a delay. Each species its products create gets fresh values of their nu variables.
 */
public class Rule {

  private INode rate;

  private INode delay;

  private final List<Reactant> reactants = new ArrayList<>();

  private final List<Product> products = new ArrayList<>();

  /**
   * This is replaced as a whole by setNus, not copied.
   */
  private Set<String> nus = new HashSet<>();

  /**
   * Counts from 1, set by Rules.addRule. It is 0 until the rule is added.
   */
  private int number;

  public INode getRate() {
    return rate;
  }

  public void setRate(INode rate) {
    this.rate = rate;
  }

  public INode getDelay() {
    return delay;
  }

  public void setDelay(INode delay) {
    this.delay = delay;
  }

  public List<Reactant> getReactants() {
    return reactants;
  }

  public void addReactant(Reactant reactant) {
    reactants.add(reactant);
  }

  public List<Product> getProducts() {
    return products;
  }

  public void addProduct(Product product) {
    products.add(product);
  }

  public Set<String> getNus() {
    return nus;
  }

  public void setNus(Set<String> nus) {
    this.nus = nus;
  }

  void setNumber(int number) {
    this.number = number;
  }

  /** @return the rule's place in the model and its reactants and products, e.g. "2: A + B -> C" */
  @Override
  public String toString() {
    return number + ": " + Reactant.join(reactants) + " -> " + Reactant.join(products);
  }
}
