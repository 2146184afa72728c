/*
 * Runs after a zombie-family mob has spawned and may give it a mount. Naturally spawned adult
 * husks can become camel husk riders carrying an iron spear, with a parched as second rider. Adult
 * drowned holding a trident can ride a saddled zombie nautilus. The map remembers which spawn
 * groups have already used their husk attempt, so at most one husk per group tries for a camel.
 */
package dev.velvodex.futurebackport.mayhem;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.tags.BiomeTags;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ServerLevelAccessor;

public final class MayhemSpawns {
    /**
     * The WeakHashMap lets entries vanish once a spawn group is no longer referenced elsewhere.
     * Only the presence of a key matters; the stored value is always true.
     */
    private static final Map<SpawnGroupData, Boolean> HUSK_GROUP_ATTEMPTS = new WeakHashMap<>();

    private MayhemSpawns() {
    }

    public static void afterZombieSpawn(Zombie rider, ServerLevelAccessor level,
            DifficultyInstance difficulty, MobSpawnType reason,
            SpawnGroupData group) {
        // Mobs that are already riding, and baby mobs, never get a mount.
        if (rider.isPassenger() || rider.isBaby()) {
            return;
        }
        if (rider instanceof Husk && reason == MobSpawnType.NATURAL) {
            // A null group is never recorded, so husks spawned without group data each get their
            // own attempt.
            if (group != null && HUSK_GROUP_ATTEMPTS.containsKey(group)) {
                return;
            }
            CamelHusk mount = MayhemContent.CAMEL_HUSK.get().create(level.getLevel());
            if (mount == null) {
                return;
            }
            mount.moveTo(rider.position());
            // The collision check comes before the group is marked, so a blocked spot does not use
            // up the group's attempt.
            if (!level.noCollision(mount, mount.getBoundingBox())) {
                return;
            }
            if (group != null) {
                HUSK_GROUP_ATTEMPTS.put(group, true);
            }
            // This is a 10% roll after marking, so a failed roll still uses up the group's single
            // attempt.
            if (rider.getRandom().nextFloat() >= 0.1f) {
                return;
            }
            mount.finalizeSpawn(level, difficulty, MobSpawnType.JOCKEY, null);
            // Age 0 makes the camel husk an adult regardless of what finalizeSpawn set.
            mount.setAge(0);
            rider.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(MayhemContent.spear(SpearStats.IRON)));
            // The rider mounts before the parched, so it is first in the passenger list. The true
            // flag forces the mount.
            rider.startRiding(mount, true);
            Parched rear = MayhemContent.PARCHED.get().create(level.getLevel());
            if (rear != null) {
                rear.moveTo(rider.position());
                rear.finalizeSpawn(level, difficulty, MobSpawnType.JOCKEY, null);
                rear.startRiding(mount, true);
            }
            // Only the new camel husk and parched are added here. The rider itself is not added by
            // this method.
            level.addFreshEntity(mount);
            if (rear != null) {
                level.addFreshEntity(rear);
            }
            return;
        }
        // Requires natural or structure spawns, a trident in the main hand, a biome outside the
        // more-frequent-drowned tag and a 50% roll.
        if (rider instanceof Drowned
                && (reason == MobSpawnType.NATURAL || reason == MobSpawnType.STRUCTURE)
                && rider.getMainHandItem().is(Items.TRIDENT)
                && !level.getBiome(rider.blockPosition()).is(BiomeTags.MORE_FREQUENT_DROWNED_SPAWNS)
                && rider.getRandom().nextFloat() < 0.5f) {
            Nautilus mount = MayhemContent.ZOMBIE_NAUTILUS.get().create(level.getLevel());
            if (mount == null) {
                return;
            }
            mount.moveTo(rider.position());
            if (!level.noCollision(mount, mount.getBoundingBox())) {
                return;
            }
            mount.finalizeSpawn(level, difficulty, MobSpawnType.JOCKEY, null);
            // Structure-spawned mounts are made persistent so they do not despawn with distance.
            if (reason == MobSpawnType.STRUCTURE) {
                mount.setPersistenceRequired();
            }
            mount.equipSaddle(new ItemStack(Items.SADDLE), null);
            rider.startRiding(mount, true);
            level.addFreshEntity(mount);
        }
    }
}
