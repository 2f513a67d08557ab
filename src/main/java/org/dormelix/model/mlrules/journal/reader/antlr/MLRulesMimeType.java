package org.dormelix.model.mlrules.journal.reader.antlr;

/**
 * The MIME type of model sources in the rule language, which {@link MLRulesReader} reads.
 */
public final class MLRulesMimeType {

  /**
   * The only instance, so comparing by identity is enough.
   */
  private static final MLRulesMimeType INSTANCE = new MLRulesMimeType();

  private MLRulesMimeType() {
  }

  public static MLRulesMimeType getInstance() {
    return INSTANCE;
  }

  @Override
  public String toString() {
    return "text/x-mlrules";
  }
}
