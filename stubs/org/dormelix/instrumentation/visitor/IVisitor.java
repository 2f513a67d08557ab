package org.dormelix.instrumentation.visitor;

import org.dormelix.core.parameters.ParameterBlock;

/**
 * Stand-in for the host framework's visitor: it records data from what it visits.
 *
 * @param <T> what is visited
 */
public interface IVisitor<T> {

  IVisitor<T> config(ParameterBlock parameters);

  void visit(T entity);

  /** Called once a sampling has visited everything. */
  void finish();

  /** Forgets the data of the last sampling. */
  void clearData();

  String getName();

  String getDataAsString();
}
