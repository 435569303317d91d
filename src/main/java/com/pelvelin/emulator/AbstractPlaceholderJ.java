/*
 * Declares an empty abstract class with no fields, methods or constructors.
 */
package com.pelvelin.emulator;

public abstract class AbstractPlaceholderJ {
}
