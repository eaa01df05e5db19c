/*
 * Marker type for History payloads; because it extends Serializable, every implementation is
 * serializable.
 */
package com.ralvirix.core.models.history;

import java.io.Serializable;

public interface IHistoryData extends Serializable {
}
