/*
 * Generic result holder that adds a typed data payload to MGBaseData.
 */
package com.brivazo.gdapi;

import com.bellano.model.MGBaseData;

public abstract class ResultData<T> extends MGBaseData {
    T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
