// Stand-in for Minecraft's FoodData (not the game): only what futurebackport calls.
package net.minecraft.world.food;

import net.minecraft.nbt.CompoundTag;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5, exhaustionLevel;

    public void addExhaustion(float exhaustion) {
        // Spends every full 4 points at once and ignores difficulty; the game takes one step per
        // tick and spares food on peaceful.
        for (exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40); exhaustionLevel > 4; exhaustionLevel -= 4) {
            if (saturationLevel > 0) saturationLevel = Math.max(saturationLevel - 1, 0); else foodLevel = Math.max(foodLevel - 1, 0);
        }
    }
    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
    public void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("foodLevel", foodLevel);
        tag.putFloat("foodSaturationLevel", saturationLevel);
        tag.putFloat("foodExhaustionLevel", exhaustionLevel);
    }
    public void readAdditionalSaveData(CompoundTag tag) {
        if (!tag.contains("foodLevel")) return;
        foodLevel = tag.getInt("foodLevel");
        saturationLevel = tag.getFloat("foodSaturationLevel");
        exhaustionLevel = tag.getFloat("foodExhaustionLevel");
    }
}
