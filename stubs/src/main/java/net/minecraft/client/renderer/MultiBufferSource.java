// Stand-in for Minecraft's MultiBufferSource (not the game): only what futurebackport calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    /** The buffers a frame draws into: one counting BufferBuilder per render type, kept until endBatch. */
    class BufferSource implements MultiBufferSource {
        public final java.util.Map<RenderType, com.mojang.blaze3d.vertex.BufferBuilder> builders = new java.util.LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            // Every type gets QUADS in POSITION_TEX_COLOR here, unlike Minecraft, where each
            // render type carries its own vertex format and mode.
            return builders.computeIfAbsent(renderType, type -> new com.mojang.blaze3d.vertex.BufferBuilder(com.mojang.blaze3d.vertex.VertexFormat.Mode.QUADS,
                    com.mojang.blaze3d.vertex.DefaultVertexFormat.POSITION_TEX_COLOR));
        }

        /** Vertices drawn with the render type of this name and texture path, e.g. count("entity_cutout_no_cull:textures/entity/cow/cow.png"); -1 if never asked for. */
        public int count(String typeAndTexture) {
            return builders.entrySet().stream().filter(e -> key(e.getKey()).equals(typeAndTexture)).mapToInt(e -> e.getValue().vertices.size()).reduce(Integer::sum).orElse(-1);
        }

        /** The render types asked for, as "name:texture path" ("name:" without a texture). */
        public java.util.List<String> drawn() { return builders.keySet().stream().map(BufferSource::key).toList(); }

        private static String key(RenderType type) { return type.name() + ":" + (type.texture() == null ? "" : type.texture().getPath()); }

        /**
         * Drops the builders without drawing, unlike Minecraft, where endBatch draws each batch.
         */
        public void endBatch() { builders.clear(); }
    }
}
