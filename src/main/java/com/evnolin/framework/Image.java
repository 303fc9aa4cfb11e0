/*
 * Opaque handle to a loaded image, passed back to Graphics for drawing.
 */
package com.evnolin.framework;

public interface Image {
}
