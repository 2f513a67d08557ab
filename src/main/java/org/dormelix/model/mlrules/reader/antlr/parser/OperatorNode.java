/*
 * Evaluates a unary or binary operator by computing the left operand first and then branching on
 * the token type. Logical operators short-circuit, and != defers to IsEqualNode.equal. +
 * concatenates when either side is a String. Two Integers stay integral under + - *, and every
 * other case is widened to double.
 */
package org.dormelix.model.mlrules.reader.antlr.parser;

import java.util.Map;

import org.dormelix.core.math.parsetree.INode;

/**
 * An operator of the model language applied to its operands: + - * / ^ (and unary -), the
 * comparisons &lt; &lt;= &gt; &gt;= !=, and &amp;&amp; || !. Integers stay integers under + - *;
 * + joins strings.
 */
public class OperatorNode implements INode {

  private static final long serialVersionUID = 1L;

  /** The operator's token type, as in {@link MLRulesParser}. */
  private final int operator;

  private final String symbol;

  private final INode[] operands;

  public OperatorNode(int operator, String symbol, INode... operands) {
    this.operator = operator;
    this.symbol = symbol;
    this.operands = operands;
  }

  @Override
  public Object calc(Map<String, ?> environment) {
    Object a = operands[0].calc(environment);
    switch (operator) {
      case MLRulesParser.NOT:
        // The operand must yield a Boolean, or the cast fails.
        return !(Boolean) a;
      case MLRulesParser.AND:
        // The right operand is evaluated only when the left is true, so && short-circuits.
        return (Boolean) a && (Boolean) operands[1].calc(environment);
      case MLRulesParser.OR:
        return (Boolean) a || (Boolean) operands[1].calc(environment);
      case MLRulesParser.MINUS:
        if (operands.length == 1) {
          // Unary minus keeps an Integer integral, so -(3) gives Integer -3, and any other Number
          // becomes a negated double. Binary minus breaks out to the shared code below.
          return a instanceof Integer ? (Object) (-(Integer) a) : (Object) (-((Number) a).doubleValue());
        }
        break;
      default:
    }
    Object b = operands[1].calc(environment);
    if (operator == MLRulesParser.N_EQ) {
      return !IsEqualNode.equal(a, b);
    }
    if (operator == MLRulesParser.PLUS && (a instanceof String || b instanceof String)) {
      return String.valueOf(a) + b;
    }
    // Only + - * return ints here. For two Integers, / ^ and the comparisons fall through to the
    // double path, so 7 / 2 gives 3.5.
    if (a instanceof Integer && b instanceof Integer) {
      int x = (Integer) a;
      int y = (Integer) b;
      switch (operator) {
        case MLRulesParser.PLUS:
          return x + y;
        case MLRulesParser.MINUS:
          return x - y;
        case MLRulesParser.MUL:
          return x * y;
        default:
      }
    }
    double x = ((Number) a).doubleValue();
    double y = ((Number) b).doubleValue();
    switch (operator) {
      case MLRulesParser.PLUS:
        return x + y;
      case MLRulesParser.MINUS:
        return x - y;
      case MLRulesParser.MUL:
        return x * y;
      case MLRulesParser.DIV:
        return x / y;
      case MLRulesParser.ROOF:
        return Math.pow(x, y);
      case MLRulesParser.LT:
        return x < y;
      case MLRulesParser.LT_EQ:
        return x <= y;
      case MLRulesParser.GT:
        return x > y;
      case MLRulesParser.GT_EQ:
        return x >= y;
      default:
        throw new IllegalStateException("unknown operator " + symbol);
    }
  }

  @Override
  public String toString() {
    // A single-operand node prints as a prefix, such as -x, and a binary node is parenthesized.
    return operands.length == 1 ? symbol + operands[0]
        : "(" + operands[0] + " " + symbol + " " + operands[1] + ")";
  }
}
