/*
 * Spawns three smoke particles at a shell impact and ticks them until all have faded, at which
 * point getType returns 1 so the owner can drop the cloud. pushUnits applies damage centred on the
 * impact, passing the speed given at construction as the third argument to each squad's
 * damageInRadius.
 */
package at.rensato.staticwarfare;

import android.graphics.Canvas;

import java.util.LinkedList;

public class SmokeCloud extends MovingSprite {
    private SmokeParticle smokeLarge, smokeSmall, smokeDark;

    public float shellOriginX, shellOriginY, shellOriginZ;

    /**
     * Computed at class load from the firepower upgrade and again by ArtyFirepowerListener.
     */
    public static float shellSpeed =  (SinglePlayerActivity.screenHeight / 720.0f * 60) * StaticWarfare.armyUpgrades.get(StaticWarfare.UpgradeType.ArtyIncreasedArtilleryFirepower.slot).value; // artillery

    /**
     * This is the same base as shellSpeed without the upgrade factor: on a 720-pixel-high screen
     * both start at 60, and an upgrade value of 1.5 makes shellSpeed 90.
     */
    public static float baseSpeed = SinglePlayerActivity.screenHeight / 720.0f * 60;

    public SmokeCloud(float x, float y, float speed) {
        super(x, y);

        shellOriginX = x;
        shellOriginY = y;
        shellOriginZ = speed;

        smokeLarge = new SmokeParticle(x, y, 4);
        smokeSmall = new SmokeParticle(x, y, 5);
        smokeDark = new SmokeParticle(x, y, 3);
    }

    @Override
    public int getType() {
        // Each particle is nulled once its update reports it has faded, so later calls skip it and
        // draw ignores it.
        if (smokeLarge != null && !smokeLarge.update()) {
            smokeLarge = null;
        }

        if (smokeSmall != null && !smokeSmall.update()) {
            smokeSmall = null;
        }

        if (smokeDark != null && !smokeDark.update()) {
            smokeDark = null;
        }

        if (smokeLarge == null && smokeSmall == null && smokeDark == null) {
            return 1;
        }

        return 0;
    }

    @Override
    public void draw(Canvas canvas, float cameraX) {
        if (smokeLarge != null) {
            smokeLarge.draw(canvas, cameraX);
        }

        if (smokeSmall != null) {
            smokeSmall.draw(canvas, cameraX);
        }

        if (smokeDark != null) {
            smokeDark.draw(canvas, cameraX);
        }
    }

    public void pushUnits(LinkedList<Squad> targets) {
        for (Squad unit : targets) {
            unit.damageInRadius(shellOriginX, shellOriginY, shellOriginZ);
        }
    }
}
