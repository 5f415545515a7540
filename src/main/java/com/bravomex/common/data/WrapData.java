/*
 * Pairs a value of any type with an int tag so mixed items can share one list and be told apart by
 * getType.
 */
package com.bravomex.common.data;

public class WrapData<T>{
   private  T data;

    public WrapData(T data, int type) {
        this.data = data;
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;

}
