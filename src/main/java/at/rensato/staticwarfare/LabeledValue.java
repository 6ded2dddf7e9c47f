package at.rensato.staticwarfare;

/**
 * Simple data class that pairs a textual label with an amount.
 */
public class LabeledValue {
    public String label;
    public float amount;

    /**
     * Copy constructor; copies the label reference and the amount.
     */
    public LabeledValue(LabeledValue source) {
        this.label = source.label;
        this.amount = source.amount;
    }

    public LabeledValue(String newLabel, float newAmount) {
        this.amount = newAmount;
        this.label = newLabel;
    }
}
