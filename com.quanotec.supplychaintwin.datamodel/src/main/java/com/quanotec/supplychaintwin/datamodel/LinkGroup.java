package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.common.util.EList;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>Link Group</b></em>'
* <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.LinkGroup#getScenario <em>Scenario</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.LinkGroup#getLinks <em>Links</em>}</li>
 *
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DmPackage#getLinkGroup()
 */
public interface LinkGroup extends AbstractLink {

    /**
     * Returns the value of the '<em><b>Scenario</b></em>' container reference feature.
     * It is bidirectional and its opposite is '{@link com.quanotec.supplychaintwin.datamodel.Scenario#getLinkGroups <em>Link Groups</em>}'.
     * 
     * @see com.quanotec.supplychaintwin.datamodel.Scenario#getLinkGroups
     */
    Scenario getScenario();

    /**
     * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.LinkGroup#getScenario <em>Scenario</em>}' container reference.
     * 
     */
    void setScenario(Scenario value);

    /**
     * Returns the value of the '<em><b>Links</b></em>' reference list.
     * The list contents are of type {@link com.quanotec.supplychaintwin.datamodel.Link}.
     * 
     */
    EList<Link> getLinks();

} // LinkGroup
