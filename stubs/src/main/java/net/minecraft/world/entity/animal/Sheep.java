// Stand-in for Minecraft's Sheep (not the game): only what futurebackport calls.
package net.minecraft.world.entity.animal;

import javax.annotation.Nullable;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.EatBlockGoal;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class Sheep extends Animal {
    /**
     * The color lives only in this field, neither synced nor saved, whereas Minecraft's sheep
     * keeps it in synced data and its save tag.
     */
    private DyeColor color = DyeColor.WHITE;

    public Sheep(EntityType<? extends Sheep> type, Level level) { super(type, level); }
    @Override public boolean isFood(net.minecraft.world.item.ItemStack stack) { return stack.is(net.minecraft.world.item.Items.WHEAT); }
    /**
     * Only grass eating here; Minecraft's sheep also gets panic, breeding, tempting and wandering
     * goals.
     */
    @Override protected void registerGoals() { goalSelector.addGoal(5, new EatBlockGoal(this)); }
    public DyeColor getColor() { return color; }
    public void setColor(DyeColor color) { this.color = color; }

    /** Mostly white; now and then black, grey, light grey or brown, rarely pink. */
    public static DyeColor getRandomSheepColor(RandomSource random) {
        int roll = random.nextInt(100);
        return roll < 5 ? DyeColor.BLACK : roll < 10 ? DyeColor.GRAY : roll < 15 ? DyeColor.LIGHT_GRAY : roll < 18 ? DyeColor.BROWN
                : random.nextInt(500) == 0 ? DyeColor.PINK : DyeColor.WHITE;
    }

    @Override
    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData) {
        setColor(getRandomSheepColor(level.getRandom()));
        return super.finalizeSpawn(level, difficulty, reason, spawnData);
    }
}
