package com.quanotec.supplychaintwin.datamodel;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>Product</b></em>'
* <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.Product#getScenario <em>Scenario</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.Product#getPriority <em>Priority</em>}</li>
 *
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DmPackage#getProduct()
 */
public interface Product extends AbstractProduct {

    /**
     * Returns the value of the '<em><b>Scenario</b></em>' container reference feature.
     * It is bidirectional and its opposite is '{@link com.quanotec.supplychaintwin.datamodel.Scenario#getProducts <em>Products</em>}'.
     * 
     * @see com.quanotec.supplychaintwin.datamodel.Scenario#getProducts
     */
    Scenario getScenario();

    /**
     * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.Product#getScenario <em>Scenario</em>}' container reference.
     * 
     */
    void setScenario(Scenario value);

    /**
     * Returns the value of the '<em><b>Priority</b></em>' attribute.
     * 
     */
    double getPriority();

    /**
     * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.Product#getPriority <em>Priority</em>}' attribute.
     * 
     */
    void setPriority(double value);

} // Product
