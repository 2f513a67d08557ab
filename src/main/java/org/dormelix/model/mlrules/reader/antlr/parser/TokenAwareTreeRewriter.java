package org.dormelix.model.mlrules.reader.antlr.parser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.antlr.runtime.CommonToken;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.tree.TreeNodeStream;
import org.antlr.runtime.tree.TreeRewriter;

/**
 * Base of the model's tree walkers: it records the problems they find, each with the line and
 * column of the token it concerns, for the reader to read back.
 */
public abstract class TokenAwareTreeRewriter extends TreeRewriter {

  /**
   * The map keeps levels in the order first used, and each list keeps messages in the order
   * recorded.
   */
  private final Map<Level, List<String>> messages = new LinkedHashMap<>();

  public TokenAwareTreeRewriter(TreeNodeStream input, RecognizerSharedState state) {
    super(input, state);
  }

  /** Records message as "line L:C message" under its level. */
  protected void addToken(CommonToken token, String message, Level level) {
    List<String> list = messages.get(level);
    if (list == null) {
      list = new ArrayList<>();
      messages.put(level, list);
    }
    // The column is ANTLR's zero-based position in the line.
    list.add("line " + token.getLine() + ":" + token.getCharPositionInLine() + " " + message);
  }

  /** @return the messages recorded with that level, in the order found */
  public List<String> getMessages(Level level) {
    List<String> list = messages.get(level);
    // An unused level gets a new empty list on each call. A used level returns the stored list
    // itself, so changes to it are kept.
    return list == null ? new ArrayList<String>() : list;
  }
}
