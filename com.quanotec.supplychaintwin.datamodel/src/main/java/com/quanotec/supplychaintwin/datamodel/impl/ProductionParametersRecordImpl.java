package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.ProcessingCenter;
import com.quanotec.supplychaintwin.datamodel.ProductionParametersRecord;
import com.quanotec.supplychaintwin.datamodel.ProductionRateType;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.TimeUnit;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Production Parameters Record</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link ProductionParametersRecordImpl#getSourceProduct <em>Source Product</em>}</li>
 *   <li>{@link ProductionParametersRecordImpl#getProducedProduct <em>Produced Product</em>}</li>
 *   <li>{@link ProductionParametersRecordImpl#getProcessingCenter <em>Processing Center</em>}</li>
 *   <li>{@link ProductionParametersRecordImpl#getConversionRate <em>Conversion Rate</em>}</li>
 *   <li>{@link ProductionParametersRecordImpl#getProductionRate <em>Production Rate</em>}</li>
 *   <li>{@link ProductionParametersRecordImpl#getProductionRateType <em>Production Rate Type</em>}</li>
 *   <li>{@link ProductionParametersRecordImpl#getProductionRateTimeUnit <em>Production Rate Time Unit</em>}</li>
 *   <li>{@link ProductionParametersRecordImpl#getMinProductionBatchSize <em>Min Production Batch Size</em>}</li>
 *   <li>{@link ProductionParametersRecordImpl#getMaxProductionBatchSize <em>Max Production Batch Size</em>}</li>
 *   <li>{@link ProductionParametersRecordImpl#getProductionBatchSizeType <em>Production Batch Size Type</em>}</li>
 *   <li>{@link ProductionParametersRecordImpl#getProductionCost <em>Production Cost</em>}</li>
 *   <li>{@link ProductionParametersRecordImpl#getProductionCostType <em>Production Cost Type</em>}</li>
 *   <li>{@link ProductionParametersRecordImpl#getProductionTimeBuffer <em>Production Time Buffer</em>}</li>
 *   <li>{@link ProductionParametersRecordImpl#getScenario <em>Scenario</em>}</li>
 * </ul>
 *
 * @generated
 */
public class ProductionParametersRecordImpl extends MinimalEObjectImpl.Container implements ProductionParametersRecord {
    /**
     * The cached value of the '{@link #getSourceProduct() <em>Source Product</em>}' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getSourceProduct()
     * @generated
     * @ordered
     */
    protected AbstractProduct sourceProduct;

    /**
     * The cached value of the '{@link #getProducedProduct() <em>Produced Product</em>}' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getProducedProduct()
     * @generated
     * @ordered
     */
    protected AbstractProduct producedProduct;

    /**
     * The cached value of the '{@link #getProcessingCenter() <em>Processing Center</em>}' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getProcessingCenter()
     * @generated
     * @ordered
     */
    protected ProcessingCenter processingCenter;

    /**
     * The default value of the '{@link #getConversionRate() <em>Conversion Rate</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getConversionRate()
     * @generated
     * @ordered
     */
    protected static final double CONVERSION_RATE_EDEFAULT = 0.0;
    /**
     * The cached value of the '{@link #getConversionRate() <em>Conversion Rate</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getConversionRate()
     * @generated
     * @ordered
     */
    protected double conversionRate = CONVERSION_RATE_EDEFAULT;

    /**
     * The default value of the '{@link #getProductionRate() <em>Production Rate</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getProductionRate()
     * @generated
     * @ordered
     */
    protected static final double PRODUCTION_RATE_EDEFAULT = 0.0;
    /**
     * The cached value of the '{@link #getProductionRate() <em>Production Rate</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getProductionRate()
     * @generated
     * @ordered
     */
    protected double productionRate = PRODUCTION_RATE_EDEFAULT;

    /**
     * The default value of the '{@link #getProductionRateType() <em>Production Rate Type</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getProductionRateType()
     * @generated
     * @ordered
     */
    protected static final ProductionRateType PRODUCTION_RATE_TYPE_EDEFAULT = ProductionRateType.PER_PRODUCED_PRODUCT;
    /**
     * The cached value of the '{@link #getProductionRateType() <em>Production Rate Type</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getProductionRateType()
     * @generated
     * @ordered
     */
    protected ProductionRateType productionRateType = PRODUCTION_RATE_TYPE_EDEFAULT;

    /**
     * The default value of the '{@link #getProductionRateTimeUnit() <em>Production Rate Time Unit</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getProductionRateTimeUnit()
     * @generated
     * @ordered
     */
    protected static final TimeUnit PRODUCTION_RATE_TIME_UNIT_EDEFAULT = TimeUnit.DAY;
    /**
     * The cached value of the '{@link #getProductionRateTimeUnit() <em>Production Rate Time Unit</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getProductionRateTimeUnit()
     * @generated
     * @ordered
     */
    protected TimeUnit productionRateTimeUnit = PRODUCTION_RATE_TIME_UNIT_EDEFAULT;

    /**
     * The default value of the '{@link #getMinProductionBatchSize() <em>Min Production Batch Size</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getMinProductionBatchSize()
     * @generated
     * @ordered
     */
    protected static final double MIN_PRODUCTION_BATCH_SIZE_EDEFAULT = 0.0;
    /**
     * The cached value of the '{@link #getMinProductionBatchSize() <em>Min Production Batch Size</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getMinProductionBatchSize()
     * @generated
     * @ordered
     */
    protected double minProductionBatchSize = MIN_PRODUCTION_BATCH_SIZE_EDEFAULT;

    /**
     * The default value of the '{@link #getMaxProductionBatchSize() <em>Max Production Batch Size</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getMaxProductionBatchSize()
     * @generated
     * @ordered
     */
    protected static final double MAX_PRODUCTION_BATCH_SIZE_EDEFAULT = 0.0;
    /**
     * The cached value of the '{@link #getMaxProductionBatchSize() <em>Max Production Batch Size</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getMaxProductionBatchSize()
     * @generated
     * @ordered
     */
    protected double maxProductionBatchSize = MAX_PRODUCTION_BATCH_SIZE_EDEFAULT;

    /**
     * The default value of the '{@link #getProductionBatchSizeType() <em>Production Batch Size Type</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getProductionBatchSizeType()
     * @generated
     * @ordered
     */
    protected static final ProductionRateType PRODUCTION_BATCH_SIZE_TYPE_EDEFAULT = ProductionRateType.PER_PRODUCED_PRODUCT;
    /**
     * The cached value of the '{@link #getProductionBatchSizeType() <em>Production Batch Size Type</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getProductionBatchSizeType()
     * @generated
     * @ordered
     */
    protected ProductionRateType productionBatchSizeType = PRODUCTION_BATCH_SIZE_TYPE_EDEFAULT;

    /**
     * The default value of the '{@link #getProductionCost() <em>Production Cost</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getProductionCost()
     * @generated
     * @ordered
     */
    protected static final double PRODUCTION_COST_EDEFAULT = 0.0;
    /**
     * The cached value of the '{@link #getProductionCost() <em>Production Cost</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getProductionCost()
     * @generated
     * @ordered
     */
    protected double productionCost = PRODUCTION_COST_EDEFAULT;

    /**
     * The default value of the '{@link #getProductionCostType() <em>Production Cost Type</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getProductionCostType()
     * @generated
     * @ordered
     */
    protected static final ProductionRateType PRODUCTION_COST_TYPE_EDEFAULT = ProductionRateType.PER_PRODUCED_PRODUCT;
    /**
     * The cached value of the '{@link #getProductionCostType() <em>Production Cost Type</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getProductionCostType()
     * @generated
     * @ordered
     */
    protected ProductionRateType productionCostType = PRODUCTION_COST_TYPE_EDEFAULT;

    /**
     * The default value of the '{@link #getProductionTimeBuffer() <em>Production Time Buffer</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getProductionTimeBuffer()
     * @generated
     * @ordered
     */
    protected static final double PRODUCTION_TIME_BUFFER_EDEFAULT = 1.0;
    /**
     * The cached value of the '{@link #getProductionTimeBuffer() <em>Production Time Buffer</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getProductionTimeBuffer()
     * @generated
     * @ordered
     */
    protected double productionTimeBuffer = PRODUCTION_TIME_BUFFER_EDEFAULT;

    protected ProductionParametersRecordImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD;
    }

    @Override
    public AbstractProduct getSourceProduct() {
        if (sourceProduct != null && sourceProduct.eIsProxy()) {
            InternalEObject oldSourceProduct = (InternalEObject)sourceProduct;
            sourceProduct = (AbstractProduct)eResolveProxy(oldSourceProduct);
            if (sourceProduct != oldSourceProduct) {
                if (eNotificationRequired())
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__SOURCE_PRODUCT, oldSourceProduct, sourceProduct));
            }
        }
        return sourceProduct;
    }

    public AbstractProduct basicGetSourceProduct() {
        return sourceProduct;
    }

    @Override
    public void setSourceProduct(AbstractProduct newSourceProduct) {
        AbstractProduct oldSourceProduct = sourceProduct;
        sourceProduct = newSourceProduct;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__SOURCE_PRODUCT, oldSourceProduct, sourceProduct));
    }

    @Override
    public AbstractProduct getProducedProduct() {
        if (producedProduct != null && producedProduct.eIsProxy()) {
            InternalEObject oldProducedProduct = (InternalEObject)producedProduct;
            producedProduct = (AbstractProduct)eResolveProxy(oldProducedProduct);
            if (producedProduct != oldProducedProduct) {
                if (eNotificationRequired())
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCED_PRODUCT, oldProducedProduct, producedProduct));
            }
        }
        return producedProduct;
    }

    public AbstractProduct basicGetProducedProduct() {
        return producedProduct;
    }

    @Override
    public void setProducedProduct(AbstractProduct newProducedProduct) {
        AbstractProduct oldProducedProduct = producedProduct;
        producedProduct = newProducedProduct;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCED_PRODUCT, oldProducedProduct, producedProduct));
    }

    @Override
    public ProcessingCenter getProcessingCenter() {
        if (processingCenter != null && processingCenter.eIsProxy()) {
            InternalEObject oldProcessingCenter = (InternalEObject)processingCenter;
            processingCenter = (ProcessingCenter)eResolveProxy(oldProcessingCenter);
            if (processingCenter != oldProcessingCenter) {
                if (eNotificationRequired())
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PROCESSING_CENTER, oldProcessingCenter, processingCenter));
            }
        }
        return processingCenter;
    }

    public ProcessingCenter basicGetProcessingCenter() {
        return processingCenter;
    }

    public NotificationChain basicSetProcessingCenter(ProcessingCenter newProcessingCenter, NotificationChain msgs) {
        ProcessingCenter oldProcessingCenter = processingCenter;
        processingCenter = newProcessingCenter;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PROCESSING_CENTER, oldProcessingCenter, newProcessingCenter);
            if (msgs == null) msgs = notification; else msgs.add(notification);
        }
        return msgs;
    }

    @Override
    public void setProcessingCenter(ProcessingCenter newProcessingCenter) {
        if (newProcessingCenter != processingCenter) {
            NotificationChain msgs = null;
            // 5 is the feature ID of the opposite reference on ProcessingCenter
            if (processingCenter != null)
                msgs = ((InternalEObject)processingCenter).eInverseRemove(this, 5, ProcessingCenter.class, msgs);
            if (newProcessingCenter != null)
                msgs = ((InternalEObject)newProcessingCenter).eInverseAdd(this, 5, ProcessingCenter.class, msgs);
            msgs = basicSetProcessingCenter(newProcessingCenter, msgs);
            if (msgs != null) msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PROCESSING_CENTER, newProcessingCenter, newProcessingCenter));
    }

    @Override
    public double getConversionRate() {
        return conversionRate;
    }

    @Override
    public void setConversionRate(double newConversionRate) {
        double oldConversionRate = conversionRate;
        conversionRate = newConversionRate;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__CONVERSION_RATE, oldConversionRate, conversionRate));
    }

    @Override
    public double getProductionRate() {
        return productionRate;
    }

    @Override
    public void setProductionRate(double newProductionRate) {
        double oldProductionRate = productionRate;
        productionRate = newProductionRate;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE, oldProductionRate, productionRate));
    }

    @Override
    public ProductionRateType getProductionRateType() {
        return productionRateType;
    }

    @Override
    public void setProductionRateType(ProductionRateType newProductionRateType) {
        ProductionRateType oldProductionRateType = productionRateType;
        productionRateType = newProductionRateType == null ? PRODUCTION_RATE_TYPE_EDEFAULT : newProductionRateType;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE_TYPE, oldProductionRateType, productionRateType));
    }

    @Override
    public TimeUnit getProductionRateTimeUnit() {
        return productionRateTimeUnit;
    }

    @Override
    public void setProductionRateTimeUnit(TimeUnit newProductionRateTimeUnit) {
        TimeUnit oldProductionRateTimeUnit = productionRateTimeUnit;
        productionRateTimeUnit = newProductionRateTimeUnit == null ? PRODUCTION_RATE_TIME_UNIT_EDEFAULT : newProductionRateTimeUnit;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE_TIME_UNIT, oldProductionRateTimeUnit, productionRateTimeUnit));
    }

    @Override
    public double getMinProductionBatchSize() {
        return minProductionBatchSize;
    }

    @Override
    public void setMinProductionBatchSize(double newMinProductionBatchSize) {
        double oldMinProductionBatchSize = minProductionBatchSize;
        minProductionBatchSize = newMinProductionBatchSize;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__MIN_PRODUCTION_BATCH_SIZE, oldMinProductionBatchSize, minProductionBatchSize));
    }

    @Override
    public double getMaxProductionBatchSize() {
        return maxProductionBatchSize;
    }

    @Override
    public void setMaxProductionBatchSize(double newMaxProductionBatchSize) {
        double oldMaxProductionBatchSize = maxProductionBatchSize;
        maxProductionBatchSize = newMaxProductionBatchSize;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__MAX_PRODUCTION_BATCH_SIZE, oldMaxProductionBatchSize, maxProductionBatchSize));
    }

    @Override
    public ProductionRateType getProductionBatchSizeType() {
        return productionBatchSizeType;
    }

    @Override
    public void setProductionBatchSizeType(ProductionRateType newProductionBatchSizeType) {
        ProductionRateType oldProductionBatchSizeType = productionBatchSizeType;
        productionBatchSizeType = newProductionBatchSizeType == null ? PRODUCTION_BATCH_SIZE_TYPE_EDEFAULT : newProductionBatchSizeType;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_BATCH_SIZE_TYPE, oldProductionBatchSizeType, productionBatchSizeType));
    }

    @Override
    public double getProductionCost() {
        return productionCost;
    }

    @Override
    public void setProductionCost(double newProductionCost) {
        double oldProductionCost = productionCost;
        productionCost = newProductionCost;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_COST, oldProductionCost, productionCost));
    }

    @Override
    public ProductionRateType getProductionCostType() {
        return productionCostType;
    }

    @Override
    public void setProductionCostType(ProductionRateType newProductionCostType) {
        ProductionRateType oldProductionCostType = productionCostType;
        productionCostType = newProductionCostType == null ? PRODUCTION_COST_TYPE_EDEFAULT : newProductionCostType;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_COST_TYPE, oldProductionCostType, productionCostType));
    }

    @Override
    public double getProductionTimeBuffer() {
        return productionTimeBuffer;
    }

    @Override
    public void setProductionTimeBuffer(double newProductionTimeBuffer) {
        double oldProductionTimeBuffer = productionTimeBuffer;
        productionTimeBuffer = newProductionTimeBuffer;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_TIME_BUFFER, oldProductionTimeBuffer, productionTimeBuffer));
    }

    @Override
    public Scenario getScenario() {
        if (eContainerFeatureID() != DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__SCENARIO) return null;
        return (Scenario)eInternalContainer();
    }

    public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
        msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__SCENARIO, msgs);
        return msgs;
    }

    @Override
    public void setScenario(Scenario newScenario) {
        if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__SCENARIO && newScenario != null)) {
            if (EcoreUtil.isAncestor(this, newScenario))
                throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
            NotificationChain msgs = null;
            if (eInternalContainer() != null)
                msgs = eBasicRemoveFromContainer(msgs);
            // 31 is the feature ID of the containing reference on Scenario
            if (newScenario != null)
                msgs = ((InternalEObject)newScenario).eInverseAdd(this, 31, Scenario.class, msgs);
            msgs = basicSetScenario(newScenario, msgs);
            if (msgs != null) msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__SCENARIO, newScenario, newScenario));
    }

    @Override
    public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PROCESSING_CENTER:
                if (processingCenter != null)
                    msgs = ((InternalEObject)processingCenter).eInverseRemove(this, 5, ProcessingCenter.class, msgs);
                return basicSetProcessingCenter((ProcessingCenter)otherEnd, msgs);
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__SCENARIO:
                if (eInternalContainer() != null)
                    msgs = eBasicRemoveFromContainer(msgs);
                return basicSetScenario((Scenario)otherEnd, msgs);
        }
        return super.eInverseAdd(otherEnd, featureID, msgs);
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PROCESSING_CENTER:
                return basicSetProcessingCenter(null, msgs);
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__SCENARIO:
                return basicSetScenario(null, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
        switch (eContainerFeatureID()) {
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__SCENARIO:
                return eInternalContainer().eInverseRemove(this, 31, Scenario.class, msgs);
        }
        return super.eBasicRemoveFromContainerFeature(msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__SOURCE_PRODUCT:
                if (resolve) return getSourceProduct();
                return basicGetSourceProduct();
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCED_PRODUCT:
                if (resolve) return getProducedProduct();
                return basicGetProducedProduct();
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PROCESSING_CENTER:
                if (resolve) return getProcessingCenter();
                return basicGetProcessingCenter();
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__CONVERSION_RATE:
                return getConversionRate();
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE:
                return getProductionRate();
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE_TYPE:
                return getProductionRateType();
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE_TIME_UNIT:
                return getProductionRateTimeUnit();
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__MIN_PRODUCTION_BATCH_SIZE:
                return getMinProductionBatchSize();
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__MAX_PRODUCTION_BATCH_SIZE:
                return getMaxProductionBatchSize();
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_BATCH_SIZE_TYPE:
                return getProductionBatchSizeType();
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_COST:
                return getProductionCost();
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_COST_TYPE:
                return getProductionCostType();
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_TIME_BUFFER:
                return getProductionTimeBuffer();
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__SCENARIO:
                return getScenario();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__SOURCE_PRODUCT:
                setSourceProduct((AbstractProduct)newValue);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCED_PRODUCT:
                setProducedProduct((AbstractProduct)newValue);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PROCESSING_CENTER:
                setProcessingCenter((ProcessingCenter)newValue);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__CONVERSION_RATE:
                setConversionRate((Double)newValue);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE:
                setProductionRate((Double)newValue);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE_TYPE:
                setProductionRateType((ProductionRateType)newValue);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE_TIME_UNIT:
                setProductionRateTimeUnit((TimeUnit)newValue);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__MIN_PRODUCTION_BATCH_SIZE:
                setMinProductionBatchSize((Double)newValue);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__MAX_PRODUCTION_BATCH_SIZE:
                setMaxProductionBatchSize((Double)newValue);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_BATCH_SIZE_TYPE:
                setProductionBatchSizeType((ProductionRateType)newValue);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_COST:
                setProductionCost((Double)newValue);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_COST_TYPE:
                setProductionCostType((ProductionRateType)newValue);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_TIME_BUFFER:
                setProductionTimeBuffer((Double)newValue);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__SCENARIO:
                setScenario((Scenario)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__SOURCE_PRODUCT:
                setSourceProduct((AbstractProduct)null);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCED_PRODUCT:
                setProducedProduct((AbstractProduct)null);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PROCESSING_CENTER:
                setProcessingCenter((ProcessingCenter)null);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__CONVERSION_RATE:
                setConversionRate(CONVERSION_RATE_EDEFAULT);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE:
                setProductionRate(PRODUCTION_RATE_EDEFAULT);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE_TYPE:
                setProductionRateType(PRODUCTION_RATE_TYPE_EDEFAULT);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE_TIME_UNIT:
                setProductionRateTimeUnit(PRODUCTION_RATE_TIME_UNIT_EDEFAULT);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__MIN_PRODUCTION_BATCH_SIZE:
                setMinProductionBatchSize(MIN_PRODUCTION_BATCH_SIZE_EDEFAULT);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__MAX_PRODUCTION_BATCH_SIZE:
                setMaxProductionBatchSize(MAX_PRODUCTION_BATCH_SIZE_EDEFAULT);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_BATCH_SIZE_TYPE:
                setProductionBatchSizeType(PRODUCTION_BATCH_SIZE_TYPE_EDEFAULT);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_COST:
                setProductionCost(PRODUCTION_COST_EDEFAULT);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_COST_TYPE:
                setProductionCostType(PRODUCTION_COST_TYPE_EDEFAULT);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_TIME_BUFFER:
                setProductionTimeBuffer(PRODUCTION_TIME_BUFFER_EDEFAULT);
                return;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__SCENARIO:
                setScenario((Scenario)null);
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__SOURCE_PRODUCT:
                return sourceProduct != null;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCED_PRODUCT:
                return producedProduct != null;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PROCESSING_CENTER:
                return processingCenter != null;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__CONVERSION_RATE:
                return conversionRate != CONVERSION_RATE_EDEFAULT;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE:
                return productionRate != PRODUCTION_RATE_EDEFAULT;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE_TYPE:
                return productionRateType != PRODUCTION_RATE_TYPE_EDEFAULT;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE_TIME_UNIT:
                return productionRateTimeUnit != PRODUCTION_RATE_TIME_UNIT_EDEFAULT;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__MIN_PRODUCTION_BATCH_SIZE:
                return minProductionBatchSize != MIN_PRODUCTION_BATCH_SIZE_EDEFAULT;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__MAX_PRODUCTION_BATCH_SIZE:
                return maxProductionBatchSize != MAX_PRODUCTION_BATCH_SIZE_EDEFAULT;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_BATCH_SIZE_TYPE:
                return productionBatchSizeType != PRODUCTION_BATCH_SIZE_TYPE_EDEFAULT;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_COST:
                return productionCost != PRODUCTION_COST_EDEFAULT;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_COST_TYPE:
                return productionCostType != PRODUCTION_COST_TYPE_EDEFAULT;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_TIME_BUFFER:
                return productionTimeBuffer != PRODUCTION_TIME_BUFFER_EDEFAULT;
            case DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__SCENARIO:
                return getScenario() != null;
        }
        return super.eIsSet(featureID);
    }

    @Override
    public String toString() {
        if (eIsProxy()) return super.toString();

        StringBuilder result = new StringBuilder(super.toString());
        result.append(" (conversionRate: ");
        result.append(conversionRate);
        result.append(", productionRate: ");
        result.append(productionRate);
        result.append(", productionRateType: ");
        result.append(productionRateType);
        result.append(", productionRateTimeUnit: ");
        result.append(productionRateTimeUnit);
        result.append(", minProductionBatchSize: ");
        result.append(minProductionBatchSize);
        result.append(", maxProductionBatchSize: ");
        result.append(maxProductionBatchSize);
        result.append(", productionBatchSizeType: ");
        result.append(productionBatchSizeType);
        result.append(", productionCost: ");
        result.append(productionCost);
        result.append(", productionCostType: ");
        result.append(productionCostType);
        result.append(", productionTimeBuffer: ");
        result.append(productionTimeBuffer);
        result.append(')');
        return result.toString();
    }
}
