/*
 * Marks the model classes that JsonToJavaFactory builds from feed JSON, and lists the type codes 1
 * to 14 it switches on.
 */
package com.bravomex.common.manualparsegson;

/**
 * 混合解析接口--用于在feeditemjson的items数组和targetjson中具体的对象
 */
public interface IJsonClass {
    //解析类型，JsonToJavaFactory 根据此类型选择解析的model
    static final int JSON_CLASS_TYPE_1 = 1;
    static final int JSON_CLASS_TYPE_2 = 2;
    static final int JSON_CLASS_TYPE_3 = 3;
    static final int JSON_CLASS_TYPE_4 = 4;
    static final int JSON_CLASS_TYPE_5 = 5;
    static final int JSON_CLASS_TYPE_6 = 6;
    static final int JSON_CLASS_TYPE_7 = 7;
    static final int JSON_CLASS_TYPE_8 = 8;
    static final int JSON_CLASS_TYPE_9 = 9;
    static final int JSON_CLASS_TYPE_10 = 10;
    static final int JSON_CLASS_TYPE_11 = 11;
    static final int JSON_CLASS_TYPE_12 = 12;
    static final int JSON_CLASS_TYPE_13 = 13;
    static final int JSON_CLASS_TYPE_14 = 14;
    /**
     * The type code is passed in, so the returned id may differ from one code to another.
     */
    String getJsonClassId(int type);
}
