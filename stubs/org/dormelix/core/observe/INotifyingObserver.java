package org.dormelix.core.observe;

import org.dormelix.core.observe.listener.IObserverListener;

/**
 * Stand-in for the host framework's observer that tells listeners of what it recorded.
 *
 * @param <E> the observed entity
 */
public interface INotifyingObserver<E extends IObservable> extends IObserver<E> {

  void addListener(IObserverListener listener);

  /** @return what the observer recorded last, as text */
  String getDataAsString();
}
