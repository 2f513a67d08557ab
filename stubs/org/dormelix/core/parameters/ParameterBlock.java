package org.dormelix.core.parameters;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host framework's parameter tree: a block holds a value and named sub-blocks.
 */
public class ParameterBlock implements Serializable {

  private static final long serialVersionUID = 1L;

  private final Object value;

  private final Map<String, ParameterBlock> subBlocks = new LinkedHashMap<>();

  public ParameterBlock() {
    this(null);
  }

  public ParameterBlock(Object value) {
    this.value = value;
  }

  /** A block with one sub-block, subName, holding the value. */
  public ParameterBlock(Object value, String subName) {
    this(null);
    addSubBl(subName, value);
  }

  public Object getValue() {
    return value;
  }

  /** @return the sub-block of that name, or null */
  public ParameterBlock getSubBlock(String name) {
    return subBlocks.get(name);
  }

  /** @return the value of the sub-block of that name, or the default when there is none */
  @SuppressWarnings("unchecked")
  public <V> V getSubBlockValue(String name, V defaultValue) {
    ParameterBlock block = subBlocks.get(name);
    return block == null ? defaultValue : (V) block.value;
  }

  /** Adds a sub-block: the block itself, or a block holding the value. */
  public ParameterBlock addSubBl(String name, Object value) {
    ParameterBlock block = value instanceof ParameterBlock ? (ParameterBlock) value
        : new ParameterBlock(value);
    subBlocks.put(name, block);
    return block;
  }

  /** @return the sub-blocks' values by name, e.g. "{SIMEND=5.0}" */
  @Override
  public String toString() {
    Map<String, Object> values = new LinkedHashMap<>();
    for (Map.Entry<String, ParameterBlock> block : subBlocks.entrySet()) {
      values.put(block.getKey(), block.getValue().value);
    }
    return values.toString();
  }
}
