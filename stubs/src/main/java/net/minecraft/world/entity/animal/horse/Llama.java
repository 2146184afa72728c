// Stand-in for Minecraft's Llama (not the game): only what futurebackport calls.
package net.minecraft.world.entity.animal.horse;

import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

/**
 * Holds no strength or coat variant, both of which the game's Llama has.
 */
public class Llama extends AbstractChestedHorse {
    public Llama(EntityType<? extends Llama> type, Level level) { super(type, level); }
    public boolean isTraderLlama() { return false; }
    @Nullable public DyeColor getSwag() {
        String id = BuiltInRegistries.ITEM.getKey(getBodyArmorItem().getItem()).getPath();
        return id.endsWith("_carpet") ? DyeColor.byName(id.substring(0, id.length() - 7), null) : null;
    }
}
