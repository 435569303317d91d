/*
 * Declares an empty abstract type with no members or behavior.
 */
package com.mellemex.uturn.ps2;

public abstract class Ps2Holder {}
