package com.telvivik.player.data.repository;

import kotlin.text.StringsKt;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public final class JsonStringsKt {

	// Trimmed content of a primitive field, or null when it is missing, empty or "null".
	public static final String getJsonString( JsonObject json,  String key) {
		Object value = json.get(key);
		String obj = null;
		// A missing key, an object or an array all yield null.
		if (!(value instanceof JsonPrimitive)) {
			value = null;
		}
		if (value != null) {
			String content = JsonElementKt.getContentOrNull((JsonPrimitive) value);
			obj = content;
			if (content != null) {
				obj = StringsKt.trim(content).toString();
				// After trimming, " null " becomes "null" and is treated as absent, as is an empty
				// or blank string.
				if (obj.length() == 0 || obj.equals("null")) {
					obj = null;
				}
			}
		}
		return obj;
	}

}
