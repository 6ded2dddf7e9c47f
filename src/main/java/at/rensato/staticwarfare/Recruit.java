package at.rensato.staticwarfare;

/**
 * One queued stab against a squad; it kills outside a trench with killChance.
 */
public class Recruit {
    /**
     * Final, so a queued stab keeps the chance it was made with.
     */
    public final float killChance;

    public Recruit(float killChance) {
        this.killChance = killChance;
    }
}
