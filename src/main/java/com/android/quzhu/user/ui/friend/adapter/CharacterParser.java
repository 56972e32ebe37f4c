package com.android.quzhu.user.ui.friend.adapter;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Spells a name in pinyin (lower case, no tones or spaces) for sorting and searching contacts.
 */
public class CharacterParser {
    private static CharacterParser instance;
    private final Transliterator toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static CharacterParser getInstance() {
        if (instance == null) instance = new CharacterParser();
        return instance;
    }

    public String getSelling(String chs) {
        if (chs == null) return "";
        return toLatin.transliterate(chs).replace(" ", "").toLowerCase(Locale.ROOT);
    }
}
