// Stand-in for Minecraft's Piglin (not the game): only what futurebackport calls.
package net.minecraft.world.entity.monster.piglin;

import javax.annotation.Nullable;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class Piglin extends Monster {
    public Piglin(EntityType<? extends Piglin> type, Level level) { super(type, level); }

    @Override @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData) {
        // Always arms it, baby or not, and gives no armor; the game arms only adults and may add
        // gold armor.
        setItemSlot(EquipmentSlot.MAINHAND, createSpawnWeapon());
        return super.finalizeSpawn(level, difficulty, reason, spawnData);
    }
    private ItemStack createSpawnWeapon() { return new ItemStack(random.nextBoolean() ? Items.CROSSBOW : Items.GOLDEN_SWORD); }
}
