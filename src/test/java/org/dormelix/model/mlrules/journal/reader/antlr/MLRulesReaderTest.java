package org.dormelix.model.mlrules.journal.reader.antlr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.antlr.runtime.tree.CommonTree;
import org.dormelix.core.model.InvalidModelException;
import org.dormelix.model.mlrules.Components;
import org.junit.jupiter.api.Test;

/** Job J2, part 1: constants and species declarations. */
class MLRulesReaderTest {

  @Test
  void readsSpeciesAndResolvesConstants() {
    MLRulesReader reader = new MLRulesReader();
    CommonTree tree = reader.read("k = 2 * 3;\n"
        + "al = k;\n"
        + "r = k * 4; // a comment\n"
        + "j = 6;\n"
        + "A(n = 1, v = 2.5e1, s = \"a\\\"b\\u0041\\101\\n\", on = true, off = false, c = j);\n"
        + "Cell()[ 2 A ];\n"
        + ">>INIT[ (k) Cell[ A(n = r) ] ];\n"
        + "A -> @ al * r delay k;\n");

    Components components = reader.getComponents();
    Map<String, Object> expected = new LinkedHashMap<>();
    expected.put("n", 1);
    expected.put("v", 25.0);
    expected.put("s", "a\"bAA\n");
    expected.put("on", true);
    expected.put("off", false);
    expected.put("c", 6);
    assertEquals(expected, components.getComponent("A").getAttributes());
    assertTrue(components.getComponent("Cell").getAttributes().isEmpty());
    assertTrue(components.hasInitComponent());
    assertNull(components.getComponent("B"));

    String text = tree.toStringTree();
    // constants are inlined with their whole value, aliases too
    assertTrue(text.contains("(AMOUNT (* 2 3))"), text);
    assertTrue(text.contains("(n (* (* 2 3) 4))"), text);
    assertTrue(text.contains("(RATE (* (* 2 3) (* (* 2 3) 4))) (delay (* 2 3))"), text);
    assertTrue(reader.getWarnings().isEmpty());
  }

  @Test
  void reportsEveryErrorWithItsPosition() {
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

    message = assertThrows(InvalidModelException.class,
        () -> new MLRulesReader().read("k = 2\nA(x = );\n")).getMessage();
    assertEquals(Arrays.asList("The model has errors:", "line 2:0 missing SEMI at 'A'",
        "line 2:6 no viable alternative at input ')'"), Arrays.asList(message.split("\n")));

    MLRulesReader reader = new MLRulesReader();
    reader.read("x = 1;\nA(x = 2);");
    assertEquals(Arrays.asList("line 2:2 x is also a constant name. Constant values are preferred"
        + " over attribute names in initial solutions!"), reader.getWarnings());
  }
}
