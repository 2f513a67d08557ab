package instrumentation.mlrules.keygenerator.model;

import instrumentation.mlrules.container.MLRulesSpeciesContainer;

import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.instrumentation.keygenerator.IKeyGenerator;
import org.dormelix.model.mlrules.MLRulesSpecie;

/**
 * The AbstractMLRulesKeyGenerator serves as a basis for custom implementations
 * of the {@link IKeyGenerator} interface for reflecting the model structure.
 *
 *
 */
public abstract class AbstractMLRulesKeyGenerator implements
    IKeyGenerator<MLRulesSpeciesContainer> {

  /**
   * The name of the key generator.
   */
  private String name = this.getClass().getName();

  /**
   * Indicates whether the key to be generated includes the attributes of the
   * {@link MLRulesSpecie} generating the key.
   */
  private boolean attributeAware = false;

  /**
   * {@inheritDoc}
   */
  @Override
  public IKeyGenerator<MLRulesSpeciesContainer> config(ParameterBlock
      parameters) {
    // Each setting falls back to its current value when its sub-block is absent, so calling config
    // more than once keeps earlier values; the name defaults to the class name.
    this.name = (String) parameters.getSubBlockValue("name",
        name);
    this.attributeAware = (Boolean) parameters.getSubBlockValue(
        "attribute aware", attributeAware);
    return this;
  }

  /**
   * Returns the name of the key generator.
   *
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * Generates the attribute string of the given species.
   *
   * @param s
   *          the species to generate key from
   * @return the attributes in parentheses, separated by commas
   */
  protected String getAttributeString(MLRulesSpecie s) {
    // Builds the attribute list in parentheses, e.g. attributes 3 and "a" give "(3,a)", and no
    // attributes give "()".
    String key = new String();
    key += "(";
    for (Object attribute : s.getAttributes()) {
      key += attribute.toString() + ",";
    }
    // Only strips the trailing comma when at least one attribute was appended, so an empty list is
    // not cut short.
    if (s.getAttributes().length > 0) {
      key = key.substring(0, key.length() - 1);
    }
    key += ")";
    return key;
  }

  /**
   * Identify the key generator is attribute aware or not.
   *
   * @return true iff the key generator is attribute aware
   */
  protected final boolean isAttributeAware() {
    return attributeAware;
  }

  /**
   * Set the key generator to be attribute aware.
   *
   * @param attributeAware
   *          true iff the key generator to be set attribute aware
   */
  protected final void setAttributeAware(boolean attributeAware) {
    this.attributeAware = attributeAware;
  }

}
