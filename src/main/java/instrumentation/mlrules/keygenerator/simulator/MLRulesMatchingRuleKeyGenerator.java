/*
 * Groups matching containers under the string form of their rule; the only configurable state is a
 * name, which defaults to the class name.
 */
package instrumentation.mlrules.keygenerator.simulator;

import instrumentation.mlrules.container.MLRulesPathContainer;

import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.instrumentation.keygenerator.IKeyGenerator;

/**
 * Generates ids for possible matchings identifying them by rule.
 */
public class MLRulesMatchingRuleKeyGenerator implements
		IKeyGenerator<MLRulesPathContainer> {

	private String name = getClass().getName();

	@Override
	public IKeyGenerator<MLRulesPathContainer> config(ParameterBlock parameters) {
		// The current name is passed as the fallback value for the lookup.
		name = (String) parameters.getSubBlockValue("name", name);

		return this;
	}

	@Override
	public String generateKey(MLRulesPathContainer inst) {
		return inst.getRule().toString();
	}

	public String getName() {
		return name;
	}

	public void clearKeyCache() {

	}

}
