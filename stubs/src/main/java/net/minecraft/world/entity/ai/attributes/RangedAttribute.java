// Stand-in for Minecraft's RangedAttribute (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.util.Mth;

public class RangedAttribute extends Attribute {
    private final double minValue, maxValue;

    public RangedAttribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
        // Unchecked here; the game rejects inverted bounds or a default outside them.
        super(descriptionId, defaultValue);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override public double sanitizeValue(double value) { return Double.isNaN(value) ? minValue : Mth.clamp(value, minValue, maxValue); }
}
