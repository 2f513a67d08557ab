package org.dormelix.simulator.mlrules.population.reference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dormelix.model.mlrules.MLRulesSpecie;
import org.dormelix.model.mlrules.Reactant;
import org.dormelix.model.mlrules.Rule;

/**
 * A matching: a rule, the compartment whose solution its reactants matched in, the species each
 * reactant (nested ones too) matched, the values of the rule's variables and label counts, and
 * the rest solutions.
 */
public class Path {

  private final Rule rule;

  /** The species whose content the reactants matched in, null for the top level. */
  final MLRulesSpecie owner;

  final Map<Reactant, MLRulesSpecie> chosen;

  final Map<String, Object> environment;

  final Map<Reactant, Map<MLRulesSpecie, Long>> rests;

  /** Amounts taken from each matched species so far. */
  final Map<MLRulesSpecie, Long> used;

  private double propensity;

  Path(Rule rule, MLRulesSpecie owner) {
    this.rule = rule;
    this.owner = owner;
    // Insertion order keeps the reactants in the order they were matched, which is the order
    // toString lists their species in.
    chosen = new LinkedHashMap<>();
    environment = new HashMap<>();
    rests = new HashMap<>();
    used = new HashMap<>();
  }

  /** A copy to extend by another reactant. */
  Path(Path path) {
    rule = path.rule;
    owner = path.owner;
    // Fresh outer maps, so extending this copy by another reactant leaves the path it was made
    // from unchanged.
    chosen = new LinkedHashMap<>(path.chosen);
    environment = new HashMap<>(path.environment);
    rests = new HashMap<>(path.rests);
    used = new HashMap<>(path.used);
  }

  public Rule getRule() {
    return rule;
  }

  public double getPropensity() {
    return propensity;
  }

  void setPropensity(double propensity) {
    this.propensity = propensity;
  }

  /** @return the rule and the species its reactants matched, e.g. "1: A -> B [A(1)]" */
  @Override
  public String toString() {
    // Only the matched species are listed, not the environment, the rests or the amounts used.
    List<MLRulesSpecie> species = new ArrayList<>(chosen.values());
    return rule + " " + species;
  }
}
