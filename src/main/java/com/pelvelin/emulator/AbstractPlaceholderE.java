/*
 * Declares an abstract class with an empty body and no members.
 */
package com.pelvelin.emulator;

public abstract class AbstractPlaceholderE {
}
