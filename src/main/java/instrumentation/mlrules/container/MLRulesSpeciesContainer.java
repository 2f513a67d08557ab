package instrumentation.mlrules.container;

import java.util.Map;
import java.util.Set;

import org.dormelix.instrumentation.visitor.IVisitable;
import org.dormelix.instrumentation.visitor.IVisitor;
import org.dormelix.model.mlrules.MLRulesSpecie;

/**
 * Container class that wraps an {@link MLRulesSpecie} to avoid public interface
 * of species at extractors.
 *
 */
public class MLRulesSpeciesContainer implements IVisitable<MLRulesSpeciesContainer> {

	/**
	 * The wrapped species object.
	 */
	private MLRulesSpecie species;

	/**
	 * Quantity of the species.
	 */
	private Long speciesCount;

	/**
	 * Only used for tree structured species. Number of similar trees reaching
	 * from the species.
	 */
	private Long treeMultiplicator;

	/**
	 * Creates a container for species.
	 * 
	 * @param species
	 *            species object to be wrapped
	 * @param speciesCount
	 *            quantity of the given species
	 * @param treeMultiplicator
	 *            number of similar trees rooted in the given species
	 */
	public MLRulesSpeciesContainer(MLRulesSpecie species, Long speciesCount, Long treeMultiplicator) {
		// Values are stored without checks. getSpeciesName and the attribute methods dereference
		// species, so a null species only fails when they are called.
		this.species = species;
		this.speciesCount = speciesCount;
		this.treeMultiplicator = treeMultiplicator;
	}

	@Override
	public void accept(IVisitor<MLRulesSpeciesContainer> v) {
		v.visit(this);
	}

	public MLRulesSpecie getSpecies() {
		return species;
	}

	public Long getSpeciesCount() {
		return speciesCount;
	}

	/**
	 * MLRulesSpeciesAbsQuantityExtractor multiplies this value with the species count, so both
	 * must be non-null when that extractor is used.
	 */
	public Long getTreeMultiplicator() {
		return treeMultiplicator;
	}

	/**
	 * Forwarding method. Access the species type from the wrapped
	 * {@link MLRulesSpecie}.
	 * 
	 * @return name of the wrapped specie
	 */
	public String getSpeciesName() {
		// Matches on the type name only, so two species of one type with different attributes give
		// the same name. The white-list filters compare against this value.
		return species.getType().getName();
	}

	/**
	 * Access an attribute with a given index.
	 * <p>
	 * Attributes are indexed based on their appearance in the corresponding
	 * model, i.e. first attribute will have index zero and so on.
	 * 
	 * @param attribIndex
	 *            index of the attribute to look for
	 * @return if the species contains enough attributes, it will return the
	 *         attribute with the given index (can be null). Otherwise it will
	 *         return null.
	 */
	public Object getSpeciesAttribute(int attribIndex) {
		// check if a value exists
		return species.getAttributes().length > attribIndex ? species.getAttributes()[attribIndex] : null;
	}

	public Object[] getSpeciesAttributes() {
		return species.getAttributes();
	}

	/**
	 * Check if the wrapped species have a given attribute.
	 * <p>
	 * Attributes are indexed based on their appearance in the corresponding
	 * model, i.e. first attribute will have index zero and so on.
	 * 
	 * @param attribIndex
	 *            index of the attribute to look for
	 * @return true if the species contains the attribute. False, otherwise.
	 */
	public boolean hasAttribute(int attribIndex) {
		// True for every index below the attribute count. With three attributes, indices 0 to 2
		// give true and 3 gives false.
		return species.getAttributes().length > attribIndex;
	}

	public boolean hasSubSpecies() {
		return !species.getSubSpecies().isEmpty();
	}

	public Set<Map.Entry<MLRulesSpecie, Long>> getSubSpecies() {
		// Map.entrySet is a view backed by the map that getSubSpecies returns, not a snapshot of
		// it.
		return species.getSubSpecies().entrySet();
	}

}
