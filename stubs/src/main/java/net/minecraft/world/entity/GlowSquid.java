// Stand-in for Minecraft's GlowSquid (not the game): only what futurebackport calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.level.Level;

public class GlowSquid extends Squid {
    public GlowSquid(EntityType<? extends GlowSquid> type, Level level) { super(type, level); }
}
