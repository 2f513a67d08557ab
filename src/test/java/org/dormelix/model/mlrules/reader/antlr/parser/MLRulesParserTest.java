/*
 * Checks that the parser and the four tree walkers use the same token numbering: the token names
 * of the parser, ConstantResolver and ComponentWalker must match up to ConstantResolver's length,
 * and those names must be a prefix of InitWalker's and RuleWalker's lists.
 */
package org.dormelix.model.mlrules.reader.antlr.parser;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The parser's token types are those the walkers were generated with. */
class MLRulesParserTest {

  @Test
  void tokenTypesEqualTheWalkers() {
    String[] parser = Arrays.copyOf(MLRulesParser.tokenNames, ConstantResolver.tokenNames.length);
    assertArrayEquals(ConstantResolver.tokenNames, parser);
    assertArrayEquals(ComponentWalker.tokenNames, parser);
    assertArrayEquals(parser, Arrays.copyOf(InitWalker.tokenNames, parser.length));
    assertArrayEquals(parser, Arrays.copyOf(RuleWalker.tokenNames, parser.length));
  }
}
