package org.dormelix.core.math.parsetree.variables;

import java.util.Map;

import org.dormelix.core.math.parsetree.INode;

/**
 * Stand-in for the host framework's variable node: its value is the one the environment holds
 * under its name.
 *
 * @param <I> type of the name
 */
public class Identifier<I> implements INode {

  private static final long serialVersionUID = 1L;

  private I ident;

  public Identifier(I ident) {
    this.ident = ident;
  }

  public I getIdent() {
    return ident;
  }

  public void setIdent(I ident) {
    this.ident = ident;
  }

  @Override
  public Object calc(Map<String, ?> environment) {
    String name = String.valueOf(ident);
    if (!environment.containsKey(name)) {
      throw new IllegalArgumentException(name + " has no value");
    }
    return environment.get(name);
  }

  @Override
  public String toString() {
    return String.valueOf(ident);
  }
}
