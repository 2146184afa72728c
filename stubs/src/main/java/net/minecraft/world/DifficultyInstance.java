// Stand-in for Minecraft's DifficultyInstance (not the game): only what futurebackport calls.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    private final float effectiveDifficulty;

    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
        this.base = base;
        // Time and moon are ignored, unlike the game's calculation.
        this.effectiveDifficulty = base.getId();
    }

    public Difficulty getDifficulty() { return base; }
    public float getEffectiveDifficulty() { return effectiveDifficulty; }
}
