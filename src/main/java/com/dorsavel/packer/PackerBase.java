/*
 * Empty abstract base type in the packer package; it declares no members.
 */
package com.dorsavel.packer;

public abstract class PackerBase {
}
