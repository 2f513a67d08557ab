package org.dormelix.gui.utils.history;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host framework's history of entered values, kept in memory.
 */
public final class History {

  private static final Map<String, LinkedList<String>> VALUES = new HashMap<>();

  private History() {
  }

  /** @return up to max values stored under the key, newest first */
  public static synchronized List<String> getValues(String key, boolean unique, int min,
      int max) {
    List<String> values = VALUES.get(key);
    return values == null ? new ArrayList<String>()
        : new ArrayList<>(values.subList(0, Math.min(max, values.size())));
  }

  public static synchronized void putValueIntoHistory(String key, String value) {
    LinkedList<String> values = VALUES.get(key);
    if (values == null) {
      values = new LinkedList<>();
      VALUES.put(key, values);
    }
    values.addFirst(value);
  }
}
