// Stand-in for Minecraft's SkinManager (not the game): only what futurebackport calls.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

public class SkinManager {
    public final Map<UUID, PlayerSkin> skins = new HashMap<>();

    public PlayerSkin getInsecureSkin(GameProfile profile) {
        PlayerSkin skin = profile.getId() == null ? null : skins.get(profile.getId());
        if (skin != null) return skin;
        // Falls back to Steve or Alex by hash parity; the game picks among more default skins.
        boolean slim = profile.getId() != null && (profile.getId().hashCode() & 1) == 1;
        return new PlayerSkin(ResourceLocation.withDefaultNamespace("textures/entity/player/" + (slim ? "slim/alex.png" : "wide/steve.png")), null, null, slim ? PlayerSkin.Model.SLIM : PlayerSkin.Model.WIDE);
    }
}
