// Stand-in for Catnip's LerpedFloat (plain stub of the library): a value and its previous value.
package net.createmod.catnip.animation;

public class LerpedFloat {
    private float previousValue, value;

    public void setValue(double value) {
        previousValue = this.value;
        this.value = (float) value;
    }

    public float getValue(float partialTicks) { return previousValue + (value - previousValue) * partialTicks; }
}
