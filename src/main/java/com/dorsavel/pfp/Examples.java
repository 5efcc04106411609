/*
 * Empty abstract subclass of ExamplesBase in this package that adds no members.
 */
package com.dorsavel.pfp;

public abstract class Examples extends com.dorsavel.ExamplesBase {
}
