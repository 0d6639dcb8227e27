// Stand-in for the Singular SDK's Events: standard event names.
package com.singular.sdk;

public enum Events {
    sngAchievementUnlocked("sng_achievement_unlocked"),
    sngLevelAchieved("sng_level_achieved"),
    sngTutorialComplete("sng_tutorial_complete");

    private final String name;

    Events(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
