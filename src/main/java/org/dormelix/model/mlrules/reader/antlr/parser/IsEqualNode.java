package org.dormelix.model.mlrules.reader.antlr.parser;

import java.util.Map;

import org.dormelix.core.math.parsetree.INode;

/**
 * True when both values are equal; numbers are compared by value, so 1 equals 1.0.
 */
public class IsEqualNode implements INode {

  private static final long serialVersionUID = 1L;

  private final INode left;

  private final INode right;

  public IsEqualNode(INode left, INode right) {
    this.left = left;
    this.right = right;
  }

  @Override
  public Object calc(Map<String, ?> environment) {
    return equal(left.calc(environment), right.calc(environment));
  }

  /** Numbers are equal by value, anything else by equals. */
  public static boolean equal(Object a, Object b) {
    if (a instanceof Number && b instanceof Number) {
      // Both sides are compared as doubles, so 1 equals 1.0, and NaN never equals itself.
      return ((Number) a).doubleValue() == ((Number) b).doubleValue();
    }
    // Two nulls are equal, and null never equals a value.
    return a == null ? b == null : a.equals(b);
  }

  @Override
  public String toString() {
    return "(" + left + " = " + right + ")";
  }
}
