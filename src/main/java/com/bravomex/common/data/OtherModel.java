/*
 * Plain holder of three public string fields, with no behaviour.
 */
package com.bravomex.common.data;

public class OtherModel {

    public String image;

    public String fresher;

    public String obj;
}
