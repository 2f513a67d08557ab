package org.dormelix;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the host framework's system facade: its plug-in registry and its report log.
 */
public final class SimSystem {

  private static final Registry REGISTRY = new Registry();

  private SimSystem() {
  }

  public static Registry getRegistry() {
    return REGISTRY;
  }

  public static void report(Level level, String message) {
    Logger.getLogger(SimSystem.class.getName()).log(level, message);
  }
}
