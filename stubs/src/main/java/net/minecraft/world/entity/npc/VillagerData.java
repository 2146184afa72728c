// Stand-in for Minecraft's VillagerData (not the game): only what futurebackport calls.
package net.minecraft.world.entity.npc;

public record VillagerData(VillagerType getType, VillagerProfession getProfession, int getLevel) {
}
