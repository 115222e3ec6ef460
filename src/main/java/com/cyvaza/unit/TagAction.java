/*
 * Kinds of TagEvent, with NONE as the event's default action.
 */
package com.cyvaza.unit;

public enum TagAction {
    NONE, SETTING_CHANGE,
    GAME_DATA_UPDATE, GAME_SHOW_DATA_UPDATE, GAME_END, AUDIO_DB
}
