// Stand-in for Minecraft's net.minecraft.world.scores.Score: plain host code written from the mod's callers.
package net.minecraft.world.scores;

public class Score {
    private int score;

    public int m_83400_() { return score; }
    public void m_83402_(int score) { this.score = score; }
}
