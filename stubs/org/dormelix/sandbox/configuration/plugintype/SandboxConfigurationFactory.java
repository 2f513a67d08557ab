package org.dormelix.sandbox.configuration.plugintype;

import org.dormelix.core.factories.Factory;
import org.dormelix.sandbox.configuration.ISandboxConfiguration;

/**
 * Stand-in for the host framework's kind of plug-in that creates sandbox configurations.
 */
public abstract class SandboxConfigurationFactory extends Factory<ISandboxConfiguration> {

  private static final long serialVersionUID = 1L;
}
