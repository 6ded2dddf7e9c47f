/*
 * Static math helpers that split an angle and a magnitude into x and y parts, and that give
 * distance, rounding and tolerance tests.
 */
package at.rensato.staticwarfare;

public class MathUtils {
	
	public static double projectX(double projectionAngle, double degrees) {
		// The angle goes straight to Math.cos, so it is in radians; angle 0 with 5 gives 5.
		return Math.cos(projectionAngle)*degrees;
	}
	
	public static double distance(double x1, double y1, double x2, double y2) {
		return Math.sqrt(((x1 - x2) * (x1 - x2)) + ((y1 - y2) * (y1 - y2)));
	}
	
	public static int roundToInt(float x) {
		return Math.round(x);
	}
	
	public static boolean withinTolerance(double i, double j, double tolerance) {
		return Math.abs(i - j) <= tolerance;
	}
	
	public static double projectY(double projectionAngle, double degrees) {
		return Math.sin(projectionAngle)*degrees;
	}
}
