/*
 * Mutable record of one player's claim state: the last-claim time in epoch milliseconds, the
 * current streak, and whether the first-join bonus was given. RewardManager changes it, then marks
 * it dirty with DataManager for saving.
 */
package com.melvavik.dailyrewards.managers;

import java.util.UUID;

/** In-memory representation of a player's reward progress. */
public class PlayerData {

    private final UUID uuid;
    /**
     * RewardManager treats 0 as never claimed, which skips the missed-day reset.
     */
    private long lastClaim;
    private int streak;
    private boolean firstJoinClaimed;

    public PlayerData(UUID uuid, long lastClaim, int streak, boolean firstJoinClaimed) {
        this.uuid = uuid;
        this.lastClaim = lastClaim;
        this.streak = streak;
        this.firstJoinClaimed = firstJoinClaimed;
    }

    public UUID getUuid() { return uuid; }
    public long getLastClaim() { return lastClaim; }
    public int getStreak() { return streak; }
    public boolean isFirstJoinClaimed() { return firstJoinClaimed; }

    public void setLastClaim(long lastClaim) { this.lastClaim = lastClaim; }
    public void setStreak(int streak) { this.streak = streak; }
    public void setFirstJoinClaimed(boolean firstJoinClaimed) { this.firstJoinClaimed = firstJoinClaimed; }
}
