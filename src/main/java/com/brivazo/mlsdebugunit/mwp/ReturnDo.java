/*
 * Serializable response body for the sample gateway calls, holding height, weight and name as
 * strings and age as an int.
 */
package com.brivazo.mlsdebugunit.mwp;

import java.io.Serializable;

public class ReturnDo implements Serializable{

    /**
     * 身高
     */
    public String height;

    /**
     * 体重
     */
    public String weight;

    /**
     * 姓名
     */
    public String name;

    /**
     * 年龄
     */
    public int age;

    /**
     * Quotes the string fields but not age, and unset strings print as 'null'; for example,
     * ReturnDo{height='1', weight='2', name='x', age=0}.
     */
    @Override
    public String toString() {
        return "ReturnDo{" +
                "height='" + height + '\'' +
                ", weight='" + weight + '\'' +
                ", name='" + name + '\'' +
                ", age=" + age +
                '}';
    }
}
