// Stand-in for Minecraft's EntityAttachment (not the game): only what futurebackport calls.
package net.minecraft.world.entity;

/**
 * Unlike the game's enum, these constants carry no fallback rule for missing points.
 */
public enum EntityAttachment { PASSENGER, VEHICLE, NAME_TAG, WARDEN_CHEST }
