package instrumentation.mlrules.keygenerator.model;

import instrumentation.mlrules.container.MLRulesSpeciesContainer;

/**
 * The MLRulesSpeciesKeyGenerator generates key based on the name of the given
 * {@link MLRulesSpecie}. There is no need for a clearKeyCache operation for
 * this key generator.
 *
 *
 */
public class MLRulesSpeciesKeyGenerator extends AbstractMLRulesKeyGenerator {

  /**
   * {@inheritDoc}
   */
  @Override
  public String generateKey(MLRulesSpeciesContainer inst) {
    // Nothing is cached, so each call rebuilds the key from the name and, when attribute aware,
    // the attribute string.
    return inst.getSpeciesName() + (isAttributeAware() ? getAttributeString(inst
        .getSpecies())
        : "");
  }

  /**
   * Does nothing, as no keys are cached.
   */
  public void clearKeyCache() {
    // No need to do so
  }
}
