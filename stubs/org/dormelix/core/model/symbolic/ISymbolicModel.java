package org.dormelix.core.model.symbolic;

/**
 * Stand-in for the host framework's model given as source text of some MIME type.
 *
 * @param <S> the model's representation
 */
public interface ISymbolicModel<S> {

  void setSource(String source, Object mimeType);

  String getSource();

  Object getMimeType();
}
