/*
 * Collects the string keys shared by bundles, intents and notification payloads, so that sender
 * and receiver agree on one spelling; the private constructor keeps the class from being
 * instantiated.
 */
package com.zalvolio.utils;

public class Keys {
    private Keys() {}

    /**
     * The values must stay distinct, since two constants with one value would overwrite each other
     * in the same bundle.
     */
    public static final String FRAGMENT_DATA = "fragment_data";

    /**
     * Intent extra names; both sides must match the string value, not the constant name.
     */
    public static final String INTENT_DATA = "intent_data";
    public static final String INTENT_TRIP = "serialized_trip";
    public static final String INTENT_OPEN_TRIP_ID = "open_trip_id";

    public static final String SHOW_DIALOG = "should_show_dialog";

    public static final String ACTION_FACEBOOK = "com.facebook.application.YOUR_FACEBOOK_APP_ID";

    // GCM Notification keys
    public static final String MESSAGE_TYPE = "localized_key";
    /**
     * Fields read from incoming notification data; the type field above is read under the name
     * localized_key, not under its constant's name.
     */
    public static final String MESSAGE_BODY = "message_body";
    public static final String MESSAGE_TITLE = "message_title";
    public static final String USER_ID = "user_id";
    public static final String USER_FB_ID = "user_fbid";

    // Notification intent map keys
    public static final String IS_FROM_NOTIFICATION = "from_notification";
    public static final String NOTIFICATION_ID = "notification_id";
    public static final String NOTIFICATION_TAG = "notification_tag";
    /**
     * Ticker and summary keep the message_ prefix in their values even though the constants are
     * named NOTIFICATION.
     */
    public static final String NOTIFICATION_TICKER = "message_ticker";
    public static final String NOTIFICATION_SUMMARY = "message_summary";
    public static final String NOTIFICATION_PROFILE_TYPE = "profile_type";
    public static final String NOTIFICATION_FRAGMENT_TYPE = "fragment_type";
    public static final String NOTIFICATION_DIALOG_TITLE = "dialog_title";
    public static final String NOTIFICATION_DIALOG_MESSAGE = "dialog_message";
    public static final String NOTIFICATION_DIALOG_POSITIVE_BUTTON = "dialog_positive_button";
    public static final String NOTIFICATION_DIALOG_POSITIVE_ACTION = "dialog_positive_action";
    public static final String NOTIFICATION_DIALOG_NEGATIVE_BUTTON = "dialog_negative_button";
    public static final String NOTIFICATION_DIALOG_NEGATIVE_CLOSE = "dialog_negative_close";
    public static final String NOTIFICATION_DIALOG_SHOW_NEGATIVE_BUTTON = "dialog_show_negative_button";
    public static final String NOTIFICATION_DIALOG_POSITIVE_URI = "dialog_positive_uri";
    public static final String NOTIFICATION_DIALOG_POSITIVE_BACKUP_URI = "dialog_positive_backup_uri";
}
