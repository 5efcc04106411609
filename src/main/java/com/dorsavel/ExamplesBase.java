package com.dorsavel;

/**
 * Base of the framework's example classes.
 */
public abstract class ExamplesBase {
}
