package instrumentation.mlrules.keygenerator.model;

import instrumentation.mlrules.container.MLRulesSpeciesContainer;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The IdentityKeyGenerator generates unique identifiers for each
 * {@link MLRulesSpecie} encountered during the sampling and resets the
 * counter when the key cache is cleared.
 *
 *
 */
public class IdentityKeyGenerator extends AbstractMLRulesKeyGenerator {

  /**
   * Used to generate the unique keys.
   */
  private AtomicLong counter = new AtomicLong(0);

  @Override
  public String generateKey(MLRulesSpeciesContainer inst) {
    // The counter is shared across species, so keys are e.g. "A:1", "B:2", "A:3"; it never repeats
    // a number until clearKeyCache sets it back to 0.
    return inst.getSpeciesName() + ":" + counter.incrementAndGet();
  }

  public void clearKeyCache() {
    counter.set(0);
  }
}
