package com.bellano.notification.data;

import java.io.Serializable;

/**
 * The push payloads' name for the common envelope com.bellano.model.MGBaseData.
 */
public class MGBaseData extends com.bellano.model.MGBaseData implements Serializable {
}
