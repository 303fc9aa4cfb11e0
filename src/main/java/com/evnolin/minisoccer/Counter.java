/*
 * Empty class with no fields or methods.
 */
package com.evnolin.minisoccer;

public class Counter {

}
