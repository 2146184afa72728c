/*
 * Holds per-material spear values. Each constant pairs a tool tier with a jab time in seconds, a
 * charge damage multiplier, and charge timing limits. The constructor converts the timing limits
 * from seconds to ticks by truncating. SpearItem uses the tier and jab time for item attributes,
 * and SpearCombat and SpearMobGoal use the tick values to bound the charge window.
 */
package dev.velvodex.futurebackport.mayhem;

import dev.velvodex.futurebackport.equipment.CopperEquipmentContent;

import java.util.Locale;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;

/** Spear materials, charge timings and jab speeds. */
public enum SpearStats {
    /**
     * The argument order is tier, jab seconds, damage multiplier, delay seconds, dismount seconds,
     * dismount speed in blocks per second, knockback seconds and damage-window seconds.
     */
    WOODEN(Tiers.WOOD, 0.65f, 0.7f, 0.75f, 5.0f, 14.0f, 10.0f, 15.0f),
    STONE(Tiers.STONE, 0.75f, 0.82f, 0.7f, 4.5f, 13.0f, 9.0f, 13.75f),
    COPPER(CopperEquipmentContent.COPPER_TIER, 0.85f, 0.82f, 0.65f, 4.0f, 12.0f, 8.25f, 12.5f),
    IRON(Tiers.IRON, 0.95f, 0.95f, 0.6f, 2.5f, 11.0f, 6.75f, 11.25f),
    GOLDEN(Tiers.GOLD, 0.95f, 0.7f, 0.7f, 3.5f, 13.0f, 8.5f, 13.75f),
    DIAMOND(Tiers.DIAMOND, 1.05f, 1.075f, 0.5f, 3.0f, 10.0f, 6.5f, 10.0f),
    NETHERITE(Tiers.NETHERITE, 1.15f, 1.2f, 0.4f, 2.5f, 9.0f, 5.5f, 8.75f);

    public final Tier tier;
    public final float jabSeconds;
    public final float damageMultiplier;
    public final int delayTicks;
    public final int dismountTicks;
    public final float dismountSpeed;
    public final int knockbackTicks;
    public final int damageTicks;

    SpearStats(Tier tier, float jabSeconds, float damageMultiplier, float delaySeconds,
               float dismountSeconds, float dismountSpeed, float knockbackSeconds, float damageSeconds) {
        this.tier = tier;
        this.jabSeconds = jabSeconds;
        this.damageMultiplier = damageMultiplier;
        // The (int) cast truncates. For example, 0.7 seconds gives 14 ticks.
        this.delayTicks = (int) (delaySeconds * 20.0f);
        this.dismountTicks = (int) (dismountSeconds * 20.0f);
        this.dismountSpeed = dismountSpeed;
        this.knockbackTicks = (int) (knockbackSeconds * 20.0f);
        this.damageTicks = (int) (damageSeconds * 20.0f);
    }

    public int jabTicks() {
        // Rounds instead of truncating. For example, 0.65 seconds gives 13 ticks.
        return Math.round(jabSeconds * 20.0f);
    }

    public String itemId() {
        // For example, DIAMOND gives diamond_spear.
        return name().toLowerCase(Locale.ROOT) + "_spear";
    }
}
