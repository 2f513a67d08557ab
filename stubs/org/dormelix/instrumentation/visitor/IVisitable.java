package org.dormelix.instrumentation.visitor;

/**
 * Stand-in for the host framework's visitable entity.
 *
 * @param <T> the entity's own type
 */
public interface IVisitable<T> {

  void accept(IVisitor<T> visitor);
}
