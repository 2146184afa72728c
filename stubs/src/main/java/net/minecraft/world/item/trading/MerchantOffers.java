// Stand-in for Minecraft's MerchantOffers (not the game): only what futurebackport calls.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

public class MerchantOffers extends ArrayList<MerchantOffer> {}
