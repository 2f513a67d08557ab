package org.dormelix.core.math.parsetree;

import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for the host framework's expression node: a node computes its value from the values of
 * the variables it reads.
 */
public interface INode extends Serializable {

  /**
   * @param environment values of the variables, by name
   * @return the node's value: a Number, String or Boolean
   */
  Object calc(Map<String, ?> environment);
}
