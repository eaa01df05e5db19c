/*
 * Request body wrapping one settings value as arbitrary JSON, posted by UserSettingsRepository.
 */
package com.ralvirix.core.models;

import com.google.gson.JsonElement;

public class UserSettingsRequest {
    public JsonElement value;
}
