// Stand-in for the Epic Fight mod's player patch (another mod, not served here): the player a combat event is about.
package yesman.epicfight.api.event.types.player;

import net.minecraft.world.entity.player.Player;

public record PlayerPatch(Player getOriginal) { }
