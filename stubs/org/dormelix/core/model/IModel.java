package org.dormelix.core.model;

import org.dormelix.core.observe.IObservable;

/**
 * Stand-in for the host framework's model.
 */
public interface IModel extends IObservable {
}
