// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient: plain host code written from the mod's callers.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * Unlike Minecraft, JSON tags are resolved once at parse time, an empty array is accepted rather
 * than rejected, and an object with both "item" and "tag" uses "item".
 */
public final class Ingredient implements Predicate<ItemStack> {
    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) { this.items = items; }

    public static Ingredient m_151265_() { return new Ingredient(new ItemStack[0]); }

    public static Ingredient m_43927_(ItemStack... stacks) { return new Ingredient(Arrays.stream(stacks).filter(s -> !s.m_41619_()).toArray(ItemStack[]::new)); }

    public static Ingredient m_43929_(ItemLike... items) { return m_43927_(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new)); }

    // Reads {"item": id}, {"tag": id} or an array of those, as data pack recipes write them.
    static Ingredient fromJson(JsonElement json) {
        List<ItemStack> out = new ArrayList<>();
        for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("item")) out.add(new ItemStack(item(o.get("item").getAsString())));
            else for (ResourceLocation id : ItemTags.create(new ResourceLocation(o.get("tag").getAsString())).members()) {
                Item i = BuiltInRegistries.f_257033_.m_7745_(id);
                if (i != null) out.add(new ItemStack(i));
            }
        }
        return m_43927_(out.toArray(ItemStack[]::new));
    }

    static Item item(String id) {
        Item i = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
        if (i == null) throw new IllegalArgumentException("Unknown item " + id);
        return i;
    }

    public ItemStack[] m_43908_() { return items; }

    public boolean m_43947_() { return items.length == 0; }

    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (items.length == 0) return stack.m_41619_();
        for (ItemStack s : items) if (s.m_41720_() == stack.m_41720_()) return true;
        return false;
    }
}
