/*
 * Collects check findings in two views: a flat list in insertion order, and a nested map grouped
 * by category, then by the affected object, then by problem type. Both views are filled together
 * by addProblem.
 */
package com.quanotec.supplychaintwin.checker;

import com.quanotec.supplychaintwin.checker.internal.BasicValidator;
import com.quanotec.supplychaintwin.checker.problem.Problem;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;

public class Problems {

    /**
     * Category, then object, then type. Each object's inner map is created with empty ERROR and
     * WARNING lists before the first add.
     */
    private Map<ProblemCategory, Map<Object, Map<ProblemType, List<Problem>>>> problemsGrouped = new HashMap<>();
    private List<Problem> problems = new ArrayList<>();

    /**
     * Scans the flat list in full, so the cost grows with the number of problems; it is false when
     * nothing was added.
     */
    public boolean hasErrors() {
        return problems.stream().anyMatch(x -> x.getProblemType() == ProblemType.ERROR);
    }

    /**
     * Returns the live map rather than a copy, so callers can change this container's state
     * through it.
     */
    public Map<ProblemCategory, Map<Object, Map<ProblemType, List<Problem>>>> getProblemsGrouped() {
        return problemsGrouped;
    }

    public List<Problem> getProblems() {
        return problems;
    }

    /**
     * The object id is resolved at creation time, with "" passed as the fallback.
     */
    public void addError(ProblemCategory category, String description, EObject eObject) {
        Problem problem = new Problem(category,
                ProblemType.ERROR,
                description, eObject,
                BasicValidator.getObjectIdOrDefault(eObject, ""));
        addProblem(problem);
    }

    public void addError(ProblemCategory category, String description) {
        Problem problem = new Problem(category,
                ProblemType.ERROR,
                description);
        addProblem(problem);
    }

    /**
     * Initialization must come first so that the chained gets cannot return null. The problem's
     * type must be ERROR or WARNING, the only lists created.
     */
    public void addProblem(Problem problem) {
        ensureProblemsIsInitializedForObjectTypeAndObject(problem.getCategory(), problem.getObject());
        problemsGrouped.get(problem.getCategory()).get(problem.getObject()).get(problem.getProblemType()).add(problem);
        problems.add(problem);
    }

    private void ensureProblemsIsInitializedForObjectTypeAndObject(ProblemCategory category, Object object) {
        Map<Object, Map<ProblemType, List<Problem>>> map = problemsGrouped.computeIfAbsent(category, x -> new HashMap<>());
        // computeIfAbsent leaves the lists of an object that is already present untouched, so
        // repeated problems on one object accumulate.
        map.computeIfAbsent(object, obj -> {
            Map<ProblemType, List<Problem>> map1 = new EnumMap<>(ProblemType.class);
            map1.put(ProblemType.ERROR, new ArrayList<>());
            map1.put(ProblemType.WARNING, new ArrayList<>());
            return map1;
        });
    }
}
