package instrumentation.mlrules.container;

import org.dormelix.instrumentation.visitor.IVisitable;
import org.dormelix.instrumentation.visitor.IVisitor;
import org.dormelix.model.mlrules.Rule;
import org.dormelix.simulator.mlrules.population.reference.Path;

/**
 * Container class that wraps a path object in order to avoid the interface of
 * the path object to become public when extracting or filtering.
 *
 */
public class MLRulesPathContainer implements IVisitable<MLRulesPathContainer> {

	/**
	 * Path object to be wrapped
	 */
	private Path path;

	/**
	 * Creates a new {@link MLRulesPathContainer} for a given path.
	 * 
	 * @param path
	 *            the path object to be wrapped
	 */
	public MLRulesPathContainer(Path path) {
		// The path is stored as given, without a null check; getPropensity, getRule and toString
		// call into it and fail later if it is null.
		this.path = path;
	}

	@Override
	public void accept(IVisitor<MLRulesPathContainer> v) {
		v.visit(this);
	}

	@Override
	public Object clone() {
		// The clone wraps the same Path instance, not a copy, so both containers see one shared
		// path.
		return new MLRulesPathContainer(path);
	}

	public Path getPath() {
		return path;
	}

	public Double getPropensity() {
		return path.getPropensity();
	}

	public Rule getRule() {
		return path.getRule();
	}

	@Override
	public String toString() {
		return path.toString();
	}
}
