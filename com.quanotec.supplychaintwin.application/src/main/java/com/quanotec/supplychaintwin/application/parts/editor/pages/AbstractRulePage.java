/*
 * Builds the editor pages for inventory management rules. The constructor fixes a page type, and
 * createControlsInternal uses it to call one or more abstract tab builders that subclasses
 * implement. Those builders describe rows as arrays of DescriptionInlineSection values.
 * addGroupSections turns each descriptor into a label or widget on a CustomSection obtained from
 * addCustomSection. Descriptors next to each other that share a group number go into one
 * CustomSection, and each change of number starts a new one. The tab names come from the localized
 * messages when PageType is first initialized.
 */
package com.quanotec.supplychaintwin.application.parts.editor.pages;

import com.quanotec.desktop.binding.ValidationStrategy;
import com.quanotec.desktop.properties.sections.CustomSection;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.emf.ecore.EStructuralFeature;

public abstract class AbstractRulePage<T extends InventoryManagementRule> extends AbstractPage<T> {

	/**
	 * Each constant carries its tab caption, read from Messages once when the enum class is
	 * initialized.
	 */
	public static enum PageType {
		BASIC(Messages.messages().BASIC), PLANNING(Messages.messages().PLANNING), EXECUTION(Messages.messages().EXECUTION),
		IMPROVEMENTS(Messages.messages().IMPROVEMENT), ADVANCED(Messages.messages().ADVANCED), ALL_PARAMETERS(Messages.messages().ALL_PARAMETERS),
		TABLE_VIEW(Messages.messages().TABLE_VIEW);

		private String tabName;

		private PageType(String tabName) {
			this.tabName = tabName;
		}

		public String getTabName() {
			return tabName;
		}
	}
	
	/**
	 * Chooses which CustomSection label call addGroupSections makes: bold, inline, or title.
	 */
	public static enum LabelType {
		BOLD, BASE, TITLE
	}
	
	/**
	 * Immutable description of one row element. Each constructor fills only the fields its widget
	 * kind needs and fixes typeSection. The getters for the other fields return null or their
	 * defaults, so addGroupSections reads only the fields that match getTypeSection.
	 */
	public static class DescriptionInlineSection<T>{
		
		public static enum SectionType {
	        LABEL,
	        TEXT_WITH_DM, // text with data model
	        TEXT_WITHOUT_DM, // text without data model
	        CHECKBOX,
	        COMBOBOX_ENUM, // enumeration
	        COMBOBOX_WITHOUT_DM,
	        CHECKBOX_WITHOUT_DM
	    }
		 
		private SectionType typeSection;
		private EStructuralFeature structuralFeature;
		private ValidationStrategy<?, String> strategy;
		private String label;
		private LabelType typeLabel;
		/**
		 * When true, addGroupSections appends an empty section right after this element, inside
		 * the same group.
		 */
		private boolean indentEmptySection = false;
		/**
		 * Group key. Consecutive descriptors with the same value share one CustomSection, and a
		 * value different from the previous one opens a new CustomSection.
		 */
		private int numberSectionInGroup = 0;
		
		/**
		 * Choice list for combobox kinds, shown through nameExtractor. nameExtractor is also the
		 * text conversion for TEXT_WITHOUT_DM.
		 */
		private Object[] objects;
		private Function<Object, String> nameExtractor;
		
		/**
		 * Value source for the kinds without a data model feature: TEXT_WITHOUT_DM,
		 * COMBOBOX_WITHOUT_DM and CHECKBOX_WITHOUT_DM.
		 */
		private IObservableValue<Object> objectObservable;
		private Consumer<T> selectedObjectHandler;
		private Function<Object, T> valueExtractor;
		private Consumer<Boolean> setter;
				
		// конструктор для TextBox с DataModel
		public DescriptionInlineSection(EStructuralFeature structuralFeature, ValidationStrategy<?, String> strategy, boolean indentEmptySection, int numberSectionInGroup) {
			this.strategy = strategy;
			this.structuralFeature = structuralFeature;
			this.indentEmptySection = indentEmptySection;
			this.numberSectionInGroup = numberSectionInGroup;
			typeSection = SectionType.TEXT_WITH_DM;
		}
		
		// конструктор для TextBox без DataModel
		public DescriptionInlineSection(IObservableValue<Object> objectObservable, Function<Object, String> nameExtractor, boolean indentEmptySection, int numberSectionInGroup) {
			this.nameExtractor = nameExtractor;
			this.objectObservable = objectObservable;
			this.indentEmptySection = indentEmptySection;
			this.numberSectionInGroup = numberSectionInGroup;			
			typeSection = SectionType.TEXT_WITHOUT_DM;
		}
				
		// конструктор для ComboBox с DataModel enum Description
		public DescriptionInlineSection(EStructuralFeature structuralFeature, Object[] objects, Function<Object, String> nameExtractor, boolean indentEmptySection, int numberSectionInGroup) {
			this.structuralFeature = structuralFeature;
			this.objects = objects;
			this.nameExtractor = nameExtractor;
			this.indentEmptySection = indentEmptySection;
			this.numberSectionInGroup = numberSectionInGroup;			
			typeSection = SectionType.COMBOBOX_ENUM;
		}
		
		// конструктор для ComboBox без DataModel enum Description
		public DescriptionInlineSection(IObservableValue<Object> observable, Object[] objects,
				Function<Object, String> nameExtractor, Consumer<T> selectedObjectHandler, boolean indentEmptySection, int numberSectionInGroup) {
			this.objects = objects;
			this.objectObservable = observable;
			this.nameExtractor = nameExtractor;
			this.indentEmptySection = indentEmptySection;
			this.numberSectionInGroup = numberSectionInGroup;			
			this.selectedObjectHandler = selectedObjectHandler;	
			typeSection = SectionType.COMBOBOX_WITHOUT_DM;
		}
				
		/**
		 * Checkbox bound directly to a boolean-valued model feature.
		 */
		public DescriptionInlineSection(EStructuralFeature structuralFeature, boolean indentEmptySection, int numberSectionInGroup) {
			this.structuralFeature = structuralFeature;
			this.indentEmptySection = indentEmptySection;
			this.numberSectionInGroup = numberSectionInGroup;
			typeSection = SectionType.CHECKBOX;
		}
		
		/**
		 * Checkbox not bound to a feature. It reads from currentSelection through valueExtractor,
		 * and it writes through setter and selectedObjectHandler.
		 */
		public DescriptionInlineSection(IObservableValue<Object> currentSelection,
				Consumer<T> selectedObjectHandler, Function<Object, T> valueExtractor, Consumer<Boolean> setter, boolean indentEmptySection, int numberSectionInGroup) {
			this.selectedObjectHandler = selectedObjectHandler;
			this.indentEmptySection = indentEmptySection;
			this.numberSectionInGroup = numberSectionInGroup;	
			this.objectObservable = currentSelection;
			this.valueExtractor = valueExtractor;
			this.setter = setter;
			typeSection = SectionType.CHECKBOX_WITHOUT_DM;
		}

		/**
		 * Text-only element. With TITLE, addGroupSections ignores the inline indent and prefixes a
		 * single space instead.
		 */
		public DescriptionInlineSection(String label, LabelType typeLabel, boolean indentEmptySection, int numberSectionInGroup) {
			this.label = label;
			this.typeLabel = typeLabel;
			this.indentEmptySection = indentEmptySection;
			this.numberSectionInGroup = numberSectionInGroup;
			typeSection = SectionType.LABEL;			
		}
		
		public SectionType getTypeSection() {
			return typeSection;
		}

		public EStructuralFeature getStructuralFeature() {
			return structuralFeature;
		}

		public ValidationStrategy<?, String> getStrategy() {
			return strategy;
		}

		public String getLabel() {
			return label;
		}
		
		public LabelType getLabelType() {
			return typeLabel;
		}

		public boolean isIndentEmptySection() {
			return indentEmptySection;
		}

		public int getNumberSectionInGroup() {
			return numberSectionInGroup;
		}

		public Object[] getObjects() {
			return objects;
		}
		
		public Function<Object, String> getNameExtractor() {
			return nameExtractor;
		}

		public IObservableValue<Object> getObjectObservable() {
			return objectObservable;
		}

		public Consumer<T> getSelectedObjectHandler() {
			return selectedObjectHandler;
		}

		public Function<Object, T> getValueExtractor() {
			return valueExtractor;
		}

		public Consumer<Boolean> getSetter() {
			return setter;
		}

	}

	protected PageType pageType;	
	
	private static final String INDENT_TITLE = " ";
	private static final String INDENT_INLINE_LABEL = "     ";
	private static final int WIDTH_TEXT_EDITOR = 70;
	private static final int WIDTH_COMBOBOX_EDITOR = 150;
		
	protected AbstractRulePage(PageType pageType) {
		super(InventoryManagementRule::getScenario);
		this.pageType = pageType;
	}

	protected void createControlsInternal() {
		switch (this.pageType) {
			case BASIC:
				createBasicTab();
				break;
			case PLANNING:
				createPlanningTab();
				break;
			case EXECUTION:
				createExecutionTab();
				break;
			case IMPROVEMENTS:
				createImprovementTab();
				break;
			case ADVANCED:
				createAdvancedTab();
				break;
			// Builds the four rule tabs in one page in this order. The basic and table view tabs
			// are left out.
			case ALL_PARAMETERS:
				createPlanningTab();
				createExecutionTab();
				createImprovementTab();
				createAdvancedTab();
				break;
			case TABLE_VIEW:
				createTableViewTab();
				break;
			default:
				break;
		}
	}
	
	// Создание вкладки "Просмотр в виде таблиц на нижнем уровне"
	protected abstract void createTableViewTab();

	// Создание вкладки "Расширенные"
	protected abstract void createAdvancedTab();

	// Создание вкладки "Правила улучшения"
	protected abstract void createImprovementTab();

	// Создание вкладки "Правила исполнения"
	protected abstract void createExecutionTab();

	// Создание вкладки "Правила планирования"
	protected abstract void createPlanningTab();
	
	// Создание вкладки "Основные"
	protected abstract void createBasicTab();
	
	/**
	 * The first descriptor must carry a group number other than 0. previousNumbersection starts at
	 * 0, so a CustomSection is only created on the first change, and the widget calls below need
	 * one. The method returns one CustomSection per group change, in order.
	 */
	public List<CustomSection<T>> addGroupSections(DescriptionInlineSection<?>... sections) {
    	List<CustomSection<T>> arrCustomSections = new ArrayList();
    	CustomSection<T> customSection = null;

    	int indexElementInSection = 0;
    	// Five spaces that prefix only the first BOLD or BASE label of each group. A TITLE label
    	// always gets INDENT_TITLE instead.
    	String indent = INDENT_INLINE_LABEL;
    	
		int previousNumbersection = 0;
		for (DescriptionInlineSection section : sections) {			
			// A new group resets the indent, so its first label is indented again.
			if (previousNumbersection != section.getNumberSectionInGroup()){
				previousNumbersection =   section.getNumberSectionInGroup();
				customSection = addCustomSection();
				arrCustomSections.add(customSection);
				indexElementInSection = 0;
				indent = INDENT_INLINE_LABEL;
			}
			// Each add call returns a CustomSection, and that result replaces customSection. The
			// next descriptor in the same group is then added to whatever the previous call
			// returned.
			switch (section.getTypeSection()) {
        	case LABEL:
        		switch (section.getLabelType()) {
				case BOLD:
					customSection = customSection.addBoldLabel(indent + section.getLabel());
					break;
				case BASE: 
					customSection = customSection.addInLineLabel(indent + section.getLabel());
					break;
				case TITLE:
					customSection = customSection.addTitleLabel(INDENT_TITLE + section.getLabel());
					break;
				default:
					break;					
				}       
        		break;        		
        	
        	case TEXT_WITH_DM:
        		customSection = customSection.addTextbox(section.getStructuralFeature(), section.getStrategy(), WIDTH_TEXT_EDITOR);
        		break;
        		
        	case TEXT_WITHOUT_DM:
        		customSection = customSection.addTextbox(section.getObjectObservable(), section.getNameExtractor(), WIDTH_TEXT_EDITOR);
        		break;
        		
        	case CHECKBOX:            		
            	customSection = customSection.addCheckbox(section.getStructuralFeature());
        		break;   
        		
        	case COMBOBOX_ENUM:        		
            	customSection = customSection.addCombobox(section.getStructuralFeature(), section.getObjects(), section.getNameExtractor(), WIDTH_COMBOBOX_EDITOR);
        		break;
        		
        	case COMBOBOX_WITHOUT_DM:
        		customSection = customSection.addCombobox(section.getObjectObservable(), section.getObjects(), 
        													section.getNameExtractor(), section.getSelectedObjectHandler(), WIDTH_COMBOBOX_EDITOR);
				break;
				
			case CHECKBOX_WITHOUT_DM:
        		customSection = customSection.addCheckbox(section.getObjectObservable(), section.getSelectedObjectHandler(), section.getValueExtractor(), section.getSetter());
				break;       		
			default:
				break;
        	}
			indexElementInSection++;
        	// indexElementInSection is at least 1 after the increment, so the indent is cleared
        	// after every descriptor. If the first element of a group is a widget rather than a
        	// label, it uses up the indent, and no label in that group is indented.
        	if (indexElementInSection != 0) {indent = "";}
        	
        	// The empty section is added after the element's widget, so it separates this element
        	// from the next one in the same group.
        	if (section.isIndentEmptySection()) {customSection = customSection.addEmptySection();}        	
        }
		return arrCustomSections;
    }
	
	// Формирование секции об окончаниии срока жизни ресурса
	protected void createEndOfLifeSection() {
		// Traced through addGroupSections, this gives three CustomSections. Group 1 holds the
		// title with " " and an empty section after it. Group 2 holds the EOL checkbox, which uses
		// up the indent, followed by an unindented inline label. Group 3 holds an inline label
		// with the five-space indent and a trailing empty section.
		DescriptionInlineSection[] sectionsEOL = new DescriptionInlineSection[] {
				new DescriptionInlineSection<>(Messages.messages().EOL_RULE, LabelType.TITLE, true, 1),
				// group EOL rule
				new DescriptionInlineSection<>(DatamodelPackage.Literals.ORDERING_RULE__USE_EOL_RULE, false, 2),
				new DescriptionInlineSection<>(Messages.messages().USE_EOL_RULE_FULL, LabelType.BASE, false, 2),
				new DescriptionInlineSection<>(Messages.messages().SUM_OF_THE_REMAINING_FORECASTED_DEMAND, LabelType.BASE, true, 3),					
				};
		addGroupSections(sectionsEOL);		
	}	

}
