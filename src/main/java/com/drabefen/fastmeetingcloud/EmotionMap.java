/*
 * Builds the ordered table from chat emotion codes to drawable resource ids that the emotion panel
 * shows, in the order the panel lays them out.
 */
package com.drabefen.fastmeetingcloud;

import com.bravodex.meetingui.R;

import java.util.LinkedHashMap;

/**
 * The emotions the meeting chat's emotion panel offers: each one's code, as a message carries it
 * (the codes of the chat's emoji, view.emoji.EmojiParser), and its picture, in panel order.
 */
public final class EmotionMap {

    private EmotionMap() {
    }

    /**
     * A new map on each call, so a caller may change its copy.
     */
    public static LinkedHashMap<String, Integer> getEmotions() {
        // LinkedHashMap, not HashMap, because iteration must follow the put order below: smile
        // comes first and heart last, so reordering these lines reorders the panel.
        LinkedHashMap<String, Integer> emotions = new LinkedHashMap<>();
        // Keys must match the codes that messages carry exactly, brackets included; putting a code
        // twice keeps its first slot but takes the later picture.
        emotions.put("[smile]", R.drawable.meetingui_emotion_smile);
        emotions.put("[laugh]", R.drawable.meetingui_emotion_laugh);
        emotions.put("[wink]", R.drawable.meetingui_emotion_wink);
        emotions.put("[love]", R.drawable.meetingui_emotion_love);
        emotions.put("[cool]", R.drawable.meetingui_emotion_cool);
        emotions.put("[think]", R.drawable.meetingui_emotion_think);
        emotions.put("[sad]", R.drawable.meetingui_emotion_sad);
        emotions.put("[angry]", R.drawable.meetingui_emotion_angry);
        emotions.put("[surprise]", R.drawable.meetingui_emotion_surprise);
        emotions.put("[sleep]", R.drawable.meetingui_emotion_sleep);
        emotions.put("[heart]", R.drawable.meetingui_emotion_heart);
        return emotions;
    }
}
