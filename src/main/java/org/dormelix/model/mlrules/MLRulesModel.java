package org.dormelix.model.mlrules;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dormelix.core.model.IModel;
import org.dormelix.core.observe.IObservable;
import org.dormelix.core.observe.IObserver;
import org.dormelix.core.observe.Mediator;

/**
 * A model of the rule language: its rules, its inits and its population, a nested solution of
 * species with amounts, at a simulation time. Its observers are told after every step.
 */
public class MLRulesModel implements IModel {

  private final Rules rules;

  private final Inits inits;

  /**
   * Insertion order is kept.
   */
  private final Map<MLRulesSpecie, Long> population = new LinkedHashMap<>();

  private double time;

  /**
   * This starts at 0, so the first value handed out is 1.
   */
  private int lastNu;

  /**
   * A replaced mediator does not take the observers registered with the old one.
   */
  private Mediator mediator = new Mediator();

  public MLRulesModel(Rules rules, Inits inits) {
    this.rules = rules;
    this.inits = inits;
  }

  public Rules getRules() {
    return rules;
  }

  /** @return the inits of the initial solution and of the species declared with one */
  public Inits getInits() {
    return inits;
  }

  /** @return the top-level solution: the root species with their amounts */
  public Map<MLRulesSpecie, Long> getPopulation() {
    return population;
  }

  /**
   * @return every species of the population, nested ones too, each with its amount per one
   *         instance of its parent
   */
  public Map<MLRulesSpecie, Long> getSpecies() {
    Map<MLRulesSpecie, Long> species = new LinkedHashMap<>();
    // Keys compare by identity, so equal-looking species in different parents are separate
    // entries. Amounts are per parent instance, not totals.
    addAll(population, species);
    return species;
  }

  private static void addAll(Map<MLRulesSpecie, Long> solution, Map<MLRulesSpecie, Long> into) {
    for (Map.Entry<MLRulesSpecie, Long> entry : solution.entrySet()) {
      into.put(entry.getKey(), entry.getValue());
      // The walk is depth first: each species comes before its content.
      addAll(entry.getKey().getSubSpecies(), into);
    }
  }

  public double getTime() {
    return time;
  }

  public void setTime(double time) {
    this.time = time;
  }

  /** @return a value no nu variable had before */
  public int nextNu() {
    return ++lastNu;
  }

  @Override
  public void registerObserver(IObserver<? extends IObservable> observer) {
    // This registers with the current mediator.
    mediator.register(observer);
  }

  @Override
  public void changed(Object hint) {
    mediator.notifyObservers(this, hint);
  }

  @Override
  public void setMediator(Mediator mediator) {
    this.mediator = mediator;
  }
}
