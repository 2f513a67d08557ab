package org.dormelix.model.mlrules;

import org.dormelix.core.model.symbolic.ISymbolicModel;

/**
 * A model of the rule language as source text, the form the sandbox edits.
 */
public class SymbolicMLRulesModel implements ISymbolicModel<String> {

  /**
   * The source is empty until set. The MIME type is null until set.
   */
  private String source = "";

  private Object mimeType;

  @Override
  public void setSource(String source, Object mimeType) {
    this.source = source;
    this.mimeType = mimeType;
  }

  @Override
  public String getSource() {
    return source;
  }

  @Override
  public Object getMimeType() {
    return mimeType;
  }
}
