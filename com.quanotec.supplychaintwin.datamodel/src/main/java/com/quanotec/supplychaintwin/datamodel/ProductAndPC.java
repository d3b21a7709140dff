/*
 * Pairs a product with a processing center; equality and hashCode use both components.
 */
package com.quanotec.supplychaintwin.datamodel;

public record ProductAndPC(Product dmProduct, ProcessingCenter dmPC) {
}
