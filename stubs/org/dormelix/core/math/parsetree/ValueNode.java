package org.dormelix.core.math.parsetree;

import java.util.Map;

/**
 * Stand-in for the host framework's constant node.
 *
 * @param <V> type of the value
 */
public class ValueNode<V> implements INode {

  private static final long serialVersionUID = 1L;

  private final V value;

  public ValueNode(V value) {
    this.value = value;
  }

  @Override
  public Object calc(Map<String, ?> environment) {
    return value;
  }

  @Override
  public String toString() {
    return value instanceof String ? '"' + (String) value + '"' : String.valueOf(value);
  }
}
