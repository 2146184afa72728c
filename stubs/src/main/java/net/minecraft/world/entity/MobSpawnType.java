// Stand-in for Minecraft's MobSpawnType (not the game): only what futurebackport calls.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, CHUNK_GENERATION, SPAWNER, STRUCTURE, BREEDING, MOB_SUMMONED, JOCKEY, EVENT, CONVERSION, REINFORCEMENT,
    TRIGGERED, BUCKET, SPAWN_EGG, COMMAND, DISPENSER, PATROL, TRIAL_SPAWNER;

    public static boolean isSpawner(MobSpawnType type) { return type == SPAWNER || type == TRIAL_SPAWNER; }
}
