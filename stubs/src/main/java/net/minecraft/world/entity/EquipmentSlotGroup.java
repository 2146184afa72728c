// Stand-in for Minecraft's EquipmentSlotGroup (not the game): only what futurebackport calls.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    ANY, MAINHAND, OFFHAND, HAND, FEET, LEGS, CHEST, HEAD, ARMOR, BODY;
}
