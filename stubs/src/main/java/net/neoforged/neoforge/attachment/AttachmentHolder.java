// Stand-in for NeoForge's AttachmentHolder (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.attachment;

import java.util.LinkedHashMap;
import java.util.Map;
import com.mojang.serialization.Codec;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class AttachmentHolder implements IAttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    @Override
    public boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) { return (T) attachments.computeIfAbsent(type, AttachmentType::createDefault); }

    /**
     * A null value is stored as given here, whereas NeoForge's AttachmentHolder rejects null data
     * with a NullPointerException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T value) { return (T) attachments.put(type, value); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T removeData(AttachmentType<T> type) { return (T) attachments.remove(type); }

    public CompoundTag serializeAttachments(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        attachments.forEach((type, value) -> {
            ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
            if (type.codec() != null && id != null) { tag.put(id.toString(), encode(type, value, registries)); }
        });
        return tag.isEmpty() ? null : tag;
    }

    /**
     * Unknown or codec-less keys and failed decodes are skipped silently here, while NeoForge logs
     * an error for each and goes on.
     */
    public void deserializeAttachments(HolderLookup.Provider registries, CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            if (type != null && type.codec() != null) { decode(type, tag.get(key), registries); }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> Tag encode(AttachmentType<T> type, Object value, HolderLookup.Provider registries) {
        Codec<T> codec = type.codec();
        return codec.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), (T) value).getOrThrow();
    }

    private <T> void decode(AttachmentType<T> type, Tag tag, HolderLookup.Provider registries) {
        type.codec().parse(registries.createSerializationContext(NbtOps.INSTANCE), tag).result()
                .ifPresent(value -> attachments.put(type, value));
    }
}
