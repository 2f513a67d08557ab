package instrumentation.mlrules.instrumenter.simulator;

import java.util.ArrayList;
import java.util.List;

import org.dormelix.core.experiments.instrumentation.computation.IComputationInstrumenter;
import org.dormelix.core.experiments.tasks.IComputationTask;
import org.dormelix.core.observe.IObservable;
import org.dormelix.core.observe.IObserver;
import org.dormelix.core.observe.Mediator;
import org.dormelix.core.processor.IProcessor;
import org.dormelix.instrumentation.listener.FileWriterListener;
import org.dormelix.instrumentation.observer.simulator.AbstractSimulatorObserver;

/**
 * The MLRulesSimulatorInstrumenter performs the instrumentation of simulators
 * for the instance of the Multi-Level Rule Language.
 *
 *
 */
public class MLRulesSimulatorInstrumenter implements IComputationInstrumenter {

  /**
   * Serial version ID.
   */
  private static final long serialVersionUID = 8606605437265033047L;

  /**
   * The list of {@link IObserver} to be used, filled with the given
   * {@link AbstractSimulatorObserver}s.
   */
  private List<IObserver<? extends IObservable>> observers =
      new ArrayList<IObserver<? extends IObservable>>();

  /**
   * Instantiates a new {@link MLRulesSimulatorInstrumenter}.
   *
   * @param observers
   *          the list of {@link AbstractSimulatorObserver} to be used
   * @param targetFileName
   *          the target file to write the results
   * @param logging
   *          true iff logging is required
   */
  public MLRulesSimulatorInstrumenter(
      List<AbstractSimulatorObserver<?, ?>> observers, String targetFileName,
      boolean logging) {

    // The constructor's list is copied into the field, so adding to or removing from the caller's
    // list later does not change which observers get registered.
    this.observers.addAll(observers);

    // With logging on, all observers share one FileWriterListener, so all their output goes to the
    // single file targetFileName.
    if (logging) {
      FileWriterListener listener = new FileWriterListener(targetFileName);

      for (AbstractSimulatorObserver<?, ?> observer : observers) {
        observer.addListener(listener);
      }
    }
  }

  @Override
  public List<? extends IObserver<? extends IObservable>>
      getInstantiatedObservers() {
    return observers;
  }

  @Override
  public void instrumentComputation(IComputationTask computation) {
    IProcessor processor = computation.getProcessorInfo().getLocal();
    // The processor gets a mediator before observers are registered on it, so registration has a
    // mediator through which observers can be notified.
    Mediator.create(processor);

    // Every observer is registered on the local processor each time a computation is instrumented.
    for (IObserver<? extends IObservable> observer : observers) {
      processor.registerObserver(observer);
    }
  }
}
