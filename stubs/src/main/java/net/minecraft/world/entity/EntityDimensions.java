// Stand-in for Minecraft's EntityDimensions (not the game): only what futurebackport calls.
package net.minecraft.world.entity;

import java.util.Map;
import net.minecraft.world.phys.AABB;

public record EntityDimensions(float width, float height, float eyeHeight, EntityAttachments attachments, boolean fixed) {
    /**
     * Attachments start empty in this stub, while the game fills them with default points for the
     * given width and height.
     */
    public static EntityDimensions scalable(float width, float height) { return new EntityDimensions(width, height, height * 0.85F, new EntityAttachments(Map.of()), false); }
    public AABB makeBoundingBox(double x, double y, double z) { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }
    public EntityDimensions scale(float factor) {
        return fixed || factor == 1 ? this : new EntityDimensions(width * factor, height * factor, eyeHeight * factor, attachments.scale(factor, factor, factor), false);
    }
    public EntityDimensions withEyeHeight(float eyeHeight) { return new EntityDimensions(width, height, eyeHeight, attachments, fixed); }
    public EntityDimensions withAttachments(EntityAttachments.Builder builder) { return new EntityDimensions(width, height, eyeHeight, builder.build(width, height), fixed); }
}
