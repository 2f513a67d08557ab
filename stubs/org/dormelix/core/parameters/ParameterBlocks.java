package org.dormelix.core.parameters;

/**
 * Stand-in for the host framework's parameter block helpers.
 */
public final class ParameterBlocks {

  private ParameterBlocks() {
  }

  /** @return the value of the named sub-block, or null */
  public static <V> V getSubBlockValue(ParameterBlock block, String name) {
    return block.getSubBlockValue(name, null);
  }

  /** @return whether the named sub-block exists, whatever its value */
  public static boolean hasSubBlock(ParameterBlock block, String name) {
    return block.getSubBlock(name) != null;
  }
}
