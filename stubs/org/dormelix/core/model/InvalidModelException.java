package org.dormelix.core.model;

/**
 * Stand-in for the host framework's exception for a model that cannot be read or used.
 */
public class InvalidModelException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public InvalidModelException(String message) {
    super(message);
  }
}
