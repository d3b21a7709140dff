/*
 * Describes the scenarios packed with the application as a tree: a root folder, titled by a
 * localized message, over one entry per scenario file, each file entry's path being the folder
 * path joined with its file name.
 */
package com.quanotec.supplychaintwin.application.utils;

import com.quanotec.supplychaintwin.common.localization.Messages;

import java.util.List;

/** The standard scenarios shipped in the application bundle (resources/scenarios). */
public final class ScenarioLibrary {
	private static final String FOLDER = "/resources/scenarios/";

	private ScenarioLibrary() {
	}

	/** A scenario file of the bundle, or a folder of them. */
	public static class EmbeddedScenario {
		private final String name, path;
		private final List<EmbeddedScenario> children;

		public EmbeddedScenario(String name, String path, List<EmbeddedScenario> children) {
			this.name = name;
			this.path = path;
			this.children = children;
		}

		public String getName() {
			return name;
		}

		/** The path inside the bundle. */
		public String getPath() {
			return path;
		}

		public List<EmbeddedScenario> getChildren() {
			return children;
		}

		/**
		 * An entry with an empty child list counts as a file, so a folder with no children would
		 * also be reported as one; every entry built here has a non-null list.
		 */
		public boolean isFolder() {
			return !children.isEmpty();
		}
	}

	public static EmbeddedScenario getEmbeddedScenariosTreeRoot() {
		return new EmbeddedScenario(Messages.messages().SCENARIO_LIBRARY, FOLDER, List.of(
				scenario("Basic supply chain", "BasicSupplyChain.xlsx"),
				scenario("Two-echelon network with TOC buffers", "TwoEchelonNetworkTOC.zip")));
	}

	private static EmbeddedScenario scenario(String name, String fileName) {
		return new EmbeddedScenario(name, FOLDER + fileName, List.of());
	}
}
