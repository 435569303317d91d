/*
 * Empty abstract base class that declares no members or behaviour.
 */
package app.home;

public abstract class PromptBase {
}
