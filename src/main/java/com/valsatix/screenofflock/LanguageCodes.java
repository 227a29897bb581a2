/*
 * Turns a language name written in that language into its code by scanning the locales available
 * to the runtime.
 */
package com.valsatix.screenofflock;

import java.util.Locale;

/**
 * Maps a lang_list entry, a language's name in that language, to its language code.
 */
public class LanguageCodes {

	// A region in brackets, as in "中文 (香港)", is left to the caller; "" when no language matches.
	static String fromDisplayName(String displayName) {
		// For example "中文 (简体)" loses its bracket to become "中文", which equals a Chinese locale's
		// name for itself, giving "zh"; the first locale in iteration order that matches wins.
		String name = displayName.replaceFirst(" \\(.*\\)$", "");
		for (Locale locale : Locale.getAvailableLocales()) {
			if (locale.getDisplayLanguage(locale).equalsIgnoreCase(name)) {
				return locale.getLanguage();
			}
		}
		return "";
	}
}
