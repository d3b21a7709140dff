package com.quanotec.supplychainlibrary.core;

/**
 * A product of the supply chain; the simulation's product knows the network and so the quoted lead times.
 */
public abstract class Product {
	private final String identifier;
	private final String name;

	protected Product(String identifier, String name) {
		this.identifier = identifier;
		this.name = name;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getName() {
		return name;
	}

	/**
	 * Lead time quoted for an order of this product placed at the product-location, walking upstream through the
	 * full product graph until a buffered product-location.
	 */
	public abstract double calculateQuotedLeadTimeUsingFullGraph(ProductAtLocation productAtLocation,
			double orderQuantity);

	/**
	 * Logs and displays show the name, not the identifier.
	 */
	@Override
	public String toString() {
		return name;
	}
}
