// Stand-in for Minecraft's Attribute (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;
    private final String descriptionId;

    protected Attribute(String descriptionId, double defaultValue) {
        this.defaultValue = defaultValue;
        this.descriptionId = descriptionId;
    }

    public double getDefaultValue() { return defaultValue; }
    /**
     * The flag is dropped; the game stores it for syncing.
     */
    public Attribute setSyncable(boolean syncable) { return this; }
    public double sanitizeValue(double value) { return value; }
    public String getDescriptionId() { return descriptionId; }
}
