/*
 * Declares an empty abstract type with no members and no declared supertypes.
 */
package com.mellemex.uturn.app;

public abstract class UturnAppBase {
}
