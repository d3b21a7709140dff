// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.randomdatamodel;

import org.apache.commons.math3.distribution.AbstractRealDistribution;
import org.apache.commons.math3.distribution.ConstantRealDistribution;
import org.apache.commons.math3.distribution.ExponentialDistribution;
import org.apache.commons.math3.distribution.NormalDistribution;
import org.apache.commons.math3.distribution.RealDistribution;
import org.apache.commons.math3.distribution.UniformRealDistribution;
import org.apache.commons.math3.random.RandomGenerator;

/** Turns a distribution of the model into a commons-math3 distribution that samples with the given generator. */
public final class DistributionFactory {

	private DistributionFactory() {
	}

	/** The sampling distribution for {@code distribution}, or null for null. */
	public static RealDistribution createDistribution(Distribution distribution, RandomGenerator random) {
		if (distribution == null)
			return null;
		if (distribution instanceof Constant c)
			return new ConstantRealDistribution(c.getValue());
		if (distribution instanceof UniformDistribution u)
			return new UniformRealDistribution(random, u.getMin(), u.getMax());
		if (distribution instanceof com.quanotec.randomdatamodel.TriangularDistribution t)
			return new org.apache.commons.math3.distribution.TriangularDistribution(random, t.getMin(), t.getLikely(), t.getMax());
		if (distribution instanceof TruncatedNormalDistribution t)
			return new TruncatedNormal(random, t.getMean(), t.getSigma(), t.getMin(), t.getMax());
		if (distribution instanceof com.quanotec.randomdatamodel.NormalDistribution n)
			return new NormalDistribution(random, n.getMean(), n.getSigma());
		if (distribution instanceof com.quanotec.randomdatamodel.ExponentialDistribution e)
			return new ExponentialDistribution(random, e.getMean());
		throw new IllegalArgumentException("Unknown distribution " + distribution.eClass().getName());
	}

	/** A normal distribution cut to [min, max]; samples by inverting its cumulative probability. */
	private static class TruncatedNormal extends AbstractRealDistribution {
		private static final long serialVersionUID = 1L;
		private final NormalDistribution normal;
		private final double min, max, cdfMin, mass;

		TruncatedNormal(RandomGenerator random, double mean, double sigma, double min, double max) {
			super(random);
			this.normal = new NormalDistribution(null, mean, sigma);
			this.min = min;
			this.max = max;
			this.cdfMin = normal.cumulativeProbability(min);
			this.mass = normal.cumulativeProbability(max) - cdfMin;
		}

		@Override
		public double density(double x) {
			return x < min || x > max ? 0 : normal.density(x) / mass;
		}

		@Override
		public double cumulativeProbability(double x) {
			return x <= min ? 0 : x >= max ? 1 : (normal.cumulativeProbability(x) - cdfMin) / mass;
		}

		@Override
		public double inverseCumulativeProbability(double p) {
			return Math.min(max, Math.max(min, normal.inverseCumulativeProbability(cdfMin + p * mass)));
		}

		/** mean + sigma * (phi(a) - phi(b)) / Z, with a and b the standardized bounds. */
		@Override
		public double getNumericalMean() {
			double sigma = normal.getStandardDeviation();
			return normal.getMean() + sigma * sigma * (normal.density(min) - normal.density(max)) / mass;
		}

		@Override
		public double getNumericalVariance() {
			double mu = normal.getMean(), s2 = normal.getNumericalVariance();
			double a = Double.isInfinite(min) ? 0 : (min - mu) * normal.density(min);
			double b = Double.isInfinite(max) ? 0 : (max - mu) * normal.density(max);
			double shift = getNumericalMean() - mu;
			return s2 + s2 * (a - b) / mass - shift * shift;
		}

		@Override
		public double getSupportLowerBound() {
			return min;
		}

		@Override
		public double getSupportUpperBound() {
			return max;
		}

		@Override
		public boolean isSupportLowerBoundInclusive() {
			return true;
		}

		@Override
		public boolean isSupportUpperBoundInclusive() {
			return true;
		}

		@Override
		public boolean isSupportConnected() {
			return true;
		}
	}
}
