/*
 * Checks that MLRulesReader turns source text into a model. It covers constants inlined into
 * species, rates and delays, and typed attribute defaults. It covers initial solutions with
 * nesting, counts, loops and nu values, and rules with their matching, bindings, guards, rest
 * solutions and labels. It also covers every expression operator, and collected errors and
 * warnings with line:column positions. Each test reads one source string, then inspects the
 * population, species and rules of the returned model, or the reader's components and warnings. A
 * population prints as species mapped to counts, with nested content in brackets.
 */
package org.dormelix.model.mlrules.journal.reader.antlr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dormelix.core.model.InvalidModelException;
import org.dormelix.model.mlrules.Components;
import org.dormelix.model.mlrules.MLRulesModel;
import org.dormelix.model.mlrules.MLRulesSpecie;
import org.dormelix.model.mlrules.Product;
import org.dormelix.model.mlrules.Reactant;
import org.dormelix.model.mlrules.Rule;
import org.junit.jupiter.api.Test;

/** Reading a model. */
class MLRulesReaderTest {

  @Test
  void readsSpeciesAndResolvesConstants() {
    MLRulesReader reader = new MLRulesReader();
    // Constants resolve in order: k = 6, al = 6, r = 24, j = 6. The initial solution therefore
    // holds 6 Cells, each with one A(n = 24). That explicit content replaces Cell's declared 2 A,
    // and A's other attributes keep their defaults.
    MLRulesModel model = reader.read("k = 2 * 3;\n"
        + "al = k;\n"
        + "r = k * 4; // a comment\n"
        + "j = 6;\n"
        + "A(n = 1, v = 2.5e1, s = \"a\\\"b\\u0041\\101\\n\", on = true, off = false, c = j);\n"
        + "Cell()[ 2 A ];\n"
        + ">>INIT[ (k) Cell[ A(n = r) ] ];\n"
        + "A -> @ al * r delay k;\n");

    Components components = reader.getComponents();
    Map<String, Object> expected = new LinkedHashMap<>();
    // An integer literal stays an Integer, while 2.5e1 becomes the Double 25.0.
    expected.put("n", 1);
    expected.put("v", 25.0);
    // The reader resolves both a unicode escape and an octal escape to the same character, as the
    // expected value shows.
    expected.put("s", "a\"bAA\n");
    expected.put("on", true);
    expected.put("off", false);
    expected.put("c", 6);
    assertEquals(expected, components.getComponent("A").getAttributes());
    assertTrue(components.getComponent("Cell").getAttributes().isEmpty());
    // A species that was never declared gives null.
    assertNull(components.getComponent("B"));

    // constants are inlined with their whole value, aliases too
    assertEquals("{Cell()[1 A(24, 25.0, a\"bAA\n, true, false, 6)]=6}",
        model.getPopulation().toString());
    Rule rule = model.getRules().getRules().get(0);
    Map<String, Object> none = new HashMap<>();
    // The rate al * r is 6 * 24 = 144 and the delay k is 6. Both evaluate against an empty
    // environment because the constants are already inlined.
    assertEquals(144, rule.getRate().calc(none));
    assertEquals(6, rule.getDelay().calc(none));
    assertTrue(reader.getWarnings().isEmpty());
  }

  @Test
  void takesNegativeNumbersAndFillsSpeciesFromTheirInit() {
    // The three plain Cells take Cell's declared content of 2 A with the defaults -1 and -2.5. The
    // explicit Cell content replaces that content: 3 - 1 gives the Integer 2, and -2 ^ 2 gives
    // -4.0, so ^ binds tighter than the unary minus and yields a Double.
    MLRulesModel model = new MLRulesReader().read("A(x = -1, f = -2.5);\n"
        + "Cell(v = 1)[ 2 A ];\n"
        + ">>INIT[ 3 Cell + Cell[ A(x = 3 - 1, f = -2 ^ 2) ] ];\n");
    assertEquals("{Cell(1)[2 A(-1, -2.5)]=3, Cell(1)[1 A(2, -4.0)]=1}",
        model.getPopulation().toString());
  }

  @Test
  void readsInitialSolutionAndRules() {
    // Cell's volume is k * 1.5 = 3.0. Each of the two Cells gets its own fresh nu values, 1 to 3
    // and 4 to 6, so they are separate species counted once each. The loop over i = 1 and 2 adds 1
    // A(10) and 2 A(20).
    MLRulesModel model = new MLRulesReader().read("k = 2;\n"
        + "A(x = 0);\n"
        + "Cell(vol = 1.0);\n"
        + ">>INIT[ 2 Cell(vol = k * 1.5)[ 3 A(x = nu(n)) ]\n"
        + "  + for i = 1 until 2 with 1 { i A(x = i * 10) } ];\n"
        + "c:Cell(vol = v)[ A(x = y) + s? ] -> c:Cell(vol = v / 2)[ s? ] + A(x = nu(m)) @ k * #c;\n"
        + "A(x = 10) + A(x = z) -> @ z delay 1.5;\n");

    assertEquals("{Cell(3.0)[1 A(1), 1 A(2), 1 A(3)]=1, Cell(3.0)[1 A(4), 1 A(5), 1 A(6)]=1,"
        + " A(10)=1, A(20)=2}", model.getPopulation().toString());
    // The ten species are the 2 Cells, the 6 A inside them, A(10) and A(20).
    assertEquals(10, model.getSpecies().size());
    // The first key is a top-level Cell, so it has no parent, while the species inside it point
    // back to it.
    MLRulesSpecie cell = model.getPopulation().keySet().iterator().next();
    assertNull(cell.getParent());
    assertSame(cell, cell.getSubSpecies().keySet().iterator().next().getParent());

    List<Rule> rules = model.getRules().getRules();
    // nu(m) in a product prints as the variable m, which getNus then lists. The rate prints with
    // the constant k already replaced by 2.
    assertEquals("1: c:Cell{vol=v}[A{x=y} + s?] -> c:Cell{vol=(v / 2)}[s?] + A{x=m}",
        rules.get(0).toString());
    assertEquals("(2 * #c)", rules.get(0).getRate().toString());
    assertEquals(Collections.singleton("m"), rules.get(0).getNus());
    // A rule with nothing after the arrow prints an empty product side.
    assertEquals("2: A{x=10} + A{x=z} -> ", rules.get(1).toString());
    assertEquals(1.5, rules.get(1).getDelay().calc(new HashMap<String, Object>()));

    // a nu name that a content or a sibling declared is declared again beside it and in a loop
    assertEquals("{Cell(0)[1 A(2)]=1, A(3)=1, A(4)=1}", new MLRulesReader().read("A(x = 0);\n"
        + "Cell(v = 0);\n>>INIT[ Cell[ A(x = nu(n)) ] + A(x = nu(n))"
        + " + for i = 1 until 1 with 1 { A(x = nu(n)) } ];").getPopulation().toString());
  }

  @Test
  void tellsMatchingValuesBindingsAndGuardsApart() {
    Rule rule = new MLRulesReader().read("A(x = 0, y = 0);\n"
        + "A(x = 1, y = v) + A(x = v + 1, y = w) -> @ 1;\n").getRules().getRules().get(0);
    Reactant first = rule.getReactants().get(0);
    Reactant second = rule.getReactants().get(1);
    // The constant x = 1 goes into matching. The variable v goes into bindings, keyed by the
    // variable, with the attribute y as its value.
    assertEquals("{x=1}", first.getMatching().toString());
    assertEquals("{v=y}", first.getBindings().toString());
    // x = v + 1 reads a rule variable, so the rate checks it on its own binding of x
    assertTrue(second.getMatching().isEmpty());
    // Because x = v + 1 reads a rule variable, x is bound to a generated variable that the rate
    // compares. Its name is looked up by the attribute name.
    String guard = second.getBindings().getKey("x");
    assertEquals("w", second.getBindings().getKey("y"));
    Map<String, Object> environment = new HashMap<>();
    environment.put("v", 1);
    environment.put("w", 5);
    environment.put(guard, 2);
    // With v = 1 the guard expects x = 2: a binding of 2 gives the plain rate 1, while 3 gives a
    // zero rate of 0.0.
    assertEquals(1, rule.getRate().calc(environment));
    environment.put(guard, 3);
    assertEquals(0.0, rule.getRate().calc(environment));
  }

  @Test
  void keepsRestSolutionsAndLabels() {
    Rule rule = new MLRulesReader().read("B(); Cell();\n"
        + "c:Cell[ s? ] -> c:Cell[ 2 s? ] + B @ 1;\n").getRules().getRules().get(0);
    Reactant cell = rule.getReactants().get(0);
    // The rest solution s? becomes a sub-reactant bound to the name s.
    Reactant rest = cell.getSubMatches().get(0);
    assertTrue(rest.isRest());
    assertEquals("s", rest.getBoundTo());
    Product kept = rule.getProducts().get(0);
    // Writing the label c again on the product side ties the product to its reactant. The 2 s?
    // inside it refers to the rest reactant, has no component and has amount 2, while the
    // unlabelled B has no reactant.
    assertSame(cell, kept.getReactant());
    Product moved = kept.getSubProducts().get(0);
    assertSame(rest, moved.getReactant());
    assertNull(moved.getComponent());
    assertEquals(2, moved.getAmount().calc(new HashMap<String, Object>()));
    assertNull(rule.getProducts().get(1).getReactant());
  }

  @Test
  void evaluatesEveryExpressionKind() {
    // Traced: 1 + 2 * 3 = 7; 7 / 2 = 3.5, so integer division still yields a fraction; 2 ^ 3 =
    // 8.0; -(1 - 3) = 2; "a" + 1 concatenates to a1. The comparison chain is true, and 1 = 1.0 is
    // true as well, so those two merge into E(true) = 2. Finally 1 != 1 || !true is false, and the
    // if expression gives 2.5.
    MLRulesModel model = new MLRulesReader().read("E(v = 0);\n"
        + ">>INIT[ E(v = 1 + 2 * 3) + E(v = 7 / 2) + E(v = 2 ^ 3) + E(v = -(1 - 3))"
        + " + E(v = \"a\" + 1) + E(v = 1 < 2 && 2 <= 2 && 3 > 2 && 3 >= 3) + E(v = 1 = 1.0)"
        + " + E(v = 1 != 1 || !true) + E(v = if false then 1 else 2.5) ];\n"
        + "c:E(v = x) -> @ #c * x;\n");
    assertEquals("{E(7)=1, E(3.5)=1, E(8.0)=1, E(2)=1, E(a1)=1, E(true)=2, E(false)=1, E(2.5)=1}",
        model.getPopulation().toString());
    Map<String, Object> environment = new HashMap<>();
    // The key "#c" supplies the count of the species labelled c, so the rate #c * x is 3 * 2.5 =
    // 7.5.
    environment.put("#c", 3);
    environment.put("x", 2.5);
    assertEquals(7.5, model.getRules().getRules().get(0).getRate().calc(environment));
  }

  @Test
  void reportsEveryErrorWithItsPosition() {
    // All errors are collected and thrown together in one exception. Each carries a 1-based line
    // and a 0-based column. An invalid attribute value is reported at the column where its
    // attribute name starts.
    String message = assertThrows(InvalidModelException.class, () -> new MLRulesReader().read(
        "k = q + 1;\n"
            + "k = 2;\n"
            + "A(x = 1, x = 2, y = z);\n"
            + "A();\n")).getMessage();
    assertEquals(Arrays.asList("The model has errors:",
        "line 1:4 q is undefined",
        "line 2:0 k is already defined",
        "line 3:9 x already defined for component A",
        "line 3:16 Found invalid value: z",
        "line 4:0 A already defined"), Arrays.asList(message.split("\n")));

    // Syntax errors also come as one list. A missing semicolon is reported at the token that
    // follows it.
    message = assertThrows(InvalidModelException.class,
        () -> new MLRulesReader().read("k = 2\nA(x = );\n")).getMessage();
    assertEquals(Arrays.asList("The model has errors:", "line 2:0 missing SEMI at 'A'",
        "line 2:6 no viable alternative at input ')'"), Arrays.asList(message.split("\n")));

    // These are checks on the initial solution and rules: an undeclared species, an unknown
    // attribute, an undefined name inside a loop, and a product variable that no reactant binds.
    message = assertThrows(InvalidModelException.class, () -> new MLRulesReader().read(
        "A(x = 0);\n>>INIT[ B + A(y = 1) + for i = 1 until 2 with 1 { A(x = j) } ];\n"
            + "A(x = v) -> A(x = u) @ 1;")).getMessage();
    assertEquals(Arrays.asList("The model has errors:", "line 2:8 B is not declared",
        "line 2:14 A has no attribute y", "line 2:56 j is undefined", "line 3:18 u is undefined"),
        Arrays.asList(message.split("\n")));

    // A constant that shares its name with an attribute only produces a warning, so read still
    // returns a model.
    MLRulesReader reader = new MLRulesReader();
    reader.read("x = 1;\nA(x = 2);");
    assertEquals(Arrays.asList("line 2:2 x is also a constant name. Constant values are preferred"
        + " over attribute names in initial solutions!"), reader.getWarnings());
  }
}
