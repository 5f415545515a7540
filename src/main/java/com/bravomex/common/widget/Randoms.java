/*
 * Static helpers over one shared java.util.Random give uniform floats in [0,1) or in a range, and
 * the absolute value of a Gaussian draw; setSeed reseeds it for every caller.
 */
package com.bravomex.common.widget;

import java.util.Random;

/**
 * 随机数工具，可以产生正态分布的随机数
 * 
 */
public class Randoms {

	private static Random random = new Random();

	public static void setSeed(long seed) {
		random.setSeed(seed);
	}

	public static float floatStandard() {
		return random.nextFloat();
	}

	public static float floatAround(float mid, float radius) {
		return floatInRange(mid - radius, mid + radius);
	}

	public static float floatInRange(float min, float max) {
		return min + (max - min) * random.nextFloat();
	}

	public static double positiveGaussian() {
		return Math.abs(random.nextGaussian());
	}
}
