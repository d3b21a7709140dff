/*
 * Holds one validation finding: category, severity, description and, optionally, the EMF object it
 * concerns, an ID and the structural features to highlight. The two public constructors delegate
 * down to the protected full one and fill the missing parts with defaults. All fields are final
 * and are set only there.
 */
package com.quanotec.supplychaintwin.checker.problem;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class Problem {
	private final ProblemCategory category;
	private final String id;
	private final ProblemType problemType;
	private final String description;
	private final EObject object;
	private final List<EStructuralFeature> features;
	
	public Problem(ProblemCategory category,
			ProblemType problemType, 
			String description) {
        // Defaults to a null object and an empty ID, and through the next constructor to an empty
        // features list.
        this(category, problemType, description, null, "");
    }
	
    public Problem(ProblemCategory category,
            ProblemType problemType,
            String description,
            EObject eObject,
            String eObjectId) {
        // List.of() gives an empty immutable list, so getFeatures returns an empty list here,
        // never null.
        this(category, eObjectId, problemType, description, eObject, List.of()); 
    }
	
	protected Problem(ProblemCategory category,
					  String id,
					  ProblemType problemType,
					  String description,
					  EObject object,
					  List<EStructuralFeature> features) {
		this.category = category;
	    this.id = id;
		this.problemType = problemType;
		this.description = description;
		this.object = object;
		this.features = features;
	}
	

	public ProblemType getProblemType() {
		return problemType;
	}

	public String getDescription() {
		return description;
	}

	public EObject getObject() {
		return object;
	}

	public List<EStructuralFeature> getFeatures() {
		return features;
	}

    public ProblemCategory getCategory() {
        return category;
    }

    public String getId() {
        return id;
    }
}
