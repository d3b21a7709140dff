package com.quanotec.supplychaintwin.datamodel;

/**
 * <!-- begin-user-doc --> A representation of the model object '
 * <em><b>DDMRP Rule</b></em>'. <!-- end-user-doc -->
 *
 * <!-- begin-model-doc -->
 *
 * DDMRPRule is an OrderingRule that specifies all ordering policies from the
 * DDMRP methodology.
 *
 * <!-- end-model-doc -->
 *
 *
 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDDMRPRule()
 * @model
 * @generated
 */
public interface DDMRPRule extends OrderingRule {
	/**
	 * Returns the value of the '<em><b>Zone Quantum</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 *
	 * @return the value of the '<em>Zone Quantum</em>' attribute.
	 * @see #setZoneQuantum(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDDMRPRule_ZoneQuantum()
	 * @model required="true"
	 * @generated
	 */
	double getZoneQuantum();

	/**
	 * Sets the value of the
	 * '{@link com.quanotec.supplychaintwin.datamodel.DDMRPRule#getZoneQuantum
	 * <em>Zone Quantum</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 * @param value the new value of the '<em>Zone Quantum</em>' attribute.
	 * @see #getZoneQuantum()
	 * @generated
	 */
	void setZoneQuantum(double value);

	/**
	 * Returns the value of the '<em><b>Recalculation Frequency</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 *
	 * @return the value of the '<em>Recalculation Frequency</em>' attribute.
	 * @see #setRecalculationFrequency(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDDMRPRule_RecalculationFrequency()
	 * @model required="true"
	 * @generated
	 */
	double getRecalculationFrequency();

	/**
	 * Sets the value of the
	 * '{@link com.quanotec.supplychaintwin.datamodel.DDMRPRule#getRecalculationFrequency
	 * <em>Recalculation Frequency</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 * @param value the new value of the '<em>Recalculation Frequency</em>' attribute.
	 * @see #getRecalculationFrequency()
	 * @generated
	 */
	void setRecalculationFrequency(double value);

	/**
	 * Returns the value of the '<em><b>Consideration Period</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 *
	 * @return the value of the '<em>Consideration Period</em>' attribute.
	 * @see #setConsiderationPeriod(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDDMRPRule_ConsiderationPeriod()
	 * @model required="true"
	 * @generated
	 */
	double getConsiderationPeriod();

	/**
	 * Sets the value of the
	 * '{@link com.quanotec.supplychaintwin.datamodel.DDMRPRule#getConsiderationPeriod
	 * <em>Consideration Period</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 * @param value the new value of the '<em>Consideration Period</em>' attribute.
	 * @see #getConsiderationPeriod()
	 * @generated
	 */
	void setConsiderationPeriod(double value);

	/**
	 * Returns the value of the '<em><b>Forward Consideration</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 *
	 * @return the value of the '<em>Forward Consideration</em>' attribute.
	 * @see #setForwardConsideration(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDDMRPRule_ForwardConsideration()
	 * @model required="true"
	 * @generated
	 */
	double getForwardConsideration();

	/**
	 * Sets the value of the
	 * '{@link com.quanotec.supplychaintwin.datamodel.DDMRPRule#getForwardConsideration
	 * <em>Forward Consideration</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 * @param value the new value of the '<em>Forward Consideration</em>' attribute.
	 * @see #getForwardConsideration()
	 * @generated
	 */
	void setForwardConsideration(double value);

	/**
	 * Returns the value of the '<em><b>Variability Factor</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 *
	 * @return the value of the '<em>Variability Factor</em>' attribute.
	 * @see #setVariabilityFactor(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDDMRPRule_VariabilityFactor()
	 * @model required="true"
	 * @generated
	 */
	double getVariabilityFactor();

	/**
	 * Sets the value of the
	 * '{@link com.quanotec.supplychaintwin.datamodel.DDMRPRule#getVariabilityFactor
	 * <em>Variability Factor</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 * @param value the new value of the '<em>Variability Factor</em>' attribute.
	 * @see #getVariabilityFactor()
	 * @generated
	 */
	void setVariabilityFactor(double value);

	/**
	 * Returns the value of the '<em><b>Red Zone Lead Time Factor</b></em>'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 *
	 * @return the value of the '<em>Red Zone Lead Time Factor</em>' attribute.
	 * @see #setRedZoneLeadTimeFactor(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDDMRPRule_RedZoneLeadTimeFactor()
	 * @model required="true"
	 * @generated
	 */
	double getRedZoneLeadTimeFactor();

	/**
	 * Sets the value of the
	 * '{@link com.quanotec.supplychaintwin.datamodel.DDMRPRule#getRedZoneLeadTimeFactor
	 * <em>Red Zone Lead Time Factor</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 * @param value the new value of the '<em>Red Zone Lead Time Factor</em>'
	 *              attribute.
	 * @see #getRedZoneLeadTimeFactor()
	 * @generated
	 */
	void setRedZoneLeadTimeFactor(double value);

	/**
	 * Returns the value of the '<em><b>Green Zone Lead Time Factor</b></em>'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 *
	 * @return the value of the '<em>Green Zone Lead Time Factor</em>' attribute.
	 * @see #setGreenZoneLeadTimeFactor(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDDMRPRule_GreenZoneLeadTimeFactor()
	 * @model required="true"
	 * @generated
	 */
	double getGreenZoneLeadTimeFactor();

	/**
	 * Sets the value of the
	 * '{@link com.quanotec.supplychaintwin.datamodel.DDMRPRule#getGreenZoneLeadTimeFactor
	 * <em>Green Zone Lead Time Factor</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 * @param value the new value of the '<em>Green Zone Lead Time Factor</em>'
	 *              attribute.
	 * @see #getGreenZoneLeadTimeFactor()
	 * @generated
	 */
	void setGreenZoneLeadTimeFactor(double value);

	/**
	 * Returns the value of the '<em><b>Consider Pre Orders</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 *
	 * @return the value of the '<em>Consider Pre Orders</em>' attribute.
	 * @see #setConsiderPreOrders(boolean)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDDMRPRule_ConsiderPreOrders()
	 * @model required="true"
	 * @generated
	 */
	boolean isConsiderPreOrders();

	/**
	 * Sets the value of the
	 * '{@link com.quanotec.supplychaintwin.datamodel.DDMRPRule#isConsiderPreOrders
	 * <em>Consider Pre Orders</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 * @param value the new value of the '<em>Consider Pre Orders</em>' attribute.
	 * @see #isConsiderPreOrders()
	 * @generated
	 */
	void setConsiderPreOrders(boolean value);

	/**
	 * Returns the value of the '<em><b>Qualified Spike Horizon</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 *
	 * @return the value of the '<em>Qualified Spike Horizon</em>' attribute.
	 * @see #setQualifiedSpikeHorizon(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDDMRPRule_QualifiedSpikeHorizon()
	 * @model required="true"
	 * @generated
	 */
	double getQualifiedSpikeHorizon();

	/**
	 * Sets the value of the
	 * '{@link com.quanotec.supplychaintwin.datamodel.DDMRPRule#getQualifiedSpikeHorizon
	 * <em>Qualified Spike Horizon</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 * @param value the new value of the '<em>Qualified Spike Horizon</em>' attribute.
	 * @see #getQualifiedSpikeHorizon()
	 * @generated
	 */
	void setQualifiedSpikeHorizon(double value);

	/**
	 * Returns the value of the '<em><b>Qualified Spike Size Fraction Top Of
	 * Red</b></em>' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 *
	 * @return the value of the '<em>Qualified Spike Size Fraction Top Of Red</em>'
	 *         attribute.
	 * @see #setQualifiedSpikeSizeFractionTopOfRed(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDDMRPRule_QualifiedSpikeSizeFractionTopOfRed()
	 * @model required="true"
	 * @generated
	 */
	double getQualifiedSpikeSizeFractionTopOfRed();

	/**
	 * Sets the value of the
	 * '{@link com.quanotec.supplychaintwin.datamodel.DDMRPRule#getQualifiedSpikeSizeFractionTopOfRed
	 * <em>Qualified Spike Size Fraction Top Of Red</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @param value the new value of the '<em>Qualified Spike Size Fraction Top Of
	 *              Red</em>' attribute.
	 * @see #getQualifiedSpikeSizeFractionTopOfRed()
	 * @generated
	 */
	void setQualifiedSpikeSizeFractionTopOfRed(double value);

	/**
	 * Returns the value of the '<em><b>Recalculate DLT</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 *
	 * @return the value of the '<em>Recalculate DLT</em>' attribute.
	 * @see #setRecalculateDLT(boolean)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDDMRPRule_RecalculateDLT()
	 * @model required="true"
	 * @generated
	 */
	boolean isRecalculateDLT();

	/**
	 * Sets the value of the
	 * '{@link com.quanotec.supplychaintwin.datamodel.DDMRPRule#isRecalculateDLT
	 * <em>Recalculate DLT</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 * @param value the new value of the '<em>Recalculate DLT</em>' attribute.
	 * @see #isRecalculateDLT()
	 * @generated
	 */
	void setRecalculateDLT(boolean value);

	/**
	 * Returns the value of the '<em><b>DLT Recalculation Horizon DL Ts</b></em>'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 *
	 * @return the value of the '<em>DLT Recalculation Horizon DL Ts</em>' attribute.
	 * @see #setDltRecalculationHorizonDLTs(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDDMRPRule_DltRecalculationHorizonDLTs()
	 * @model required="true"
	 * @generated
	 */
	double getDltRecalculationHorizonDLTs();

	/**
	 * Sets the value of the
	 * '{@link com.quanotec.supplychaintwin.datamodel.DDMRPRule#getDltRecalculationHorizonDLTs
	 * <em>DLT Recalculation Horizon DL Ts</em>}' attribute. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @param value the new value of the '<em>DLT Recalculation Horizon DL Ts</em>'
	 *              attribute.
	 * @see #getDltRecalculationHorizonDLTs()
	 * @generated
	 */
	void setDltRecalculationHorizonDLTs(double value);

} // DDMRPRule
