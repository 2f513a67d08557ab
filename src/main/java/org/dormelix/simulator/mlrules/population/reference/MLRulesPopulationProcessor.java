package org.dormelix.simulator.mlrules.population.reference;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Random;

import org.dormelix.core.math.parsetree.INode;
import org.dormelix.core.observe.IObservable;
import org.dormelix.core.observe.IObserver;
import org.dormelix.core.observe.Mediator;
import org.dormelix.core.processor.IProcessor;
import org.dormelix.instrumentation.mlrules.observer.simulator.SimulatorPhase;
import org.dormelix.model.mlrules.Init;
import org.dormelix.model.mlrules.MLRulesModel;
import org.dormelix.model.mlrules.MLRulesSpecie;
import org.dormelix.model.mlrules.Product;
import org.dormelix.model.mlrules.Reactant;
import org.dormelix.model.mlrules.Rule;
import org.dormelix.model.mlrules.reader.antlr.parser.IsEqualNode;

/**
 * The stochastic simulator of the rule language. Each step finds every matching of every rule in
 * every solution of the nested population, gives each its propensity (the rule's rate, evaluated
 * with the matching's variables and label counts, once for each instance of the compartment it
 * lies in), draws the time advance from the propensity sum and fires one matching chosen in
 * proportion to its propensity. Products of a rule with a delay arrive that much later. Its
 * observers are told of each phase of a step, the model's after each step.
 */
public class MLRulesPopulationProcessor implements IProcessor {

  private static final Map<String, Object> NO_VARIABLES = Collections.emptyMap();

  /** Products that arrive at a later time in the solution of owner. */
  private static final class Delayed implements Comparable<Delayed> {
    final double time;
    final MLRulesSpecie owner;
    final List<Map.Entry<MLRulesSpecie, Long>> products;

    Delayed(double time, MLRulesSpecie owner, List<Map.Entry<MLRulesSpecie, Long>> products) {
      this.time = time;
      this.owner = owner;
      this.products = products;
    }

    @Override
    public int compareTo(Delayed other) {
      // Earliest arrival first. Arrivals with equal times leave in no set order.
      return Double.compare(time, other.time);
    }
  }

  private final MLRulesModel model;

  private final Random random = new Random();

  private final PriorityQueue<Delayed> delayed = new PriorityQueue<>();

  /**
   * While products wait, each species that a rule kept or carried in a new copy, or that merged
   * into one the same, at any depth, with where it went.
   */
  private final Map<MLRulesSpecie, MLRulesSpecie> merged = new HashMap<>();

  private Mediator mediator = new Mediator();

  private List<Path> matches = new ArrayList<>();

  private double propensitySum;

  private Path selected;

  private double timeAdvance;

  public MLRulesPopulationProcessor(MLRulesModel model) {
    this.model = model;
  }

  @Override
  public double getTime() {
    return model.getTime();
  }

  /** @return the matchings of this step */
  public Iterable<Path> getInstMatches() {
    return matches;
  }

  public double getInstPropensitySum() {
    return propensitySum;
  }

  /** @return the matching fired in this step, null when delayed products arrived instead */
  public Path getInstSelectedMatching() {
    return selected;
  }

  public double getInstTimeAdvance() {
    return timeAdvance;
  }

  @Override
  public boolean step() {
    matches = new ArrayList<>();
    // The top solution has no owner and counts once.
    collect(model.getPopulation(), null, 1);
    changed(SimulatorPhase.MATCHES);
    propensitySum = 0;
    for (Path path : matches) {
      propensitySum += path.getPropensity();
    }
    changed(SimulatorPhase.PROPENSITY_SUM);
    // 1 - nextDouble lies in (0, 1], so the log is finite. With no propensity the advance is
    // infinite, and only a waiting arrival can come next.
    timeAdvance = propensitySum > 0 ? -Math.log(1 - random.nextDouble()) / propensitySum
        : Double.POSITIVE_INFINITY;
    Delayed next = delayed.peek();
    selected = null;
    // An arrival due no later than the drawn firing replaces it, and time jumps to the arrival.
    if (next != null && next.time <= model.getTime() + timeAdvance) {
      timeAdvance = next.time - model.getTime();
    } else if (propensitySum > 0) {
      selected = select();
      changed(SimulatorPhase.SELECTED_MATCHING);
    } else {
      // Nothing can fire and nothing waits, so the run ends without changing the time.
      return false;
    }
    changed(SimulatorPhase.TIME_ADVANCE);
    model.setTime(model.getTime() + timeAdvance);
    if (selected == null) {
      deliver(delayed.poll());
    } else {
      fire(selected);
    }
    // Only deliver reads merged, so it is emptied once nothing waits.
    if (delayed.isEmpty()) {
      merged.clear();
    }
    model.changed(null);
    return true;
  }

  /** Finds the matchings in a solution and in every solution nested in it. */
  private void collect(Map<MLRulesSpecie, Long> solution, MLRulesSpecie owner, long instances) {
    for (Rule rule : model.getRules().getRules()) {
      List<Path> paths = new ArrayList<>();
      match(rule.getReactants(), solution, 0, new Path(rule, owner), paths);
      for (Path path : paths) {
        // instances multiplies the amounts down the nesting: 2 cells each holding 3 nuclei give
        // the nuclei's solution a weight of 6.
        path.setPropensity(number(rule.getRate(), path.environment).doubleValue() * instances);
        matches.add(path);
      }
    }
    for (Map.Entry<MLRulesSpecie, Long> entry : solution.entrySet()) {
      collect(entry.getKey().getSubSpecies(), entry.getKey(), instances * entry.getValue());
    }
  }

  /** Extends path by every way reactants i and on can match in solution. */
  private static void match(List<Reactant> reactants, Map<MLRulesSpecie, Long> solution, int i,
      Path path, List<Path> paths) {
    // Every named reactant is chosen by now. Each rest gets only what they left, so a rest never
    // holds matched amounts.
    if (i == reactants.size()) {
      for (Reactant reactant : reactants) {
        if (reactant.isRest()) {
          Map<MLRulesSpecie, Long> rest = new HashMap<>();
          for (Map.Entry<MLRulesSpecie, Long> entry : solution.entrySet()) {
            long left = entry.getValue() - used(path, entry.getKey());
            if (left > 0) {
              rest.put(entry.getKey(), left);
            }
          }
          path.rests.put(reactant, rest);
        }
      }
      paths.add(path);
      return;
    }
    Reactant reactant = reactants.get(i);
    if (reactant.isRest()) {
      match(reactants, solution, i + 1, path, paths);
      return;
    }
    // Amounts are evaluated without variables, so they cannot read bound attributes.
    long amount = number(reactant.getAmount(), NO_VARIABLES).longValue();
    for (Map.Entry<MLRulesSpecie, Long> entry : solution.entrySet()) {
      MLRulesSpecie species = entry.getKey();
      // A species that earlier reactants of this rule already used offers only what they left.
      if (species.getType() != reactant.getComponent()
          || entry.getValue() - used(path, species) < amount || !matches(reactant, species)) {
        continue;
      }
      Path next = new Path(path);
      next.chosen.put(reactant, species);
      next.used.put(species, used(path, species) + amount);
      for (Map.Entry<String, String> binding : reactant.getBindings().entrySet()) {
        next.environment.put(binding.getKey(), species.getAttribute(binding.getValue()));
      }
      if (reactant.getBoundTo() != null) {
        // The label holds the count left before this reactant takes its amount.
        next.environment.put("#" + reactant.getBoundTo(), entry.getValue() - used(path, species));
      }
      List<Path> inner = new ArrayList<>();
      // Reactants inside are matched in the chosen species first. Each inner result then goes on
      // to the next reactant at this level.
      match(reactant.getSubMatches(), species.getSubSpecies(), 0, next, inner);
      for (Path matched : inner) {
        match(reactants, solution, i + 1, matched, paths);
      }
    }
  }

  private static long used(Path path, MLRulesSpecie species) {
    Long used = path.used.get(species);
    return used == null ? 0 : used;
  }

  private static boolean matches(Reactant reactant, MLRulesSpecie species) {
    for (Map.Entry<String, INode> value : reactant.getMatching().entrySet()) {
      if (!IsEqualNode.equal(species.getAttribute(value.getKey()),
          value.getValue().calc(NO_VARIABLES))) {
        return false;
      }
    }
    return true;
  }

  private static Number number(INode node, Map<String, Object> environment) {
    return (Number) node.calc(environment);
  }

  private Path select() {
    // Example: with propensities 1 and 3 and a target of 2.5, the second path is chosen.
    // Zero-propensity paths are never chosen, and a rounding leftover picks the last positive one.
    double target = random.nextDouble() * propensitySum;
    Path last = null;
    for (Path path : matches) {
      if (path.getPropensity() > 0) {
        last = path;
        target -= path.getPropensity();
        if (target < 0) {
          break;
        }
      }
    }
    return last;
  }

  /**
   * Fires a matching in one instance of its compartment: the reactants leave, and the products,
   * built now, arrive now or after the rule's delay.
   */
  private void fire(Path path) {
    // Holds every species copied while splitting, so matched species are translated to their
    // copies.
    Map<MLRulesSpecie, MLRulesSpecie> copies = new HashMap<>();
    MLRulesSpecie owner = isolate(path.owner, copies);
    Map<String, Object> environment = new HashMap<>(path.environment);
    // The rule's nu variables are dropped, so build draws fresh values for them.
    environment.keySet().removeAll(path.getRule().getNus());
    // Reactants leave the one split-off instance, not every instance the amount counts.
    remove(path.getRule().getReactants(), solution(owner), path, copies);
    List<Map.Entry<MLRulesSpecie, Long>> products = new ArrayList<>();
    for (Product product : path.getRule().getProducts()) {
      build(product, owner, path, environment, copies, products);
    }
    double delay = number(path.getRule().getDelay(), environment).doubleValue();
    if (delay > 0) {
      delayed.add(new Delayed(model.getTime() + delay, owner, products));
    } else {
      put(products, owner);
    }
    // The changed instance may now equal a sibling and is merged back with it.
    normalize(owner);
  }

  /** Puts delayed products in place, unless their compartment is gone. */
  private void deliver(Delayed arrival) {
    MLRulesSpecie owner = isolate(translate(arrival.owner, merged), new HashMap<>());
    // A null owner is the top solution, so those products always arrive. Otherwise they are
    // dropped when their compartment is gone.
    if (arrival.owner == null || owner != null) {
      put(arrival.products, owner);
      normalize(owner);
    }
  }

  private Map<MLRulesSpecie, Long> solution(MLRulesSpecie owner) {
    return owner == null ? model.getPopulation() : owner.getSubSpecies();
  }

  /**
   * @return one instance of the species, split off from the others its amount counts, and so for
   *         the species it lies in; null when it is no longer in the population
   */
  private MLRulesSpecie isolate(MLRulesSpecie species, Map<MLRulesSpecie, MLRulesSpecie> copies) {
    return species == null || !present(species) ? null : split(species, copies);
  }

  /** @return whether the species, and each it lies in, is in the population */
  private boolean present(MLRulesSpecie species) {
    for (MLRulesSpecie in = species; in != null; in = in.getParent()) {
      if (!solution(in.getParent()).containsKey(in)) {
        return false;
      }
    }
    return true;
  }

  private MLRulesSpecie split(MLRulesSpecie species, Map<MLRulesSpecie, MLRulesSpecie> copies) {
    // Parents are split first, from the top, so the species is found in its parent's single
    // instance. An amount of 3 becomes 2 plus a copy with amount 1.
    MLRulesSpecie parent = species.getParent() == null ? null : split(species.getParent(), copies);
    species = translate(species, copies);
    Map<MLRulesSpecie, Long> solution = solution(parent);
    long amount = solution.get(species);
    if (amount > 1) {
      solution.put(species, amount - 1);
      species = species.copy(parent, copies);
      solution.put(species, 1L);
    }
    return species;
  }

  /** @return the latest copy of the species */
  private static MLRulesSpecie translate(MLRulesSpecie species,
      Map<MLRulesSpecie, MLRulesSpecie> copies) {
    while (copies.containsKey(species)) {
      species = copies.get(species);
    }
    return species;
  }

  /** Takes the reactants, and all of each rest solution, out of the solution. */
  private static void remove(List<Reactant> reactants, Map<MLRulesSpecie, Long> solution,
      Path path, Map<MLRulesSpecie, MLRulesSpecie> copies) {
    for (Reactant reactant : reactants) {
      if (reactant.isRest()) {
        for (Map.Entry<MLRulesSpecie, Long> entry : path.rests.get(reactant).entrySet()) {
          take(solution, translate(entry.getKey(), copies), entry.getValue());
        }
      } else {
        take(solution, translate(path.chosen.get(reactant), copies),
            number(reactant.getAmount(), NO_VARIABLES).longValue());
      }
    }
  }

  private static void take(Map<MLRulesSpecie, Long> solution, MLRulesSpecie species, long amount) {
    // The species must be in the solution. An entry that reaches zero is removed, so counts stay
    // positive.
    long left = solution.get(species) - amount;
    if (left > 0) {
      solution.put(species, left);
    } else {
      solution.remove(species);
    }
  }

  /**
   * Builds the species of a product, inside parent: a rest product copies its rest solution; a
   * product labelled like a reactant of the same species keeps that species with its content,
   * less the reactants matched inside it; any other starts from the declared defaults, and
   * without content of its own, with its declaration's init. Then come the assignments and the
   * nested products. A species created with nu variables, or holding such, is created on its
   * own, with fresh values of the nu variables its assignments read first.
   */
  private void build(Product product, MLRulesSpecie parent, Path path,
      Map<String, Object> environment, Map<MLRulesSpecie, MLRulesSpecie> isolated,
      List<Map.Entry<MLRulesSpecie, Long>> into) {
    long amount = number(product.getAmount(), environment).longValue();
    Reactant reactant = product.getReactant();
    if (product.getComponent() == null) {
      for (Map.Entry<MLRulesSpecie, Long> rest : path.rests.get(reactant).entrySet()) {
        Map<MLRulesSpecie, MLRulesSpecie> copies = new HashMap<>();
        // A rest keeps its own counts, scaled by the product amount.
        into.add(new SimpleEntry<>(rest.getKey().copy(parent, copies), rest.getValue() * amount));
        moved(copies, isolated);
      }
      return;
    }
    MLRulesSpecie kept = path.chosen.get(reactant);
    // The reactant's species is reused only when the product has the same type.
    boolean keeps = kept != null && kept.getType() == product.getComponent();
    boolean single = !keeps && usesNu(product, environment);
    // When nu values are drawn, each of amount species is built on its own with amount 1.
    // Otherwise one species carries the whole amount.
    for (long i = 0; i < (single ? amount : 1); i++) {
      Map<String, Object> scope = new HashMap<>(environment);
      for (String nu : product.getNus()) {
        // A nu already in scope from an enclosing product is kept, so nested products share their
        // parent's value.
        if (!scope.containsKey(nu)) {
          scope.put(nu, model.nextNu());
        }
      }
      MLRulesSpecie species;
      if (keeps) {
        Map<MLRulesSpecie, MLRulesSpecie> copies = new HashMap<>();
        species = kept.copy(parent, copies);
        // Reactants matched inside the kept species leave its copy, not the original.
        remove(reactant.getSubMatches(), species.getSubSpecies(), path, copies);
        moved(copies, isolated);
      } else {
        species = new MLRulesSpecie(product.getComponent(), parent);
        if (product.getSubProducts().isEmpty()) {
          Init.of(product.getComponent(), model).populate(species.getSubSpecies(), species,
              new HashMap<String, Object>(), model);
        }
      }
      for (Map.Entry<String, INode> assignment : product.getAssignments().entrySet()) {
        species.setAttribute(assignment.getKey(), assignment.getValue().calc(scope));
      }
      List<Map.Entry<MLRulesSpecie, Long>> content = new ArrayList<>();
      for (Product sub : product.getSubProducts()) {
        build(sub, species, path, scope, isolated, content);
      }
      for (Map.Entry<MLRulesSpecie, Long> entry : content) {
        // add gives back the species the entry ended up as, which can be an equal one already
        // there.
        moved(entry.getKey(),
            MLRulesSpecie.add(species.getSubSpecies(), entry.getKey(), entry.getValue()));
      }
      into.add(new SimpleEntry<>(species, single ? 1 : amount));
    }
  }

  /** @return whether a species the product creates, or one inside it, draws nu values */
  private boolean usesNu(Product product, Map<String, Object> environment) {
    if (product.getComponent() == null) {
      return false;
    }
    // A nu missing from the environment means a fresh value per species. So does an init that
    // draws nus, which is used only without nested products.
    boolean uses = !environment.keySet().containsAll(product.getNus())
        || product.getSubProducts().isEmpty() && Init.of(product.getComponent(), model).usesNu();
    for (Product sub : product.getSubProducts()) {
      uses |= usesNu(sub, environment);
    }
    return uses;
  }

  private void put(List<Map.Entry<MLRulesSpecie, Long>> products, MLRulesSpecie owner) {
    for (Map.Entry<MLRulesSpecie, Long> product : products) {
      MLRulesSpecie species = product.getKey();
      // Products built under an owner that has since been copied are copied under the current one.
      if (species.getParent() != owner) {
        Map<MLRulesSpecie, MLRulesSpecie> copies = new HashMap<>();
        species = species.copy(owner, copies);
        moved(copies, Collections.<MLRulesSpecie, MLRulesSpecie>emptyMap());
      }
      moved(species, MLRulesSpecie.add(solution(owner), species, product.getValue()));
    }
  }

  /** Records that from went to to, the same species, and so each species of its content. */
  private void moved(MLRulesSpecie from, MLRulesSpecie to) {
    if (from != to) {
      record(from, to);
      for (MLRulesSpecie sub : from.getSubSpecies().keySet()) {
        moved(sub, MLRulesSpecie.find(to.getSubSpecies(), sub));
      }
    }
  }

  /** Records where each species of the population that was copied went. */
  private void moved(Map<MLRulesSpecie, MLRulesSpecie> copies,
      Map<MLRulesSpecie, MLRulesSpecie> isolated) {
    for (Map.Entry<MLRulesSpecie, MLRulesSpecie> copy : copies.entrySet()) {
      record(translate(copy.getKey(), isolated), copy.getValue());
    }
  }

  /** Records where from went, once it has left the population, while products wait. */
  private void record(MLRulesSpecie from, MLRulesSpecie to) {
    // Only species that have left the population are recorded, and only while products wait.
    if (!delayed.isEmpty() && !present(from)) {
      merged.put(from, to);
    }
  }

  /** Merges each changed compartment, up to the top, with one the same beside it. */
  private void normalize(MLRulesSpecie changed) {
    for (MLRulesSpecie species = changed; species != null; species = species.getParent()) {
      Map<MLRulesSpecie, Long> solution = solution(species.getParent());
      // Removing and re-adding lets add merge the species with an equal sibling. The climb stops
      // once a species is not found in its solution.
      Long amount = solution.remove(species);
      if (amount == null) {
        return;
      }
      moved(species, MLRulesSpecie.add(solution, species, amount));
    }
  }

  @Override
  public void registerObserver(IObserver<? extends IObservable> observer) {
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
