package org.dormelix.instrumentation.listener;

import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

import org.dormelix.core.observe.INotifyingObserver;
import org.dormelix.core.observe.listener.IObserverListener;

/**
 * Stand-in for the host framework's listener that appends what an observer recorded, and a line
 * break, to a file; several observers may share one.
 */
public class FileWriterListener implements IObserverListener {

  private final String fileName;

  private Writer writer;

  public FileWriterListener(String fileName) {
    this.fileName = fileName;
  }

  @Override
  public synchronized void update(INotifyingObserver<?> observer, Object observed) {
    try {
      if (writer == null) {
        writer = new FileWriter(fileName);
      }
      writer.write(observer.getDataAsString() + "\n");
      writer.flush();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
