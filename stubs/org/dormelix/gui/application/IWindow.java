package org.dormelix.gui.application;

import java.awt.Component;

/**
 * Stand-in for the host framework's window: content that the window manager shows.
 */
public interface IWindow {

  String getTitle();

  Component getContent();
}
