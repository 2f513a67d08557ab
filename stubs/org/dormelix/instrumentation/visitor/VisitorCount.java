package org.dormelix.instrumentation.visitor;

import java.util.Map;
import java.util.TreeMap;

import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.instrumentation.extractor.IDataExtractor;
import org.dormelix.instrumentation.keygenerator.IKeyGenerator;

/**
 * Stand-in for the host framework's counting visitor: it sums the extracted values per key
 * (a value that is no number counts 1). Config keys: "name", "key generator", "extractor".
 *
 * @param <T> what is visited
 */
public class VisitorCount<T> implements IVisitor<T> {

  private String name = getClass().getSimpleName();

  private IKeyGenerator<T> keyGenerator;

  private IDataExtractor<T, ?> extractor;

  private final Map<String, Number> data = new TreeMap<>();

  @Override
  public IVisitor<T> config(ParameterBlock parameters) {
    name = parameters.getSubBlockValue("name", name);
    keyGenerator = parameters.getSubBlockValue("key generator", keyGenerator);
    extractor = parameters.getSubBlockValue("extractor", extractor);
    return this;
  }

  @Override
  public void visit(T entity) {
    String key = keyGenerator.generateKey(entity);
    Object value = extractor.get(entity);
    Number add = value instanceof Number ? (Number) value : 1L;
    Number sum = data.get(key);
    if (sum == null) {
      data.put(key, add);
    } else if (integral(sum) && integral(add)) {
      data.put(key, sum.longValue() + add.longValue());
    } else {
      data.put(key, sum.doubleValue() + add.doubleValue());
    }
  }

  private static boolean integral(Number number) {
    return number instanceof Long || number instanceof Integer;
  }

  @Override
  public void finish() {
  }

  @Override
  public void clearData() {
    data.clear();
    keyGenerator.clearKeyCache();
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getDataAsString() {
    return data.toString();
  }
}
