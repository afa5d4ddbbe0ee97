// Stand-in for Minecraft's net.minecraft.world.food.FoodProperties: plain host code written from the mod's callers.
package net.minecraft.world.food;

public class FoodProperties {
    private final int nutrition;

    FoodProperties(int nutrition) { this.nutrition = nutrition; }

    public int m_38744_() { return nutrition; }

    public static class Builder {
        private int nutrition;

        public Builder m_38760_(int n) { nutrition = n; return this; }
        /**
         * The saturation value is dropped here; Minecraft's builder stores it.
         */
        public Builder m_38758_(float saturation) { return this; }
        public Builder m_38757_() { return this; }
        public Builder m_38765_() { return this; }
        public FoodProperties m_38767_() { return new FoodProperties(nutrition); }
    }
}
