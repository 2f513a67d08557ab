package org.dormelix.model.mlrules.reader.antlr.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.antlr.runtime.CommonToken;
import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTree;
import org.dormelix.core.math.parsetree.INode;
import org.dormelix.core.math.parsetree.ValueNode;
import org.dormelix.core.math.parsetree.variables.Identifier;
import org.dormelix.model.mlrules.Component;
import org.dormelix.model.mlrules.Components;

/**
 * The pass between the {@link ComponentWalker} and the {@link InitWalker} and {@link RuleWalker}:
 * it compiles every expression of the inits and rules into an {@link INode}, stored in
 * {@link #expressions} under the text of the NODE leaf that takes the expression's place. In a
 * reactant, an attribute whose value is a variable not bound before in the rule binds it: a BIND
 * leaf, named after the variable, takes its place. A matching value that reads rule variables or
 * label counts is marked in {@link #earlies}, so the RuleWalker checks it in the rate. Each
 * expression's nu variables go to {@link #nus}. Undeclared species and attributes and variables
 * that nothing binds are reported.
 */
public class ExpressionCompiler {

  /**
   * Keys run e1, e2 and so on in compile order.
   */
  public final Map<String, INode> expressions = new HashMap<>();

  public final Map<String, Set<String>> nus = new HashMap<>();

  public final Map<String, Boolean> earlies = new HashMap<>();

  private final Components components;

  private final List<String> errors = new ArrayList<>();

  /** Variables bound in the current rule, or the loop variables in scope in an init. */
  private final Set<String> bound = new HashSet<>();

  /** Variable reads of the current rule, checked once all its reactants are seen. */
  private final List<Token> reads = new ArrayList<>();

  /** Number of label counts compiled so far. */
  private int counts;

  public ExpressionCompiler(Components components) {
    this.components = components;
  }

  /** @return the problems found, each as "line L:C message" */
  public List<String> getErrors() {
    return errors;
  }

  /** Compiles the expressions of a model's tree in place. */
  public void compile(CommonTree model) {
    // Statements are compiled in the order of the model text.
    for (int i = 0; i < model.getChildCount(); i++) {
      CommonTree statement = (CommonTree) model.getChild(i);
      if (statement.getType() == MLRulesParser.RULE) {
        rule(statement);
      }
      for (int j = 0; j < statement.getChildCount(); j++) {
        // An init may sit under any statement, the initial solution's or a species declaration's.
        // It starts with no variables bound.
        if (statement.getChild(j).getType() == MLRulesParser.INIT) {
          bound.clear();
          creates((CommonTree) statement.getChild(j), 0);
        }
      }
    }
  }

  private void creates(CommonTree parent, int first) {
    for (int i = first; i < parent.getChildCount(); i++) {
      CommonTree create = (CommonTree) parent.getChild(i);
      if (create.getType() == MLRulesParser.FOR) {
        // Children 1 to 3 are from, until and step. They are compiled and checked before the loop
        // variable is bound, so they cannot read it.
        for (int j = 1; j <= 3; j++) {
          leaf((CommonTree) create.getChild(j), 0);
        }
        check();
        // known is true where an enclosing loop already binds the name. Then the name stays bound
        // after this body.
        boolean known = !bound.add(create.getChild(0).getText());
        // Child 4 is the body.
        creates((CommonTree) create.getChild(4), 0);
        if (!known) {
          bound.remove(create.getChild(0).getText());
        }
      } else {
        Component component = component(create);
        // Child 0 is the amount, child 1 the attributes, and children from 2 the nested creates.
        leaf((CommonTree) create.getChild(0), 0);
        attributes(component, (CommonTree) create.getChild(1), false);
        // Reads are checked before nested creates, so each read is reported in its own create.
        check();
        creates(create, 2);
      }
    }
  }

  private void rule(CommonTree rule) {
    bound.clear();
    // Reactants go before products, so products see what the reactants bind. Reads are checked
    // only at the end, so a reactant may read a variable a later reactant binds.
    solution((CommonTree) rule.getChild(0), true);
    solution((CommonTree) rule.getChild(1), false);
    leaf((CommonTree) rule.getChild(2), 0);
    leaf((CommonTree) rule.getChild(3), 0);
    check();
  }

  /** The reactants or products of a rule, and those nested in them. */
  private void solution(CommonTree solution, boolean reactants) {
    for (int i = 0; i < solution.getChildCount(); i++) {
      CommonTree species = (CommonTree) solution.getChild(i);
      // A rest: only a product's amount, child 0, is compiled; a rest reactant has nothing to
      // compile.
      if (species.getType() == MLRulesParser.SOLUTION) {
        if (!reactants) {
          leaf((CommonTree) species.getChild(0), 0);
        }
        continue;
      }
      Component component = component(species);
      // An optional label as child 0 shifts the amount, attributes and content by one.
      int label = species.getChild(0).getType() == MLRulesParser.ID ? 1 : 0;
      leaf((CommonTree) species.getChild(label), 0);
      attributes(component, (CommonTree) species.getChild(label + 1), reactants);
      solution((CommonTree) species.getChild(label + 2), reactants);
    }
  }

  private Component component(CommonTree name) {
    Component component = components.getComponent(name.getText());
    // The error is reported and null returned. Attribute names of this species are then not
    // checked.
    if (component == null) {
      error(name.getToken(), name.getText() + " is not declared");
    }
    return component;
  }

  private void attributes(Component component, CommonTree attributes, boolean matching) {
    for (int i = 0; i < attributes.getChildCount(); i++) {
      CommonTree attribute = (CommonTree) attributes.getChild(i);
      if (component != null && !component.hasAttribute(attribute.getText())) {
        error(attribute.getToken(), component.getName() + " has no attribute " + attribute.getText());
      }
      CommonTree value = (CommonTree) attribute.getChild(0);
      if (!matching) {
        leaf(attribute, 0);
      } else if (value.getType() == MLRulesParser.VAR_READ && bound.add(value.getText())) {
        attribute.setChild(0, new CommonTree(new CommonToken(InitWalker.BIND, value.getText())));
      } else {
        // This is a snapshot of reads and counts. If compiling adds any, the value depends on the
        // rule. For example, x = y + 1 adds one read and marks the key early.
        int known = reads.size() + counts;
        String key = leaf(attribute, 0);
        if (reads.size() + counts > known) {
          earlies.put(key, Boolean.TRUE);
        }
      }
    }
  }

  /** Replaces the expression at that index by a NODE leaf; returns the leaf's key. */
  private String leaf(CommonTree parent, int index) {
    // Expressions are never removed, so keys stay unique: the first is e1.
    String key = "e" + (expressions.size() + 1);
    Set<String> nu = new LinkedHashSet<>();
    // The expression is compiled before the leaf replaces it.
    expressions.put(key, node((CommonTree) parent.getChild(index), nu));
    if (!nu.isEmpty()) {
      nus.put(key, nu);
    }
    parent.setChild(index, new CommonTree(new CommonToken(InitWalker.NODE, key)));
    return key;
  }

  private INode node(CommonTree tree, Set<String> nu) {
    String text = tree.getText();
    switch (tree.getType()) {
      case MLRulesParser.INT:
        return new ValueNode<>(Integer.valueOf(text));
      case MLRulesParser.FLOAT:
        return new ValueNode<>(Double.valueOf(text));
      case MLRulesParser.STRING:
        return new ValueNode<>(StringUtils.unescape(text));
      case MLRulesParser.TRUE:
      case MLRulesParser.FALSE:
        return new ValueNode<>(Boolean.valueOf(text));
      case MLRulesParser.VAR_READ:
        reads.add(tree.getToken());
        return new Identifier<>(text);
      case MLRulesParser.COUNT:
        counts++;
        // A label count becomes the identifier "#" followed by the label.
        return new Identifier<>("#" + tree.getChild(0).getText());
      case MLRulesParser.NU:
        nu.add(tree.getChild(0).getText());
        // A nu variable goes to nu, not reads, so check never reports it.
        return new Identifier<>(tree.getChild(0).getText());
      case MLRulesParser.IF:
        return new IfThenElseNode(node((CommonTree) tree.getChild(0), nu),
            node((CommonTree) tree.getChild(1), nu), node((CommonTree) tree.getChild(2), nu));
      case MLRulesParser.EQUALS:
        return new IsEqualNode(node((CommonTree) tree.getChild(0), nu),
            node((CommonTree) tree.getChild(1), nu));
      default:
        // Any other token is taken as an operator over its children, with its token type and text.
        INode[] operands = new INode[tree.getChildCount()];
        for (int i = 0; i < operands.length; i++) {
          operands[i] = node((CommonTree) tree.getChild(i), nu);
        }
        return new OperatorNode(tree.getType(), text, operands);
    }
  }

  /** Reports the reads of variables that nothing binds. */
  private void check() {
    // Every read since the last check is reported if unbound, then cleared, so each read is
    // checked once.
    for (Token read : reads) {
      if (!bound.contains(read.getText())) {
        error(read, read.getText() + " is undefined");
      }
    }
    reads.clear();
  }

  private void error(Token token, String message) {
    errors.add("line " + token.getLine() + ":" + token.getCharPositionInLine() + " " + message);
  }
}
