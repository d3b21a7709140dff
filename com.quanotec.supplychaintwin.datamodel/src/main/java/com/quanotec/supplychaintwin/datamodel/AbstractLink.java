package com.quanotec.supplychaintwin.datamodel;

/**
 * Link or LinkGroup
 */
public interface AbstractLink extends Asset {

}
