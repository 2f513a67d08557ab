package instrumentation.mlrules.keygenerator.model;

import instrumentation.mlrules.container.MLRulesSpeciesContainer;

import java.util.HashMap;
import java.util.Map;

import org.dormelix.model.mlrules.MLRulesSpecie;

/**
 * The MLRulesHierarchyUpKeyGenerator generates keys based on the hierarchical
 * structure for a given {@link MLRulesSpecie}. It is implemented by a depth
 * first search through the tree traversing from bottom to up. The tree
 * structure could be caches at each sampling.
 *
 *
 */
public class MLRulesHierarchyUpKeyGenerator extends AbstractMLRulesKeyGenerator {

  /**
   * The cache for storing the hierarchy tree structure.
   */
  private Map<MLRulesSpecie, String> keyMap =
      new HashMap<MLRulesSpecie, String>();

  /**
   * {@inheritDoc}
   */
  @Override
  public String generateKey(MLRulesSpeciesContainer inst) {
    return generateKey(inst.getSpecies());
  }

  /**
   * Clears the cached keys.
   */
  public void clearKeyCache() {
    keyMap.clear();
  }

  /**
   * The helper function for
   * {@link #generateKey(MLRulesSpeciesContainer)} to generate the key for the
   * corresponding {@link MLRulesSpecie s}.
   *
   * @param s
   *          a specie to generate key with hierarchical structure
   * @return the generated key for the specie
   */
  public String generateKey(MLRulesSpecie s) {
    // The cache also holds each ancestor's key, so siblings under one parent reuse the parent
    // chain without recomputing it.
    if (keyMap.containsKey(s)) {
      return keyMap.get(s);
    }

    String key = new String();
    key +=
        s.getType().getName() + (isAttributeAware() ? getAttributeString(s)
            : "");

    // The key runs from the species up to the root, e.g. "A/B/C" for A inside B inside C; a
    // species without a parent gets just its own name.
    if (s.getParent() != null) {
      key += "/" + generateKey(s.getParent());
    }

    keyMap.put(s, key);
    return key;
  }

}
