// Stand-in for Minecraft's CriteriaTriggers (not the game): only what futurebackport calls.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.FilledBucketTrigger;
import net.minecraft.advancements.critereon.PickedUpItemTrigger;
import net.minecraft.advancements.critereon.SummonedEntityTrigger;

/**
 * Plain instances; the game registers each in its trigger registry.
 */
public final class CriteriaTriggers {
    public static final FilledBucketTrigger FILLED_BUCKET = new FilledBucketTrigger();
    public static final SummonedEntityTrigger SUMMONED_ENTITY = new SummonedEntityTrigger();
    public static final PickedUpItemTrigger THROWN_ITEM_PICKED_UP_BY_ENTITY = new PickedUpItemTrigger();

    private CriteriaTriggers() {
    }
}
