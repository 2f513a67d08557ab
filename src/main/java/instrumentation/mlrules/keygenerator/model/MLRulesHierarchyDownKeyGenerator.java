package instrumentation.mlrules.keygenerator.model;

import instrumentation.mlrules.container.MLRulesSpeciesContainer;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.dormelix.model.mlrules.MLRulesSpecie;

/**
 * The MLRulesHierarchyDownKeyGenerator generates the keys based on the
 * hierarchical structure for a given {@link MLRulesSpecie}. It is implemented
 * by a depth first search through the tree traversing from top to bottom. The
 * tree structure could be cached at each sampling.
 *
 *
 */
public class MLRulesHierarchyDownKeyGenerator extends
    AbstractMLRulesKeyGenerator {

  /**
   * The cache for storing the hierarchy tree structures.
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
   * The helper function for {@link #generateKey(MLRulesSpeciesContainer)} to
   * generate the key for the corresponding {@link MLRulesSpecie s}.
   *
   * @param s
   *          the {@link MLRulesSpecie} for generating the key with
   *          hierarchical structure
   *
   * @return the generated key for the {@link MLRulesSpecie}
   */
  private String generateKey(MLRulesSpecie s) {
    // Keys are cached per species object, so a species whose subspecies change keeps its old key
    // until clearKeyCache runs.
    if (keyMap.containsKey(s)) {
      return keyMap.get(s);
    }

    String key = new String();
    key +=
        s.getType().getName() + (isAttributeAware() ? getAttributeString(s)
            : "");

    if (!s.getSubSpecies().isEmpty()) {
      key += "[";

      // The TreeMap sorts subkeys, so the key does not depend on the order of subspecies; equal
      // subkeys have their quantities summed.
      Map<String, Long> keyQuantityMap = new TreeMap<String, Long>();
      for (Map.Entry<MLRulesSpecie, Long> sub : s.getSubSpecies().entrySet()) {
        String subKey = generateKey(sub.getKey());
        Long prevQuantity = null;
        if ((prevQuantity = keyQuantityMap.get(subKey)) != null) {
          keyQuantityMap.put(subKey, sub.getValue() + prevQuantity);
        } else {
          keyQuantityMap.put(subKey, sub.getValue());
        }
      }

      for (Map.Entry<String, Long> e : keyQuantityMap.entrySet()) {
        // Each entry is quantity followed by subkey, e.g. two A and one B inside C gives
        // "C[2A,1B]".
        key += e.getValue() + e.getKey() + ",";
      }

      // Drops the trailing comma; the branch only runs when subspecies exist, so at least one
      // entry was appended.
      key = key.substring(0, key.length() - 1);
      key += "]";
    }

    keyMap.put(s, key);
    return key;
  }

}
