package org.dormelix.model.mlrules;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of a model, in the order of the model text.
 */
public class Rules {

  private final List<Rule> rules = new ArrayList<>();

  public void addRule(Rule rule) {
    rules.add(rule);
    // The number is set after adding, so the first rule is 1.
    rule.setNumber(rules.size());
  }

  public List<Rule> getRules() {
    return rules;
  }
}
