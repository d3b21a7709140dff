package com.quanotec.supplychaintwin.datamodel;

/**
 * Location or LocationGroup
 */
public interface AbstractLocation extends Asset {

}
