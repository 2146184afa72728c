// Stand-in for Minecraft's AgeableMob (not the game): only what futurebackport calls.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    protected int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    @Nullable public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) { return null; }
    public int getAge() { return age; }
    public void setAge(int age) {
        boolean wasBaby = this.age < 0;
        this.age = age;
        if (wasBaby != age < 0) { refreshDimensions(); ageBoundaryReached(); }
    }
    /**
     * forced is ignored here; the game also adds to a forced age and starts a timer for it when
     * forced is true.
     */
    public void ageUp(int seconds, boolean forced) { setAge(Math.min(0, age + seconds * 20)); }
    protected void ageBoundaryReached() {}
    @Override public boolean isBaby() { return age < 0; }
    @Override public void setBaby(boolean baby) { setAge(baby ? -24000 : 0); }
    public static int getSpeedUpSecondsWhenFeeding(int ticksUntilAdult) { return (int) (ticksUntilAdult / 20 * 0.1F); }
    @Override public void aiStep() {
        super.aiStep();
        if (isAlive() && !level().isClientSide && age != 0) setAge(age < 0 ? age + 1 : age - 1);
    }
    @Override public void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putInt("Age", age); }
    @Override public void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); setAge(tag.getInt("Age")); }
}
