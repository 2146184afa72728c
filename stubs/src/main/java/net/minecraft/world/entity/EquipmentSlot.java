// Stand-in for Minecraft's EquipmentSlot (not the game): only what futurebackport calls.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD, BODY;
}
