/*
 * Declares an empty abstract type with no members or behaviour.
 */
package com.dorsavel.pfp;

public abstract class PfpBaseActivity {}
