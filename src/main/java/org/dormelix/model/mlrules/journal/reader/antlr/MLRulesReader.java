package org.dormelix.model.mlrules.journal.reader.antlr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.CommonTreeNodeStream;
import org.dormelix.core.model.InvalidModelException;
import org.dormelix.model.mlrules.Components;
import org.dormelix.model.mlrules.Init;
import org.dormelix.model.mlrules.MLRulesModel;
import org.dormelix.model.mlrules.reader.antlr.parser.ComponentWalker;
import org.dormelix.model.mlrules.reader.antlr.parser.ConstantResolver;
import org.dormelix.model.mlrules.reader.antlr.parser.ExpressionCompiler;
import org.dormelix.model.mlrules.reader.antlr.parser.InitWalker;
import org.dormelix.model.mlrules.reader.antlr.parser.MLRulesLexer;
import org.dormelix.model.mlrules.reader.antlr.parser.MLRulesParser;
import org.dormelix.model.mlrules.reader.antlr.parser.RuleWalker;
import org.dormelix.model.mlrules.reader.antlr.parser.TokenAwareTreeRewriter;

/**
 * Reads a model written in the ML Rules language: it parses the text, resolves the constants in
 * two passes of one {@link ConstantResolver}, collects the species with the
 * {@link ComponentWalker}, compiles the expressions with the {@link ExpressionCompiler}, then
 * gathers the inits with the {@link InitWalker} and the rules with the {@link RuleWalker}. Syntax
 * errors and every severe problem end the read in one {@link InvalidModelException} that lists
 * them all; warnings are kept.
 */
public class MLRulesReader {

  private final List<String> warnings = new ArrayList<>();

  private Components components;

  /**
   * @return the model: its rules and the population of its initial solution
   * @throws InvalidModelException listing every error found, each with its line and column
   */
  public MLRulesModel read(String source) {
    MLRulesLexer lexer = new MLRulesLexer(new ANTLRStringStream(source));
    MLRulesParser parser = new MLRulesParser(new CommonTokenStream(lexer));
    // On a RecognitionException the tree stays null, so the read must end at the failOn below
    // before any walk uses it.
    CommonTree tree = null;
    try {
      tree = (CommonTree) parser.model().getTree();
    } catch (RecognitionException e) {
      parser.reportError(e);
    }
    // Lexer errors are listed before parser errors.
    List<String> errors = new ArrayList<>(lexer.errors);
    errors.addAll(parser.errors);
    // Constant resolution and the walks below need a tree with no syntax errors.
    failOn(errors);

    ConstantResolver resolver = new ConstantResolver(new CommonTreeNodeStream(tree));
    tree = (CommonTree) resolver.downup(tree);
    // The same resolver runs twice with second_pass set between, so whatever it gathered in the
    // first pass carries over.
    resolver.second_pass = true;
    tree = (CommonTree) resolver.downup(tree);

    ComponentWalker componentWalker = new ComponentWalker(new CommonTreeNodeStream(tree));
    // This must be set before the walk.
    componentWalker.constantNames = resolver.constantNames;
    tree = (CommonTree) componentWalker.downup(tree);
    components = componentWalker.getComponents();

    // Severe messages from the resolver and the species walk join the compiler's errors, so one
    // exception lists them all. Only these two walkers add warnings.
    collect(errors, resolver, componentWalker);
    ExpressionCompiler compiler = new ExpressionCompiler(components);
    // This rewrites the tree in place, putting NODE and BIND leaves in for expressions. Both
    // walkers read those leaves and look them up in compiler.expressions, so compile must run
    // first and on this same tree.
    compiler.compile(tree);
    errors.addAll(compiler.getErrors());
    failOn(errors);

    InitWalker initWalker = new InitWalker(new CommonTreeNodeStream(tree));
    initWalker.components = components;
    initWalker.expressions = compiler.expressions;
    initWalker.nus = compiler.nus;
    tree = (CommonTree) initWalker.downup(tree);

    RuleWalker ruleWalker = new RuleWalker(new CommonTreeNodeStream(tree));
    ruleWalker.components = components;
    ruleWalker.expressions = compiler.expressions;
    ruleWalker.nus = compiler.nus;
    ruleWalker.earlies = compiler.earlies;
    ruleWalker.downup(tree);

    // The model exists before populate, because the initial solution draws its nu values from it.
    MLRulesModel model = new MLRulesModel(ruleWalker.getRules(), initWalker.getInits());
    // With no init component this asks for null, gets null, and the population stays empty.
    Init init = initWalker.getInits().getInitFor(components.getInitComponent());
    if (init != null) {
      try {
        init.populate(model.getPopulation(), null, new HashMap<String, Object>(), model);
      } catch (ClassCastException | IllegalArgumentException e) {
        throw new InvalidModelException("The initial solution cannot be created: " + e.getMessage());
      }
    }
    return model;
  }

  private void collect(List<String> errors, TokenAwareTreeRewriter... walkers) {
    for (TokenAwareTreeRewriter walker : walkers) {
      errors.addAll(walker.getMessages(Level.SEVERE));
      // Warnings pile up over every read and are never cleared.
      warnings.addAll(walker.getMessages(Level.WARNING));
    }
  }

  private static void failOn(List<String> errors) {
    if (!errors.isEmpty()) {
      StringBuilder message = new StringBuilder("The model has errors:");
      for (String error : errors) {
        message.append('\n').append(error);
      }
      throw new InvalidModelException(message.toString());
    }
  }

  /** @return the species of the last model read */
  public Components getComponents() {
    return components;
  }

  /** @return the warnings of the models read, each with its line and column */
  public List<String> getWarnings() {
    return warnings;
  }
}
