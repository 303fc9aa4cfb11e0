/*
 * Declares no operations; implementations are used only as a type.
 */
package com.evnolin.framework;

public interface FileIO {
}
