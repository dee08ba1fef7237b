package org.brisarex.api.builder;

/**
 * The root of the intent builders.
 */
public abstract class IntentBuilderBase {
}
