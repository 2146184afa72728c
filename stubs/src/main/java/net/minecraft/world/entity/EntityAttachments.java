// Stand-in for Minecraft's EntityAttachments (not the game): only what futurebackport calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.phys.Vec3;

public class EntityAttachments {
    private final Map<EntityAttachment, List<Vec3>> attachments;

    EntityAttachments(Map<EntityAttachment, List<Vec3>> attachments) { this.attachments = attachments; }

    public static Builder builder() { return new Builder(); }
    public EntityAttachments scale(float x, float y, float z) {
        Map<EntityAttachment, List<Vec3>> scaled = new EnumMap<>(EntityAttachment.class);
        attachments.forEach((type, points) -> scaled.put(type, points.stream().map(p -> p.multiply(x, y, z)).toList()));
        return new EntityAttachments(scaled);
    }

    public static class Builder {
        private final Map<EntityAttachment, List<Vec3>> attachments = new EnumMap<>(EntityAttachment.class);

        public Builder attach(EntityAttachment attachment, float x, float y, float z) {
            attachments.computeIfAbsent(attachment, a -> new ArrayList<>()).add(new Vec3(x, y, z));
            return this;
        }
        /**
         * Width and height are ignored, so a type that was never attached stays absent, while the
         * game fills such types with fallback points built from the size.
         */
        public EntityAttachments build(float width, float height) { return new EntityAttachments(attachments); }
    }
}
