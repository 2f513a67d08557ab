package instrumentation.mlrules.instrumenter.model;

import instrumentation.mlrules.instrumenter.model.reader.antlr.MLRulesInstrumentationBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.dormelix.SimSystem;
import org.dormelix.core.experiments.IComputationTaskConfiguration;
import org.dormelix.core.experiments.instrumentation.model.IModelInstrumenter;
import org.dormelix.core.model.IModel;
import org.dormelix.core.observe.IObservable;
import org.dormelix.core.observe.IObserver;
import org.dormelix.core.observe.Mediator;
import org.dormelix.instrumentation.listener.FileWriterListener;
import org.dormelix.instrumentation.observer.model.AbstractModelObserver;

/**
 * This class instantiates empty observers of certain configurations given from
 * the model instrumenter factory {@link MLRulesModelInstrumenterFactory}. It
 * also instruments MLRules related model-encoded population with the
 * instantiated observers.
 * <p>
 * The model instrumenter supports two methods to configure observers.
 * <p>
 * The first approach is by passing a predefined observer as parameter to the
 * factory together with an optional logging file name and a boolean value
 * indicating on whether the results should be logged. If not set, the logging
 * boolean will be set as <code>true</code>
 * <p>
 * The second approach is by passing a query file path (.mlr) together with an
 * observer factory name and an optional logging file name. Also the boolean
 * value indicating on whether the results should be logged can be optionally
 * set.
 *
 */
public class MLRulesModelInstrumenter implements IModelInstrumenter {

	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = 8446343399793465934L;

	/**
	 * List of instantiated model observers
	 */
	private List<IObserver<? extends IObservable>> observers = new ArrayList<IObserver<? extends IObservable>>();

	/**
	 * Attaches a file writer listener to a specific model observer. If no
	 * logging file name given, the alternative name will be used.
	 * 
	 * @param modelObserver
	 *            specific model observer
	 * @param loggingFileName
	 *            Name of the logging file
	 * @param alternativeName
	 *            Alternative name, when no logging file name was given
	 * 
	 */
	private void configure(AbstractModelObserver<?, ?> modelObserver, String loggingFileName, String alternativeName) {

		// If no logging name is given, create a name from the alternive name
		if (loggingFileName == null) {
			// The warning is only reported. Configuration continues with the alternative name.
			SimSystem.report(Level.WARNING,
					"No logging file name given! Set logging file name to '" + alternativeName + "!");
			loggingFileName = alternativeName;
		}

		// Each constructor calls configure at most once, so an observer gets a single file writer
		// listener from this class.
		FileWriterListener listener = new FileWriterListener(loggingFileName);

		modelObserver.addListener(listener);
	}

	/**
	 * Sets the file name for log file, the query file with the query
	 * configuration, and an observer factory name. The observer factory name
	 * specifies which type of observer class to be instantiated.
	 * <p>
	 * 
	 * 
	 * @param observerFactoryName
	 *            Name of the observer factory
	 * @param queryFileName
	 *            File name of the query file
	 * @param loggingFileName
	 * @param logging
	 */
	public MLRulesModelInstrumenter(String observerFactoryName, String queryFileName, String loggingFileName,
			boolean logging) {

		// Build model observer given a factory and a file path to a *.mlr query
		// file
		AbstractModelObserver<?, ?> modelObserver = MLRulesInstrumentationBuilder
				.buildObserver(observerFactoryName, queryFileName);

		observers.add(modelObserver);

		// With logging off, no listener is attached and this class writes nothing for the
		// observer.
		if (logging) {
			// The default name is derived from the query path: "model.mlr" gives
			// "model.mlr.results".
			configure(modelObserver, loggingFileName, queryFileName + ".results");
		}
	}

	/**
	 * Sets an observer, the name of the log file and a logging variable. If the
	 * logging variable is true, the results of the given observer will be
	 * logged in a file with the name which is given with the loggingFileName
	 * variable
	 * 
	 * @param modelObserver
	 *            observer which should be instantiated
	 * @param loggingFileName
	 *            Name of the log file
	 * @param logging
	 *            boolean if logging should be performed
	 */
	public MLRulesModelInstrumenter(AbstractModelObserver<?, ?> modelObserver, String loggingFileName, boolean logging) {

		observers.add(modelObserver);

		// Without a logging file name, output goes to a file called "results".
		if (logging) {
			configure(modelObserver, loggingFileName, "results");
		}
	}

	@Override
	public List<? extends IObserver<? extends IObservable>> getInstantiatedObservers() {
		// Returns the internal list itself, not a copy. Both constructors put exactly one observer
		// into it.
		return observers;
	}

	@Override
	public void instrumentModel(IModel model, IComputationTaskConfiguration simConfig) {
		// first apply the mediator
		Mediator.create(model);

		// then register the observer
		for (IObserver<? extends IObservable> observer : observers) {
			// These are the same observer instances that getInstantiatedObservers returns, so
			// listeners attached in configure receive this model's results.
			model.registerObserver(observer);
		}
	}

}
