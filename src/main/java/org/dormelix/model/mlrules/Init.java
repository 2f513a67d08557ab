package org.dormelix.model.mlrules;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dormelix.core.math.parsetree.INode;
import org.dormelix.core.model.InvalidModelException;

/**
 * Content of a solution as the model text gives it: species to create, each with an amount,
 * attribute assignments and content of its own, and for loops whose body is an init again. The nu
 * variables declared here get a fresh value for every species created from this init.
 */
public class Init {

  /** A create, or with var set, a for loop whose body is sub. */
  private static class Entry {
    Component component;
    INode amount;
    Map<String, INode> assignments;
    Init sub;
    String var;
    INode from;
    INode until;
    INode step;
  }

  private final List<Entry> entries = new ArrayList<>();

  private final Set<String> nuVariables = new LinkedHashSet<>();

  public void addCreate(Component component, INode amount, Map<String, INode> assignments,
      Init sub) {
    Entry create = new Entry();
    create.component = component;
    create.amount = amount;
    create.assignments = assignments;
    create.sub = sub;
    entries.add(create);
  }

  /** @return the init that the loop's body fills */
  public Init addForLoop(String var, INode from, INode until, INode step) {
    Entry loop = new Entry();
    loop.var = var;
    loop.from = from;
    loop.until = until;
    loop.step = step;
    loop.sub = new Init();
    entries.add(loop);
    return loop.sub;
  }

  public void addNuVariable(String nu) {
    nuVariables.add(nu);
  }

  /** @return the init of that species' declaration, or an empty one where it gives none */
  public static Init of(Component component, MLRulesModel model) {
    // The stored init itself is returned and shared by every species of that type.
    Init init = model.getInits().getInitFor(component);
    return init == null ? new Init() : init;
  }

  /** @return whether a species created from this init, or in it, gets fresh nu values */
  public boolean usesNu() {
    // Every create must carry a non-null sub, an empty Init where it has no content. This line and
    // populate read it.
    boolean uses = !nuVariables.isEmpty();
    for (Entry entry : entries) {
      uses |= entry.sub.usesNu();
    }
    return uses;
  }

  /**
   * Creates the species of this init: amounts and assignments evaluated, for loops unrolled
   * (until included), defaults from the declarations, and the content of a species created
   * without any from its declaration's init.
   *
   * @param solution where the species go, with their amounts
   * @param parent the species whose content they are, null at top level
   * @param environment values of the loop variables and nu variables in scope
   */
  public void populate(Map<MLRulesSpecie, Long> solution, MLRulesSpecie parent,
      Map<String, Object> environment, MLRulesModel model) {
    for (Entry entry : entries) {
      if (entry.var != null) {
        // Bounds and step must evaluate to numbers. Otherwise the cast throws ClassCastException,
        // which the reader reports as a model error.
        Number from = (Number) entry.from.calc(environment);
        Number until = (Number) entry.until.calc(environment);
        Number step = (Number) entry.step.calc(environment);
        // A zero or negative step would never pass until, so the loop would not end.
        if (step.doubleValue() <= 0) {
          throw new InvalidModelException("for " + entry.var + ": the step must be positive");
        }
        // The loop variable stays an Integer only when from and step are. For example, from 1,
        // until 2.5, step 1 gives 1 and 2.
        boolean integral = from instanceof Integer && step instanceof Integer;
        for (double v = from.doubleValue(); v <= until.doubleValue(); v += step.doubleValue()) {
          // Each pass gets its own scope, so the loop variable does not leak into the enclosing
          // scope.
          Map<String, Object> scope = new HashMap<>(environment);
          scope.put(entry.var, integral ? (Object) (int) v : (Object) v);
          entry.sub.populate(solution, parent, scope, model);
        }
        continue;
      }
      // The amount is cut to a long, so 2.7 gives 2. Zero or a negative amount creates nothing.
      long amount = ((Number) entry.amount.calc(environment)).longValue();
      // a species created without content of its own gets its type's init
      Init content = entry.sub.entries.isEmpty() ? of(entry.component, model) : entry.sub;
      // with nu variables each species is created on its own, so each gets its fresh values
      boolean single = !nuVariables.isEmpty() || content.usesNu();
      // Without nu, one species is built and added with the whole amount: amount 5 gives one
      // species counting 5. With nu, five species are built, each counting 1.
      for (long i = 0; i < (single ? amount : Math.min(amount, 1)); i++) {
        Map<String, Object> scope = new HashMap<>(environment);
        for (String nu : nuVariables) {
          // Nu values are drawn before the assignments are evaluated, so the assignments can read
          // them.
          scope.put(nu, model.nextNu());
        }
        MLRulesSpecie species = new MLRulesSpecie(entry.component, parent);
        for (Map.Entry<String, INode> assignment : entry.assignments.entrySet()) {
          species.setAttribute(assignment.getKey(), assignment.getValue().calc(scope));
        }
        content.populate(species.getSubSpecies(), species,
            content == entry.sub ? scope : new HashMap<String, Object>(), model);
        // A species equal to one already in the solution adds to that one's amount.
        MLRulesSpecie.add(solution, species, single ? 1 : amount);
      }
    }
  }
}
