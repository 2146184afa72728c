// Stand-in for Minecraft's AttributeMap (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }

    @Nullable public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return supplier.hasAttribute(attribute) ? attributes.computeIfAbsent(attribute.value(), a -> supplier.createInstance(attribute)) : null;
    }
    public boolean hasAttribute(Holder<Attribute> attribute) { return supplier.hasAttribute(attribute); }
    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getInstance(attribute);
        // An attribute the type lacks gives its default value here; the game throws instead.
        return instance != null ? instance.getValue() : attribute.value().getDefaultValue();
    }
}
