/*
 * Immutable value of one activity, built by ActsTextUtils.parseActsTexts from one JSON item and
 * read by the pop-ups. Every field is set once in the constructor and only read afterwards. The
 * pop-ups show the title, date, object and desc, and use the id and jumpUrl when the activity is
 * taken up.
 */
package com.vivo.sdkplugin.activities.bean;

/**
 * One activity of a text pop-up, as the activities server describes it. Its type is 1 for an
 * activity and 2 for a subscription; jumpUrl is where the game center shows it.
 */
public final class ActsText {
    private final String activityId;
    /**
     * Parsed with optInt, so an item without activityType gives 0.
     */
    private final int activityType;
    private final String title;
    private final String date;
    private final String object;
    private final String desc;
    private final String jumpUrl;

    /**
     * No argument is checked, so other callers may pass null; the pop-ups show every text through
     * formatText, which turns null into an empty string.
     */
    public ActsText(String activityId, int activityType, String title, String date, String object, String desc, String jumpUrl) {
        this.activityId = activityId;
        this.activityType = activityType;
        this.title = title;
        this.date = date;
        this.object = object;
        this.desc = desc;
        this.jumpUrl = jumpUrl;
    }

    public String getActivityId() {
        return activityId;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getTitle() {
        return title;
    }

    /** When the activity runs. */
    public String getDate() {
        return date;
    }

    /** Whom the activity is for. */
    public String getObject() {
        return object;
    }

    /** The activity in brief. */
    public String getDesc() {
        return desc;
    }

    /**
     * Handed to the game center together with the activity id when the activity is taken up.
     */
    public String getJumpUrl() {
        return jumpUrl;
    }
}
