/*
 * Classifies a shot by its id and derives the value to use, keeping the raw value for special and
 * boosted shots.
 */
package at.rensato.staticwarfare;

public class ShotResult {
	public float adjustedValue;
	public float magnitude;
	public boolean isSpecial = false, isBoosted;

	public ShotResult(float originalValue, float maxMagnitude,
			float overallMax, int id) {
		magnitude = Math.abs(maxMagnitude);
		if (id == -4 || id == 5)
			isSpecial = true;
		else if (id == -3 || id == 4 || id == 6 || id == -6)
			isBoosted = true;
		
		// Ids -4 and 5 are special, and -3, 4, 6 and -6 are boosted. Other ids are scaled by
		// overallMax/maxMagnitude and capped at 0.39, so 0.1 with 2 and 1 gives about 0.2.
		adjustedValue = isSpecial || isBoosted ? originalValue : Math.min(0.39f, originalValue * ((overallMax + 0.0001f) / (maxMagnitude + 0.0001f)));
	}
}
