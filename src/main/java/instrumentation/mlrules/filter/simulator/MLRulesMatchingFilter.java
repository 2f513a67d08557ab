package instrumentation.mlrules.filter.simulator;

import instrumentation.mlrules.container.MLRulesPathContainer;

import java.util.List;

import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.instrumentation.filter.simulator.AbstractSimulatorFilter;
import org.dormelix.instrumentation.mlrules.observer.simulator.SimulatorPhase;

/**
 * Filter that works on <code>MLRulesPathContainer</code>.
 * <p>
 * The <code>MLRulesMatchingFilter</code> provides specific filter
 * functionality to filter classes that hold a <code>MLRulesPathContainer</code> object.
 * MLRulesPathContainer wraps a (@link Path) object of the MLRules plugin to isolate all data we gather
 * from the public interface of the Path-class.
 * Currently the <code>MLRulesMatchingFilter</code> only provides functionality
 * to filter for the propensity of the Path.
 * </p>
 *
 */
public class MLRulesMatchingFilter extends AbstractSimulatorFilter<MLRulesPathContainer> {

	/**
	 * lower bound of the propensity interval to match
	 */
	private Double bottomBound = null;
	
	/**
	 * upper bound of the propensity interval to match
	 */
	private Double topBound = null;

	/**
	 * MATCHES is added here and is never removed, so the filter receives matching events whatever
	 * the configuration adds.
	 */
	public MLRulesMatchingFilter() {
		// this will allow us to receive matching events
		getRequiredPhases().add(SimulatorPhase.MATCHES);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public MLRulesMatchingFilter config(ParameterBlock parameters) {
		setName((String) parameters.getSubBlockValue("name", getName()));
		bottomBound = (Double) parameters.getSubBlockValue("bottomBound", bottomBound);
		topBound = (Double) parameters.getSubBlockValue("topBound", topBound);
		
		// check for dynamic requirements
		List<SimulatorPhase> dynamicRequirements = (List<SimulatorPhase>)
				parameters.getSubBlockValue("requirements", null);
		
		// Each extra phase is added at most once. Phases are never removed, so repeated config
		// calls can only grow the required set.
		if (dynamicRequirements != null) {
			for (SimulatorPhase phase : dynamicRequirements) {
				if (!getRequiredPhases().contains(phase)) {
					getRequiredPhases().add(phase);
				}
			}
		}

		return this;
	}

	@Override
	public boolean match(MLRulesPathContainer match) {

		// Bounds are inclusive, and a null bound leaves that side open: bottom 0.5 and top 2.0
		// accept 0.5 and 2.0. With both bounds null, the propensity is never read. With a bound
		// set, a null propensity throws on compareTo.
		return (bottomBound == null || match.getPropensity().compareTo(bottomBound) >= 0) && 
				(topBound == null || match.getPropensity().compareTo(topBound) <= 0);
	}
}
