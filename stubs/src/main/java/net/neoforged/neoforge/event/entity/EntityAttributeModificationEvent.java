// Stand-in for NeoForge's EntityAttributeModificationEvent (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.event.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class EntityAttributeModificationEvent extends Event implements IModBusEvent {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> map;
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier.Builder> builders = new LinkedHashMap<>();
    private final List<EntityType<? extends LivingEntity>> types;

    public EntityAttributeModificationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier> map) {
        this.map = map;
        this.types = List.copyOf(map.keySet());
    }

    public void add(EntityType<? extends LivingEntity> entityType, Holder<Attribute> attribute, double value) {
        builder(entityType).add(attribute, value);
    }


    public boolean has(EntityType<? extends LivingEntity> entityType, Holder<Attribute> attribute) {
        AttributeSupplier.Builder builder = builders.get(entityType);
        if (builder != null) { return builder.build().hasAttribute(attribute); }
        AttributeSupplier supplier = map.get(entityType);
        return supplier != null && supplier.hasAttribute(attribute);
    }

    public List<EntityType<? extends LivingEntity>> getTypes() { return types; }
    public void apply() { builders.forEach((type, builder) -> map.put(type, builder.build())); }

    private AttributeSupplier.Builder builder(EntityType<? extends LivingEntity> entityType) {
        return builders.computeIfAbsent(entityType, type -> new AttributeSupplier.Builder(map.get(type)));
    }
}
