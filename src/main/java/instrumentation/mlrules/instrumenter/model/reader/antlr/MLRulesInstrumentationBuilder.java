package instrumentation.mlrules.instrumenter.model.reader.antlr;

import instrumentation.mlrules.container.MLRulesSpeciesContainer;

import java.io.IOException;

import org.antlr.runtime.ANTLRFileStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;
import org.dormelix.instrumentation.observer.model.AbstractModelObserver;
import org.dormelix.model.mlrules.MLRulesModel;

/**
 * The MLRulesInstrumentationBuilder builds an
 * {@link AbstractModelObserver} from the
 * input file.
 *
 *
 */
public class MLRulesInstrumentationBuilder {

  /**
   * Build the model observer from the input file.
   *
   * @param observerFactoryName
   *          the factory name registered in the registry
   * @param queryFileName
   *          the input file(s)
   *
   * @return a model observer
   */
  public static AbstractModelObserver<MLRulesModel, MLRulesSpeciesContainer> buildObserver(
      String observerFactoryName, String queryFileName) {
    MLRulesInstrumentationBuilderParser parser = null;
    ANTLRFileStream input = null;

    try {
      // ANTLRFileStream reads the whole file eagerly, so a missing or unreadable file fails here,
      // before the lexer or parser is built.
      input = new ANTLRFileStream(queryFileName);
    } catch (IOException e) {
      e.printStackTrace();
      throw new RuntimeException("Failed to load the file " + queryFileName
          + "!");
    }

    MLRulesInstrumentationBuilderLexer lexer = new MLRulesInstrumentationBuilderLexer(
        input);
    CommonTokenStream tokens = new CommonTokenStream(lexer);

    // The helper is handed to the parser so that grammar actions can create the observer through
    // the factory named by observerFactoryName.
    parser = new MLRulesInstrumentationBuilderParser(tokens,
        new MLRulesInstrumentationBuilderHelper(observerFactoryName));

    try {
      // Parsing starts at the grammar's input rule, whose result is the finished observer; a
      // RecognitionException is rethrown unchecked with the cause dropped.
      return parser.input();
    } catch (RecognitionException e) {
      e.printStackTrace();
      throw new RuntimeException("Failed to build the model observer!");
    }
  }
}
