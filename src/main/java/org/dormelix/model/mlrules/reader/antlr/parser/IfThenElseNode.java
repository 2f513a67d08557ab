/*
 * Evaluates a conditional expression: the condition is computed first, and then only the chosen
 * branch is evaluated against the same environment.
 */
package org.dormelix.model.mlrules.reader.antlr.parser;

import java.util.Map;

import org.dormelix.core.math.parsetree.INode;

/**
 * if condition then one value else the other.
 */
public class IfThenElseNode implements INode {

  private static final long serialVersionUID = 1L;

  private final INode condition;

  private final INode then;

  private final INode otherwise;

  public IfThenElseNode(INode condition, INode then, INode otherwise) {
    this.condition = condition;
    this.then = then;
    this.otherwise = otherwise;
  }

  @Override
  public Object calc(Map<String, ?> environment) {
    // Any condition result other than Boolean.TRUE, including null or a non-boolean, selects
    // otherwise, and the untaken branch is never evaluated.
    return Boolean.TRUE.equals(condition.calc(environment)) ? then.calc(environment)
        : otherwise.calc(environment);
  }

  @Override
  public String toString() {
    return "if " + condition + " then " + then + " else " + otherwise;
  }
}
