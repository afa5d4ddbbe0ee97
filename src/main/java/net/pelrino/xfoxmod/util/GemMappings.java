/*
 * Holds a fixed two-way mapping between the mod's gem items and integer ids, filled once in the
 * static initializer. GEM_TO_NUMBER is written by hand, and NUMBER_TO_GEM is then derived from it.
 * The two maps stay exact inverses only while every number in the first map is distinct.
 */
package net.pelrino.xfoxmod.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

public class GemMappings {
    public static final Map<Item, Integer> GEM_TO_NUMBER = new HashMap<>();
    public static final Map<Integer, Item> NUMBER_TO_GEM = new HashMap<>();

    static {
        GEM_TO_NUMBER.put(XfoxmodModItems.XFOX_BLOOD_GEM.get(), 1);
        GEM_TO_NUMBER.put(XfoxmodModItems.XFOX_FIRE_GEM.get(), 2);
        GEM_TO_NUMBER.put(XfoxmodModItems.XFOX_ICE_GEM.get(), 3);
        GEM_TO_NUMBER.put(XfoxmodModItems.XFOX_LIGHTNING_GEM.get(), 4);
        GEM_TO_NUMBER.put(XfoxmodModItems.XFOX_POISON_GEM.get(), 5);
        GEM_TO_NUMBER.put(XfoxmodModItems.XFOX_PROTECT_GEM.get(), 6);
        GEM_TO_NUMBER.put(XfoxmodModItems.XFOX_SEA_GEM.get(), 7);
        GEM_TO_NUMBER.put(XfoxmodModItems.XFOX_STRENGTH_GEM.get(), 8);
        GEM_TO_NUMBER.put(XfoxmodModItems.XFOX_CHOCOLATE_GEM.get(), 9);
        GEM_TO_NUMBER.put(XfoxmodModItems.XFOX_EARTH_GEM.get(), 10);
        GEM_TO_NUMBER.put(XfoxmodModItems.XFOX_SCULK_GEM.get(), 11);
        GEM_TO_NUMBER.put(XfoxmodModItems.XFOX_ENDER_GEM.get(), 12);
        GEM_TO_NUMBER.put(XfoxmodModItems.XFOX_SOUL_GEM.get(), 13);
        GEM_TO_NUMBER.put(XfoxmodModItems.XFOX_EYE_GEM.get(), 14);
        // The ids run from 1 to 14 and then jump to 17; 15 and 16 have no gem here, though
        // ParticleUtils has colours for both.
        GEM_TO_NUMBER.put(XfoxmodModItems.XFOX_MAID_GEM.get(), 17);

        // This must run after every put above. A repeated number would keep whichever gem the
        // HashMap iteration reaches last.
        GEM_TO_NUMBER.forEach((gem, number) -> NUMBER_TO_GEM.put(number, gem));
    }
}
