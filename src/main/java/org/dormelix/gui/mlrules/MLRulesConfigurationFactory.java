/*
 * Provides the ML Rules sandbox configuration under the same readable name as its title.
 */
package org.dormelix.gui.mlrules;

import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.sandbox.configuration.ISandboxConfiguration;
import org.dormelix.sandbox.configuration.plugintype.SandboxConfigurationFactory;

/**
 * Factory for the ML Rules sandbox environment.
 *
 */
public class MLRulesConfigurationFactory extends SandboxConfigurationFactory {

  /**
   * Serialization ID.
   */
  private static final long serialVersionUID = 4574229734160578849L;


  @Override
  public ISandboxConfiguration create(ParameterBlock paramBlock) {
    // The parameter block is ignored, and each call builds a fresh configuration.
    return new MLRulesConfiguration();
  }

  public String getReadableName() {
    return "ML Rules Demo Environment";
  }

}
