package com.brivazo.codeblue;

import android.os.Parcelable;

/**
 * What the host app hands the guard (safe mode, repair service) about itself; passed in intents.
 */
public interface IGuarder extends Parcelable {
}
